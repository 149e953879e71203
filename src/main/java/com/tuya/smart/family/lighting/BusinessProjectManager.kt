/*
 * Keeps the current project, area and floor ids and the edit type as mutable singleton state, and
 * derives screen flags from them. editMode turns true once projectId or floorId is non-zero.
 * Because app is always true, needAdd and needAreaDelete are always true and needProjectDelete
 * equals editMode. resetProjectId returns every id and editType to zero.
 */
package com.tuya.smart.family.lighting

import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.HomeBean

object BusinessProjectManager {

    /**
     * 项目Id
     */
    var projectId: Long = 0L

    /**
     * 楼栋Id
     */
    var areaId: Long = 0L

    /**
     * 一般是楼层Id
     */
    var floorId: Long = 0L


    var editType: Int = 0

    const val EMPTY_ID = 0L

    const val EDIT_TYPE_BUILDING = 1
    const val EDIT_TYPE_FLOOR = 2


    fun getCurrentProjectId() = (MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService::class.java.name) as
            AbsFamilyService).currentHomeId

    /**
     * areaId is not checked, so areaId = 5 with projectId = floorId = 0 still gives false.
     */
    val editMode: Boolean
        get() = projectId != EMPTY_ID || floorId != EMPTY_ID

    val app: Boolean
        get() = true

    val needAdd: Boolean
        get() = !editMode || app

    val needProjectDelete: Boolean
        get() = editMode && app

    val needAreaDelete: Boolean
        get() = !editMode || app

    fun resetProjectId() {
        projectId = EMPTY_ID
        areaId = EMPTY_ID
        floorId = EMPTY_ID
        editType = 0
    }

    var newProjectBean: HomeBean? = null

}
