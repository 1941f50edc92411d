// Stands in for the interstitial-ad SDK helper: shows no ad.
package com.example.topon.ad

import android.app.Activity
import android.app.Application

object ToponHelpe {
    fun init(app: Application) {}

    fun loadInterAndShow(activity: Activity) {}
}
