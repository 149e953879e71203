/*
 * Presenter that forwards the view's requests to a lazily created WorkWifiChooseModel. Token
 * results go straight to the view's success or failure callbacks. The help URL is opened as a web
 * page through UrlRouter, with the page settings packed into a Bundle.
 */
package com.tuya.smart.deviceconfig.wifi.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.contract.BaseWorkWifiChooseContract
import com.tuya.smart.deviceconfig.wifi.ext.res2String
import com.tuya.smart.deviceconfig.wifi.model.WorkWifiChooseModel

class BaseWifiChoosePresenter(
    val mContext: Context,
    val mView: BaseWorkWifiChooseContract.View
) :
    BasePresenter(),
    BaseWorkWifiChooseContract.Presenter {

    private val mModel by lazy { WorkWifiChooseModel() }

    override fun openExplainPage() {
        mModel.getExplainUrl({
            // An empty or missing URL opens nothing, and the view is not told.
            if (TextUtils.isEmpty(it)) return@getExplainUrl
            val bundle = Bundle().apply {
                putString(URI, it)
                putString(TYPE_KEY, TYPE_VALUE)
                // The title is resolved to text here, while the left menu entry is passed as a raw
                // resource id.
                putString(TITLE, R.string.feedback_faq.res2String(mContext))
                putInt(LEFT_MENU_ID, R.string.complete_submit)
                putBoolean(ENABLE_LEFT_AREA, false)
            }
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, WEB_ROUTE, bundle))
        })
    }

    override fun requestToken() {
        // getDevConfigToken
        mModel.getDevConfigToken({ mView.onGetTokenSuccess(it) }, { mView.onGetTokenFail(it) })
    }

    /**
     * Bundle keys, their fixed values, and the route name that openExplainPage hands to UrlRouter.
     */
    companion object {
        const val URI = "Uri"
        const val TYPE_KEY = "transition_type"
        const val TYPE_VALUE = "bottom_to_top"
        const val TITLE = "Title"
        const val LEFT_MENU_ID = "leftMenuId"
        const val ENABLE_LEFT_AREA = "enableLeftArea"
        const val WEB_ROUTE = "tuyaweb"
    }


}
