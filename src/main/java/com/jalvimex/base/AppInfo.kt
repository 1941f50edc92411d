package com.jalvimex.base

import com.google.gson.Gson
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.utilslibrary.utils.SPUtils

/** The signed-in user and app state, kept in SharedPreferences. */
object AppInfo {
    fun getToken(): String = SPUtils.getInformain("token", "")

    fun setToken(token: String?) = SPUtils.setInformain("token", token ?: "")

    fun getUserId(): String = SPUtils.getInformain("user_id", "")

    fun setUserId(userId: String?) = SPUtils.setInformain("user_id", userId ?: "")

    fun getUserInfo(): UserInfoBean =
        Gson().fromJson(SPUtils.getInformain("user_info", ""), UserInfoBean::class.java) ?: UserInfoBean()

    fun setUserInfo(bean: UserInfoBean?) = SPUtils.setInformain("user_info", if (bean == null) "" else Gson().toJson(bean))

    fun setVisitLogin(visit: Boolean) = SPUtils.setInformain("visit_login", visit)

    fun setTotalClearSize(size: Long) = SPUtils.setInformain("total_clear_size", size)

    fun setAlreadSmartClear(done: Boolean) = SPUtils.setInformain("already_smart_clear", done)
}
