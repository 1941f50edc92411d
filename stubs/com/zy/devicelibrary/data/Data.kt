// Stands in for the device-info library's data beans (com.zy.devicelibrary.data).
package com.zy.devicelibrary.data

class StorageData {
    var ram_total_size = 0L
    var ram_usable_size = 0L
    var memory_card_size = 0L
    var memory_card_size_use = 0L
}

// battery_temperature in tenths of a degree Celsius
class BatteryStatusData(val battery_temperature: Int, val battery_pct: Int)
