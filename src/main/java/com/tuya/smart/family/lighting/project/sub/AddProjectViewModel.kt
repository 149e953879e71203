/*
 * Keeps an unsaved project draft on the device and exposes it as LiveData: a project made of
 * buildings, each building of floors, each floor of areas. Naming is shifted one level:
 * projectLiveData lists the buildings, buildingLiveData lists the floors of the building being
 * edited, and floorLiveData lists the areas of the floor being edited. An enterEdit call passes
 * the chosen bean to the repository through operateArea and loads that bean's fields into the
 * LiveData, and the matching exit call is made on leaving. The rename, address and delete calls
 * pass no area, so the repository decides which one they act on. saveProject sends the collected
 * project fields to the repository and, on success, passes the result to ProjectManager.
 */
package com.tuya.smart.family.lighting.project.sub

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.fail
import com.tuya.smart.family.lighting.extension.loading
import com.tuya.smart.family.lighting.extension.success
import com.tuya.smart.family.lighting.project.IProjectViewModel
import com.tuya.smart.family.lighting.repo.LocalAddProjectRepository
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.sdk.project.ProjectManager

/**
 * Every LiveData comes from the caller, so the screens that observe them share state through this
 * object; initData must run before any delete, or the non-null assertions there throw.
 */
class AddProjectViewModel(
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
    override val areaQuickSwitchLiveData: MutableLiveData<CheckStatus>,
    override var floorQuickSwitchLiveData: MutableLiveData<CheckStatus>,
    override var buildingQuickSwitchLiveData: MutableLiveData<CheckStatus>
) : IProjectViewModel {

    // Holds the draft tree and its current selection; this view model reads it only through
    // callbacks.
    private val mRepo: LocalAddProjectRepository = LocalAddProjectRepository()

    override fun getAreaBeanById(id: Long) {
    }

    override fun getAreaBeanById(
        id: Long,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    ) {
    }

    override fun getChildrenAreaBeanList(
        parentAreaId: Long,
        result: (List<SimpleAreaBean>) -> Unit
    ) {
    }

    override fun onAreaSettingChange(areaLevel: Int, areaSetting: AreaSetting) {
    }

    override fun initFloorManageData(buildingId: Long) {
    }

    override fun initAreaManageData(floorId: Long) {
    }


    override fun verifyDeletePw(password: String) {
    }

    override fun deleteProject(password: String) {
    }

    // The four project field setters change only local LiveData and report SUCCESS on
    // projectNetworkLiveData at once; nothing reaches the repository until saveProject.
    override fun onProjectNameChange(newName: String) {
        projectNameLiveData.value = newName
        projectNetworkLiveData.value = NetworkStatus.SUCCESS
    }

    override fun onProjectAddressChange(newAddress: String, newLon: Double, newLat: Double) {
        projectAddressLiveData.value = newAddress
        projectLonLiveData.value = newLon
        projectLatLiveData.value = newLat
        projectNetworkLiveData.value = NetworkStatus.SUCCESS
    }

    override fun onProjectLeaderNameChange(newName: String) {
        projectLeaderNameLiveData.value = newName
        projectNetworkLiveData.value = NetworkStatus.SUCCESS
    }

    override fun onProjectLeaderMobileChange(newName: String) {
        projectLeaderMobileLiveData.value = newName
        projectNetworkLiveData.value = NetworkStatus.SUCCESS
    }

    // Marks the save as loading before the call; any field never set is passed to the repository
    // as null.
    override fun saveProject() {
        loading(projectSaveLiveData)
        mRepo.saveProject(
            projectNameLiveData.value,
            projectAddressLiveData.value,
            projectLonLiveData.value,
            projectLatLiveData.value,
            projectLeaderNameLiveData.value,
            projectLeaderMobileLiveData.value,
            successAction = {
                success(projectSaveLiveData)
                ProjectManager.getInstance().onCreateProject(it)
            },
            failAction = {
                fail(projectSaveLiveData, it)
            }
        )
    }

    // Fresh empty lists give the add and delete callbacks a non-null list to extend or shrink.
    override fun initData() {
        projectLiveData.value = ArrayList()
        buildingLiveData.value = ArrayList()
        floorLiveData.value = ArrayList()
    }

    // Uses the name and address the user typed, or empty strings when none were set.
    override fun addBuilding() {
        mRepo.addBuilding(
            BusinessAreaBean(getBuildingName(), getBuildingAddress()),
            successAction = {
                projectLiveData.value = (projectLiveData.value ?: ArrayList()) + it
                buildingSaveNetworkLiveData.value = NetworkStatus.SUCCESS
                buildingNameLiveData.value = ""
                buildingAddressLiveData.value = ""
            },
            failAction = { buildingSaveNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    // Appends the new floor to the list of the building being edited; on failure the list is
    // unchanged and only the status shows the message.
    override fun addFloor(name: String) {
        mRepo.addFloor(BusinessAreaBean(name),
            {
                buildingLiveData.value = (buildingLiveData.value ?: ArrayList()) + it
                buildingNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { buildingNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    // Appends the new area to the list of the floor being edited, using the same pattern as
    // addFloor.
    override fun addArea(name: String) {
        mRepo.addArea(BusinessAreaBean(name),
            {
                floorLiveData.value = (floorLiveData.value ?: ArrayList()) + it
                floorNetworkLiveData.value = NetworkStatus.SUCCESS
            },
            { floorNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    // The building's own floor list becomes the LiveData value directly, with no copy.
    override fun enterEditBuilding(businessAreaBean: BusinessAreaBean) {
        mRepo.operateArea(businessAreaBean)
        buildingNameLiveData.value = businessAreaBean.name
        buildingAddressLiveData.value = businessAreaBean.address
        buildingLiveData.value = (businessAreaBean.areas)
    }

    override fun exitEditBuilding() {
        mRepo.exit()
    }

    override fun enterEditFloor(businessAreaBean: BusinessAreaBean) {
        mRepo.operateArea(businessAreaBean)
        floorNameLiveData.value = businessAreaBean.name
        // A copy of the chosen floor's areas replaces the list; the repository adds to the floor's
        // own list, which the add callback must not see twice.
        floorLiveData.value = businessAreaBean.areas?.toList()
    }

    override fun exitEditFloor() {
        mRepo.exit()
    }

    // Only the name is loaded, because an area has no child list shown here.
    override fun enterEditArea(businessAreaBean: BusinessAreaBean) {
        mRepo.operateArea(businessAreaBean)
        areaNameLiveData.value = businessAreaBean.name
    }

    override fun exitEditArea() {
        mRepo.exit()
    }

    // The address LiveData changes only after the repository confirms the change; a failure leaves
    // the old address on screen.
    override fun onBuildingAddressChange(newAddress: String) {
        mRepo.modifyAddress(newAddress,
            {
                buildingAddressLiveData.value = newAddress
            },
            {
                buildingNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it }
            }
        )
    }

    // Renames the building's entry in the buildings list while the LiveData still holds the old
    // name, then updates that name; reversing these two steps would make the lookup miss.
    override fun onBuildingNameChange(newName: String) {
        mRepo.modifyName(newName, {
            updateName(projectLiveData, buildingNameLiveData.value, newName)
            buildingNameLiveData.value = newName
        }, {
            buildingNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it }
        })
    }

    // Renames in place every bean whose name equals oldName, then sets the same list again so
    // observers fire. Example: beans named Hall, Hall and Lab, with oldName Hall and newName
    // Lobby, become Lobby, Lobby and Lab. A null oldName matches only beans with a null name.
    private fun updateName(liveData: MutableLiveData<List<BusinessAreaBean>>, oldName: String?, newName: String) {
        val list = liveData.value ?: listOf()
        list.filter { it.name == oldName }.forEach { it.name = newName }
        liveData.value = list
    }

    // Renames the floor inside the current building's floor list, using the same order as
    // onBuildingNameChange.
    override fun onFloorNameChange(newName: String) {
        mRepo.modifyName(newName, {
            updateName(buildingLiveData, floorNameLiveData.value, newName)
            floorNameLiveData.value = newName
        }, {
            floorNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it }
        })
    }

    // Renames the area inside the current floor's area list; failures are reported on
    // areaNetworkLiveData.
    override fun onAreaNameChange(newName: String) {
        mRepo.modifyName(newName, {
            updateName(floorLiveData, areaNameLiveData.value, newName)
            areaNameLiveData.value = newName
        }, {
            areaNetworkLiveData.value = NetworkStatus.FAIL.apply { msg = it }
        })
    }

    override fun deleteArea() {
        mRepo.deleteArea(
            { deleteAreaLiveData.value = NetworkStatus.SUCCESS
                // Kotlin's list minus removes only the first element equal to the returned bean
                // and builds a new list.
                floorLiveData.value = floorLiveData.value!! - it},
            { deleteAreaLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    override fun deleteFloor() {
        // A floor is removed through the same repository call as an area; the result is taken out
        // of the floor list.
        mRepo.deleteArea(
            {
                deleteFloorLiveData.value = NetworkStatus.SUCCESS
                buildingLiveData.value = buildingLiveData.value!! - it
            },
            { deleteFloorLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    override fun deleteBuilding() {
        mRepo.deleteBuilding(
            { deleteBuildingLiveData.value = NetworkStatus.SUCCESS
                // Removes the deleted building from the buildings list; this throws if initData
                // never set the list.
                projectLiveData.value = projectLiveData.value!! - it},
            { deleteBuildingLiveData.value = NetworkStatus.FAIL.apply { msg = it } }
        )
    }

    override fun saveDevice2Area() {
    }

    // Falls back to an empty string so the bean constructor always gets a non-null name.
    private fun getBuildingName(): String {
        return buildingNameLiveData.value ?: ""
    }

    // Falls back to an empty string when no building address has been entered.
    private fun getBuildingAddress(): String {
        return buildingAddressLiveData.value ?: ""
    }

}
