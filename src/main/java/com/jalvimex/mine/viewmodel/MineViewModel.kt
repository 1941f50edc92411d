/*
 * Drives the Mine screen: creates a MineModel through the base class hook, passes the model's
 * user-info and VIP-config LiveData straight through, and provides click handlers that route via
 * ARouter to the VIP, contact, about and permission-setting pages. Every route calls greenChannel,
 * so ARouter interceptors are bypassed.
 */
package com.jalvimex.mine.viewmodel

import android.view.View

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.bean.VipConfigBean
import com.jalvimex.mine.model.MineModel

class MineViewModel : BaseLiveDataViewModel<MineModel>() {
    override fun createModel(): MineModel {
        return MineModel()
    }

    /**
     * Delegates to mModel and returns its LiveData as is, so observers see whatever the model
     * posts.
     */
    fun getUserInfo(): MutableLiveData<UserInfoBean> {
        return mModel.getUserInfo()
    }

    fun getVipList(): MutableLiveData<VipConfigBean> {
        return mModel.getVipList()
    }

    /**
     * 会员
     */
    public fun goToVip(view: View) {
        // The type extra is put as the string "101" rather than a number, so the VIP page must
        // read it as a string.
        ARouter.getInstance().build("/mine/Vip")
            .withString("type", "101")
            .greenChannel()
            .navigation()
    }

    /**
     * 联系我们
     */
    public fun goToConstact(view: View) {
        ARouter.getInstance().build("/mine/Constact")
            .greenChannel()
            .navigation()
    }

    /**
     * 关于
     */
    public fun goToAbout(view: View) {
        ARouter.getInstance().build("/mine/About")
            .greenChannel()
            .navigation()
    }

    /**
     * 权限设置
     */
    public fun goToPermission(view: View) {
        ARouter.getInstance().build("/mine/PermissionSetting")
            .greenChannel()
            .navigation()
    }
}
