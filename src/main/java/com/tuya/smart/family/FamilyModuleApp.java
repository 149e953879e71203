/*
 * Maps each route target to starting a page, using the current project id from
 * BusinessProjectManager for the project pages and plain intents for the family pages. A missing
 * bundle becomes an empty one, so extras lookups fall back to their defaults, and an unknown
 * target does nothing. Project pages set the manager's state, a reset project id or an edit type,
 * before they start. Family pages go through startPage, which adds the new-task flag when the
 * context is not an activity.
 */
package com.tuya.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.family.lighting.BusinessProjectManager;
import com.tuya.smart.family.lighting.ControlWaysActivity;
import com.tuya.smart.family.lighting.manage.AreaManageActivity;
import com.tuya.smart.family.lighting.manage.BuildingManageActivity;
import com.tuya.smart.family.lighting.project.ProjectActivity;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

/**
 * Opens the family module's pages by route: creating a project, the control ways of a project and
 * the building, floor and area management of the current project.
 */
public class FamilyModuleApp extends ModuleApp {
    /** Floors are listed under a building, areas under a floor (ProjectActivity's edit types). */
    private static final int EDIT_TYPE_FLOORS = 2;
    private static final int EDIT_TYPE_AREAS = 3;

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        // Read once before the switch; the create case resets it afterwards and does not use it.
        long projectId = BusinessProjectManager.INSTANCE.getCurrentProjectId();
        switch (target) {
            case FamilyRouter.ACTION_CREATE_PROJECT:
                BusinessProjectManager.INSTANCE.resetProjectId();
                // A result is asked for only with a positive request code and an activity to
                // return it to; otherwise the project page just starts.
                if (requestCode > 0 && context instanceof Activity) {
                    ProjectActivity.Companion.actionStartForResult((Activity) context, requestCode);
                } else {
                    ProjectActivity.Companion.actionStart(context);
                }
                break;
            case FamilyRouter.ACTION_CONTROL_MODE:
                Intent intent = new Intent(context, ControlWaysActivity.class).putExtras(extras);
                // Any activity context starts for result here, even with a request code of 0 or
                // below; a negative code gives no result back, like a plain start.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case FamilyRouter.ACTION_BUILDING_MANAGE:
                // Edit type 0 for the building list, where the area route uses 2 or 3.
                BusinessProjectManager.INSTANCE.setEditType(0);
                BuildingManageActivity.Companion.actionStart(context, projectId);
                break;
            case FamilyRouter.ACTION_AREA_MANAGE:
                // An areaId of 0, the default when absent, or an id not found in the current
                // project falls back to the building list.
                long areaId = extras.getLong("areaId", 0L);
                SimpleAreaBean area = areaId == 0L ? null
                        : TuyaLightingKitSDK.getInstance().getAreaManager().getSimpleAreaBeanById(projectId, areaId);
                if (area == null) {
                    BusinessProjectManager.INSTANCE.setEditType(0);
                    BuildingManageActivity.Companion.actionStart(context, projectId);
                } else {
                    // Example: an area with parent id 0 has its floors listed (type 2), while an
                    // area that has a parent has its areas listed (type 3).
                    int editType = area.getParentAreaId() == 0L ? EDIT_TYPE_FLOORS : EDIT_TYPE_AREAS;
                    AreaManageActivity.Companion.actionStart(context, areaId, editType, projectId);
                }
                break;
            case FamilyRouter.ACTIVITY_FAMILY_MANAGE:
                startPage(context, new Intent(context, com.tuya.smart.family.activity.FamilyManageActivity.class));
                break;
            // Family rooms and settings: no family, adding or completing a family, rooms, device order.
            case FamilyRouter.ACTION_NO_FAMILY:
                startPage(context, new Intent(context, com.tuya.smart.family.activity.NoFamilyActivity.class));
                break;
            case FamilyRouter.ACTIVITY_ADD_FAMILY:
                startPage(context, new Intent(context, com.tuya.smart.family.activity.AddFamilyActivity.class));
                break;
            case FamilyRouter.ACTIVITY_COMPLETE_FAMILY:
                // Completing opens the same add page with the default family loaded by
                // RoomManageModel, and that familyBean extra puts the page into edit mode.
                startPage(context, new Intent(context, com.tuya.smart.family.activity.AddFamilyActivity.class).putExtra("familyBean",
                        new com.tuya.smart.family.model.impl.RoomManageModel(context, null).getDefaultFamilyBean()));
                break;
            case FamilyRouter.ACTIVITY_ROOM_MANAGE:
                startPage(context, new Intent(context, com.tuya.smart.family.activity.RoomManageActivity.class));
                break;
            case FamilyRouter.ACTIVITY_FAMILY_DEVICES:
                startPage(context, new Intent(context, com.tuya.smart.family.activity.FamilyDeviceActivity.class)
                        .putExtra("familyId", extras.getLong("familyId", 0L)));
                break;
            default:
                break;
        }
    }

    private static void startPage(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity the page joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
