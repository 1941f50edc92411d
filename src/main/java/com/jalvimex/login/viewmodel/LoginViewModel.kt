/*
 * Keeps the chosen area code, 86 by default, and the hosting activity. faceFingerLogin posts the
 * user id to the login endpoint and returns LiveData that is set on success. Given that answer,
 * loginSuccess stores the token, the id and the user info in AppInfo, opens the main route and
 * finishes the activity.
 */
package com.jalvimex.login.viewmodel

// Login screen: login by user id at the backend, then the main screen
import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.login.databinding.LoginActivityLoginBinding
import com.jalvimex.network.LoginApi
import org.json.JSONObject

class LoginViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    private var activity: Activity? = null
    var areaCode = 86
        private set

    override fun createModel() = BaseLiveDataModel()

    fun setDataBinDing(binding: LoginActivityLoginBinding, activity: Activity) {
        this.activity = activity
    }

    fun setAreaCode(code: Int) {
        areaCode = code
    }

    fun faceFingerLogin(userId: String) = LoginApi.login(JSONObject().put("user_id", userId))

    fun loginSuccess(bean: UserInfoBean) {
        AppInfo.setToken(bean.token)
        AppInfo.setUserId(bean.user_id)
        AppInfo.setUserInfo(bean)
        ARouter.getInstance().build("/main/Main").navigation()
        // activity stays null until setDataBinDing runs; in that case navigation still happens but
        // no activity is finished.
        activity?.finish()
    }
}
