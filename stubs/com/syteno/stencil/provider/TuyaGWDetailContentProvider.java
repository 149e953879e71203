// Stands in for the framework's gateway-detail provider: only the name of its head picture cache folder.
package com.syteno.stencil.provider;

public final class TuyaGWDetailContentProvider {
    public static final String CACHE_HEADPIC_PATH = "headpic";

    private TuyaGWDetailContentProvider() {
    }
}
