package com.garnorel.main.ui

import android.app.Application
import android.os.Build
import com.example.device.SizeHelper
import com.example.device.utils.DeviceUtils
import com.jalvimex.common.utils.CpuHelp
import com.zy.devicelibrary.UtilsApp
import com.zy.devicelibrary.data.StorageData
import com.zy.devicelibrary.utils.StorageQueryUtil

/** Gathers the CPU temperature and battery capacity for the dashboard. */
object DeviceInfoHelp {
    var isInit = false
    var batteryMah = 0
    private lateinit var app: Application

    fun init(app: Application) {
        this.app = app
        isInit = true
    }

    fun initCurrentTempInfo() {
        CpuHelp.getCpuTemperatureFinder().blockingGet()?.let { SizeHelper.SIZE_TEMP_CPU = it.temp.toInt() }
        batteryMah = DeviceUtils.getBatterySize(app)
    }
}

/** Gathers the memory and storage figures for the dashboard. */
object StorageInfo {
    var storage: StorageData? = null

    fun query() = StorageQueryUtil.queryWithStorageManager(StorageData()).also { storage = it }
}

/** The ten dashboard values HomeFragment shows, by type 0..9. */
object DashboardValues {
    class Item(val type: Int, val value: String)

    fun calculate(): List<Item>? {
        val s = StorageInfo.storage ?: return null
        val g = 1024.0 * 1024 * 1024
        val ramUsed = s.ram_total_size - s.ram_usable_size
        val pct = UtilsApp.batteryStatusData.battery_pct
        val cpu = SizeHelper.SIZE_TEMP_CPU.takeIf { it > 0 } ?: 31
        return listOf(
            "%.0fGB".format(s.memory_card_size / g),
            "%.1fG".format(s.ram_usable_size / g),
            "%.0f%%".format(ramUsed * 100.0 / s.ram_total_size),
            "${Runtime.getRuntime().availableProcessors()}核",
            "$cpu°C",
            "${DeviceInfoHelp.batteryMah * pct / 100}mAh",
            "$pct%",
            Build.HARDWARE,
            "%.1f/%.1fG".format(ramUsed / g, s.ram_total_size / g),
            "%.0f%%".format(s.memory_card_size_use * 100.0 / s.memory_card_size)
        ).mapIndexed { i, v -> Item(i, v) }
    }
}
