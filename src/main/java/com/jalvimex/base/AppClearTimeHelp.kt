package com.jalvimex.base

import com.jalvimex.utilslibrary.utils.SPUtils

/** The last smart clear and the smart list built for the next one, kept in SharedPreferences. */
object AppClearTimeHelp {
    /** How long after a smart clear the next one is offered. */
    private const val SMART_CLEAR_INTERVAL = 60 * 60 * 1000L

    fun getLastSmartClearArray(): String = SPUtils.getInformain("smart_clear_array", "")

    fun setLastSmartClearArray(json: String) = SPUtils.setInformain("smart_clear_array", json)

    fun setLastSmartClearInfo(time: Long, size: String, date: String) {
        SPUtils.setInformain("smart_clear_time", time)
        SPUtils.setInformain("smart_clear_size", size)
        SPUtils.setInformain("smart_clear_date", date)
    }

    fun getLastSmartClearSizeLong(): Long = SPUtils.getInformain("smart_clear_size_long", 0L)

    fun setLastSmartClearSizeLong(size: Long) = SPUtils.setInformain("smart_clear_size_long", size)

    fun getLastSmartClearSizeString(): String = SPUtils.getInformain("smart_clear_size_string", "")

    fun setLastSmartClearSizeString(size: String) = SPUtils.setInformain("smart_clear_size_string", size)

    fun canSmartClear(): Boolean =
        System.currentTimeMillis() - SPUtils.getInformain("smart_clear_time", 0L) >= SMART_CLEAR_INTERVAL

    fun getLastNetWorkParams(): Int = SPUtils.getInformain("net_work_params", 0)
}
