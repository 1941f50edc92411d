// Stands in for the runtime-permission library (com.example.permission).
package com.example.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Environment
import androidx.fragment.app.Fragment

object PermissionUtils {
    fun isHaveStoragePermission(context: Context?): Boolean = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) Environment.isExternalStorageManager()
        else context?.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
}

object OmgPermission {
    interface PermissionCallback {
        fun permissionSuccess(requsetCode: Int)
        fun permissionFail(requestCode: Int)
    }

    private val callbacks = HashMap<Int, PermissionCallback>()

    fun needPermission(activity: Activity, requestCode: Int, permissions: Array<String>, callback: PermissionCallback) =
        need(activity, requestCode, permissions, callback) { activity.requestPermissions(it, requestCode) }

    fun needPermission(fragment: Fragment, requestCode: Int, permissions: Array<String>, callback: PermissionCallback) =
        need(fragment.requireContext(), requestCode, permissions, callback) { fragment.requestPermissions(it, requestCode) }

    private fun need(c: Context, code: Int, p: Array<String>, cb: PermissionCallback, ask: (Array<String>) -> Unit) {
        val missing = p.filter { c.checkSelfPermission(it) != PERMISSION_GRANTED }
        if (missing.isEmpty()) cb.permissionSuccess(code) else { callbacks[code] = cb; ask(missing.toTypedArray()) }
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        result(requestCode, grantResults)

    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        result(requestCode, grantResults)

    private fun result(code: Int, r: IntArray) {
        val cb = callbacks.remove(code) ?: return
        if (r.isNotEmpty() && r.all { it == PERMISSION_GRANTED }) cb.permissionSuccess(code) else cb.permissionFail(code)
    }
}
