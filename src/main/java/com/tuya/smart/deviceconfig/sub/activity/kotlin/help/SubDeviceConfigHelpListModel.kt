/*
 * Model that fetches device types through ConfigBusiness and flattens the reply into the bean list
 * exposed by getList. Each reply is a list of maps whose values are JSON arrays of beans. Results
 * are signalled through resultSuccess or resultError with the GET_LIST codes. The success message
 * carries no payload, so readers take the data from getList.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.help

import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness

class SubDeviceConfigHelpListModel(
    ctx: Context,
    handler: SafeHandler
) : BaseModel(ctx, handler), Contract.Model {
    companion object {
        const val GET_LIST_SUCCESS = 0
        const val GET_LIST_FAILED = 1
    }

    /**
     * Created on first use; onDestroy also touches it, so it is created there if queryList never
     * ran.
     */
    private val mBusiness by lazy {
        ConfigBusiness()
    }
    private val mList = arrayListOf<DeviceTypeBean>()
    override fun getList(): ArrayList<DeviceTypeBean> = mList

    override fun queryList() {
        mBusiness.getDeviceData(0, object : Business.ResultListener<java.util.ArrayList<Map<*, *>>> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                maps: java.util.ArrayList<Map<*, *>>?,
                s: String?
            ) {
                // With a null response, both the error code and the message are passed as null.
                resultError(
                    GET_LIST_FAILED, businessResponse?.errorCode,
                    businessResponse?.errorMsg
                )
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                maps: java.util.ArrayList<Map<*, *>>,
                s: String?
            ) {
                // A reply such as [{k1:[b1,b2]},{k2:[b3]}] appends b1, b2 and b3, in each map's
                // entry iteration order.
                for (map in maps) {
                    val iterator: Iterator<Map.Entry<*, *>> = map.entries.iterator()
                    while (iterator.hasNext()) {
                        try {
                            val entry = iterator.next()
                            // A value that is not a JSONArray, or that fails to parse, throws. The
                            // catch skips only that entry and keeps the rest.
                            val value = entry.value as JSONArray
                            val retList = JSONArray.parseArray(
                                value.toString(),
                                DeviceTypeBean::class.java
                            )
                            mList.addAll(retList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Sent even when the reply is empty or every entry failed, so listeners can
                // receive success with nothing new added.
                resultSuccess(GET_LIST_SUCCESS, null)
            }
        })

    }

    override fun onDestroy() {
        mBusiness.onDestroy()
    }
}
