package com.jalvimex.login.listener

// Answer of the privacy dialog.
interface OnPricyDialogListener {
    fun onListener(isSure: Boolean)
}
