package com.jalvimex.common.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.common.R

// Web page screen: shows "title", loads "url".
@Route(path = "/common/WebView")
class WebViewActivity : FragmentActivity() {
    @Autowired
    @JvmField
    var title: String = ""

    @Autowired
    @JvmField
    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.common_activity_webview)
        findViewById<TextView>(R.id.tv_title).text = title
        val web = findViewById<WebView>(R.id.web_view)
        web.webViewClient = WebViewClient()
        web.loadUrl(url)
    }
}
