/*
 * Keeps one process-wide instance that sorts a scene list into two lists, and callers read those
 * lists back through the getters.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home's scenes split into manual scenes (no conditions) and automations.
 */
public class SceneDataModelManager {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SceneDataModelManager INSTANCE = new SceneDataModelManager();

    private final List<SmartSceneBean> manualSceneBeans = new ArrayList<>();
    private final List<SmartSceneBean> smartSceneBeans = new ArrayList<>();

    public static SceneDataModelManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the scenes; a scene with conditions is an automation. */
    public void setSceneBeans(List<SmartSceneBean> scenes) {
        // Both lists are cleared first so that a call replaces the earlier scenes instead of
        // adding to them; a null list throws only after the clearing.
        manualSceneBeans.clear();
        smartSceneBeans.clear();
        for (SmartSceneBean scene : scenes) {
            if (scene.getConditions() != null && !scene.getConditions().isEmpty()) {
                smartSceneBeans.add(scene);
            } else {
                manualSceneBeans.add(scene);
            }
        }
    }

    public List<SmartSceneBean> getManualSceneBeans() {
        // The getters return the live lists, so a later setSceneBeans changes what every holder of
        // them sees.
        return manualSceneBeans;
    }

    public List<SmartSceneBean> getSmartSceneBeans() {
        return smartSceneBeans;
    }
}
