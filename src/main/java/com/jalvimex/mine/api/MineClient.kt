/*
 * Declares the Retrofit endpoints for the user info query and the VIP list post, both as RxJava
 * Observables. getApi builds a new proxy through ApiClient on every call.
 */
package com.jalvimex.mine.api

// "Mine" tab's backend calls
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.mine.bean.VipConfigBean
import com.jalvimex.network.ApiClient
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MineApi {
    @GET("api/userxy/userInfo")
    fun getUserInfo(@Query("user_id") userId: String): Observable<UserInfoBean>

    @POST("api/userxy/vipList")
    fun getVipList(@Body body: RequestBody): Observable<VipConfigBean>
}

object MineClient {
    fun getApi(): MineApi = ApiClient.create()
}
