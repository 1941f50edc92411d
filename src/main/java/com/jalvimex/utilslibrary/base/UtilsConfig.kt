/*
 * Holds the Application for the utilities. setApplication must run before getApplication, because
 * reading the unset lateinit property throws.
 */
package com.jalvimex.utilslibrary.base

import android.app.Application

object UtilsConfig {
    private lateinit var application: Application

    fun getApplication(): Application = application

    fun setApplication(app: Application) {
        application = app
    }
}
