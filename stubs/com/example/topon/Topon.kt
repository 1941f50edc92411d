// Stands in for the ad/device-id SDK wrapper (com.example.topon): OAID and other device-service ids are empty here.
package com.example.topon

import android.content.Context
import android.provider.Settings
import android.util.Log

data class DeviceInfoBean(
    var oaid: String = "", var imei: String = "", var clienId: String = "", var androidId: String = "", var widevineID: String = ""
)

interface DeviceOaidListener {
    fun onDeviceInfoBean(deviceInfoBean: DeviceInfoBean)
}

object OaidUtils {
    fun getDeviceOaid(context: Context, listener: DeviceOaidListener) = listener.onDeviceInfoBean(
        DeviceInfoBean(androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    )
}

object AppLogHelper {
    fun onEvent(event: String) {
        Log.i("AppLog", event)
    }
}
