package com.jalvimex.login.ui

import android.animation.ValueAnimator

// Splash progress animation: moves the bar, calls next() once at the end.
class SplashAnimatorUpdateListener(private val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    private var done = false

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.mDataBinding.splashProgress.progress = animation.animatedValue as Int
        if (!done && animation.animatedFraction >= 1f) {
            done = true
            activity.next()
        }
    }
}
