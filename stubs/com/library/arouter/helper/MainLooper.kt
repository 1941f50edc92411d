// Stands in for the router helper library's main-thread Handler.
package com.library.arouter.helper

import android.os.Handler
import android.os.Looper

class MainLooper private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        private val I = MainLooper()

        @JvmStatic fun getInstance() = I
    }
}
