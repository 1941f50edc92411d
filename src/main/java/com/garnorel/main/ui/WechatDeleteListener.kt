package com.garnorel.main.ui

import android.app.Activity
import com.example.device.SizeUtils
import com.example.device.utils.OnDeleteFileListener
import com.jalvimex.base.utils.ToastUtil

class WechatDeleteListener(private val activity: Activity, private val totalSize: Long) : OnDeleteFileListener {
    override fun onDeleteFinish() {
        ToastUtil.show(activity, "已清理 ${SizeUtils.transFormat(totalSize)}")
        activity.finish()
    }
}
