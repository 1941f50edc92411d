package com.jalvimex.common

import com.alibaba.android.arouter.launcher.ARouter

object ArouterGo {
    fun goToOneKeyScan(type: String) {
        ARouter.getInstance().build("/main/OneKeyScan").withString("type", type).navigation()
    }

    fun goToHaveGrabage(type: String) {
        ARouter.getInstance().build("/main/HaveGarbage").withString("type", type).navigation()
    }

    fun goToClearApplication(type: String, size: String = "", count: String = "") {
        ARouter.getInstance().build("/main/ClearApplication").withString("type", type)
            .withString("size", size).withString("count", count).navigation()
    }
}
