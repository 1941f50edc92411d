package com.jalvimex.common.views

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

// Puts a layout into a dialog window at the given gravity/animation.
object CommonDialog {
    fun showBottomDialog(layoutId: Int, context: Context, dialog: Dialog, anim: Int, gravity: Int): View? {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        dialog.setContentView(view)
        dialog.window?.setGravity(gravity)
        if (anim != 0) dialog.window?.setWindowAnimations(anim)
        return view
    }
}
