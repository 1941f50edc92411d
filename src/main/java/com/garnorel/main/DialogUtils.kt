package com.garnorel.main

import android.app.Activity
import android.app.AlertDialog
import com.garnorel.main.listener.OnPermissionAgreementListener

object DialogUtils {
    fun showNeedPermissionDialog(activity: Activity?, listener: OnPermissionAgreementListener) {
        AlertDialog.Builder(activity ?: return).setCancelable(false)
            .setMessage("扫描手机垃圾需要存储权限，是否授权？")
            .setPositiveButton("同意") { _, _ -> listener.onAgree() }
            .setNegativeButton("拒绝") { _, _ -> listener.onReject() }.show()
    }

    fun showSureDeleteFile(activity: Activity, onSure: () -> Unit) {
        AlertDialog.Builder(activity).setMessage("确定删除所选文件？")
            .setPositiveButton("删除") { _, _ -> onSure() }
            .setNegativeButton("取消", null).show()
    }
}
