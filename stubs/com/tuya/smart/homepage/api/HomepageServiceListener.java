// Stand-in for the maker's homepage framework: homepage events a listener hears.
package com.tuya.smart.homepage.api;

public interface HomepageServiceListener {
    void onRoomRelationChanged();

    void onCreateFamilySuccess();

    void onFamilyDevsChanged();

    void onNetChangedUpdateCache();
}
