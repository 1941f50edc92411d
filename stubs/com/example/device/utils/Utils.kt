// Stands in for the device-info library's helpers (com.example.device.utils).
package com.example.device.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.Handler
import com.example.device.AppInfo
import com.example.device.FileInfo
import com.example.device.SizeHelper
import com.zy.devicelibrary.UtilsApp
import java.io.File

private fun apps(c: Context) = c.packageManager.getInstalledApplications(0)
private fun ApplicationInfo.third() = flags and ApplicationInfo.FLAG_SYSTEM == 0
private fun ApplicationInfo.apk() = File(sourceDir ?: "").length()

object ApplicationUtils {
    val thridAppList: List<AppInfo>
        get() {
            val pm = UtilsApp.getApp().packageManager
            return apps(UtilsApp.getApp()).filter { it.third() }
                .map { AppInfo(it.loadLabel(pm).toString(), it.loadIcon(pm), it.apk()) }
        }
}

interface OnDeleteFileListener {
    fun onDeleteFinish()
}

object FileUtils {
    fun deleteFileOrFiles(context: Context, files: List<FileInfo>, listener: OnDeleteFileListener) {
        files.mapNotNull { it.path }.forEach { File(it).deleteRecursively() }
        Handler(context.mainLooper).post { listener.onDeleteFinish() }
    }
}

object DeviceUtils {
    // battery capacity in mAh from the platform's power profile
    fun getBatterySize(context: Context?): Int {
        val c = Class.forName("com.android.internal.os.PowerProfile")
        val p = c.getConstructor(Context::class.java).newInstance(context)
        return (c.getMethod("getBatteryCapacity").invoke(p) as Double).toInt()
    }
}

object SdcardScanUtils {
    var cacheSize = 0L
    private val kinds = listOf("mp4 3gp mkv avi mov wmv flv webm", "jpg jpeg png gif bmp webp heic", "apk",
        "mp3 wav amr aac m4a ogg flac", "txt doc docx pdf xls xlsx ppt pptx").map { it.split(' ') }

    // Blocking: sums app sizes, then walks external storage; call off the main thread.
    fun scan(context: Context) {
        val (third, sys) = apps(context).partition { it.third() }
        SizeHelper.SIZE_THRID_APPPLICATION = third.sumOf { it.apk() }
        SizeHelper.SIZE_APPLICATION = sys.sumOf { it.apk() }
        SizeHelper.isInitApp = true
        val root = Environment.getExternalStorageDirectory()
        val s = LongArray(8)
        root.walk().filter { it.isFile }.forEach { f ->
            val n = f.length()
            val p = f.path.drop(root.path.length)
            val k = kinds.indexOfFirst { f.extension.lowercase() in it }
            if (k >= 0) s[k] += n
            if (n >= 100L shl 20) s[5] += n
            if (p.contains("/cache/", true)) s[6] += n
            if (p.startsWith("/tencent/MicroMsg/") || p.startsWith("/Android/data/com.tencent.mm/")) s[7] += n
        }
        cacheSize = s[6]
        SizeHelper.apply {
            SIZE_VIDEO = s[0]; SIZE_PIC = s[1]; SIZE_APK = s[2]; SIZE_VOICE = s[3]; SIZE_TXT = s[4]
            SIZE_BIG = s[5]; SIZE_WECHAT_CACHE = s[7]; isInit = true
        }
    }
}
