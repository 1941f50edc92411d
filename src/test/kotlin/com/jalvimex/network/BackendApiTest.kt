package com.jalvimex.network

import androidx.lifecycle.LiveData
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.common.update.download.MD5Util
import com.jalvimex.login.viewmodel.LoginViewModel
import com.jalvimex.login.viewmodel.SplashViewModel
import com.jalvimex.mine.model.MineModel
import com.jalvimex.testing.Backend
import com.jalvimex.testing.idle
import com.jalvimex.testing.until
import java.io.File
import java.util.Properties
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    @Before fun server() { Backend.url }

    private fun <T> LiveData<T>.get(): T? { until { value != null }; return value }

    /** The JSON OneKeyScanActivity.realLogin builds from the device ids. */
    private fun json(vararg ids: String) = JSONObject().apply {
        "oaid imei clienid androidid widevineid".split(" ").forEachIndexed { i, k -> put(k, ids[i]) }
        put("user_code", MD5Util.MD5(ids.joinToString(""))).put("app_name", "a")
    }

    /** Same device ids log in as the same user (scan screen, splash, login by user id); other ids as another, unpaid. */
    @Test fun login() {
        val a = OneKeyScanViewModel().login(json("", "", "", "a1", "")).get()!!
        val again = SplashViewModel().login(json("", "", "", "a1", "")).get()!!
        val byId = LoginViewModel().faceFingerLogin(a.user_id).get()!!
        val b = OneKeyScanViewModel().login(json("", "", "", "b2", "")).get()!!
        for (u in listOf(again, byId)) assertEquals(a.user_id + a.token, u.user_id + u.token)
        assertNotEquals(a.user_id, b.user_id)
        assertNotEquals(a.token, b.token)
        assertFalse(b.is_vip || b.is_permanent_vip)
    }

    /** App config as the data file says; the signed-in user's info and VIP price list. */
    @Test fun configUserVip() {
        val cfg = Properties().apply { File("stubs/backend.properties").reader().use { load(it) } }
        assertEquals(cfg["clean_up_switch"] == "true", OneKeyScanViewModel().getAppConfig().get()!!.clean_up_switch)
        val u = SplashViewModel().login(json("o", "i", "c", "x", "w")).get()!!
        AppInfo.setToken(u.token)
        AppInfo.setUserId(u.user_id)
        assertEquals(u.token, MineModel().getUserInfo().get()!!.token)
        val vip = MineModel().getVipList().get()!!
        assertTrue(vip.is_new_user!!)
        assertEquals(cfg["vip_price"], vip.detail!![0].deduction_price)
    }

    /** Unknown user id or token: the LiveData gets no value. */
    @Test fun unknown() {
        AppInfo.setToken("nope")
        AppInfo.setUserId("nope")
        val all = listOf(MineModel().getUserInfo(), MineModel().getVipList(), LoginViewModel().faceFingerLogin("nope"))
        idle(2000)
        all.forEach { assertNull(it.value) }
    }
}
