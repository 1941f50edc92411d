package com.jalvimex.testing

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

/** Runs the main looper for [ms] of its clock, giving background threads (network, scans, coroutines) time too. */
fun idle(ms: Long = 100) = repeat((ms / 100).toInt().coerceAtLeast(1)) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(20)
}

/** Idles until [done] holds, at most [tries] times. */
fun until(tries: Int = 100, done: () -> Boolean) = repeat(tries) { if (!done()) idle() }

/** The next activity the app started, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Starts the activity that [intent] names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> start(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Routes for screens of the larger program that this tree only sends users to: each opens a plain Activity. */
fun stubRoutes(vararg paths: String) = paths.forEach { path ->
    ARouter.getInstance().addRouteGroup { it[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, path.split('/')[1], -1, Int.MIN_VALUE) }
}

/** A device with storage access: RAM 3 of 8 G free; storage 48 of 64 G used; battery 36.5°, 80%. */
fun device() {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("x")
    shadowOf(app.getSystemService(ActivityManager::class.java))
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 3L shl 30 })
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 shl 20, 4 shl 20, 4 shl 20)
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 365).putExtra("level", 80))
}
