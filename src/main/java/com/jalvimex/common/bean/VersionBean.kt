package com.jalvimex.common.bean

// The backend's latest-version answer
class VersionBean(
    var version: String? = null,
    var renew_content: String? = null,
    var is_force_renew: Boolean = false,
    var download: String? = null
)
