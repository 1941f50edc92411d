package com.jalvimex.common

object CommonApi {
    const val BASE_API = "api"
    const val VERSION_URL = "https://service.example/${BASE_API}/userxy/userRenewVersion"
}
