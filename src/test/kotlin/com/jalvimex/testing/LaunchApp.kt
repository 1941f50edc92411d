package com.jalvimex.testing

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: "runs the app" for a person (mvn -B test -Dtest=LaunchApp). Starts the backend stand-in, the launcher,
 * agrees to the privacy dialog, follows each screen the app opens, then opens the main screen's tabs, saving each as target/screenshots/N-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    private var n = 0

    private fun shot(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        val out = File("target/screenshots/${++n}-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("LaunchApp: ${out.path}")
    }

    @Test
    fun launch() {
        Backend.url
        device()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = start(intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shot(activity)
        idle(2000)
        shot(activity)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        while (true) {
            idle(10000)
            activity = start(nextStarted() ?: break)
            idle(1000)
            shot(activity)
        }
        // the first start ends at screens outside this tree: then show the main screen's two tabs
        ARouter.getInstance().build("/main/Main").navigation()
        activity = start(nextStarted()!!)
        idle(3000)
        shot(activity)
        activity.findViewById<View>(com.garnorel.main.R.id.tv_tab_mine).performClick()
        idle(3000)
        shot(activity)
    }
}
