/*
 * Robolectric tests of the garbage result screen and the one-key scan screen. Each test opens a
 * screen through ArouterGo, starts the recorded intent and checks rows, totals, toasts, dialogs
 * and the next activity started. Helpers install fake packages, read the cache RecyclerView's rows
 * by their name text and tick a row's checkbox by name.
 */
package com.garnorel.main.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.backend.BackendServer
import com.example.device.FileInfo
import com.garnorel.main.R
import com.garnorel.main.bean.GabageRootBean
import com.garnorel.main.event.NotifySmartEvent
import com.google.gson.Gson
import com.jalvimex.base.AppClearTimeHelp
import com.jalvimex.base.AppInfo
import com.jalvimex.base.livedatabus.LiveDataBus
import com.jalvimex.common.ArouterGo
import com.jalvimex.testing.*
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GarbageScanTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Adds FLAG_SYSTEM to the app's own info, then installs each label under a package name built
     * from its hashCode. Each package's source is a 2048-byte temporary file, which is where the
     * 2.00KB totals in the tests come from.
     */
    private fun install(vararg names: String) = shadowOf(app.packageManager).run {
        getInternalMutablePackageInfo(app.packageName).applicationInfo!!.flags += ApplicationInfo.FLAG_SYSTEM
        names.forEach { n -> installPackage(PackageInfo().apply {
            packageName = "p${n.hashCode()}"
            applicationInfo = ApplicationInfo().also {
                it.packageName = packageName; it.nonLocalizedLabel = n
                it.sourceDir = File.createTempFile("apk", "").apply { writeBytes(ByteArray(2048)) }.path
            }
        }) }
    }

    private fun garbage(type: String): HaveGarbageActivity {
        ArouterGo.goToHaveGrabage(type)
        return start<HaveGarbageActivity>(nextStarted()!!).also { idle() }
    }

    private fun next(): Intent {
        // Idles and checks for a started activity up to 200 times; the final call fails on !! if
        // nothing was started by then.
        repeat(200) { idle(); nextStarted()?.let { return it } }
        return nextStarted()!!
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.rows() = findViewById<RecyclerView>(R.id.cache_recycle).let { r -> List(r.childCount) { r.getChildAt(it) } }
    private fun View.name() = findViewById<TextView>(R.id.tv_name).text.toString()
    /**
     * Ticks the first row whose name matches; first throws NoSuchElementException when no row
     * matches.
     */
    private fun Activity.check(name: String) = rows().first { it.name() == name }.findViewById<CheckBox>(R.id.cb_check).performClick()

    @Test
    fun firstFiltersAppsUpdatesTotalsAndCleans() {
        install("交管12123", "微信", "Notes")
        val a = garbage("grabage_frist")
        // Of the three installed apps only Notes is listed, once under each group header.
        assertEquals(listOf("应用垃圾", "Notes", "内存加速", "Notes"), a.rows().map { it.name() })
        a.check("Notes")
        idle()
        // Ticking the one 2048-byte app makes both the selected total and the clean total 2.00KB.
        assertEquals("已选择 2.00KB", a.text(R.id.tv_wechat_select))
        assertEquals("清理 2.00KB", a.text(R.id.tv_clear))
        a.findViewById<View>(R.id.tv_clear).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle(5000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun smartShowsSavedGroupsAndClears() {
        // Saves one group, X, holding a checked 3072-byte file as the last smart-clear list; the
        // smart screen reads it back and shows 3.00KB.
        AppClearTimeHelp.setLastSmartClearArray(Gson().toJson(listOf(GabageRootBean("X", true, mutableListOf(FileInfo(name = "f", size = 3072, isCheck = true)), 3072))))
        val bus = LiveDataBus.get().with("main_event_update_smart")
        val old = bus.value
        val a = garbage("grabage_smart")
        assertEquals(listOf("X", "f"), a.rows().map { it.name() })
        assertEquals("3.00KB", a.text(R.id.tv_grabage_size))
        stubRoutes("/main/Clear")
        a.findViewById<View>(R.id.tv_clear).performClick()
        idle()
        // The clear route receives the byte total as a string, and the smart clear is unavailable
        // afterwards.
        assertEquals("3072", nextStarted()!!.getStringExtra("size"))
        assertFalse(AppClearTimeHelp.canSmartClear())
        assertNotSame(old, bus.value)
        assertEquals("1", (bus.value as NotifySmartEvent).type)
    }

    @Test
    fun applicationSpeedsUpSelection() {
        install("A", "B")
        val a = garbage("grabage_application")
        // With two apps installed, the size field counts apps rather than bytes.
        assertEquals("2款", a.text(R.id.tv_grabage_size))
        a.findViewById<View>(R.id.tv_clear).performClick()
        assertEquals("请选择您要清理的应用程序", ShadowToast.getTextOfLatestToast())
        a.check("A")
        stubRoutes("/main/ClearApplication")
        a.findViewById<View>(R.id.tv_clear).performClick()
        val i = nextStarted()!!
        // One selected 2048-byte app gives type clear_speed, size 2048 and count 1.
        assertEquals(listOf("clear_speed", "2048", "1"), listOf("type", "size", "count").map { i.getStringExtra(it) })
    }

    @Test
    fun wechatDeletesFilesFound() {
        ShadowEnvironment.addExternalDir("sd")
        val d = File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg").apply { mkdirs() }
        // Two 1536-byte files, listed with two cache group rows; cleaning them totals 3072 bytes,
        // shown as 3.00KB.
        val files = listOf("a.jpg", "b.mp4").map { File(d, it).apply { writeBytes(ByteArray(1536)) } }
        val a = garbage("grabage_wechat")
        // Files are found on later rounds, so the test waits for four rows and sorts the names so
        // that order does not matter.
        until(200) { a.rows().size >= 4 }
        assertEquals(listOf("a.jpg", "b.mp4", "图片缓存", "视频缓存"), a.rows().map { it.name() }.sorted())
        a.findViewById<View>(R.id.tv_clear).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(files.none { it.exists() })
        assertEquals("已清理 3.00KB", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun scanRoutes() {
        Backend.url
        ShadowEnvironment.addExternalDir("sd")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        stubRoutes("/main/Warnning", "/mine/Vip", "/main/ClearApplication")
        fun scan(type: String): Intent {
            ArouterGo.goToOneKeyScan(type)
            val a = start<OneKeyScanActivity>(nextStarted()!!)
            return next().also { assertEquals("100%", a.text(R.id.tv_progress)) }
        }
        val main = MainActivity::class.java.name
        scan("scan_frist_comein")
        val id = AppInfo.getUserId()
        // The two flags decide where a first scan leads: either flag true goes to MainActivity,
        // and both false go to a stubbed route whose intent has no type extra.
        BackendServer.setVip(id, true, false, null)
        assertEquals(main, scan("scan_frist_comein").component!!.className)
        BackendServer.setVip(id, false, true, null)
        assertEquals(main, scan("scan_frist_comein").component!!.className)
        BackendServer.setVip(id, false, false, null)
        scan("scan_frist_comein").let { assertEquals(Activity::class.java.name, it.component!!.className); assertNull(it.getStringExtra("type")) }
        ArouterGo.goToOneKeyScan("")
        start<OneKeyScanActivity>(nextStarted()!!).gotoFee()
        assertEquals("1", nextStarted()!!.getStringExtra("type"))
        // The other scan types lead to the garbage screen, or to clear_delay, carried in the type
        // extra.
        mapOf("scan_smart_clear" to "grabage_smart", "scan_wechat_clear" to "grabage_wechat", "scan_save_power" to "clear_delay")
            .forEach { (s, t) -> assertEquals(t, scan(s).getStringExtra("type")) }
    }
}
