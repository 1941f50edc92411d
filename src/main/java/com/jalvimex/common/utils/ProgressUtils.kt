/*
 * Shows a non-cancelable progress dialog and keeps it in one shared field, so cancleProgress
 * dismisses the last dialog shown, and a repeated call does nothing.
 */
package com.jalvimex.common.utils

import android.app.Activity
import android.app.ProgressDialog

object ProgressUtils {
    private var dialog: ProgressDialog? = null

    fun showProgress(activity: Activity, text: String) {
        dialog = ProgressDialog(activity).apply {
            setMessage(text)
            setCancelable(false)
            show()
        }
    }

    fun cancleProgress() {
        dialog?.dismiss()
        dialog = null
    }
}
