// Stands in for the device-info library's entry point (com.zy.devicelibrary).
package com.zy.devicelibrary

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.zy.devicelibrary.data.BatteryStatusData

object UtilsApp {
    private lateinit var a: Application

    @JvmStatic fun init(app: Application) { a = app }

    @JvmStatic fun getApp() = a

    // read from the sticky battery broadcast
    val batteryStatusData: BatteryStatusData
        get() {
            val i = a.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            fun x(k: String, d: Int) = i?.getIntExtra(k, d) ?: d
            return BatteryStatusData(x(BatteryManager.EXTRA_TEMPERATURE, 0),
                x(BatteryManager.EXTRA_LEVEL, 0) * 100 / x(BatteryManager.EXTRA_SCALE, 100))
        }
}
