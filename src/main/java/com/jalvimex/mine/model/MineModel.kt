/*
 * Fetches user info and VIP configuration from the mine API and hands each result to the caller
 * through a fresh MutableLiveData. The function returns at once and the Rx subscription fills the
 * value later. Error and completion callbacks are empty, so a failed request leaves the LiveData
 * without a value.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.mine.api.MineClient
import com.jalvimex.mine.bean.VipConfigBean
import com.jalvimex.network.ApiClient
import com.jalvimex.network.RxSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.RequestBody
import org.json.JSONObject

class MineModel : BaseLiveDataModel() {
    /**
     * 获取用户信息
     *
     */
    fun getUserInfo(): MutableLiveData<UserInfoBean> {
        val liveData = MutableLiveData<UserInfoBean>()
        // LiveData.setValue must run on the main thread, so onNext relies on the stream passing
        // through RxSchedulers.observableIO2Main() first.
        MineClient.getApi().getUserInfo(AppInfo.getUserId()).compose(RxSchedulers.observableIO2Main()).subscribe(
            object : Observer<UserInfoBean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: UserInfoBean) {
                    liveData.value = t
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        return liveData
    }

    /**
     * 获取vip列表
     *
     */
    fun getVipList(): MutableLiveData<VipConfigBean> {
        val liveData = MutableLiveData<VipConfigBean>()
        // The VIP request sends the cached token as a JSON object body, created with
        // ApiClient.APPLICATION_JSON as its media type.
        val jsonObject = JSONObject().apply {
            put("token", AppInfo.getToken())
        }
        val body = RequestBody.create(ApiClient.APPLICATION_JSON, jsonObject.toString())
        MineClient.getApi().getVipList(body).compose(RxSchedulers.observableIO2Main()).subscribe(
            object : Observer<VipConfigBean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: VipConfigBean) {
                    liveData.value = t
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        // Returned before any response arrives; observers receive the config once onNext sets it.
        return liveData
    }
}
