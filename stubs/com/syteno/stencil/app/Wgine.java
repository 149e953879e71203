// Stands in for the framework's app identity: the client id this build signs in as.
package com.syteno.stencil.app;

public final class Wgine {
    public static String appId = "draleria-smart";

    private Wgine() {
    }

    /** The version name the app shows (set from the package at the start, if known). */
    public static String appVersion = "";

    /** The cloud environment the build talks to. */
    public enum Env {
        ONLINE, PREVIEW, DAILY
    }

    private static Env env = Env.ONLINE;

    public static Env getEnv() {
        return env;
    }
}
