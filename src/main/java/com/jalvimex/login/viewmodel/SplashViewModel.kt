/*
 * Gives the splash screen a single call, which posts the given JSON to the login endpoint and
 * returns LiveData that receives the user info on success.
 */
package com.jalvimex.login.viewmodel

// Splash screen: device login at the backend
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.network.LoginApi
import org.json.JSONObject

class SplashViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()

    fun login(json: JSONObject) = LoginApi.login(json)
}
