package com.jalvimex.common

import com.example.analytics.Analytics
import com.jalvimex.utilslibrary.base.UtilsConfig

object UMHelper {
    fun init() {
        Analytics.init(UtilsConfig.getApplication())
    }
}
