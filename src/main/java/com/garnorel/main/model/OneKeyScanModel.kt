package com.garnorel.main.model

// Scan screen's backend calls: login and app config
import com.garnorel.main.bean.AppConfigBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.network.ApiClient
import com.jalvimex.network.LoginApi
import com.jalvimex.network.toLiveData
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import retrofit2.http.GET

interface AppConfigApi {
    @GET("api/userxy/appConfig")
    fun getAppConfig(): Observable<AppConfigBean>
}

class OneKeyScanModel : BaseLiveDataModel() {
    fun login(json: JSONObject) = LoginApi.login(json)

    fun getAppConfig() = ApiClient.create<AppConfigApi>().getAppConfig().toLiveData()
}
