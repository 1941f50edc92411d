/*
 * Runs a timed scanning screen (a spinning image and a percentage counter), then routes onward
 * according to the routed `type`. The first-run path asks for storage access, starts InitService
 * and waits a random delay. It then fetches device identifiers, logs in with them, loads the app
 * config and picks the next screen in gotoFee. The other paths only wait a random or fixed delay
 * and then open a feature screen or the main screen. The `animation` field is shared state so that
 * delayed callbacks can stop the rotation before leaving.
 */
package com.garnorel.main.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.animation.ValueAnimator

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.permission.OmgPermission
import com.example.permission.PermissionUtils
import com.example.topon.AppLogHelper
import com.example.topon.DeviceInfoBean
import com.example.topon.DeviceOaidListener
import com.example.topon.OaidUtils
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.garnorel.main.DialogUtils
import com.garnorel.main.R
import com.garnorel.main.bean.AppConfigBean
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.listener.OnPermissionAgreementListener
import com.garnorel.main.service.InitService
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.base.AppManager
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.progress.CirCleBean
import com.jalvimex.common.update.download.MD5Util
import com.jalvimex.utilslibrary.utils.LogUtil

import org.json.JSONObject

@Route(path = "/main/OneKeyScan")
class OneKeyScanActivity : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {


    /**
     * Filled by ARouter.inject in initView; reading it before that injection throws because the
     * property is lateinit.
     */
    @Autowired
    lateinit var type: String


    private var appconfigBean: AppConfigBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Applies screen adaptation at a 390 design width before super.onCreate runs, so it is in
        // place before the base class sets up the layout.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        // An unknown type matches no branch, so no animation starts and no navigation is ever
        // scheduled.
        when (type) {
            "scan_frist_comein" -> {
                AppLogHelper.onEvent("scanning_auto_first")
                mDataBinding.tvTitle.setText("正在全面扫描手机状态……")
                // The first-run path reaches initOtherAndlogin whether the user agrees, rejects or
                // already has storage permission; agreeing only adds the permission requests
                // first.
                if (!PermissionUtils.isHaveStoragePermission(this)) {
                    DialogUtils.showNeedPermissionDialog(this, object : OnPermissionAgreementListener {
                        override fun onAgree() {
                            initPermission()
                        }

                        override fun onReject() {
                            initOtherAndlogin()
                        }
                    })
                } else {
                    initOtherAndlogin()
                }

            }
            "scan_second_comein" -> {
                mDataBinding.tvTitle.setText("正在全面扫描手机状态…")
                initPhoneStatus()

            }
            "scan_smart_clear" -> {
                mDataBinding.tvTitle.setText("正在扫描…")
                initOther()
            }
            "scan_save_power" -> {
                mDataBinding.tvTitle.setText("正在扫描耗电应用…")
                initOther()
            }
            "scan_wechat_clear" -> {
                mDataBinding.tvTitle.setText("正在扫描微信…")
                initOther()
            }
        }
    }

    private fun initPermission() {
        try {
            // Above Android 10, broad storage access is granted on a system settings page rather
            // than by a runtime dialog, so only READ_PHONE_STATE goes through OmgPermission here
            // and its callbacks deliberately do nothing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!Environment.isExternalStorageManager()) {
                    // Request code 110 must match the check in onActivityResult, which is what
                    // resumes the flow after the settings page closes.
                    val packageURI = Uri.parse("package:" + AppManager.getInstance().currentActivity().packageName)
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageURI)
                    startActivityForResult(intent, 110)
                }
                val permissionGroup = arrayOf(
                        Manifest.permission.READ_PHONE_STATE
                )
                // The next step is started from onActivityResult once the storage settings screen returns
                OmgPermission.needPermission(this, 1001, permissionGroup, object : OmgPermission.PermissionCallback {
                    override fun permissionSuccess(requsetCode: Int) {
                    }

                    override fun permissionFail(requestCode: Int) {
                    }
                })
            } else {
                // Up to Android 10, storage is requested as runtime permissions together with
                // phone state, and both success and failure continue to initOtherAndlogin so the
                // scan never stalls on a denial.
                val permissionGroup = arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                OmgPermission.needPermission(this, 1001, permissionGroup, object : OmgPermission.PermissionCallback {
                    override fun permissionSuccess(requsetCode: Int) {
                        LogUtil.e("xiaoyu  " + "获取到了权限")
                        initOtherAndlogin()
                    }

                    override fun permissionFail(requestCode: Int) {
                        LogUtil.e("xiaoyu  " + "没有权限  : " + requestCode)
                        initOtherAndlogin()
                    }

                })
            }
        } catch (e: Exception) {
            // Any exception while requesting permissions still continues the flow instead of
            // leaving the user on the scanning screen.
            initOtherAndlogin()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            initOtherAndlogin()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Forwarding here is what lets OmgPermission deliver the permissionSuccess and
        // permissionFail callbacks above.
        OmgPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initOtherAndlogin() {
        // nextInt(3, 8) yields 3 to 7, so the wait is 3000 to 7000 ms; the same value drives the
        // percentage counter, so the counter reaches 100% as nextStep fires.
        val randomNumber: Long = (kotlin.random.Random.nextInt(3, 8) * 1000).toLong()
        animation = initAnimation(randomNumber)
        var intent = Intent()
        intent.setClass(this, InitService::class.java)
        startService(intent)
        MainLooper.getInstance().postDelayed({
            nextStep()
        }, (randomNumber))
    }

    /**
     * The device identifiers arrive asynchronously through the listener, and login starts only
     * once they are delivered.
     */
    private fun nextStep() {
        OaidUtils.getDeviceOaid(this, object : DeviceOaidListener {
            override fun onDeviceInfoBean(deviceInfoBean: DeviceInfoBean) {
                realLogin(deviceInfoBean)
            }
        })
    }

    private fun realLogin(deviceInfo: DeviceInfoBean) {
        LogUtil.e(" xiaoyu   " + deviceInfo)
        val json = JSONObject()
        json.put("oaid", deviceInfo.oaid)
        json.put("imei", deviceInfo.imei)
        json.put("clienid", deviceInfo.clienId)
        json.put("androidid", deviceInfo.androidId)
        json.put("widevineid", deviceInfo.widevineID)

        // The identifiers are concatenated in a fixed order before hashing; changing the order or
        // the set of fields changes the user_code sent to the server for the same device.
        val mD5 = MD5Util.MD5(deviceInfo.oaid + deviceInfo.imei + deviceInfo.clienId + deviceInfo.androidId + deviceInfo.widevineID)
        LogUtil.e(" xiaoyu  mD5: \n\n $mD5\n\n")
        json.put("user_code", mD5)
        json.put("app_name", "畅捷手机清理")

        // The token is stored even when the login result is null, while the user id is only set
        // for a non-null result.
        mViewModel.login(json).observe(this) {
            AppInfo.setToken(it?.token)
            it?.let {
                AppInfo.setUserId(it.user_id)
            }
            AppInfo.setUserInfo(it)
            // The config is stored in a field because gotoFee reads it later rather than taking it
            // as a parameter; the 1000 ms post keeps the spinner visible briefly before it is
            // cancelled.
            mViewModel.getAppConfig().observe(this) { bean ->
                this.appconfigBean = bean
                MainLooper.getInstance().postDelayed({
                    animation?.cancel()
                    LogUtil.e("xiaoyu   time12:" + System.currentTimeMillis())
                    gotoFee()
                }, 1000)

            }


        }
    }


    private fun initOther() {
        // nextInt(5, 8) gives 5 to 7 seconds for the counter, and navigation is posted at that
        // value plus 1000, so 6000 to 8000 ms.
        val randomNumber: Long = (kotlin.random.Random.nextInt(5, 8) * 1000).toLong()
        animation = initAnimation(randomNumber)
        MainLooper.getInstance().postDelayed({
            animation?.cancel()
            LogUtil.e("xiaoyu   time12:" + System.currentTimeMillis())

            // The save-power and WeChat branches do not finish inside the when; they rely on the
            // finish call after it.
            when (type) {
                "scan_second_comein" -> {
                    ARouter.getInstance().build("/main/Main").navigation()
                    finish()
                }
                "scan_smart_clear" -> {
                    ArouterGo.goToHaveGrabage("grabage_smart")
                    finish()
                }
                "scan_save_power" -> {
                    ArouterGo.goToClearApplication("clear_delay")
                }
                "scan_wechat_clear" -> {
                    LogUtil.e("xiaoyu   time111:" + System.currentTimeMillis())
                    ArouterGo.goToHaveGrabage("grabage_wechat")
                }
            }
            finish()
        }, randomNumber + 1000)
    }

    /**
     * Without storage permission, this falls back to the random-delay path instead of the fixed
     * five-second one.
     */
    private fun initPhoneStatus() {
        if (PermissionUtils.isHaveStoragePermission(this)) {
            initAnimation()
        } else {
            initOther()
        }
    }

    private fun productData(value: Int): ArrayList<CirCleBean> {
        var list = ArrayList<CirCleBean>()
        val cirCleBean = CirCleBean()
        cirCleBean.bgColor = "#FFFFFF"
        cirCleBean.rote = (value * 3.6f).toInt()
        list.add(cirCleBean)
        return list
    }




    /**
     * Only the initAnimation(Long) callers store their rotation here, so the delayed callbacks can
     * cancel it; the no-argument variant keeps its rotation local.
     */
    private var animation: RotateAnimation? = null

    /**
     * Uses a fixed 5000 ms counter and navigates at 5500 ms, so the display sits at 100% for half
     * a second before the main screen opens.
     */
    private fun initAnimation() {
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 5000
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            mDataBinding.tvProgress.setText("" + it.animatedValue + "%")
        }
        valueAnimator.start()
        // Pivots at the centre of the parent, unlike the RELATIVE_TO_SELF pivot in the variant
        // below.
        val animation = RotateAnimation((0f), 360f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
        animation.setFillAfter(true)  //true：图片停在动画结束位置
        animation.repeatCount = Animation.INFINITE
        animation.setDuration(500)
        animation.interpolator = LinearInterpolator()
        mDataBinding.ivScan.setAnimation(animation)
        animation.start()
        startService(Intent(this, InitService::class.java))

        MainLooper.getInstance().postDelayed({
            gotoMain()
        }, 5500)
    }


    /**
     * Returns the rotation so the caller can keep it and cancel it when its own delay ends; a 500
     * ms linear turn repeated infinitely gives a steady spin until cancelled.
     */
    private fun initAnimation(randomNumber: Long): RotateAnimation {
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = randomNumber
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            mDataBinding.tvProgress.setText("" + it.animatedValue + "%")
        }
        valueAnimator.start()
        LogUtil.e("xiaoyu   type: " + type)
        val animation = RotateAnimation((0f), 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.setFillAfter(true)  //true：图片停在动画结束位置
        animation.repeatCount = Animation.INFINITE
        animation.setDuration(500)
        animation.interpolator = LinearInterpolator()
        mDataBinding.ivScan.setAnimation(animation)
        animation.start()

        return animation
    }

    private fun initFileSizeReal() {
        var intent = Intent()
        intent.setClass(this, InitService::class.java)
        startService(intent)
        nextStep()
    }

    private fun initFileSize() {
        startService(Intent(this, InitService::class.java))
        gotoMain()
    }

    private fun gotoMain() {
        ARouter.getInstance().build("/main/Main").navigation()
        finish()
    }

    /**
     * VIP and permanent-VIP users go to the main screen; everyone else goes to the warning screen
     * only if a config was loaded with clean_up_switch on, otherwise to the VIP screen with type
     * "1" (including when the config is null).
     */
    fun gotoFee() {
        var userInfo = AppInfo.getUserInfo()
        if (userInfo != null && userInfo.is_vip) {
            ARouter.getInstance().build("/main/Main").navigation()
        } else if (userInfo != null && userInfo.is_permanent_vip) {
            ARouter.getInstance().build("/main/Main").navigation()
        } else {
            val appconfigBean = appconfigBean
            if (appconfigBean != null && appconfigBean.clean_up_switch) {
                ARouter.getInstance().build("/main/Warnning").navigation()
            }else{
                ARouter.getInstance().build("/mine/Vip").withString("type", "1").navigation()
            }
        }
        finish()
    }
}
