/*
 * Login screen that sets up a password visibility toggle, a visitor entry that skips login and
 * opens the main screen, and an area-code picker limited to three codes. Picker choices are passed
 * to LoginViewModel, which also receives the binding and this activity in initView. As a
 * SelectLanguageListener, it answers a language choice with a toast.
 */
package com.jalvimex.login.ui

import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.wcz.fingerprintrecognitionmanager.util.PhoneInfoCheck
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.bean.CommonInfoListBean
import com.jalvimex.login.DialogUtils
import com.jalvimex.login.R
import com.jalvimex.login.databinding.LoginActivityLoginBinding
import com.jalvimex.login.listener.SelectLanguageListener
import com.jalvimex.login.viewmodel.LoginViewModel
import java.util.ArrayList

/**
 * 登录
 */
@Route(path = "/login/Login")
class LoginActivity : MvvmBaseLiveDataActivity<LoginActivityLoginBinding, LoginViewModel>(),
    SelectLanguageListener {

    /**
     * Screen adaptation with 390 is applied before the base onCreate, so it is already in effect
     * for whatever the base class sets up there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this,390)
        super.onCreate(savedInstanceState)
    }
    /**
     * The bar styling, a transparent status bar with dark icons, runs as a side effect whenever
     * the base class asks for the layout id.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        return R.layout.login_activity_login
    }

    override fun initView() {
        mViewModel.setDataBinDing(mDataBinding, this)
        // Checked shows the password in edtPwd as plain text, and unchecked masks it again.
        mDataBinding.ivWatch.setOnCheckedChangeListener { buttonView, isChecked ->
            mDataBinding.edtPwd.setTransformationMethod(
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            )
        }
        // The visitor flag is stored before navigating. greenChannel makes ARouter skip its
        // interceptors for this route, and finish keeps back from returning here.
        mDataBinding.tvVisitor.setOnClickListener {
            AppInfo.setVisitLogin(true)
            ARouter.getInstance().build("/main/Main").greenChannel().navigation()
            finish()
        }
        mDataBinding.tvFace.setOnClickListener {
            faceCheck()
        }
        mDataBinding.tvFinger.setOnClickListener {
            fingerCheck()
        }
        // Only the chosen code is used; the rule is ignored. For example, choosing 852 stores 852
        // in the view model and shows "+852" on the row.
        mDataBinding.tvAreacode.setOnClickListener { areacode, arearule ->
            mViewModel.setAreaCode(areacode)
            mDataBinding.tvAreacode.setRightContent("+" + areacode)
        }
        // Each entry holds the numeric code, a label made of the region name with the code
        // appended, and the bare region name. The list is fixed to 86, 852 and 853.
        val commonInfoListBeans: MutableList<CommonInfoListBean> =
            ArrayList<CommonInfoListBean>()
        commonInfoListBeans.add(
            CommonInfoListBean(
                86,
                resources.getString(R.string.login_china) + "+86",
                resources.getString(R.string.login_china)
            )
        )
        commonInfoListBeans.add(
            CommonInfoListBean(
                852,
                resources.getString(R.string.login_hangkong) + "+852",
                resources.getString(R.string.login_hangkong)
            )
        )
        commonInfoListBeans.add(
            CommonInfoListBean(
                853,
                resources.getString(R.string.login_macao) + "+853",
                resources.getString(R.string.login_macao)
            )
        )
        mDataBinding.tvAreacode.setList(commonInfoListBeans)
    }

    private fun faceCheck() {
    }

    private fun fingerCheck() {
    }

    /**
     * The observer is tied to this activity's lifecycle and passes each delivered bean to
     * loginSuccess. The bean is asserted non-null, so a null result ends in a
     * NullPointerException.
     */
    private fun fingerLogin(userId: String) {
        mViewModel.faceFingerLogin(userId).observe(this) { bean ->
            mViewModel.loginSuccess(bean!!)
        }
    }

    /**
     * Shows the PIN-protect dialog and, from its click callback, starts fingerprint recognition
     * through PhoneInfoCheck with the device brand from Build.BRAND.
     */
    private fun showFingerPrint() {
        DialogUtils.showPinProtect(
            this
        ) { v ->
            val branded = Build.BRAND
            PhoneInfoCheck.getInstance(this, branded)
                .startFingerprint()
        }
    }

    /**
     * The toast appends the raw integer; for example, language 2 shows the selected string
     * followed by 2.
     */
    override fun onSelectLanguage(language: Int) {
        ToastUtil.show(this, getString(R.string.login_selected) + language)
    }
}
