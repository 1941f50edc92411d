/*
 * Builds the version-check URL by plain concatenation, so ApiClient.BASE_URL must end with a
 * slash.
 */
package com.jalvimex.common

object CommonApi {
    const val BASE_API = "api"
    /**
     * A getter rather than a stored value, so the address is rebuilt from ApiClient.BASE_URL on
     * every read and follows any change to it.
     */
    val VERSION_URL get() = "${com.jalvimex.network.ApiClient.BASE_URL}${BASE_API}/userxy/userRenewVersion"
}
