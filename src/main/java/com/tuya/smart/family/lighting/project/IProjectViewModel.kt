/*
 * Declares what a project-management view model offers its screens. It exposes LiveData for the
 * project, building and floor lists, for the area being edited and for each level's form fields,
 * and most lists and actions get a paired NetworkStatus stream for their request. Its commands
 * load, add, rename, save and delete entries. Most commands return Unit, so their outcome reaches
 * screens only through these LiveData fields. The two methods that take lambdas report back
 * through callbacks instead.
 */
package com.tuya.smart.family.lighting.project

import androidx.lifecycle.MutableLiveData
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean

interface IProjectViewModel {

    /**
     * Holds request state as NetworkStatus; the project, building and floor lists below follow the
     * same pattern of a data stream next to a status stream.
     */
    val areaNetworkLiveData: MutableLiveData<NetworkStatus>

    val projectLiveData: MutableLiveData<List<BusinessAreaBean>>

    val projectNetworkLiveData: MutableLiveData<NetworkStatus>

    val buildingLiveData: MutableLiveData<List<BusinessAreaBean>>

    val buildingNetworkLiveData: MutableLiveData<NetworkStatus>

    val floorLiveData: MutableLiveData<List<BusinessAreaBean>>

    val floorNetworkLiveData: MutableLiveData<NetworkStatus>

    /**
     * Nullable, so any observer has to cope with null, as ProjectActivity does by ignoring null
     * values.
     */
    val areaLiveData: MutableLiveData<BusinessAreaBean?>

    /**
     * Despite its name this holds a NetworkStatus, not a bean; the bean type is carried by
     * areaLiveData.
     */
    val getAreaLiveData: MutableLiveData<NetworkStatus>

    val verifyPwStatusLiveData: MutableLiveData<NetworkStatus>

    val verifyPwResultLiveData: MutableLiveData<String>

    val deleteProjectVerifyLiveData: MutableLiveData<NetworkStatus>

    val deleteProjectLiveData: MutableLiveData<NetworkStatus>

    val deleteBuildingLiveData: MutableLiveData<NetworkStatus>

    val deleteFloorLiveData: MutableLiveData<NetworkStatus>

    val deleteAreaLiveData: MutableLiveData<NetworkStatus>

    val areaNameLiveData: MutableLiveData<String>

    val areaQuickSwitchLiveData: MutableLiveData<CheckStatus>

    val areaFavorCheckedLiveData: MutableLiveData<CheckStatus>

    val checkAreaFavorLiveData: MutableLiveData<NetworkStatus>

    val floorNameLiveData: MutableLiveData<String>

    val floorQuickSwitchLiveData: MutableLiveData<CheckStatus>

    val floorFavorCheckedLiveData: MutableLiveData<CheckStatus>

    val checkFloorFavorLiveData: MutableLiveData<NetworkStatus>

    val buildingNameLiveData: MutableLiveData<String>

    val buildingAddressLiveData: MutableLiveData<String>

    val buildingQuickSwitchLiveData: MutableLiveData<CheckStatus>

    val buildingSaveNetworkLiveData: MutableLiveData<NetworkStatus>

    val projectNameLiveData: MutableLiveData<String>

    val projectAddressLiveData: MutableLiveData<String>

    /**
     * Longitude and latitude have no setter of their own; onProjectAddressChange is the single
     * declared method that takes them, together with the address.
     */
    val projectLonLiveData: MutableLiveData<Double>

    val projectLatLiveData: MutableLiveData<Double>

    val projectLeaderNameLiveData: MutableLiveData<String>

    val projectLeaderMobileLiveData: MutableLiveData<String>

    val projectControlLiveData: MutableLiveData<String>

    val projectSaveLiveData:MutableLiveData<NetworkStatus>

    val currentFloorBrightness:MutableLiveData<Int>
    val currentAreaBrightness:MutableLiveData<Int>

    fun initData()

    fun initAreaManageData(floorId: Long)

    fun initFloorManageData(buildingId: Long)

    fun saveProject()

    fun saveDevice2Area()

    fun addArea(name: String)

    fun addFloor(name: String)

    fun addBuilding()

    fun deleteArea()

    fun deleteFloor()

    fun deleteBuilding()

    fun onFloorNameChange(newName: String)

    fun onBuildingNameChange(newName: String)

    fun onAreaNameChange(newName: String)

    fun onProjectNameChange(newName: String)

    fun onProjectAddressChange(newAddress: String, newLon: Double, newLat: Double)

    fun onProjectLeaderNameChange(newName: String)

    fun onProjectLeaderMobileChange(newName: String)

    fun onBuildingAddressChange(newAddress: String)

    /**
     * Returns nothing, so any verification outcome can only be observed through the LiveData
     * fields above.
     */
    fun verifyDeletePw(password: String)

    fun deleteProject(password: String)

    fun onAreaSettingChange(areaLevel: Int, areaSetting: AreaSetting)

    fun getAreaBeanById(id: Long)

    /**
     * Each enter call takes the bean to edit while its exit counterpart takes none, so an
     * implementation has to keep that bean between the two calls.
     */
    fun enterEditArea(businessAreaBean: BusinessAreaBean)

    fun exitEditArea()

    fun enterEditFloor(businessAreaBean: BusinessAreaBean)

    fun exitEditFloor()

    fun enterEditBuilding(businessAreaBean: BusinessAreaBean)

    fun exitEditBuilding()

    /**
     * Delivers the children of parentAreaId through the result callback rather than through a
     * LiveData field.
     */
    fun getChildrenAreaBeanList(parentAreaId: Long, result: (List<SimpleAreaBean>) -> Unit)

    /**
     * Overload of getAreaBeanById that hands the bean to successAction or a String to failAction
     * instead of publishing anything.
     */
    fun getAreaBeanById(
        id: Long, successAction: (BusinessAreaBean) -> Unit,
        failAction: (String) -> Unit
    )

}
