package com.garnorel.main.bean

// The backend's app config answer
class AppConfigBean(var clean_up_switch: Boolean = false)
