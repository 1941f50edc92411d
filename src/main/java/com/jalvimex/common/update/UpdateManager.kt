/*
 * Asks the server whether a newer app version exists and, given a VersionBean, shows a dialog that
 * downloads and installs the new APK. checkVersion posts the stored token asynchronously and gives
 * the response, the click flag, the context and this manager to UpdateCheckCallback. The dialog's
 * right button leads to downLoadApk, or first to the unknown-sources settings screen on Android
 * 8.0+ when install permission is missing. One shared instance comes from getInstance.
 */
package com.jalvimex.common.update

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.jalvimex.base.AppInfo
import com.jalvimex.common.CommonApi
import com.jalvimex.common.R
import com.jalvimex.common.bean.VersionBean
import com.jalvimex.common.update.download.DownloadManager
import com.jalvimex.common.views.CommonDialog
import com.jalvimex.network.ApiClient
import com.jalvimex.network.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class UpdateManager private constructor() {
    /**
     * The request runs on OkHttp's dispatcher thread and this method returns at once, so any
     * result reaches the app only through UpdateCheckCallback.
     */
    fun checkVersion(mContext: Context, isClick: Boolean) {
        var jsonObject = JSONObject()
        jsonObject.put("token", AppInfo.getToken())
        val requestBody: RequestBody =
            RequestBody.create(ApiClient.APPLICATION_JSON, jsonObject.toString())
        val request: Request =
            Request.Builder().url(CommonApi.VERSION_URL).post(requestBody).build()
        // A new client is built for each check, with 3-second connect and read limits instead of
        // the OkHttp default of 10 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build()
        LogUtils.e("tester", "url:" + request.url)
        val call = okHttpClient.newCall(request)
        call.enqueue(UpdateCheckCallback(isClick, mContext, this))
    }

    /**
     * Returns quietly on a null context. For example, version "2.1" gives a title of the update
     * string followed by "v2.1". The content is the content string, a newline, then renew_content.
     */
    fun showUpdateDialog(mContext: Context?, versionBean: VersionBean) {
        if (mContext == null) return
        val mDialog = Dialog(mContext, R.style.LoginUpdateVersionCompatDialogTheme)
        val view = CommonDialog.showBottomDialog(
            R.layout.common_dialog_versionupdate,
            mContext, mDialog, 0, Gravity.CENTER
        )!!
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title)
        val mTvContent = view.findViewById<TextView>(R.id.tv_content)
        val mTvLeft = view.findViewById<TextView>(R.id.tv_left)
        val mTvRight = view.findViewById<TextView>(R.id.tv_right)
        val pb = view.findViewById<ProgressBar>(R.id.coin_progress)
        mTvTitle.text = mContext.getString(R.string.common_version_update) + "v" + versionBean.version
        mTvContent.text =
            mContext.getString(R.string.common_version_content) + "\n" + versionBean.renew_content
        mTvLeft.setOnClickListener { view -> mDialog.dismiss() }
        // From API 26, installing a downloaded APK needs the per-app unknown-sources permission.
        // Without it, the tap only opens the settings screen, and the user must tap again after
        // granting it. Below API 26 there is no such check, so the download starts directly.
        mTvRight.setOnClickListener { view ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //先判断是否有安装未知来源应用的权限
                val canInstall: Boolean =
                    mContext.packageManager.canRequestPackageInstalls()
                if (!canInstall) {
                    startInstallPermissionSettingActivity(mContext)
                } else {
                    // Showing the bar and disabling the left button keeps the dialog from being
                    // closed while the listener reports progress into pb.
                    pb.visibility = View.VISIBLE
                    mTvLeft.isEnabled = false
                    downLoadApk(mDialog, mContext, versionBean, pb)
                }
            } else { //有了权限，开始安装应用程序
                pb.visibility = View.VISIBLE
                mTvLeft.isEnabled = false
                downLoadApk(mDialog, mContext, versionBean, pb)
            }
        }
        // A forced update only hides the left button. In both cases the dialog is made
        // non-cancelable below, so back presses and outside taps never close it.
        if (versionBean.is_force_renew) {
            mTvLeft.visibility = View.GONE
            mDialog.setCancelable(false)
        } else {
            mTvLeft.visibility = View.VISIBLE
        }
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setOnDismissListener { }
        mDialog.show()
    }

    private fun startInstallPermissionSettingActivity(mContext: Context) { //启动安装未知来源应用权限设置界面
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // This flag lets startActivity work even when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    fun downLoadApk(
        mDialog: Dialog,
        mContext: Context,
        updateBean: VersionBean,
        pb: ProgressBar
    ) {
        // Built on the application context with the package name and the bean's download address.
        // Progress and completion go to ApkDownloadListener, which also receives the bar, the
        // dialog and the context.
        val downloadManager = DownloadManager(
            mContext.applicationContext, mContext.packageName,
            updateBean.download, ApkDownloadListener(pb, mDialog, mContext)
        )
        downloadManager.setImmInstall(true)
        downloadManager.start()
    }

    companion object {
        /**
         * Created eagerly, so getInstance finds it non-null and returns this same object on every
         * call.
         */
        private var instance: UpdateManager? = UpdateManager()

        fun getInstance(): UpdateManager? {
            if (instance == null) {
                synchronized(UpdateManager::class.java) {
                    if (instance == null) {
                        instance = UpdateManager()
                    }
                }
            }
            return instance
        }
    }
}
