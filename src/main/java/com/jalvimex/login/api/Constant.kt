package com.jalvimex.login.api

// Stands in for the login module's preference keys.
object Constant {
    const val IS_FIRST = "is_first"
}
