/*
 * Splash screen that animates a progress bar, shows the privacy dialog on first launch, and
 * otherwise logs in with device identifiers. It then routes to the one-key scan screen or the VIP
 * page. Timing comes from chained MainLooper delays: 100 ms before the animation, 200 ms before
 * the first-launch check, and 500 ms before leaving. Each exit path, including refusing the
 * privacy dialog, finishes this activity. SplashViewModel performs the login request, and this
 * class stores its result in AppInfo.
 */
package com.jalvimex.login.ui

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import com.alibaba.android.arouter.launcher.ARouter
import com.example.topon.DeviceInfoBean
import com.example.topon.DeviceOaidListener
import com.example.topon.OaidUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.jalvimex.base.AppInfo
import com.jalvimex.base.BuglyHelper
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.base.CommonBaseApplication
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.UMHelper
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.config.ModuleLifecycleConfig
import com.jalvimex.common.update.download.MD5Util
import com.jalvimex.login.DialogUtils
import com.jalvimex.login.R
import com.jalvimex.login.api.Constant
import com.jalvimex.login.databinding.LoginActivitySplashBinding
import com.jalvimex.login.listener.OnPricyDialogListener
import com.jalvimex.login.viewmodel.SplashViewModel
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.SPUtils
import org.json.JSONObject

/**
 * 闪屏页
 */
class SplashActivity : MvvmBaseLiveDataActivity<LoginActivitySplashBinding, SplashViewModel>() {

    /**
     * Hides the system bars with dark status icons, run as a side effect of the base class asking
     * for the layout.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarDarkFont(true).init()
        return R.layout.login_activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    /**
     * After 100 ms, the animator produces values from 0 to 80 over 1000 ms, slowing toward the
     * end. Each frame goes to SplashAnimatorUpdateListener with this activity. The bar reaches 100
     * only when a later step sets it directly.
     */
    override fun initView() {
        MainLooper.getInstance().postDelayed(object : Runnable {
            override fun run() {
                val animator: ValueAnimator = ValueAnimator.ofInt(0, 80)
                animator.duration = 1000 //设置动画运行的时长
                animator.interpolator = DecelerateInterpolator() //设置动画插值器
                animator.addUpdateListener(
                    SplashAnimatorUpdateListener(this@SplashActivity)
                )
                animator.start()
            }
        }, 100)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("tester splash splash")
    }

    /**
     * Internal so code outside this class in the same module can call it. After 200 ms it reads
     * IS_FIRST, which counts as true when nothing is stored.
     */
    internal fun next() {
        MainLooper.getInstance().postDelayed(Runnable {
            // On first launch, the privacy dialog decides. Refusing finishes the activity, while
            // accepting goes to gotoMain on Android 8.0+ and to login below that. Later launches
            // go straight to login.
            if (SPUtils.getInformain(Constant.IS_FIRST, true)) {
                DialogUtils.showPrivacy(this, object : OnPricyDialogListener {
                    override fun onListener(isSure: Boolean) {
                        if (isSure) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                gotoMain()
                            } else {
                                login()
                            }
                        } else {
                            finish()
                        }
                    }
                })
            } else {
                login()
            }
        }, 200)
    }

    /**
     * Runs UMHelper, BuglyHelper and the module-low setup first. realLogin runs only when
     * OaidUtils calls back with the device identifiers.
     */
    private fun login() {
        UMHelper.init()
        BuglyHelper.init(UtilsConfig.getApplication())
        ModuleLifecycleConfig.getInstance().initModuleLow(CommonBaseApplication.getInstance())
        OaidUtils.getDeviceOaid(this, object : DeviceOaidListener {
            override fun onDeviceInfoBean(deviceInfoBean: DeviceInfoBean) {
                realLogin(deviceInfoBean)
            }
        })
    }

    /**
     * The body carries five identifiers plus user_code and a fixed app_name. user_code is the MD5
     * of the identifiers joined with no separator in the order oaid, imei, clienId, androidId,
     * widevineID.
     */
    private fun realLogin(deviceInfo: DeviceInfoBean) {
        LogUtil.e(" tester   realLogin")
        val jsonObject = JSONObject()
        jsonObject.put("oaid", deviceInfo.oaid)
        jsonObject.put("imei", deviceInfo.imei)
        jsonObject.put("clienid", deviceInfo.clienId)
        jsonObject.put("androidid", deviceInfo.androidId)
        jsonObject.put("widevineid", deviceInfo.widevineID)
        val mD5 = MD5Util.MD5(
            deviceInfo.oaid + deviceInfo.imei +
                    deviceInfo.clienId + deviceInfo.androidId +
                    deviceInfo.widevineID
        )
        LogUtil.e(" tester  mD5 computed")
        jsonObject.put("user_code", mD5)
        jsonObject.put("app_name", "畅捷手机清理")
        // Each delivered result is handled after another 500 ms. The bar is set to 100, and the
        // token and user info are stored even when bean is null, but the user id only when it is
        // not. A VIP user goes to one-key scan with "scan_second_comein". Anyone else, including a
        // null bean, goes to the VIP route with type "55".
        mViewModel.login(jsonObject).observe(this@SplashActivity) { bean ->
            MainLooper.getInstance().postDelayed(Runnable {
                mDataBinding.splashProgress.progress = 100
                AppInfo.setToken(bean?.token)
                if (bean != null) {
                    AppInfo.setUserId(bean.user_id)
                }
                AppInfo.setUserInfo(bean)
                if (bean?.isIs_vip == true) {
                    ArouterGo.goToOneKeyScan("scan_second_comein")
                    finish()
                } else {
                    ARouter.getInstance().build("/mine/Vip").withString(
                        "type",
                        "55"
                    )
                        .navigation()
                    finish()
                }
            }, 500)
        }
    }

    /**
     * Reached after privacy is accepted on Android 8.0+. It runs UMHelper and BuglyHelper but
     * skips the module-low setup and the login request. After 500 ms it fills the bar and opens
     * one-key scan with "scan_frist_comein".
     */
    internal fun gotoMain() {
        UMHelper.init()
        BuglyHelper.init(UtilsConfig.getApplication())
        MainLooper.getInstance().postDelayed(Runnable {
            mDataBinding.splashProgress.progress = 100
            ArouterGo.goToOneKeyScan("scan_frist_comein")
            finish()
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
