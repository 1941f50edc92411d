/*
 * Thin view model for the one-key scan screen: createModel supplies a new OneKeyScanModel, and
 * login and getAppConfig pass their work to mModel and return its LiveData unchanged for the
 * caller to observe.
 */
package com.garnorel.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnorel.main.bean.AppConfigBean
import com.garnorel.main.model.OneKeyScanModel
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import org.json.JSONObject

class OneKeyScanViewModel : BaseLiveDataViewModel<OneKeyScanModel>() {

    override fun createModel(): OneKeyScanModel {
        return OneKeyScanModel()
    }
    fun login(jsonObject: JSONObject): MutableLiveData<UserInfoBean> {
        return mModel.login(jsonObject)
    }
    fun getAppConfig(): MutableLiveData<AppConfigBean> {
        return mModel.getAppConfig()
    }
}
