/*
 * Robolectric tests of the Mine tab, the About web pages and the update dialog, all talking to
 * BackendServer over HTTP. login(code) posts a user code through OneKeyScanModel, and an observer
 * copies the answer into AppInfo. Because that happens asynchronously, each test polls with until
 * before using the token. The text helper returns null for any view that is not visible, so
 * assertNull checks that a row is hidden.
 */
package com.jalvimex.mine

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.backend.BackendServer
import com.garnorel.main.model.OneKeyScanModel
import com.garnorel.main.ui.MainActivity
import com.jalvimex.base.AppInfo
import com.jalvimex.common.bean.VersionBean
import com.jalvimex.common.update.UpdateManager
import com.jalvimex.testing.*
import java.io.File
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before fun setUp() { Backend.url }

    /** Signs in as the splash does and stores the answer. */
    private fun login(code: String) = OneKeyScanModel().login(JSONObject().put("user_code", code)).observeForever {
        AppInfo.setToken(it.token); AppInfo.setUserId(it.user_id); AppInfo.setUserInfo(it)
    }

    /**
     * Gives null for both INVISIBLE and GONE views.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).run { if (visibility == View.VISIBLE) text.toString() else null }

    /** Mine tab: non-member card with the new-user price, member card after the server made the user VIP, rows' routes. */
    @Test fun mineTab() {
        ShadowEnvironment.addExternalDir("sdcard")
        login("t8-mine")
        // until does not fail when its 100 rounds run out; the assertions that follow do.
        until { AppInfo.getToken() != "" }
        ARouter.getInstance().build("/main/Main").navigation()
        val c = Robolectric.buildActivity(MainActivity::class.java, nextStarted()).setup()
        val a = c.get()
        a.findViewById<View>(R.id.tv_tab_mine).performClick()
        // A hidden title gives null, which also ends this wait, as does any non-empty text.
        until { a.text(R.id.tv_vip_title) != "" }
        assertEquals("已守护手机 1 天", a.text(R.id.tv_day))
        assertEquals("v1.0.0", a.text(R.id.tv_version))
        assertEquals("立即开通SVIP超级会员", a.text(R.id.tv_vip_title))
        assertEquals("仅\u00a59.9", a.text(R.id.tv_vip_youhui))
        // 1767263400 seconds is 10:30 UTC on 2026-01-01, which is still that date in every time
        // zone from UTC-10:30 to UTC+13:30; hence the "有效期至 2026-01-01" expected below.
        BackendServer.setVip(AppInfo.getUserId(), true, false, 1767263400L)
        // The same code "t8-mine" maps to the same server user, so this login refreshes AppInfo
        // with is_vip set.
        login("t8-mine")
        until { AppInfo.getUserInfo().is_vip }
        // Runs the activity's pause and resume paths again now that AppInfo holds the VIP user.
        c.pause().resume()
        until { a.text(R.id.tv_vip_title) == "SVIP超级会员" }
        assertEquals("有效期至 2026-01-01", a.text(R.id.tv_vip_desc))
        assertNull(a.text(R.id.tv_vip_youhui))
        stubRoutes("/mine/Vip")
        // Drops earlier queued intents, such as the one that opened main, so nextStarted returns
        // what the row click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        a.findViewById<View>(R.id.row_vip).performClick()
        assertEquals("101", nextStarted()!!.getStringExtra("type"))
        a.findViewById<View>(R.id.row_about).performClick()
        // About is a real screen of this tree, so no route stub is needed for it.
        assertEquals("com.jalvimex.mine.ui.AboutActivity", nextStarted()!!.component!!.className)
    }

    /** About rows open the web page, which shows the title and loads the url. */
    @Test fun aboutPages() {
        ARouter.getInstance().build("/mine/About").navigation()
        val a = start<Activity>(nextStarted()!!)
        for ((row, title, url) in listOf(Triple(R.id.row_privacy, "隐私政策", "privacy-policy"), Triple(R.id.row_user, "用户协议", "user-protocol"))) {
            a.findViewById<View>(row).performClick()
            val w = start<Activity>(nextStarted()!!)
            assertEquals(title, w.text(R.id.tv_title))
            assertEquals("http://privacy.app.example/$url/", shadowOf(w.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    /** Newer version: dialog, permission asked, download, installer; same version: "latest" only on a click; forced: no "later". */
    @Test fun versionUpdate() {
        // The server answers userRenewVersion only when the request's token belongs to a known
        // user, so a signed-in user is needed here.
        login("t8-update")
        until { AppInfo.getToken() != "" }
        val a = Robolectric.setupActivity(Activity::class.java)
        val m = UpdateManager.getInstance()!!
        m.checkVersion(a, true)
        until { ShadowDialog.getLatestDialog() != null }
        val d = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本v1.0.1", d.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("更新内容：\n1. 修复已知问题\n2. 优化清理速度", d.findViewById<TextView>(R.id.tv_content).text.toString())
        val right = d.findViewById<View>(R.id.tv_right)
        // Without permission to install packages, the first click opens the unknown-sources
        // settings screen instead of downloading.
        right.performClick()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted()!!.action)
        shadowOf(a.packageManager).setCanRequestPackageInstalls(true)
        right.performClick()
        // The dialog closes once the download ends, with its progress bar at 100.
        until { !d.isShowing }
        assertEquals(100, d.findViewById<ProgressBar>(R.id.coin_progress).progress)
        val i = nextStarted()!!
        assertEquals("android.intent.action.VIEW" to "application/vnd.android.package-archive", i.action to i.type)
        // The installer's content URI must yield exactly the bytes of stubs/backend-update.apk.
        assertArrayEquals(File("stubs/backend-update.apk").readBytes(), a.contentResolver.openInputStream(i.data!!)!!.use { it.readBytes() })
        // Setting the installed versionName to the server's 1.0.1 makes the next checks find no
        // newer version.
        shadowOf(a.packageManager).getInternalMutablePackageInfo(a.packageName).versionName = "1.0.1"
        m.checkVersion(a, false)
        // One second gives the request time to finish, so a missing toast really means none was
        // shown.
        idle(1000)
        assertNull(ShadowToast.getTextOfLatestToast())
        m.checkVersion(a, true)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        m.showUpdateDialog(a, VersionBean(is_force_renew = true))
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_left).visibility)
    }
}
