package com.jalvimex.login.listener

// Language pick callback.
interface SelectLanguageListener {
    fun onSelectLanguage(language: Int)
}
