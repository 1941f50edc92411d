// Stands in for the fingerprint-recognition library: no fingerprint prompt.
package com.wcz.fingerprintrecognitionmanager.util

import android.content.Context

class PhoneInfoCheck private constructor() {
    fun startFingerprint() {}

    companion object {
        @JvmStatic fun getInstance(context: Context, brand: String) = PhoneInfoCheck()
    }
}
