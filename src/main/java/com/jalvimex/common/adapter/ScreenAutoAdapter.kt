package com.jalvimex.common.adapter

import android.app.Activity

object ScreenAutoAdapter {
    /** Scales the activity's density so that the screen is [designWidth] dp wide. */
    fun match(activity: Activity, designWidth: Int) {
        val appMetrics = activity.application.resources.displayMetrics
        val fontScale = appMetrics.scaledDensity / appMetrics.density
        val density = appMetrics.widthPixels.toFloat() / designWidth
        activity.resources.displayMetrics.apply {
            this.density = density
            scaledDensity = density * fontScale
            densityDpi = (160 * density).toInt()
        }
    }
}
