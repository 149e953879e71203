/*
 * Backs the project-editing screens: it keeps screen state in LiveData objects passed in by the
 * caller, sends each edit to an IEditProjectRepository, and writes results and NetworkStatus
 * values back from the repository callbacks. A stack of BusinessAreaBean tracks the building,
 * floor or area being edited. The enter methods and the two init*ManageData methods push onto it,
 * the exit methods pop, and every area rename, create, delete and setting change reads its top. An
 * enter or init call must therefore come before those operations, and each enter should be paired
 * with its exit. Project-level edits resend every project field with one value replaced, taking
 * the others from the current LiveData values.
 */
package com.tuya.smart.family.lighting.project.sub

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.context
import com.tuya.smart.family.lighting.extension.fail
import com.tuya.smart.family.lighting.extension.loading
import com.tuya.smart.family.lighting.extension.success
import com.tuya.smart.family.lighting.project.IProjectViewModel
import com.tuya.smart.family.lighting.repo.IEditProjectRepository
import com.tuya.smart.family.lighting.repo.NetworkProjectRepository
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener
import java.util.Stack

/**
 * Every constructor parameter is a LiveData owned and observed by the caller. The view model sets
 * their values and also reads current values back to build update requests and to find list
 * entries by name.
 */
class EditProjectViewModel(
    override val projectSaveLiveData: MutableLiveData<NetworkStatus>,
    override val projectLiveData: MutableLiveData<List<BusinessAreaBean>>,
    override val buildingLiveData: MutableLiveData<List<BusinessAreaBean>>,
    override val floorLiveData: MutableLiveData<List<BusinessAreaBean>>,
    override val buildingSaveNetworkLiveData: MutableLiveData<NetworkStatus>,
    override val buildingNetworkLiveData: MutableLiveData<NetworkStatus>,
    override val floorNetworkLiveData: MutableLiveData<NetworkStatus>,
    override val buildingNameLiveData: MutableLiveData<String>,
    override val buildingAddressLiveData: MutableLiveData<String>,
    override val floorNameLiveData: MutableLiveData<String>,
    override val areaNameLiveData: MutableLiveData<String>,
    override val deleteAreaLiveData: MutableLiveData<NetworkStatus>,
    override val deleteFloorLiveData: MutableLiveData<NetworkStatus>,
    override val deleteBuildingLiveData: MutableLiveData<NetworkStatus>,
    override val deleteProjectLiveData: MutableLiveData<NetworkStatus>,
    override val projectNameLiveData: MutableLiveData<String>,
    override val projectLonLiveData: MutableLiveData<Double>,
    override val projectLatLiveData: MutableLiveData<Double>,
    override val projectAddressLiveData: MutableLiveData<String>,
    override val projectLeaderNameLiveData: MutableLiveData<String>,
    override val projectLeaderMobileLiveData: MutableLiveData<String>,
    override val projectNetworkLiveData: MutableLiveData<NetworkStatus>,
    override val areaNetworkLiveData: MutableLiveData<NetworkStatus>,
    override val projectControlLiveData: MutableLiveData<String>,
    override val deleteProjectVerifyLiveData: MutableLiveData<NetworkStatus>,
    override val floorFavorCheckedLiveData: MutableLiveData<CheckStatus>,
    override val areaFavorCheckedLiveData: MutableLiveData<CheckStatus>,
    override val checkFloorFavorLiveData: MutableLiveData<NetworkStatus>,
    override val checkAreaFavorLiveData: MutableLiveData<NetworkStatus>,
    override val areaLiveData: MutableLiveData<BusinessAreaBean?>,
    override val getAreaLiveData: MutableLiveData<NetworkStatus>,
    override val verifyPwResultLiveData: MutableLiveData<String>,
    override val verifyPwStatusLiveData: MutableLiveData<NetworkStatus>,
    override val currentAreaBrightness: MutableLiveData<Int>,
    override val currentFloorBrightness: MutableLiveData<Int>,
    val currentBuildingBrightness: MutableLiveData<Int>,
    override val areaQuickSwitchLiveData: MutableLiveData<CheckStatus>,
    override var floorQuickSwitchLiveData: MutableLiveData<CheckStatus>,
    override var buildingQuickSwitchLiveData: MutableLiveData<CheckStatus>
) : IProjectViewModel {

    companion object {
        /**
         * Used as the log tag in onAreaSettingChange.
         */
        val TAG = "EditProjectViewModel"
    }

    // Read once at construction. deleteProject and requestAreaLevels read
    // BusinessProjectManager.projectId again at call time instead, so they follow any later change
    // while this field does not.
    private val mProjectId = BusinessProjectManager.projectId

    private val mRepo: IEditProjectRepository = NetworkProjectRepository()

    // The top of the stack is the level currently being edited, for example building, then floor,
    // then area after three enter calls.
    private var mOperateStack: Stack<BusinessAreaBean> = Stack()

    // Re-evaluated on every access, so it follows pushes and pops; peek on an empty
    // java.util.Stack throws EmptyStackException.
    private val areaBean
        get() = mOperateStack.peek()

    // Same lookup as areaBean, so it needs a non-empty stack at the time it is read.
    private val areaId: Long
        get() = mOperateStack.peek().areaId

    override fun initData() {
        loadProjectData()
    }

    // The repository takes the full set of project fields, so the current LiveData values fill
    // every slot except the name. The name LiveData changes only in the success callback, so a
    // failed request leaves the old name shown.
    override fun onProjectNameChange(newName: String) {
        mRepo.updateProject(
            newName,
            projectLonLiveData.value,
            projectLatLiveData.value,
            projectAddressLiveData.value,
            projectLeaderNameLiveData.value,
            projectLeaderMobileLiveData.value,
            {
                projectNameLiveData.value = newName
                projectNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { error ->
                projectNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    // Address, longitude and latitude are sent and stored together, keeping the map position
    // consistent with the address text.
    override fun onProjectAddressChange(newAddress: String, newLon: Double, newLat: Double) {
        mRepo.updateProject(
            projectNameLiveData.value,
            newLon,
            newLat,
            newAddress,
            projectLeaderNameLiveData.value,
            projectLeaderMobileLiveData.value,
            {
                projectAddressLiveData.value = newAddress
                projectLonLiveData.value = newLon
                projectLatLiveData.value = newLat
                projectNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { error ->
                projectNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    override fun onProjectLeaderNameChange(newName: String) {
        mRepo.updateProject(
            projectNameLiveData.value,
            projectLonLiveData.value,
            projectLatLiveData.value,
            projectAddressLiveData.value,
            newName,
            projectLeaderMobileLiveData.value,
            {
                projectLeaderNameLiveData.value = newName
                projectNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { error ->
                projectNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    // The parameter is written to the leader mobile slot and LiveData despite its name.
    override fun onProjectLeaderMobileChange(newName: String) {
        mRepo.updateProject(
            projectNameLiveData.value,
            projectLonLiveData.value,
            projectLatLiveData.value,
            projectAddressLiveData.value,
            projectLeaderNameLiveData.value,
            newName,
            {
                projectLeaderMobileLiveData.value = newName
                projectNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { error ->
                projectNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    // The top of the stack is the floor here; no address is sent for floors.
    override fun onFloorNameChange(newName: String) {
        mRepo.updateArea(
            areaId,
            newName,
            null,
            {
                // Must run before floorNameLiveData is overwritten, because the old floor name is
                // the key used to find the entry in the building's floor list.
                updateName(buildingLiveData, floorNameLiveData.value, newName)
                floorNameLiveData.value = newName
            },
            { error ->
                floorNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    // The top of the stack is the area; it is renamed the same way as a floor, one level lower.
    override fun onAreaNameChange(newName: String) {
        mRepo.updateArea(
            areaId,
            newName,
            null,
            {
                // Uses the old area name still held in areaNameLiveData to find the entry in the
                // floor's area list.
                updateName(floorLiveData, areaNameLiveData.value, newName)
                areaNameLiveData.value = newName
            },
            { error ->
                areaNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            })
    }

    // The bean is pushed before loading so that areaId and later edits refer to this building.
    override fun enterEditBuilding(businessAreaBean: BusinessAreaBean) {
        mOperateStack.push(businessAreaBean)
        loadBuildingData(businessAreaBean.areaId)
    }

    // Popping only when non-empty makes an extra exit call a no-op instead of an exception.
    override fun exitEditBuilding() {
        if (!mOperateStack.isEmpty()) {
            mOperateStack.pop()
        }
    }

    override fun enterEditFloor(businessAreaBean: BusinessAreaBean) {
        mOperateStack.push(businessAreaBean)
        loadFloorData(businessAreaBean.areaId)
    }

    override fun exitEditFloor() {
        if (!mOperateStack.isEmpty()) {
            mOperateStack.pop()
        }
    }

    override fun enterEditArea(businessAreaBean: BusinessAreaBean) {
        mOperateStack.push(businessAreaBean)
        loadAreaData(businessAreaBean.areaId)
    }

    override fun exitEditArea() {
        if (!mOperateStack.isEmpty()) {
            mOperateStack.pop()
        }
    }

    // The current address is resent unchanged alongside the new name.
    override fun onBuildingNameChange(newName: String) {
        mRepo.updateArea(
            areaId,
            newName,
            buildingAddressLiveData.value,
            {
                // Renames the matching entry in the project's building list while
                // buildingNameLiveData still holds the old name.
                updateName(projectLiveData, buildingNameLiveData.value, newName)
                buildingNameLiveData.value = newName
            },
            { error -> buildingNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error } })
    }

    override fun onBuildingAddressChange(newAddress: String) {
        mRepo.updateArea(
            areaId,
            buildingNameLiveData.value,
            newAddress,
            {
                buildingAddressLiveData.value = newAddress
            },
            { error -> buildingNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error } })
    }

    // Parent id 0L is passed, and name and address come from the building LiveData, so those must
    // be filled in before this is called.
    override fun addBuilding() {
        buildingSaveNetworkLiveData.value = NetworkStatus.LOADING
        mRepo.createArea(
            0L,
            buildingNameLiveData.value,
            buildingAddressLiveData.value,
            {
                val oldList = projectLiveData.value ?: emptyList()
                // List plus builds a new list, so assigning it notifies observers.
                projectLiveData.value = oldList + it
                buildingSaveNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { error ->
                buildingSaveNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            }
        )
    }

    // The new floor's parent is the building on top of the stack.
    override fun addFloor(name: String) {
        mRepo.createArea(areaId, name, null, {
            val oldList = buildingLiveData.value ?: emptyList()
            buildingLiveData.value = oldList + it
            buildingNetworkLiveData.value = NetworkStatus.SUCCESS
        }, { error ->
            buildingNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
        })
    }

    // The new area's parent is the floor on top of the stack.
    override fun addArea(name: String) {
        mRepo.createArea(areaId, name, null, {
            val oldFloorList = floorLiveData.value ?: emptyList()
            // The new area is appended to the floor list, and both statuses are set.
            floorLiveData.value = oldFloorList + it
            floorNetworkLiveData.value = NetworkStatus.SUCCESS
            buildingNetworkLiveData.value = NetworkStatus.SUCCESS
        }, { error ->
            floorNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
            buildingNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = error }
        })
    }

    // Id and name are copied into locals before the asynchronous call, so a pop that happens
    // before the callback does not change what is removed from the list.
    override fun deleteArea() {
        deleteAreaLiveData.loading()
        // 先给数据开始赋值
        with(areaBean) {
            val deleteAreaId = this.areaId
            val areaName = this.name
            mRepo.removeArea(deleteAreaId, {
                // The deleted area is removed from the floor's list by name, not by id.
                deleteAreaBean(floorLiveData, areaName)
                deleteAreaLiveData.success()
            }, {
                deleteAreaLiveData.fail(it)
            })
        }
    }

    // Serves the cached SDK bean when present. Otherwise it asks the SDK to refresh the area
    // levels and looks the id up again. The list passed to onSuccess is not used; only the
    // refreshed lookup decides between success and an error.
    fun getSimpleAreaBeanById(parentId: Long, callback: ITuyaResultCallback<SimpleAreaBean>) {
        val simpleBeanById = getSimpleAreaBeanById(parentId)
        if (simpleBeanById != null) {
            callback.onSuccess(simpleBeanById)
            return
        }
        requestAreaLevels(object : IAreaLevelsRequestListener {
            override fun onSuccess(list: List<SimpleAreaBean>) {
                val bean = getSimpleAreaBeanById(parentId)
                if (bean != null) {
                    callback.onSuccess(bean)
                } else {
                    callback.onError("", "")
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    // Synchronous lookup through the SDK area manager; a null result means the id is not known
    // locally.
    fun getSimpleAreaBeanById(parentId: Long): SimpleAreaBean? {
        return TuyaLightingKitSDK.getInstance().getAreaManager().getSimpleAreaBeanById(parentId)
    }

    // Uses the project id current at call time.
    fun requestAreaLevels(listener: IAreaLevelsRequestListener) {
        // Forwards the SDK result to the caller's listener
        TuyaLightingKitSDK.getInstance().getAreaManager()
            .requestAreaLevels(BusinessProjectManager.projectId, object : IAreaLevelsRequestListener {
                override fun onSuccess(list: List<SimpleAreaBean>) {
                    listener.onSuccess(list)
                }

                override fun onError(errorCode: String, errorMsg: String) {
                    listener.onError(errorCode, errorMsg)
                }
            })
    }

    // Same flow as deleteArea, one level up: the floor on top of the stack is removed from the
    // building's floor list.
    override fun deleteFloor() {
        deleteFloorLiveData.loading()
        // 先给数据开始赋值
        with(areaBean) {
            val deleteAreaId = this.areaId
            val areaName = this.name
            mRepo.removeArea(deleteAreaId, {
                deleteAreaBean(buildingLiveData, areaName)
                deleteFloorLiveData.success()
            }, {
                deleteFloorLiveData.fail(it)
            })
        }
    }

    // The building on top of the stack is removed from the project's building list after the
    // server confirms the deletion.
    override fun deleteBuilding() {
        deleteBuildingLiveData.loading()
        // 先给数据开始赋值
        with(areaBean) {
            val deleteAreaId = this.areaId
            val building = this.name
            mRepo.removeArea(deleteAreaId, {
                deleteAreaBean(projectLiveData, building)
                deleteBuildingLiveData.success()
            }, {
                deleteBuildingLiveData.fail(it)
            })
        }
    }

    // Only reports status; the project's LiveData are left as they were.
    override fun deleteProject(password: String) {
        deleteProjectLiveData.loading()
        mRepo.removeProject(BusinessProjectManager.projectId, password, {
            deleteProjectLiveData.success()
        }, {
            deleteProjectLiveData.fail(it)
        })
    }

    // The loaded floor is pushed only on success, so a failed request leaves the stack unchanged.
    override fun initAreaManageData(floorId: Long) {
        floorNetworkLiveData.loading()
        mRepo.getAreaBean(floorId, {
            mOperateStack.push(it)
            floorLiveData.value = it.areas
            floorNetworkLiveData.success()
        }, {
            floorNetworkLiveData.fail(it)
        })
    }

    // Same as initAreaManageData, but for a building and its floor list.
    override fun initFloorManageData(buildingId: Long) {
        buildingNetworkLiveData.loading()
        mRepo.getAreaBean(buildingId, {
            mOperateStack.push(it)
            buildingLiveData.value = it.areas
            buildingNetworkLiveData.success()
        }, {
            buildingNetworkLiveData.fail(it)
        })
    }

    override fun saveProject() {
        // 不需要额外调用
    }

    // Fills every project field from one getProjectInfo result before marking the load as
    // successful.
    private fun loadProjectData() {
        projectNetworkLiveData.loading()
        mRepo.getProjectInfo(mProjectId, {
            projectNameLiveData.value = it.name
            projectAddressLiveData.value = it.geoName
            projectLeaderNameLiveData.value = it.leaderName
            projectLeaderMobileLiveData.value = it.leaderMobile
            projectControlLiveData.value = it.controlMode
            projectLiveData.value = it.areas
            projectLonLiveData.value = it.lon
            projectLatLiveData.value = it.lat
            projectNetworkLiveData.success()
        }, {
            projectNetworkLiveData.fail(it)
        })
    }

    // The default argument reads the top of the stack when the function is called, but
    // enterEditBuilding passes the id explicitly.
    private fun loadBuildingData(areaId: Long = this.areaId) {
        buildingNetworkLiveData.value = NetworkStatus.LOADING
        mRepo.getAreaBean(areaId, { bean ->
            buildingNameLiveData.value = bean.name
            buildingAddressLiveData.value = bean.address
            buildingLiveData.value = bean.areas
            buildingNetworkLiveData.value = NetworkStatus.SUCCESS
            // A quickSwitchStatus of 0 maps to unchecked; any other value, such as 1 or 2, maps to
            // checked.
            buildingQuickSwitchLiveData.value =
                if (bean.quickSwitchStatus == 0) CheckStatus.UN_CHECKED else CheckStatus.CHECKED
            currentBuildingBrightness.value = bean.brightnessThreshold
        }, { message ->
            buildingNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = message }
        })
    }

    // Same pattern as loadBuildingData. collectionStatus drives the favourite check box with the
    // same 0-versus-other rule.
    private fun loadFloorData(areaId: Long = this.areaId) {
        floorNetworkLiveData.value = NetworkStatus.LOADING
        mRepo.getAreaBean(areaId, { bean ->
            floorLiveData.value = bean.areas
            floorNameLiveData.value = bean.name
            floorFavorCheckedLiveData.value =
                if (bean.collectionStatus == 0) CheckStatus.UN_CHECKED else CheckStatus.CHECKED
            floorQuickSwitchLiveData.value =
                if (bean.quickSwitchStatus == 0) CheckStatus.UN_CHECKED else CheckStatus.CHECKED
            currentFloorBrightness.value = bean.brightnessThreshold
            floorNetworkLiveData.value = NetworkStatus.SUCCESS
        }, { message ->
            floorNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = message }
        })
    }

    // Loads the single area's name, favourite, quick-switch and brightness state; an area has no
    // child list here.
    private fun loadAreaData(areaId: Long = this.areaId) {
        areaNetworkLiveData.value = NetworkStatus.LOADING
        mRepo.getAreaBean(areaId, { bean ->
            areaNameLiveData.value = bean.name
            areaFavorCheckedLiveData.value =
                if (bean.collectionStatus == 0) CheckStatus.UN_CHECKED else CheckStatus.CHECKED
            areaQuickSwitchLiveData.value =
                if (bean.quickSwitchStatus == 0) CheckStatus.UN_CHECKED else CheckStatus.CHECKED
            currentAreaBrightness.value = bean.brightnessThreshold
            areaNetworkLiveData.value = NetworkStatus.SUCCESS
        }, { message ->
            areaNetworkLiveData.value = NetworkStatus.FAIL.also { it.msg = message }
        })
    }

    // Beans are renamed in place and every entry whose name equals oldName is changed, so
    // duplicate names are all renamed. For example, [A, B] with old A and new C becomes [C, B].
    // The same list is reassigned to notify observers.
    private fun updateName(
        liveData: MutableLiveData<List<BusinessAreaBean>>,
        oldName: String?,
        newName: String
    ) {
        val list = liveData.value ?: emptyList()
        for (bean in list) {
            if (bean.name == oldName) {
                bean.name = newName
            }
        }
        liveData.value = list
    }

    // Only the first bean with a matching name is removed, since the function returns right after
    // it. When nothing matches, the LiveData is not reassigned and observers are not notified. The
    // non-null assertion holds because a non-empty list can only come from a non-null value.
    private fun deleteAreaBean(liveData: MutableLiveData<List<BusinessAreaBean>>, name: String?) {
        val list = liveData.value ?: emptyList()
        for (bean in list) {
            if (bean.name == name) {
                liveData.value = liveData.value!! - bean
                return
            }
        }
    }

    private fun onLoadingStart(areaLevel: Int) {
        when (areaLevel) {
            2 -> checkFloorFavorLiveData.value = NetworkStatus.LOADING
            4 -> checkAreaFavorLiveData.value = NetworkStatus.LOADING
        }
    }

    // Level 2 reports through the floor favourite status and level 4 through the area favourite
    // status; other levels are ignored.
    private fun onLoadingStop(success: Boolean, msg: String, areaLevel: Int) {
        when (areaLevel) {
            2 ->
                checkFloorFavorLiveData.value =
                    if (success) NetworkStatus.SUCCESS else NetworkStatus.FAIL.also {
                        it.msg = msg
                    }
            4 ->
                checkAreaFavorLiveData.value =
                    if (success) NetworkStatus.SUCCESS else NetworkStatus.FAIL.also {
                        it.msg = msg
                    }
        }
    }

    // The setting is always stamped with the id on top of the stack, overwriting whatever id the
    // caller set.
    override fun onAreaSettingChange(areaLevel: Int, areaSetting: AreaSetting) {
        areaSetting.areaId = areaId
        L.i(
            TAG,
            "onAreaSettingChange " +
                "  areaLevel:$areaLevel  areaSetting.id:${areaSetting.areaId}  " +
                "areaId:$areaId  areaName:${areaBean.name}"
        )
        // 上报服务器
        mRepo.changeAreaSettings(mProjectId, areaSetting, {
            // A currentBrightness of -1 counts as success. Any other value, such as 60 at level 4,
            // sets currentAreaBrightness to 60 and reports FAIL carrying the returned msg.
            with(it) {
                if (currentBrightness != -1) {
                    setBrightness(areaLevel, currentBrightness)
                    onLoadingStop(false, msg, areaLevel)
                } else {
                    onLoadingStop(true, "", areaLevel)
                }
            }
        }, {
            onLoadingStop(false, it, areaLevel)
        })
    }

    // Uses the same level routing as onLoadingStop: level 2 goes to floor brightness, level 4 to
    // area brightness.
    private fun setBrightness(areaLevel: Int, brightness: Int) {
        when (areaLevel) {
            2 -> currentFloorBrightness.value = brightness
            4 -> currentAreaBrightness.value = brightness
        }
    }

    // Synchronous repository lookup; a miss reports FAIL without setting a message and leaves
    // areaLiveData unchanged.
    override fun getAreaBeanById(id: Long) {
        getAreaLiveData.value = NetworkStatus.LOADING
        val beanById = mRepo.getAreaBenById(id)
        if (beanById != null) {
            areaLiveData.value = beanById
            getAreaLiveData.value = NetworkStatus.SUCCESS
            return
        }
        getAreaLiveData.value = NetworkStatus.FAIL
    }

    // Passes the callbacks straight to the repository, bypassing all LiveData.
    override fun getAreaBeanById(
        id: Long,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        mRepo.getAreaBean(id, successAction, failAction)
    }

    // The verification result string is published before the status flips to SUCCESS, so status
    // observers can read it.
    override fun verifyDeletePw(password: String) {
        verifyPwStatusLiveData.value = NetworkStatus.LOADING
        mRepo.verifyDeletePw(password, {
            verifyPwResultLiveData.value = it
            verifyPwStatusLiveData.value = NetworkStatus.SUCCESS
        }, { error -> verifyPwStatusLiveData.value = NetworkStatus.FAIL.also { it.msg = error } })
    }


    // The result callback runs synchronously with the repository's list.
    override fun getChildrenAreaBeanList(parentAreaId: Long, result: (List<SimpleAreaBean>) -> Unit) {
        result.invoke(mRepo.getChildrenAreaBeanList(parentAreaId))
    }

    // The page receives the id on top of the stack under the key areaId, so an area must be
    // entered first.
    override fun saveDevice2Area() {
        val bundle = Bundle()
        bundle.putLong("areaId", areaId)
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context, "page_set_devices_area", bundle
            )
        )
    }
}
