/*
 * When its spanned text is tapped, opens the user agreement in the app's web view route, passing
 * the title and the page address as extras.
 */
package com.jalvimex.login

import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class UserProtocolSpan : ClickableSpan() {

    override fun onClick(widget: View) {
        ARouter.getInstance().build("/common/WebView")
            .withString("title", "用户协议")
            .withString("url", "http://privacy.example/user-protocol/")
            .navigation()
    }
}
