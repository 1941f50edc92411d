/*
 * Sets up backend access. ApiClient builds Retrofit with Gson and RxJava 3 adapters over one
 * shared OkHttpClient. toBody turns a JSONObject into a JSON request body. toLiveData subscribes
 * on the IO scheduler and delivers each value into a new MutableLiveData on the main thread.
 * LoginApi's companion chains these steps for the login post.
 */
package com.jalvimex.network

// Backend client: Retrofit on the base address from system property "api.url"
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.bean.UserInfoBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

object ApiClient {
    val APPLICATION_JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * Read on every access, so changing the property changes the address only for clients created
     * afterwards.
     */
    val BASE_URL: String get() = System.getProperty("api.url", "https://service.example/")
    private val http = OkHttpClient()
    /**
     * A getter, so every create builds a new Retrofit; only the OkHttpClient is shared.
     */
    val retrofit: Retrofit get() = Retrofit.Builder().baseUrl(BASE_URL).client(http)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()

    inline fun <reified T> create(): T = retrofit.create(T::class.java)
}

object RxSchedulers {
    fun <T : Any> observableIO2Main() = ObservableTransformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

object LogUtils {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}

fun JSONObject.toBody(): RequestBody = toString().toRequestBody(ApiClient.APPLICATION_JSON)

/** Posts the answer on the main thread; nothing on error. */
fun <T : Any> Observable<T>.toLiveData(): MutableLiveData<T> {
    val data = MutableLiveData<T>()
    // The empty error handler consumes errors, and the LiveData then never gets a value; setting
    // value directly is allowed because observeOn delivers on the main thread.
    compose(RxSchedulers.observableIO2Main()).subscribe({ data.value = it }, {})
    return data
}

interface LoginApi {
    @POST("api/userxy/userLogin")
    fun login(@Body body: RequestBody): Observable<UserInfoBean>

    companion object {
        fun login(json: JSONObject) = ApiClient.create<LoginApi>().login(json.toBody()).toLiveData()
    }
}
