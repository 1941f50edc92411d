/*
 * Handles the answer of a version check on OkHttp's thread. It parses the body into a VersionBean
 * and compares its version with the installed versionName. On the main thread it asks the
 * UpdateManager to show its dialog when the remote version is higher. isClick marks a check the
 * user started, and only then are failures and the up-to-date case shown as toasts.
 */
package com.jalvimex.common.update

import android.content.Context
import com.google.gson.Gson
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.bean.VersionBean
import com.jalvimex.utilslibrary.utils.Utils
import com.library.arouter.helper.MainLooper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// Answer of the version check: opens the update dialog for a newer version.
class UpdateCheckCallback(private val isClick: Boolean, private val context: Context, private val manager: UpdateManager) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (isClick) MainLooper.getInstance().post { ToastUtil.show(context, "检查更新失败") }
    }

    override fun onResponse(call: Call, response: Response) {
        val bean = try {
            Gson().fromJson(response.body!!.string(), VersionBean::class.java)!!
        } catch (e: Exception) {
            return onFailure(call, IOException(e))
        }
        MainLooper.getInstance().post {
            if (newer(bean.version ?: "", Utils.getVersion(context))) manager.showUpdateDialog(context, bean)
            else if (isClick) ToastUtil.show(context, "已是最新版本")
        }
    }

    /**
     * Compares dotted versions segment by segment, keeping only the digits of each segment;
     * missing or non-numeric segments count as 0. So "1.10" against "1.9" gives 10 - 9 > 0 and
     * returns true, while "1.0" against "1" is equal and returns false.
     */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
