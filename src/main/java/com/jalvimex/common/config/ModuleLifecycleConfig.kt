package com.jalvimex.common.config

import android.app.Application
import com.example.topon.ad.ToponHelpe
import com.zy.devicelibrary.UtilsApp

/** Start-up of the modules: what may run at once, and what waits for the privacy consent. */
class ModuleLifecycleConfig private constructor() {
    fun initModuleAhead(app: Application) {
        UtilsApp.init(app)
    }

    fun initModuleLow(app: Application) {
        ToponHelpe.init(app)
    }

    companion object {
        private val instance = ModuleLifecycleConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
