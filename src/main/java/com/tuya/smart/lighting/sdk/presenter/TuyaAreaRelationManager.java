/*
 * Keeps one area tree per project id in a single shared instance. Every public method locks that
 * instance, so the nested calls to get from put and getUnderLevelAreaList reuse the lock already
 * held. Lookups walk the tree depth first, so an area is found at any depth. Writes under a
 * nonzero parent only land once that parent is already in the tree, so the top level has to be put
 * before its children.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaReleationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The area tree of each project: the top-level areas (parent 0) with their sub-areas nested in
 * {@link SimpleAreaBean#getAreas()}.
 */
public final class TuyaAreaRelationManager implements IAreaReleationManager {
    private static final TuyaAreaRelationManager INSTANCE = new TuyaAreaRelationManager();
    /**
     * Maps a project id to its top-level list; sub-areas live inside the beans, not in this map.
     */
    private final Map<Long, List<SimpleAreaBean>> trees = new HashMap<>();

    private TuyaAreaRelationManager() {
    }

    public static TuyaAreaRelationManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized SimpleAreaBean get(long homeId, long areaId) {
        return find(trees.get(homeId), areaId);
    }

    /**
     * Pre-order depth-first search that returns the first bean with the id: for A(1) holding B(2)
     * holding C(3), looking up 3 checks A, then descends to B, then to C.
     */
    private static SimpleAreaBean find(List<SimpleAreaBean> list, long areaId) {
        if (list == null) {
            return null;
        }
        for (SimpleAreaBean bean : list) {
            if (bean.getAreaId() == areaId) {
                return bean;
            }
            SimpleAreaBean child = find(bean.getAreas(), areaId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The direct children of an area, or the top level for parent 0; null when not known. */
    @Override
    public synchronized List<SimpleAreaBean> getUnderLevelAreaList(long homeId, long parentAreaId) {
        if (parentAreaId == 0) {
            // The live list is returned, so changes a caller makes to it alter the tree.
            return trees.get(homeId);
        }
        SimpleAreaBean parent = get(homeId, parentAreaId);
        return parent == null ? null : parent.getAreas();
    }

    /** Replaces the children of the parent (the whole tree for parent 0). */
    @Override
    public synchronized void put(long homeId, long parentAreaId, List<SimpleAreaBean> list) {
        // Only the list is copied; the beans inside it stay shared with the caller.
        List<SimpleAreaBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (parentAreaId == 0) {
            trees.put(homeId, copy);
            return;
        }
        SimpleAreaBean parent = get(homeId, parentAreaId);
        // An unknown parent drops the list without notice.
        if (parent != null) {
            parent.setAreas(copy);
        }
    }

    /** Adds (or replaces) one area under the parent. */
    @Override
    public synchronized void put(long homeId, long parentAreaId, SimpleAreaBean bean) {
        if (bean == null) {
            return;
        }
        List<SimpleAreaBean> siblings;
        if (parentAreaId == 0) {
            siblings = trees.computeIfAbsent(homeId, k -> new ArrayList<>());
        } else {
            SimpleAreaBean parent = get(homeId, parentAreaId);
            if (parent == null) {
                return;
            }
            if (parent.getAreas() == null) {
                parent.setAreas(new ArrayList<>());
            }
            siblings = parent.getAreas();
        }
        // A sibling with the same id is replaced and the bean goes to the end of the list; a bean
        // with that id elsewhere in the tree is not touched.
        bean.setParentAreaId(parentAreaId);
        siblings.removeIf(old -> old.getAreaId() == bean.getAreaId());
        siblings.add(bean);
    }

    @Override
    public synchronized void remove(long homeId, long areaId) {
        remove(trees.get(homeId), areaId);
    }

    private static boolean remove(List<SimpleAreaBean> list, long areaId) {
        if (list == null) {
            return false;
        }
        // Removes every match in the first list that holds one, and searches deeper lists only
        // when this level has none.
        if (list.removeIf(bean -> bean.getAreaId() == areaId)) {
            return true;
        }
        for (SimpleAreaBean bean : list) {
            if (remove(bean.getAreas(), areaId)) {
                return true;
            }
        }
        return false;
    }
}
