package com.jalvimex.utilslibrary.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    /** A time in seconds as yyyy-MM-dd. */
    fun getFormateData(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(seconds * 1000))
}
