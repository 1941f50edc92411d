package com.jalvimex.common.utils

import io.reactivex.rxjava3.core.Maybe
import java.io.File

object CpuHelp {
    class CpuTemperatureResult(val filePath: String, val temp: Float)

    /** The first readable thermal zone's temperature in °C (sysfs gives millidegrees); empty where there is none. */
    fun getCpuTemperatureFinder(): Maybe<CpuTemperatureResult> = Maybe.fromCallable {
        File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") }?.sorted()?.firstNotNullOfOrNull { zone ->
            File(zone, "temp").takeIf { it.canRead() }?.readText()?.trim()?.toFloatOrNull()
                ?.let { CpuTemperatureResult(zone.path, if (it > 1000) it / 1000 else it) }
        }
    }
}
