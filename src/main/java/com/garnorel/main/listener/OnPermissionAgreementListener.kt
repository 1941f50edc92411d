package com.garnorel.main.listener

interface OnPermissionAgreementListener {
    fun onAgree()
    fun onReject()
}
