package com.calverex.smart.rnplugin.trctsensorsmanager;

public final class BuildConfig {
}
