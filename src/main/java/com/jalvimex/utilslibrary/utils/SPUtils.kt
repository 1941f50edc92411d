/*
 * Opens the app_config preferences through UtilsConfig's Application on every access, so
 * setApplication must have run first. Reads choose the getter from the default's runtime type, and
 * a null default goes to the string branch.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import com.jalvimex.utilslibrary.base.UtilsConfig

/** SharedPreferences of the app, read and written by key; the default's type picks the stored type. */
object SPUtils {
    private val sp get() = UtilsConfig.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> getInformain(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        else -> sp.getString(key, default as String?)
    } as T

    /**
     * Any other value type is stored as its toString, so reading it back needs a String default.
     */
    fun setInformain(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
