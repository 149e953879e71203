/*
 * Declares the operations for editing an existing project and its areas. Each asynchronous method
 * reports its outcome through a success callback or through a failure callback that carries an
 * error message. The success callback carries a bean, new settings, a password string or nothing,
 * depending on the method. getAreaBenById and getChildrenAreaBeanList instead return their results
 * directly, and the first returns a nullable bean.
 */
package com.tuya.smart.family.lighting.repo

import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.family.lighting.bean.BusinessProjectBean
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.home.sdk.bean.SimpleAreaBean

interface IEditProjectRepository {

    fun getProjectInfo(
        projectId: Long,
        successAction: (BusinessProjectBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun createArea(
        parentAreaId: Long,
        name: String?,
        address: String?,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun updateProject(
        name: String?,
        lon: Double?,
        lat: Double?,
        geoName: String?,
        leaderName: String?,
        leaderMobile: String?,
        successAction: () -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun updateArea(
        parentAreaId: Long,
        name: String?,
        address: String?,
        successAction: () -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    /**
     * Removal takes a password as well as the project id, and verifyDeletePw passes a password
     * string to its success callback.
     */
    fun removeProject(
        projectId: Long,
        password: String,
        successAction: () -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun removeArea(
        parentAreaId: Long,
        successAction: () -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun getAreaBean(
        id: Long,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    fun getAreaBenById(id: Long): BusinessAreaBean?

    fun getChildrenAreaBeanList(parentAreaId: Long): List<SimpleAreaBean>

    fun verifyDeletePw(
        password: String,
        successAction: (pw: String) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

    /**
     * Unlike the other update methods, success here hands back an AreaSetting value instead of
     * nothing.
     */
    fun changeAreaSettings(
        projectId: Long,
        areaSetting: AreaSetting,
        successAction: (AreaSetting) -> Unit,
        failAction: (errorMsg: String) -> Unit
    )

}
