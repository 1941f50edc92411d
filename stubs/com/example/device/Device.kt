// Stands in for the device-info library's beans and size figures (com.example.device).
package com.example.device

import android.graphics.drawable.Drawable
import java.util.Locale

data class AppInfo(var appName: String? = null, var icon: Drawable? = null, var byteSize: Long? = null)

data class FileInfo(
    var icon2: String? = null, var name: String? = null, var isCheck: Boolean? = null,
    var size: Long? = null, var formatSize: String? = null, var path: String? = null
)

object SizeHelper {
    @Volatile var isInit = false
    @Volatile var isInitApp = false
    var SIZE_TEMP_CPU = 0
    var SIZE_WECHAT_CACHE = 0L
    var SIZE_THRID_APPPLICATION = 0L
    var SIZE_APPLICATION = 0L
    var SIZE_VIDEO = 0L
    var SIZE_PIC = 0L
    var SIZE_BIG = 0L
    var SIZE_APK = 0L
    var SIZE_VOICE = 0L
    var SIZE_TXT = 0L
}

object SizeUtils {
    fun transFormat(size: Long): String {
        var v = size.toDouble()
        var i = 0
        while (v >= 1024 && i < 3) { v /= 1024; i++ }
        return if (i == 0) "${size}B" else String.format(Locale.US, "%.2f%s", v, arrayOf("", "KB", "MB", "GB")[i])
    }
}
