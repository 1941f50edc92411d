package com.jalvimex.base

import android.app.Application
import com.jalvimex.utilslibrary.utils.LogUtil

/** Stand-in for the crash-report SDK, whose reports go to its own servers, which can't be reached here. */
object BuglyHelper {
    fun init(app: Application) {
        LogUtil.e("crash reporting stand-in started for " + app.packageName)
    }
}
