package com.jalvimex.common.bean

// One pickable item of CommonInfoView: code, shown text, name.
class CommonInfoListBean(val code: Int, val text: String, val name: String)
