package com.jalvimex.common.progress

/** One arc of a circle progress view: its colour and its angle in degrees. */
class CirCleBean {
    var bgColor: String = ""
    var rote: Int = 0
}
