/*
 * When its spanned text is tapped, opens the privacy policy in the app's web view route, passing
 * the title and the page address as extras.
 */
package com.jalvimex.login

import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

class PrivacyPolicySpan : ClickableSpan() {

    override fun onClick(widget: View) {
        ARouter.getInstance().build("/common/WebView")
            .withString("title", "隐私政策")
            .withString("url", "http://privacy.example/privacy-policy/")
            .navigation()
    }
}
