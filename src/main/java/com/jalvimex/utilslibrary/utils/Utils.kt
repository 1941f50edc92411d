/*
 * Reads versionName from the package manager; a null context or a null versionName gives an empty
 * string.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context

object Utils {
    /** The app's versionName. */
    fun getVersion(context: Context?): String =
        context?.run { packageManager.getPackageInfo(packageName, 0).versionName } ?: ""
}
