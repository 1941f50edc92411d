// Stands in for the device-info library's memory/storage query (com.zy.devicelibrary.utils).
package com.zy.devicelibrary.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.zy.devicelibrary.UtilsApp
import com.zy.devicelibrary.data.StorageData

object StorageQueryUtil {
    fun queryWithStorageManager(data: StorageData): StorageData {
        val m = ActivityManager.MemoryInfo()
        (UtilsApp.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(m)
        val s = StatFs(Environment.getExternalStorageDirectory().path)
        return data.apply {
            ram_total_size = m.totalMem
            ram_usable_size = m.availMem
            memory_card_size = s.totalBytes
            memory_card_size_use = s.totalBytes - s.availableBytes
        }
    }
}
