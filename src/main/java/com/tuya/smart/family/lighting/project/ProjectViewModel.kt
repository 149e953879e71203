/*
 * Holds the state of the project, building, floor and area screens as LiveData fields and sends
 * every business action to one of two mode-specific models. At construction it reads
 * BusinessProjectManager.editMode once and builds either EditProjectViewModel or
 * AddProjectViewModel, handing it these same LiveData instances, so values the sub model writes
 * reach observers of this class. Screens call the change and action methods here. Project field
 * changes are forwarded and then followed by a recheck of the save button, while the building and
 * project save buttons and the sub-space status are computed locally. The reset and ExecuteDone
 * methods put a one-shot NetworkStatus back to NONE once the screen has handled it.
 */
package com.tuya.smart.family.lighting.project

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.common.SubBuildingSpaceStatus
import com.tuya.smart.family.lighting.project.sub.AddProjectViewModel
import com.tuya.smart.family.lighting.project.sub.EditProjectViewModel
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean

/**
 * 管理所有状态、数据
 */
class ProjectViewModel : ViewModel(), IProjectViewModel {
    /**
     * Every override field here is created once and passed to the sub model in init, so both sides
     * read and write the same instance. MutableLiveData.setValue asserts the main thread, so every
     * method below that sets a value must be called on it.
     */
    override val projectSaveLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val projectLiveData: MutableLiveData<List<BusinessAreaBean>> = MutableLiveData()
    override val buildingLiveData: MutableLiveData<List<BusinessAreaBean>> = MutableLiveData()
    override val floorLiveData: MutableLiveData<List<BusinessAreaBean>> = MutableLiveData()
    override val buildingSaveNetworkLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val buildingNameLiveData: MutableLiveData<String> = MutableLiveData()
    override val buildingAddressLiveData: MutableLiveData<String> = MutableLiveData()
    override val floorNameLiveData: MutableLiveData<String> = MutableLiveData()
    override val areaNameLiveData: MutableLiveData<String> = MutableLiveData()
    override val deleteAreaLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val deleteFloorLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val deleteBuildingLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val deleteProjectLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val projectNameLiveData: MutableLiveData<String> = MutableLiveData()
    override val projectLonLiveData: MutableLiveData<Double> = MutableLiveData()
    override val projectLatLiveData: MutableLiveData<Double> = MutableLiveData()
    override val projectAddressLiveData: MutableLiveData<String> = MutableLiveData()
    override val projectControlLiveData: MutableLiveData<String> = MutableLiveData()
    override val projectLeaderNameLiveData: MutableLiveData<String> = MutableLiveData()
    override val projectLeaderMobileLiveData: MutableLiveData<String> = MutableLiveData()
    override val projectNetworkLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val buildingNetworkLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val floorNetworkLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val areaNetworkLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val deleteProjectVerifyLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val floorFavorCheckedLiveData: MutableLiveData<CheckStatus> = MutableLiveData()
    override val areaFavorCheckedLiveData: MutableLiveData<CheckStatus> = MutableLiveData()
    override val checkFloorFavorLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val checkAreaFavorLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val areaLiveData: MutableLiveData<BusinessAreaBean?> = MutableLiveData()
    override val getAreaLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val verifyPwResultLiveData: MutableLiveData<String> = MutableLiveData()
    override val verifyPwStatusLiveData: MutableLiveData<NetworkStatus> = MutableLiveData()
    override val currentAreaBrightness: MutableLiveData<Int> = MutableLiveData()
    override val currentFloorBrightness: MutableLiveData<Int> = MutableLiveData()
    /**
     * Not part of IProjectViewModel. Only the edit-mode sub model receives it, so in add mode
     * nothing shown here writes it.
     */
    val currentBuildingBrightness: MutableLiveData<Int> = MutableLiveData()
    /**
     * Written only by checkBuildingSaveButtonStatus and never handed to the sub model.
     */
    val buildingSaveButtonLiveData: MutableLiveData<LightingFamilyBaseFragment.SaveButtonStatus> =
        MutableLiveData()
    /**
     * Set in init according to the mode, and afterwards only by checkProjectSaveButtonStatus,
     * which changes it in add mode only.
     */
    val projectSaveButtonLiveData: MutableLiveData<LightingFamilyBaseFragment.SaveButtonStatus> =
        MutableLiveData()
    /**
     * Written only by checkProjectDeleteBtnStatus.
     */
    val projectSubSpaceLiveData: MutableLiveData<SubBuildingSpaceStatus> = MutableLiveData()
    override val areaQuickSwitchLiveData: MutableLiveData<CheckStatus> = MutableLiveData()
    override val floorQuickSwitchLiveData: MutableLiveData<CheckStatus> = MutableLiveData()
    override val buildingQuickSwitchLiveData: MutableLiveData<CheckStatus> = MutableLiveData()

    /**
     * Chosen once in init. A later change to BusinessProjectManager.editMode does not swap it,
     * although checkProjectSaveButtonStatus reads the flag anew on each call.
     */
    private val mSubViewModel: IProjectViewModel

    init {
        if (BusinessProjectManager.editMode) {
            mSubViewModel = EditProjectViewModel(
                projectSaveLiveData,
                projectLiveData,
                buildingLiveData,
                floorLiveData,
                buildingSaveNetworkLiveData,
                buildingNetworkLiveData,
                floorNetworkLiveData,
                buildingNameLiveData,
                buildingAddressLiveData,
                floorNameLiveData,
                areaNameLiveData,
                deleteAreaLiveData,
                deleteFloorLiveData,
                deleteBuildingLiveData,
                deleteProjectLiveData,
                projectNameLiveData,
                projectLonLiveData,
                projectLatLiveData,
                projectAddressLiveData,
                projectLeaderNameLiveData,
                projectLeaderMobileLiveData,
                projectNetworkLiveData,
                areaNetworkLiveData,
                projectControlLiveData,
                deleteProjectVerifyLiveData,
                floorFavorCheckedLiveData,
                areaFavorCheckedLiveData,
                checkFloorFavorLiveData,
                checkAreaFavorLiveData,
                areaLiveData,
                getAreaLiveData,
                verifyPwResultLiveData,
                verifyPwStatusLiveData,
                currentAreaBrightness,
                currentFloorBrightness,
                currentBuildingBrightness,
                areaQuickSwitchLiveData,
                floorQuickSwitchLiveData,
                buildingQuickSwitchLiveData
            )
            // An existing project starts with an enabled save button, and
            // checkProjectSaveButtonStatus never changes it while editMode stays true.
            projectSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.NORMAL
        } else {
            // Takes the same argument list as the edit branch, minus currentBuildingBrightness.
            mSubViewModel = AddProjectViewModel(
                projectSaveLiveData,
                projectLiveData,
                buildingLiveData,
                floorLiveData,
                buildingSaveNetworkLiveData,
                buildingNetworkLiveData,
                floorNetworkLiveData,
                buildingNameLiveData,
                buildingAddressLiveData,
                floorNameLiveData,
                areaNameLiveData,
                deleteAreaLiveData,
                deleteFloorLiveData,
                deleteBuildingLiveData,
                deleteProjectLiveData,
                projectNameLiveData,
                projectLonLiveData,
                projectLatLiveData,
                projectAddressLiveData,
                projectLeaderNameLiveData,
                projectLeaderMobileLiveData,
                projectNetworkLiveData,
                areaNetworkLiveData,
                projectControlLiveData,
                deleteProjectVerifyLiveData,
                floorFavorCheckedLiveData,
                areaFavorCheckedLiveData,
                checkFloorFavorLiveData,
                checkAreaFavorLiveData,
                areaLiveData,
                getAreaLiveData,
                verifyPwResultLiveData,
                verifyPwStatusLiveData,
                currentAreaBrightness,
                currentFloorBrightness,
                areaQuickSwitchLiveData,
                floorQuickSwitchLiveData,
                buildingQuickSwitchLiveData
            )
            // A new project starts disabled until the four required text fields are filled.
            projectSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.DISABLE
        }
    }

    /**
     * Writes the name directly instead of delegating, then recomputes the building save button so
     * typing enables or disables it at once.
     */
    fun onAddBuildingNameChange(newName: String) {
        buildingNameLiveData.value = newName
        checkBuildingSaveButtonStatus()
    }

    /**
     * The address does not affect the button, because the recheck only looks at the name.
     */
    fun onAddBuildingAddressChange(newAddress: String) {
        buildingAddressLiveData.value = newAddress
        checkBuildingSaveButtonStatus()
    }

    fun gotoDeviceList(areaId: Long = -1) {

        mSubViewModel.saveDevice2Area()
    }

    fun onBuildingSaveExecuteDone() {
        // Going back to NONE after the result is handled keeps LiveData from replaying the same
        // save result to an observer that attaches again, for example after the view is recreated.
        buildingSaveNetworkLiveData.value = NetworkStatus.NONE
    }

    fun resetBuildingNetwork() {
        buildingNetworkLiveData.value = NetworkStatus.NONE
    }


    /**
     * Clears floorNetworkLiveData, not an area-named field.
     */
    fun onAreaSaveExecuteDone() {
        floorNetworkLiveData.value = NetworkStatus.NONE
    }

    fun onDeleteAreaExecuteDone() {
        deleteAreaLiveData.value = NetworkStatus.NONE
    }

    fun resetAreaNetwork() {
        areaNetworkLiveData.value = NetworkStatus.NONE
    }

    fun onDeleteFloorExecuteDone() {
        deleteFloorLiveData.value = NetworkStatus.NONE
    }

    fun onDeleteBuildingExecuteDone() {
        deleteBuildingLiveData.value = NetworkStatus.NONE
    }

    fun resetProjectNetwork() {
        projectNetworkLiveData.value = NetworkStatus.NONE
    }

    fun resetCheckAreaFavor() {
        checkAreaFavorLiveData.value = NetworkStatus.NONE
    }

    fun resetCheckFloorFavor() {
        checkFloorFavorLiveData.value = NetworkStatus.NONE
    }

    fun enterAddBuilding() {
        // Blank values make checkBuildingSaveButtonStatus yield DISABLE, so each new building form
        // opens with the button off.
        buildingNameLiveData.value = ""
        buildingAddressLiveData.value = ""
        checkBuildingSaveButtonStatus()
    }

    fun onControlModeChange(newMode: String) {
        // Set directly here without calling the sub model, so the sub model only sees the new mode
        // through the shared projectControlLiveData.
        projectControlLiveData.value = newMode
    }

    private fun checkBuildingSaveButtonStatus() {
        // TextUtils.isEmpty is true for null and for a zero-length string. An unset name or ""
        // gives DISABLE, while " " (a single space) counts as filled and gives NORMAL.
        if (!TextUtils.isEmpty(buildingNameLiveData.value)) {
            buildingSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.NORMAL
        } else {
            buildingSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.DISABLE
        }
    }


    /**
     * 是否可以保存项目信息 保存按钮的状态业务逻辑
     */
    fun checkProjectSaveButtonStatus() {
        if (BusinessProjectManager.editMode) {
            // In edit mode the button keeps the NORMAL value it got in init.
            return
        }
        // Coordinates and control mode are not required. For example, name "A", address "B",
        // leader "C" and an unset mobile give DISABLE; setting the mobile to "1" turns the button
        // NORMAL.
        if (!TextUtils.isEmpty(projectNameLiveData.value)
            && !TextUtils.isEmpty(projectAddressLiveData.value)
            && !TextUtils.isEmpty(projectLeaderNameLiveData.value)
            && !TextUtils.isEmpty(projectLeaderMobileLiveData.value)
        ) {
            projectSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.NORMAL
        } else {
            projectSaveButtonLiveData.value = LightingFamilyBaseFragment.SaveButtonStatus.DISABLE
        }
    }

    /**
     * 是否可以删除项目信息 删除按钮的状态业务逻辑
     */
    fun checkProjectDeleteBtnStatus() {
        // isNullOrEmpty covers both a list that was never loaded and an empty one, and either
        // gives EMPTY. One or more entries gives NORMAL.
        if (projectLiveData.value.isNullOrEmpty()) {
            projectSubSpaceLiveData.value = SubBuildingSpaceStatus.EMPTY
        } else {
            projectSubSpaceLiveData.value = SubBuildingSpaceStatus.NORMAL
        }
    }

    override fun onProjectNameChange(newName: String) {
        // The check runs after the delegate call, so it reads whatever the sub model has just
        // stored in the shared LiveData.
        mSubViewModel.onProjectNameChange(newName)
        checkProjectSaveButtonStatus()
    }

    override fun onProjectAddressChange(newAddress: String, newLon: Double, newLat: Double) {
        // Longitude and latitude are forwarded but are not part of the save check.
        mSubViewModel.onProjectAddressChange(newAddress, newLon, newLat)
        checkProjectSaveButtonStatus()
    }

    override fun onProjectLeaderNameChange(newName: String) {
        mSubViewModel.onProjectLeaderNameChange(newName)
        checkProjectSaveButtonStatus()
    }

    override fun onProjectLeaderMobileChange(newName: String) {
        mSubViewModel.onProjectLeaderMobileChange(newName)
        checkProjectSaveButtonStatus()
    }

    /**
     * From here on the methods are pass-throughs with no checks of their own, so behaviour depends
     * on which sub model init chose.
     */
    override fun initData() {
        mSubViewModel.initData()
    }

    override fun addBuilding() {
        mSubViewModel.addBuilding()
    }

    override fun addFloor(name: String) {
        mSubViewModel.addFloor(name)
    }

    override fun addArea(name: String) {
        mSubViewModel.addArea(name)
    }

    override fun onBuildingAddressChange(newAddress: String) {
        // Unlike onAddBuildingAddressChange, this goes to the sub model and does not recheck
        // buildingSaveButtonLiveData.
        mSubViewModel.onBuildingAddressChange(newAddress)
    }

    override fun onBuildingNameChange(newName: String) {
        // Unlike onAddBuildingNameChange, the building save button is not recomputed after this
        // call.
        mSubViewModel.onBuildingNameChange(newName)
    }

    override fun onFloorNameChange(newName: String) {
        mSubViewModel.onFloorNameChange(newName)
    }

    override fun onAreaNameChange(newName: String) {
        mSubViewModel.onAreaNameChange(newName)
    }

    override fun enterEditFloor(businessAreaBean: BusinessAreaBean) {
        mSubViewModel.enterEditFloor(businessAreaBean)
    }

    override fun exitEditFloor() {
        mSubViewModel.exitEditFloor()
    }

    override fun enterEditBuilding(businessAreaBean: BusinessAreaBean) {
        mSubViewModel.enterEditBuilding(businessAreaBean)
    }

    override fun exitEditBuilding() {
        mSubViewModel.exitEditBuilding()
    }

    override fun enterEditArea(businessAreaBean: BusinessAreaBean) {
        mSubViewModel.enterEditArea(businessAreaBean)
    }

    override fun exitEditArea() {
        mSubViewModel.exitEditArea()
    }

    override fun deleteArea() {
        mSubViewModel.deleteArea()
    }

    override fun deleteFloor() {
        mSubViewModel.deleteFloor()
    }

    override fun deleteBuilding() {
        mSubViewModel.deleteBuilding()
    }

    override fun deleteProject(password: String) {
        // The password is passed on as is. verifyDeletePw is a separate call, and nothing here
        // makes deleteProject wait for its result.
        mSubViewModel.deleteProject(password)
    }

    override fun saveProject() {
        mSubViewModel.saveProject()
    }

    override fun initAreaManageData(floorId: Long) {
        mSubViewModel.initAreaManageData(floorId)
    }

    override fun initFloorManageData(buildingId: Long) {
        mSubViewModel.initFloorManageData(buildingId)
    }

    override fun onAreaSettingChange(areaLevel: Int, areaSetting: AreaSetting) {
        mSubViewModel.onAreaSettingChange(areaLevel, areaSetting)
    }

    override fun getAreaBeanById(id: Long) {
        mSubViewModel.getAreaBeanById(id)
    }

    override fun getAreaBeanById(
        id: Long,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    ) {
        // The callbacks go to the sub model untouched, and this overload sets no LiveData itself.
        mSubViewModel.getAreaBeanById(id, successAction, failAction)
    }

    override fun verifyDeletePw(password: String) {
        mSubViewModel.verifyDeletePw(password)
    }

    override fun getChildrenAreaBeanList(
        parentAreaId: Long,
        result: (List<SimpleAreaBean>) -> Unit
    ) {
        mSubViewModel.getChildrenAreaBeanList(parentAreaId, result)
    }

    override fun saveDevice2Area() {
        TODO("not implemented")
    }
}
