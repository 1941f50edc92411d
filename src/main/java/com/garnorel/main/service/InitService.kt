package com.garnorel.main.service

import android.app.Service
import android.content.Intent
import com.example.device.utils.SdcardScanUtils
import com.jalvimex.base.livedatabus.LiveDataBus
import kotlin.concurrent.thread

/** Scans app and file sizes into SizeHelper, then tells the home screen. */
class InitService : Service() {
    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        thread {
            SdcardScanUtils.scan(this)
            LiveDataBus.get().with("main_event_update_service").postValue(true)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
}
