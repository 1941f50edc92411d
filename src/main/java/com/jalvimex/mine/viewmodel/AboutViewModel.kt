/*
 * Backs the About screen: supplies an AboutModel through the base view model's createModel hook
 * and offers two click handlers that open the shared /common/WebView route via ARouter, each with
 * its own page address and title.
 */
package com.jalvimex.mine.viewmodel

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.model.AboutModel

class AboutViewModel : BaseLiveDataViewModel<AboutModel>() {
    override fun createModel(): AboutModel {
        return AboutModel()
    }

    /**
     * 隐私政策
     */
    public fun goToPrivacyAgreement(view: View) {
        // greenChannel makes ARouter skip its interceptors for this jump, and the WebView page
        // receives the address and title under the url and title keys.
        ARouter.getInstance().build("/common/WebView")
            .withString("url", "http://privacy.app.example/privacy-policy/")
            .withString("title", "隐私政策")
            .greenChannel()
            .navigation()
    }

    /**
     * 用户协议
     */
    public fun goToUserAgreement(view: View) {
        ARouter.getInstance().build("/common/WebView")
            .withString("url", "http://privacy.app.example/user-protocol/")
            .withString("title", "用户协议")
            .greenChannel()
            .navigation()
    }
}
