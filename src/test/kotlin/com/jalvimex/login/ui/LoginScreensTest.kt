/*
 * Robolectric tests that drive the splash and login screens through real activity starts, reading
 * what each screen starts from the application's queue of started intents. splash() starts
 * whatever the manifest marks as launcher, privacy() idles it up to its privacy dialog, and
 * login() starts the login screen via its ARouter route. assertStarted polls that queue while
 * idling, so network answers from BackendServer have time to arrive. Tests share the stored
 * IS_FIRST flag, the backend's user table and ARouter's routes, so laterStart sets its own flag,
 * device id and route before starting the splash.
 */
package com.jalvimex.login.ui

import android.app.AlertDialog
import android.provider.Settings
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.backend.BackendServer
import com.jalvimex.base.AppInfo
import com.jalvimex.login.api.Constant
import com.jalvimex.testing.*
import com.jalvimex.utilslibrary.utils.SPUtils
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reading Backend.url starts BackendServer once and sets api.url, so this must run before any
     * screen sends a request.
     */
    @Before fun setUp() { Backend.url }

    /**
     * The !! fails the test if the manifest declares no launcher activity.
     */
    private fun splash(): SplashActivity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Runs the splash to its privacy dialog (100 ms + 1 s animation + 200 ms). */
    private fun privacy(): Pair<SplashActivity, AlertDialog> {
        val a = splash()
        // Idles 14 slices of 100 ms, which covers the 1300 ms sequence with one slice to spare.
        idle(1400)
        // The isShowing check keeps a dismissed earlier dialog from passing as the privacy dialog.
        return a to ShadowAlertDialog.getLatestAlertDialog().also { assertTrue(it.isShowing) }
    }

    /** Waits (network included) for the next started activity: its class and "type" extra. */
    private fun assertStarted(cls: String, type: String?) {
        // Polls up to 300 rounds of 100 ms of looper clock plus a 20 ms sleep each. The first
        // intent found decides the result, so an unexpected earlier start fails the class check
        // instead of being skipped.
        repeat(300) { idle(); nextStarted()?.let { assertEquals(cls, it.component!!.className); return assertEquals(type, it.getStringExtra("type")) } }
        fail("nothing started")
    }

    /** First start: the spans open the web pages; agreeing stores IS_FIRST=false, opens the first-start scan, closes. */
    @Test fun firstStartAgree() {
        val (a, d) = privacy()
        // Casts the dialog's custom view, which must be a TextView holding the spanned text.
        val tv = shadowOf(d).view as TextView
        (tv.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java) }.forEach { it.onClick(tv) }
        // Reads exactly two started intents and compares them as a set, so span order does not
        // matter; each entry is the short class name followed by the title, e.g.
        // "WebViewActivity隐私政策".
        val web = List(2) { nextStarted()!!.run { component!!.className.substringAfterLast('.') + getStringExtra("title") } }
        assertEquals(setOf("WebViewActivity隐私政策", "WebViewActivity用户协议"), web.toSet())
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The default is true, so this passes only if false was actually stored, not when the key
        // is missing.
        assertFalse(SPUtils.getInformain(Constant.IS_FIRST, true))
        assertStarted("com.garnorel.main.ui.OneKeyScanActivity", "scan_frist_comein")
        assertTrue(a.isFinishing)
    }

    @Test fun firstStartRefuse() {
        val (a, d) = privacy()
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Leaves a full second for any delayed start, so the null check below is meaningful.
        idle(1000)
        assertTrue(a.isFinishing)
        assertNull(nextStarted())
    }

    /** Later start logs in: unpaid goes to /mine/Vip "55"; once the server makes the user VIP, to the second-start scan. */
    @Test fun laterStart() {
        // With IS_FIRST false, the splash skips the privacy dialog and logs in.
        SPUtils.setInformain(Constant.IS_FIRST, false)
        // A device id of its own gives this test's login a user code other tests' devices do not
        // produce.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "t5-vip")
        // The class checked below is android.app.Activity because stubRoutes maps this path to a
        // plain Activity.
        stubRoutes("/mine/Vip")
        var a = splash()
        assertStarted("android.app.Activity", "55")
        assertTrue(a.isFinishing)
        // AppInfo.getUserId() holds the id the first splash's login stored. The second splash
        // sends the same device id, so it logs in as this user, now VIP.
        BackendServer.setVip(AppInfo.getUserId(), true, false, null)
        a = splash()
        assertStarted("com.garnorel.main.ui.OneKeyScanActivity", "scan_second_comein")
        assertTrue(a.isFinishing)
    }

    private fun login(): LoginActivity {
        // Navigating without a context only queues the intent; start() below builds the activity
        // from it.
        ARouter.getInstance().build("/login/Login").navigation()
        return start(nextStarted()!!)
    }

    @Test fun visitorOpensMain() {
        val a = login()
        a.mDataBinding.tvVisitor.performClick()
        assertStarted("com.garnorel.main.ui.MainActivity", null)
        assertTrue(a.isFinishing)
    }

    @Test fun areaCodePick() {
        val a = login()
        // Child 1 of this view group shows the selected code, checked below.
        val v = a.mDataBinding.tvAreacode
        v.performClick()
        val d = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("中国+86", "中国香港+852", "中国澳门+853"), d.items.map { it.toString() })
        // Item 1 is "中国香港+852", so the label becomes "+852" and the view model holds the number
        // 852.
        d.clickOnItem(1)
        assertEquals("+852", (v.getChildAt(1) as TextView).text.toString())
        assertEquals(852, a.mViewModel.areaCode)
    }

    @Test fun eyeTogglesPassword() {
        val b = login().mDataBinding
        // The first click reveals the password and the second hides it again, so the field starts
        // hidden.
        b.ivWatch.performClick()
        assertTrue(b.edtPwd.transformationMethod is HideReturnsTransformationMethod)
        b.ivWatch.performClick()
        assertTrue(b.edtPwd.transformationMethod is PasswordTransformationMethod)
    }
}
