// Stand-in for a React Native host (no JavaScript engine runs here): it makes a React context
// and the display metrics, takes the native modules and view managers of the packages by name,
// creates views and sets their props as the JS side would, and records the events the native
// side emits to JS. Its JvmArguments shadow (robolectric.properties) makes the maps for JS.
package com.tuya.smart.standin;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeDeltaClient;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReactHostStandIn {
    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    /** Each call the native side made on a JS module: module simple name, method, arguments. */
    private final List<List<Object>> jsCalls = new ArrayList<>();

    public ReactHostStandIn(Context appContext, ReactPackage... packages) {
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(appContext);
        context = new ReactApplicationContext(appContext);
        context.initializeWithInstance(catalystInstance());
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                NativeModule existing = modules.get(module.getName());
                // As React Native does: a module of a taken name must say it may replace it.
                if (existing != null && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getName() + " added twice");
                }
                modules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    /**
     * React Native's maps and arrays for JS are native ones, whose library does not load on the
     * JVM; in every Robolectric run Arguments makes the Java-only kind.
     */
    @Implements(Arguments.class)
    public static class JvmArguments {
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    public ReactApplicationContext getContext() {
        return context;
    }

    public Map<String, NativeModule> getModules() {
        return modules;
    }

    public Map<String, ViewManager> getViewManagers() {
        return viewManagers;
    }

    public List<List<Object>> getJsCalls() {
        return jsCalls;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T createView(String managerName, Context themeContext) {
        ViewManager manager = viewManagers.get(managerName);
        if (themeContext instanceof Activity && context.getCurrentActivity() != themeContext) {
            context.onHostResume((Activity) themeContext);
        }
        // The responder handler given to createView is null here, while React Native's view
        // hierarchy manager passes its own JSResponderHandler when it creates a view.
        return (T) manager.createView(new ThemedReactContext(context, themeContext), null);
    }

    /** Sets props on a view of the named manager, given as name, value pairs. */
    @SuppressWarnings("unchecked")
    public void setProps(String managerName, View view, Object... keysAndValues) {
        viewManagers.get(managerName).updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
    }

    private CatalystInstance catalystInstance() {
        return new Bridge();
    }

    /** The bridge: a class, not a Proxy, as a Proxy would load the native array classes. */
    private final class Bridge implements CatalystInstance {
        private final ReactQueueConfiguration queues = new ReactQueueConfiguration() {
            @Override
            public MessageQueueThread getUIQueueThread() {
                // Each queue thread getter gives null here, while React Native's queue
                // configuration hands out running message queue threads, so code that posts to the
                // UI, native-module or JS queue through this bridge gets null.
                return null;
            }

            @Override
            public MessageQueueThread getNativeModulesQueueThread() {
                return null;
            }

            @Override
            public MessageQueueThread getJSQueueThread() {
                return null;
            }

            @Override
            public void destroy() {
            }
        };

        @Override public void runJSBundle() { }
        /**
         * hasRunJSBundle is always false and runJSBundle does nothing here; in React Native
         * running the bundle loads and evaluates the JavaScript.
         */
        @Override public boolean hasRunJSBundle() { return false; }
        @Override public String getSourceURL() { return null; }
        @Override public void invokeCallback(int callbackID, NativeArrayInterface arguments) { }
        /**
         * callFunction drops the call, where React Native would queue it for the JS thread; calls
         * made through getJSModule are only recorded in jsCalls.
         */
        @Override public void callFunction(String module, String method, NativeArray arguments) { }
        @Override public void destroy() { }
        @Override public boolean isDestroyed() { return false; }
        @Override public void initialize() { }
        @Override public ReactQueueConfiguration getReactQueueConfiguration() { return queues; }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            return (T) jsModule(jsInterface);
        }

        @Override
        public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
            return moduleOf(nativeModuleInterface) != null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
            return (T) moduleOf(nativeModuleInterface);
        }

        @Override public NativeModule getNativeModule(String moduleName) { return modules.get(moduleName); }
        @Override public <T extends JSIModule> T getJSIModule(Class<T> moduleType) { return null; }
        @Override public Collection<NativeModule> getNativeModules() { return modules.values(); }
        @Override public void extendNativeModules(NativeModuleRegistry modules) { }
        @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
        @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
        @Override public void registerSegment(int segmentId, String path) { }
        @Override public void setGlobalVariable(String propName, String jsonValue) { }
        @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return null; }
        @Override public void addJSIModules(List<JSIModuleSpec> jsiModules) { }
        @Override public void handleMemoryPressure(int level) { }
        @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) { }
        @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) { }
        @Override public void loadScriptFromDeltaBundle(String sourceURL, NativeDeltaClient deltaClient, boolean loadSynchronously) { }
        @Override public void setSourceURLs(String deviceURL, String remoteURL) { }
    }

    private NativeModule moduleOf(Class<?> type) {
        for (NativeModule module : modules.values()) {
            if (type.isInstance(module)) {
                return module;
            }
        }
        return null;
    }

    private Object jsModule(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            synchronized (jsCalls) {
                jsCalls.add(Arrays.asList(type.getSimpleName(), method.getName(),
                        args == null ? new ArrayList<>() : Arrays.asList(args)));
            }
            return null;
        });
    }
}
