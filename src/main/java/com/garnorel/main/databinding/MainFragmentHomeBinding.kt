package com.garnorel.main.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garnorel.main.R

// Stands in for the data-binding class of main_fragment_home.
class MainFragmentHomeBinding private constructor(
    val root: View, val titleBarTitle: TextView, val ivTucheng2: ImageView, val ivTucheng3: ImageView,
    val progressBar: ProgressBar, val tvDeviceName: TextView, val tvMemoryPer: TextView, val tvTemperature: TextView,
    val tvAlUseMemory: TextView, val tvMemoryRomPer: TextView, val tvMemoryRomDetail: TextView,
    val tvMemorySdcardPer: TextView, val tvMemorySdcardDetail: TextView, val tvTemCpu: TextView,
    val tvTemBattery: TextView, val tvBatteryResu: TextView, val tvBatteryTotal: TextView, val tvTotalTxt: TextView,
    val tvMenoryValue: TextView, val tvMomoryProgressValue: TextView, val tvMaxCpuValue: TextView,
    val tvCpuTempValue: TextView, val tvBatterySurplue: TextView, val tvBatteryPer: TextView, val tvCpuValue: TextView,
    val tvMemoryValue: TextView, val tvStorageValue: TextView, val tvWaterTem: TextView, val tvHumidity: TextView,
    val tvDesc: TextView, val tvNetSpeedPre: TextView, val tvClear: TextView, val tvTotalSize: TextView
) {
    companion object {
        @JvmStatic fun bind(v: View): MainFragmentHomeBinding {
            fun <T : View> f(id: Int): T = v.findViewById(id)
            return MainFragmentHomeBinding(
                v, f(R.id.title_bar_title), f(R.id.iv_tucheng2), f(R.id.iv_tucheng3), f(R.id.progress_bar),
                f(R.id.tv_device_name), f(R.id.tv_memory_per), f(R.id.tv_temperature), f(R.id.tv_al_use_memory),
                f(R.id.tv_memory_rom_per), f(R.id.tv_memory_rom_detail), f(R.id.tv_memory_sdcard_per),
                f(R.id.tv_memory_sdcard_detail), f(R.id.tv_tem_cpu), f(R.id.tv_tem_battery), f(R.id.tv_battery_resu),
                f(R.id.tv_battery_total), f(R.id.tv_total_txt), f(R.id.tv_menory_value),
                f(R.id.tv_momory_progress_value), f(R.id.tv_max_cpu_value), f(R.id.tv_cpu_temp_value),
                f(R.id.tv_battery_surplue), f(R.id.tv_battery_per), f(R.id.tv_cpu_value), f(R.id.tv_memory_value),
                f(R.id.tv_storage_value), f(R.id.tv_water_tem), f(R.id.tv_humidity), f(R.id.tv_desc),
                f(R.id.tv_net_speed_pre), f(R.id.tv_clear), f(R.id.tv_total_size)
            )
        }
    }
}
