/*
 * Process-wide holder of the permission codes that the view visibility checks read. setPermissions
 * replaces the whole set and isContainsCode tests one code. Both run under the instance lock, so a
 * check never sees a half-written set.
 */
package com.tuya.smart.lighting.sdk.identity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission codes of the signed-in user in the current project, as the last permission
 * request answered them.
 */
public final class IdentityCacheManager {
    private static final IdentityCacheManager INSTANCE = new IdentityCacheManager();

    private final List<String> codes = new ArrayList<>();
    private IPermissionsStatusChange permissionsStatusChange;

    private IdentityCacheManager() {
    }

    public static IdentityCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setPermissions(List<String> permissions) {
        // This replaces rather than merges, so codes from an earlier answer do not survive; a null
        // list leaves no codes, and every check then returns false.
        codes.clear();
        if (permissions != null) {
            // The entries are copied, so later changes to the caller's list do not show here.
            codes.addAll(permissions);
        }
    }

    public synchronized boolean isContainsCode(String code) {
        return codes.contains(code);
    }

    public IPermissionsStatusChange getIPermissionsStatusChange() {
        return permissionsStatusChange;
    }

    public void setIPermissionsStatusChange(IPermissionsStatusChange permissionsStatusChange) {
        this.permissionsStatusChange = permissionsStatusChange;
    }
}
