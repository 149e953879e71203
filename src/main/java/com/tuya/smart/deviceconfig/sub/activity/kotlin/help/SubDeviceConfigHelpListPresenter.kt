/*
 * queryList delegates to the model, which reports back through the presenter's handler. On
 * GET_LIST_SUCCESS the model's list goes to the view; every message still reaches the base class.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.help

import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Loads the catalogue for the help list; a failed load leaves the list empty.
 */
class SubDeviceConfigHelpListPresenter(ctx: Context, private val mView: Contract.View) : BasePresenter(ctx) {
    /**
     * The model gets mHandler, so its result messages land in handleMessage.
     */
    private val mModel: Contract.Model = SubDeviceConfigHelpListModel(ctx, mHandler)

    fun queryList() {
        mModel.queryList()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == SubDeviceConfigHelpListModel.GET_LIST_SUCCESS) {
            mView.onQueryListSuccess(mModel.getList())
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        // Base teardown runs first, then the model is released; the cast holds because mModel is
        // only ever assigned that class.
        super.onDestroy()
        (mModel as SubDeviceConfigHelpListModel).onDestroy()
    }
}
