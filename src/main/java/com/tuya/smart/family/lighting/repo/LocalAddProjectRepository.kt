/*
 * Builds the area tree of a new project in memory, then submits it to the lighting SDK in one
 * call. Top-level buildings live in mCache, keyed by name, while mStack holds the path from a
 * building down to the area being edited. Callers push with operateArea before adding, renaming or
 * deleting children of an area, and pop with exit afterwards. Deletes and renames look at the top
 * entry and at the entry one below it. saveProject serializes every cached building, with its
 * nested areas, as the project's area payload.
 */
package com.tuya.smart.family.lighting.repo

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.bean.BusinessAreaBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.sdk.api.ITuyaDataCallback
import java.util.Stack

class LocalAddProjectRepository {

    /**
     * Buildings by name in insertion order, since mutableMapOf yields a LinkedHashMap, and
     * saveProject serializes them in that order. Only buildings are stored here; floors and areas
     * hang off their parents' areas lists.
     */
    private val mCache: MutableMap<String, BusinessAreaBean> = mutableMapOf()

    /**
     *  Areas currently being edited; the top of the stack is the current area.
     */
    private val mStack: Stack<BusinessAreaBean> = Stack<BusinessAreaBean>()

    /**
     * Rejects a name already used by another building. The new building is not pushed, so
     * operateArea must follow before floors can be added to it.
     */
    fun addBuilding(
        bean: BusinessAreaBean,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        if (mCache.containsKey(bean.name)) {
            failAction(MicroContext.getApplication().resources.getString(R.string.family_area_name_exist))
        } else {
            mCache[bean.name] = bean
            successAction.invoke(bean)
        }
        printCurrentState()
    }

    fun addFloor(
        bean: BusinessAreaBean,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        // The stack top is the parent building. Sibling names must differ: if the building holds
        // floors 1F and 2F, adding another 2F calls failAction and leaves the list untouched. A
        // building whose areas is null gets a fresh list holding only the new floor.
        val peekBuilding = mStack.peek()
            ?: throw IllegalStateException("Try to add floor but building is not exist!")
        val areas = peekBuilding.areas
        if (areas != null) {
            val isNameExist = areas.any { it.name == bean.name }
            if (isNameExist) {
                failAction(MicroContext.getApplication().resources.getString(R.string.family_area_name_exist))
            } else {
                areas.add(bean)
                successAction(bean)
            }
        } else {
            val areaList = mutableListOf(bean)
            peekBuilding.areas = areaList
            successAction(bean)
        }
        printCurrentState()
    }

    fun addArea(
        bean: BusinessAreaBean,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        // Same rules as addFloor, one level down, with the stack top taken as the floor.
        val peekFloor = mStack.peek()
            ?: throw IllegalStateException("Try to add area but floor is not exist!")
        val areas = peekFloor.areas
        if (areas != null) {
            val isNameExist = areas.any { it.name == bean.name }
            if (isNameExist) {
                failAction(MicroContext.getApplication().resources.getString(R.string.family_area_name_exist))
            } else {
                areas.add(bean)
                successAction(bean)
            }
        } else {
            val areaList = mutableListOf(bean)
            peekFloor.areas = areaList
            successAction(bean)
        }
        printCurrentState()
    }

    /**
     * Overwrites the top entry without the uniqueness check that modifyName applies, and when
     * address is omitted it is replaced with the default. It also skips the debug log.
     */
    fun save(name: String, address: String = "") {
        val peek = mStack.peek()
        peek.name = name
        peek.address = address
    }

    fun operateArea(bean: BusinessAreaBean) {
        mStack.push(bean)
        printCurrentState()
    }

    /**
     * The emptiness check makes an extra exit on an empty stack a no-op.
     */
    fun exit() {
        if (!mStack.isEmpty()) {
            mStack.pop()
        }
        printCurrentState()
    }

    fun deleteArea(
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {

        // Needs at least two entries, because the parent sits one below the target. Only a leaf
        // can be removed, and children.remove matches it by BusinessAreaBean equality. The target
        // stays on the stack, so the caller still has to call exit.
        val parent = mStack[mStack.size - 2]
        val children = parent.areas
        val target = current()
        if (target.areas.isNullOrEmpty()) {
            if (!children.isNullOrEmpty()) {
                if (children.remove(target)) {
                    successAction(target)
                } else {
                    failAction(null)
                }
            } else {
                failAction(null)
            }
        } else {
            failAction(MicroContext.getApplication().resources.getString(R.string.family_sub_area_exist))
        }
        printCurrentState()
    }

    /**
     * Removes by the current name key, so the top entry must be a building held in mCache. As in
     * deleteArea, nothing is popped.
     */
    fun deleteBuilding(
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        val target = current()
        if (target.areas.isNullOrEmpty()) {
            if (mCache.remove(target.name) != null) {
                successAction(target)
            } else {
                failAction(null)
            }
        } else {
            failAction(MicroContext.getApplication().resources.getString(R.string.family_sub_area_exist))
        }
    }

    fun current(): BusinessAreaBean {
        return mStack.peek()
    }

    fun modifyName(
        newName: String,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        val current = current()
        // With a parent present, the new name is checked against all siblings, the current area
        // included, so renaming an area to its unchanged name reports that the name exists. A lone
        // stack entry is treated as a building and checked against mCache instead.
        if (mStack.size > 1) {
            val parent = mStack[mStack.size - 2]
            val children = parent.areas
            if (children.isNullOrEmpty()) {
                failAction("")
            } else {
                val isNameExist = children.any { it.name == newName }
                if (isNameExist) {
                    failAction(MicroContext.getApplication().resources.getString(R.string.family_area_name_exist))
                } else {
                    current().name = newName
                    successAction(current)
                }
            }
        } else if (mCache.containsKey(newName)) {
            failAction(MicroContext.getApplication().resources.getString(R.string.family_area_name_exist))
        } else {
            // A building is keyed by its name: the cache is rebuilt, in its order, under the new one.
            val buildings = mCache.values.toList()
            mCache.clear()
            current().name = newName
            buildings.forEach { mCache[it.name] = it }
            successAction(current)
        }
    }

    fun modifyAddress(
        newAddress: String,
        successAction: (BusinessAreaBean) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        // An address is free text: it is not checked against the names of other areas.
        val current = current()
        current.address = newAddress
        successAction(current)
    }

    fun saveProject(
        name: String?,
        geoName: String?,
        lon: Double?,
        lat: Double?,
        leaderName: String?,
        leaderPhone: String?,
        successAction: (homeId: Long) -> Unit,
        failAction: (errorMsg: String?) -> Unit
    ) {
        // Null coordinates are sent as 0.0. Only what mCache holds reaches the server: every
        // building, with its floors and areas serialized through their areas lists.
        val sdk = TuyaLightingKitSDK.getInstance()
        val projectManager = sdk.projectManager
        projectManager.createProject(
            name,
            lon ?: 0.0,
            lat ?: 0.0,
            geoName,
            leaderName,
            leaderPhone,
            JSON.toJSONString(mCache.values),
            object : ITuyaDataCallback<HomeBean> {
                // The returned bean gets the requested name before successAction receives its
                // homeId. With a null bean successAction is not called, yet newProjectBean is
                // still set, to null.
                override fun onSuccess(homeBean: HomeBean?) {
                    homeBean?.let {
                        it.name = name
                        successAction(it.homeId)
                    }
                    BusinessProjectManager.newProjectBean = homeBean
                }

                // The error code is dropped, and only the message reaches the caller.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(errorMessage)
                }

            })
    }


    /**
     * Debug trace after structural changes; the modify paths and deleteBuilding do not call it.
     */
    private fun printCurrentState() {
        L.d("LocalAddProjectRepo", "Cache: $mCache, Stack: $mStack")
    }
}
