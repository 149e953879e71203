/*
 * Wraps two asynchronous SDK requests, a device-activation token for the home and a help URL from
 * the common config, and turns their callback interfaces into optional Kotlin lambdas. Either
 * lambda may be null, and some outcomes reach no lambda at all.
 */
package com.tuya.smart.deviceconfig.wifi.model

import com.tuya.sdk.config.presenter.TuyaActivator
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

class WorkWifiChooseModel {

    /**
     * Computed by homeIdInitializer on the first token request, then reused for later requests.
     */
    private val mHomeId by lazy { homeIdInitializer() }

    fun getDevConfigToken(action: ((String) -> Unit)? = null, failAction: ((String?) -> Unit)? = null) {
        TuyaActivator.getInstance().getActivatorToken(mHomeId, object : ITuyaActivatorGetToken {
            override fun onSuccess(token: String?) {
                // A null or empty token calls neither lambda, so the caller gets no callback at
                // all.
                if (!token.isNullOrEmpty()) {
                    action?.invoke(token)
                }
            }

            override fun onFailure(code: String?, errorMsg: String?) {
                failAction?.invoke(errorMsg)
            }
        })
    }


    /**
     * fetch check help url
     */
    fun getExplainUrl(action: ((String) -> Unit)? = null) {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                if (configBean == null) return
                action?.invoke(configBean.judge_url)
            }

            // Errors are dropped, so action is not called.
            override fun onError(code: String, error: String) {}
        })

    }
}
