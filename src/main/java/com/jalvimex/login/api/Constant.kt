package com.jalvimex.login.api

// The login module's preference keys.
object Constant {
    const val IS_FIRST = "is_first"
}
