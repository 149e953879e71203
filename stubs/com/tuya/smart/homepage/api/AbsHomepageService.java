// Stand-in for the maker's homepage framework: the homepage event service the app looks up.
package com.tuya.smart.homepage.api;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsHomepageService extends MicroService {
    public abstract void onRoomRelationChanged();

    public abstract void onCreateFamilySuccess();

    public abstract void onFamilyDevsChanged();

    public abstract void onNetChangedUpdateCache();
}
