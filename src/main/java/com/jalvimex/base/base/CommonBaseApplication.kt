package com.jalvimex.base.base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.common.config.ModuleLifecycleConfig
import com.jalvimex.utilslibrary.base.UtilsConfig

class CommonBaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        UtilsConfig.setApplication(this)
        ARouter.init(this)
        ModuleLifecycleConfig.getInstance().initModuleAhead(this)
    }

    companion object {
        private lateinit var instance: CommonBaseApplication

        @JvmStatic
        fun getInstance() = instance
    }
}
