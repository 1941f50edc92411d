/*
 * Robolectric tests of the main screen, which is opened through the /main/Main route after setUp
 * prepares the backend and the device figures. The tests check tab switching, the dashboard texts
 * computed from those figures, and the smart-clear total shared with the garbage screen. They also
 * check that repeated update events add no observers and that a refused permission still lets the
 * dashboard fill.
 */
package com.garnorel.main.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.example.device.SizeUtils
import com.garnorel.main.R
import com.garnorel.main.bean.GabageRootBean
import com.google.gson.Gson
import com.jalvimex.base.AppClearTimeHelp
import com.jalvimex.base.livedatabus.LiveDataBus
import com.jalvimex.common.ArouterGo
import com.jalvimex.mine.MineFragment
import com.jalvimex.testing.Backend
import com.jalvimex.testing.device
import com.jalvimex.testing.idle
import com.jalvimex.testing.nextStarted
import com.jalvimex.testing.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.url
        device()
    }

    private fun main(): MainActivity {
        ARouter.getInstance().build("/main/Main").navigation()
        // Idles 1500 before returning, so delayed main-thread work has run when the texts are
        // read.
        return start<MainActivity>(nextStarted()!!).also { idle(1500) }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun homeFirstThenMineOnTap() {
        val a = main()
        val fm = a.supportFragmentManager
        // Tabs are kept under the tags tab0 and tab1 and switched by show and hide, so the home
        // fragment stays added but becomes hidden.
        assertTrue(fm.findFragmentByTag("tab0") is HomeFragment && fm.findFragmentByTag("tab0")!!.isVisible)
        a.findViewById<TextView>(R.id.tv_tab_mine).performClick()
        idle()
        assertTrue(fm.findFragmentByTag("tab1") is MineFragment && fm.findFragmentByTag("tab1")!!.isVisible)
        assertTrue(fm.findFragmentByTag("tab0")!!.isHidden)
    }

    /** Device figures; a smart clear within the interval offers the deep clear with the storage percent. */
    @Test
    fun dashboardAndDeepClear() {
        AppClearTimeHelp.setLastSmartClearInfo(System.currentTimeMillis(), "1", "")
        val a = main()
        // 5 of 8 G of memory in use gives 62.5%; 48 of 64 GB of storage gives the 75% that appears
        // in tv_storage_value and in the deep-clear total.
        assertEquals("62.5%", a.text(R.id.tv_memory_rom_per))
        assertEquals("运行内存5/8 G", a.text(R.id.tv_memory_rom_detail))
        assertEquals("48GB/64GB", a.text(R.id.tv_al_use_memory))
        assertEquals("电池温度36.5度", a.text(R.id.tv_tem_battery))
        assertEquals("剩余电量80%", a.text(R.id.tv_battery_resu))
        assertEquals("5.0/8.0G 75% 80%", listOf(R.id.tv_memory_value, R.id.tv_storage_value, R.id.tv_battery_per).joinToString(" ") { a.text(it) })
        assertEquals("深度清理", a.text(R.id.tv_clear))
        assertEquals("75%", a.text(R.id.tv_total_size))
    }

    /** No recent smart clear: the smart clear offers the saved list's total, which HaveGarbage "grabage_smart" shows too. */
    @Test
    fun smartClearListReadBackByHaveGarbage() {
        for (n in listOf("Notes", "Maps")) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "p.$n"
            applicationInfo = ApplicationInfo().apply { packageName = "p.$n"; nonLocalizedLabel = n }
        })
        val a = main()
        assertEquals("一键清理", a.text(R.id.tv_clear))
        // The main screen stores the smart-clear list while it starts. Its byte sum, formatted
        // with SizeUtils as the screens do, must match both the main screen and the garbage
        // screen.
        val list = Gson().fromJson(AppClearTimeHelp.getLastSmartClearArray(), Array<GabageRootBean>::class.java)
        val total = SizeUtils.transFormat(list.sumOf { g -> g.list.sumOf { it.size ?: 0 } })
        assertEquals(total, a.text(R.id.tv_total_size))
        ArouterGo.goToHaveGrabage("grabage_smart")
        assertEquals(total, start<Activity>(nextStarted()!!).text(R.id.tv_grabage_size))
    }

    /** Each update-service event refreshes the dashboard through the fragment's one set of bus observers. */
    @Test
    fun updateServiceEventAddsNoObservers() {
        main()
        // Reads LiveData's private observer map by reflection to count the observers on the smart
        // event channel.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        fun count() = (observers.get(LiveDataBus.get().with("main_event_update_smart")) as SafeIterableMap<*, *>).size()
        val n = count()
        // Two update events in a row must leave the observer count unchanged.
        repeat(2) { LiveDataBus.get().with("main_event_update_service").value = 0; idle() }
        assertEquals(n, count())
    }

    /** Android 11+: agreeing to the storage dialog, then refusing phone state, still fills the dashboard. */
    @Test
    fun phoneStateRefusedStillFillsDashboard() {
        // Setting the all-files access app-op to errored makes the storage dialog appear first.
        app.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val a = main()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Delivers a denial for request code 1001 straight to the home fragment, as the system
        // would after the user refuses.
        a.supportFragmentManager.findFragmentByTag("tab0")!!
            .onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("62.5%", a.text(R.id.tv_memory_rom_per))
    }
}
