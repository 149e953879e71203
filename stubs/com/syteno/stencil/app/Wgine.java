// Stands in for the framework's app identity: the client id this build signs in as.
package com.syteno.stencil.app;

public final class Wgine {
    public static String appId = "draleria-smart";

    private Wgine() {
    }
}
