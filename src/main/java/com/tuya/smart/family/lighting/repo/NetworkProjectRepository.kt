/*
 * Implements IEditProjectRepository by forwarding project and area operations to the home SDK and
 * the lighting kit's area manager, and by turning SDK beans into BusinessProjectBean and
 * BusinessAreaBean trees. Most methods are asynchronous: each makes one SDK call and passes the
 * outcome to successAction, or passes the error message to failAction, with a null message
 * replaced by an empty string. Several area calls read BusinessProjectManager.projectId, so it
 * must be set before they run. The two recursion overloads copy nested area lists depth-first,
 * setting each child's parentAreaId on the SDK bean before copying it.
 */
package com.tuya.smart.family.lighting.repo

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.bean.BusinessProjectBean
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.runOnUIThread
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ResultCallback
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback

class NetworkProjectRepository: IEditProjectRepository {

    /**
     * Fetched once, on first use, and then shared by every area call in this instance.
     */
    private val areaManager by lazy {
        TuyaLightingKitSDK.getInstance().areaManager
    }

    override fun getProjectInfo(
        projectId: Long,
        successAction: (BusinessProjectBean) -> Unit,
        failAction: (String) -> Unit
    ) {

        // Success builds the result on the UI thread through runOnUIThread, while onError calls
        // failAction directly without switching threads.
        areaManager.refreshHomePage(projectId, object : ResultCallback<HomeBean> {
            override fun onSuccess(bean: HomeBean) {
                runOnUIThread {
                    // Children are read from the area manager rather than from the refreshed bean,
                    // so they are the area tree; the cast to ArrayList throws ClassCastException
                    // if the manager returns another List type.
                    val areaList = TuyaLightingKitSDK.getInstance().areaManager.getAllChildrenAreas(projectId, 0) as ArrayList<SimpleAreaBean>
                    // Copies each refreshed area's clientCount onto the child with the same
                    // areaId; children with no match keep their own count.
                    bean.areas.forEach { area ->
                        areaList.forEach { inner ->
                            if (inner.areaId == area.areaId) {
                                inner.clientCount = area.clientCount
                            }
                        }
                    }
                    // Areas of type 2 are left out of the project's area list
                    areaList.listIterator(areaList.size).apply {
                        // Walking backward from listIterator(size) lets remove() drop the element
                        // just returned by previous() without disturbing the elements not yet
                        // visited, e.g. types [1, 2, 2] visit the third, then the second, removing
                        // both and leaving [1].
                        while (this.hasPrevious()) {
                            if (this.previous().type == 2) {
                                this.remove()
                            }
                        }
                    }
                    // The !! means a controlMode other than smart, local or remote throws
                    // NullPointerException inside the UI-thread block.
                    val projectBean = BusinessProjectBean(
                        name = bean.name,
                        geoName = bean.geoName,
                        lon = bean.lon,
                        lat = bean.lat,
                        leaderName = bean.leaderName,
                        leaderMobile = bean.leaderMobile,
                        controlMode = res2String(controlModeMap[bean.controlMode]!!),
                        areas = convert(areaList)
                    )
                    // Only the top-level type-2 areas were filtered; nested children of the
                    // remaining areas are copied by convert whatever their type.
                    successAction(projectBean)

                }

            }

            override fun onError(code: String?, errorMessage: String?) {
                failAction(errorMessage ?: "")
            }

        })
    }

    override fun updateProject(
        name: String?,
        lon: Double?,
        lat: Double?,
        geoName: String?,
        leaderName: String?,
        leaderMobile: String?,
        successAction: () -> Unit,
        failAction: (String) -> Unit
    ) {
        // Edits the project in BusinessProjectManager.projectId, not a passed id, and a null lon
        // or lat is sent as 0.0.
        TuyaHomeSdk.newHomeInstance(BusinessProjectManager.projectId).updateHome(
            name,
            lon ?: 0.0,
            lat ?: 0.0,
            geoName,
            leaderName,
            leaderMobile,
            object : IResultCallback {
                override fun onSuccess() {
                    successAction()
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            })
    }

    override fun createArea(
        parentAreaId: Long,
        name: String?,
        address: String?,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        // The returned AreaBean is converted, with any nested areas, before reaching
        // successAction.
        areaManager.requestCreateArea(
            BusinessProjectManager.projectId,
            parentAreaId,
            name,
            address,
            object : ITuyaDataCallback<AreaBean> {
                override fun onSuccess(areaBean: AreaBean) {
                    successAction(recursion(areaBean))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage ?: "")
                }
            })
    }

    override fun updateArea(
        parentAreaId: Long,
        name: String?,
        address: String?,
        successAction: () -> Unit,
        failAction: (String) -> Unit
    ) {
        // The area is identified by the project in BusinessProjectManager.projectId plus
        // parentAreaId, and successAction receives nothing, so callers must refresh their own
        // copy.
        areaManager.updateArea(
            BusinessProjectManager.projectId,
            parentAreaId,
            name,
            address,
            object : IResultCallback {
                override fun onSuccess() {
                    successAction()
                }

                override fun onError(code: String?, error: String?) {
                    failAction(error ?: "")
                }
            })
    }

    override fun removeArea(parentAreaId: Long, successAction: () -> Unit, failAction: (String) -> Unit) {
        // Removal uses the same pair of project id and parentAreaId as updateArea.
        areaManager.removeArea(BusinessProjectManager.projectId, parentAreaId, object : IResultCallback {
            override fun onSuccess() {
                successAction()
            }

            override fun onError(code: String?, error: String?) {
                failAction(error ?: "")
            }

        })
    }

    override fun removeProject(
        projectId: Long,
        password: String,
        successAction: () -> Unit,
        failAction: (String) -> Unit
    ) {
        // Unlike the area calls, this dismisses the project passed in projectId, authorised by
        // password.
        TuyaHomeSdk.newHomeInstance(projectId).dismissHome(password, object : IResultCallback {
            override fun onSuccess() {
                successAction()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                failAction(errorMsg ?: "")
            }
        })
    }

    override fun getAreaBean(
        id: Long,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        // Asks the server for the area, whereas getAreaBenById below reads only what the area
        // manager already holds.
        areaManager.requestSimpleAreaBeanById(
            BusinessProjectManager.projectId,
            id,
            object : ITuyaDataCallback<SimpleAreaBean> {
                override fun onSuccess(bean: SimpleAreaBean) {
                    successAction(recursion(bean))
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    failAction(errorMsg ?: "")
                }

            }
        )
    }

    /**
     * Returns null when the manager holds no area for id; otherwise returns the converted tree.
     */
    override fun getAreaBenById(id: Long): BusinessAreaBean? {
        areaManager.getSimpleAreaBeanById(id)?.let {
            return recursion(it)
        }
        return null
    }

    override fun getChildrenAreaBeanList(parentAreaId: Long): List<SimpleAreaBean> {
        // The unchecked cast assumes the manager's list holds SimpleAreaBean items.
        return areaManager.getAllChildrenAreas(parentAreaId) as List<SimpleAreaBean>
    }

    /**
     * Keeps the input order and yields one converted tree per input area; an empty input gives an
     * empty list.
     */
    internal fun convert(origin: List<SimpleAreaBean>): MutableList<BusinessAreaBean> {
        val retList = arrayListOf<BusinessAreaBean>()
        origin.forEach {
            retList.add(recursion(it))
        }

        return retList
    }

    /**
     * A null or empty child list is treated as a leaf and gets a fresh empty list; otherwise each
     * child is converted first, e.g. area 10 with children 11 and 12 yields a bean whose two
     * sub-beans both carry parentAreaId 10.
     */
    private fun recursion(areaBean: AreaBean): BusinessAreaBean {
        if (areaBean.areas?.isNotEmpty() == true) {
            val subList = arrayListOf<BusinessAreaBean>()
            areaBean.areas.forEach {
                // Set on the SDK child before recursing so its copy records this parent; this
                // writes into the SDK's own bean.
                it.parentAreaId = areaBean.areaId
                subList.add(recursion(it))
            }
            return BusinessAreaBean(
                name = areaBean.name,
                address = areaBean.address,
                areas = subList,
                quickSwitchStatus = areaBean.quickSwitchStatus,
                collectionStatus = areaBean.collectionStatus,
                areaId = areaBean.areaId,
                devCount = areaBean.clientCount,
                brightnessThreshold = areaBean.currentBrightness,
                parentAreaId = areaBean.parentAreaId
            )
        }

        return BusinessAreaBean(
            name = areaBean.name,
            address = areaBean.address,
            areas = arrayListOf(),
            quickSwitchStatus = areaBean.quickSwitchStatus,
            collectionStatus = areaBean.collectionStatus,
            areaId = areaBean.areaId,
            devCount = areaBean.clientCount,
            brightnessThreshold = areaBean.currentBrightness,
            parentAreaId = areaBean.parentAreaId
        )
    }

    /**
     * Same depth-first copy for SimpleAreaBean; only the branch with children replaces a null
     * name, and it uses the literal text "null".
     */
    private fun recursion(areaBean: SimpleAreaBean): BusinessAreaBean {
        if (areaBean.areas?.isNotEmpty() == true) {
            val subList = arrayListOf<BusinessAreaBean>()
            areaBean.areas.forEach {
                it.parentAreaId = areaBean.areaId
                subList.add(recursion(it))
            }

            // clientCount becomes devCount and currentBrightness becomes brightnessThreshold, as
            // in the AreaBean overload.
            return BusinessAreaBean(
                name = areaBean.name ?: "null",
                address = areaBean.address,
                areas = subList,
                quickSwitchStatus = areaBean.quickSwitchStatus,
                collectionStatus = areaBean.collectionStatus,
                areaId = areaBean.areaId,
                devCount = areaBean.clientCount,
                brightnessThreshold = areaBean.currentBrightness,
                parentAreaId = areaBean.parentAreaId
            )
        }
        return BusinessAreaBean(
            name = areaBean.name,
            address = areaBean.address,
            areas = arrayListOf(),
            quickSwitchStatus = areaBean.quickSwitchStatus,
            collectionStatus = areaBean.collectionStatus,
            areaId = areaBean.areaId,
            devCount = areaBean.clientCount,
            brightnessThreshold = areaBean.currentBrightness,
            parentAreaId = areaBean.parentAreaId
        )
    }

    override fun changeAreaSettings(
        projectId: Long,
        areaSetting: AreaSetting,
        successAction: (AreaSetting) -> Unit,
        failAction: (String) -> Unit
    ) {
        // Applies the setting to the passed projectId and hands back the AreaSetting the server
        // returns rather than the one sent.
        areaManager.changeAreaSettings(projectId, areaSetting, object : Business.ResultListener<AreaSetting> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AreaSetting, apiName: String?) {
                successAction(bizResult)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AreaSetting?, apiName: String?) {
                // The failure message comes from bizResponse, so a null response gives an empty
                // message.
                failAction(bizResponse?.errorMsg ?: "")
            }
        })
    }

    override fun verifyDeletePw(
        password: String,
        successAction: (String) -> Unit,
        failAction: (String) -> Unit
    ) {
        // Exchanges the password for a key string; a null key reaches successAction as an empty
        // string.
        TuyaHomeSdk.getUserInstance().getKeyFromPassword(password, object : ITuyaResultCallback<String> {
            override fun onSuccess(result: String?) {
                successAction(result ?: "")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction(errorMessage ?: "")
            }
        })
    }

    /**
     * Maps the control-mode strings that getProjectInfo reads from HomeBean to string resources;
     * any other value makes its lookup fail.
     */
    internal val controlModeMap = hashMapOf(
        "smart" to R.string.ty_family_control_smart,
        "local" to R.string.ty_family_control_local,
        "remote" to R.string.ty_family_control_cloud
    )

}
