/*
 * Wraps the splash layout's root and its progress bar, found once by id in bind, so callers reach
 * the bar as a typed property.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.ProgressBar
import com.jalvimex.login.R

// Hand-written stand-in for the generated binding of login_activity_splash.
class LoginActivitySplashBinding private constructor(val root: View, val splashProgress: ProgressBar) {
    companion object {
        @JvmStatic fun bind(view: View) = LoginActivitySplashBinding(view, view.findViewById(R.id.splash_progress))
    }
}
