/*
 * Holds one hybrid page's state for native code. It is a ContextWrapper over the activity, so it
 * also serves as an Android Context. It keeps the container, a registry of components keyed by
 * their id resource, and the lifecycle listeners. Components register under getId and are later
 * reached by that id through doAction. Each host lifecycle call fans out to the listeners in the
 * order they were added.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.ContextWrapper;
import android.util.SparseArray;

import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of one hybrid page: its activity, its container, the native components the
 * container registered (by id) and the listeners of the page's lifecycle.
 */
public class HybridContext extends ContextWrapper {

    private final Activity activity;
    private final HybridContainer container;
    /**
     * Registering a component whose id is already in use replaces the earlier component, because
     * SparseArray.put overwrites.
     */
    private final SparseArray<INativeComponent> components = new SparseArray<>();
    private final List<LifecycleEventListener> listeners = new ArrayList<>();

    public HybridContext(Activity activity, HybridContainer container) {
        super(activity);
        this.activity = activity;
        this.container = container;
    }

    public HybridContainer getContainerInstance() {
        return container;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public void registerComponent(INativeComponent component) {
        components.put(component.getId(), component);
    }

    /** Runs an action of a registered component; null when no such component is registered. */
    public Object doAction(int componentId, int actionId, Object data) {
        INativeComponent component = components.get(componentId);
        return component == null ? null : component.doAction(this, actionId, data);
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public void onHostResume() {
        // Iterates over a copy, so a listener that adds listeners during the callback causes no
        // ConcurrentModificationException. Listeners added that way are first called on the next
        // event.
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostPause();
        }
    }

    public void onHostStop() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostStop();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostDestroy();
        }
        // Once destroyed, later events reach no listener until new ones are added.
        listeners.clear();
    }
}
