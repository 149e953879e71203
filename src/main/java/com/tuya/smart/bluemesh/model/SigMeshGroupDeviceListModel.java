/*
 * Reuses the parent's free-address search and group operations, changing only the range and the
 * step that the search walks.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;

/**
 * SIG mesh groups: addresses from C000 (hex) in steps of 8.
 */
public class SigMeshGroupDeviceListModel extends MeshGroupDeviceListModel {
    private static final int SIG_GROUP_ADDRESS_FIRST = 0xC000;
    /**
     * C7F8 is C000 plus 255 steps of 8. The search therefore tries 256 addresses: C000, C008, and
     * so on up to C7F8.
     */
    private static final int SIG_GROUP_ADDRESS_LAST = 0xC7F8;

    public SigMeshGroupDeviceListModel(Context context) {
        super(context);
    }

    @Override
    protected int firstAddress() {
        return SIG_GROUP_ADDRESS_FIRST;
    }

    @Override
    protected int lastAddress() {
        return SIG_GROUP_ADDRESS_LAST;
    }

    @Override
    protected int addressStep() {
        return 8;
    }
}
