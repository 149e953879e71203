// Stand-in for the maker's common-business framework: the family (home) service the app looks
// up; FamilyService is its stand-in implementation.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeExObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver observer);

    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void getHomeDetail(ITuyaHomeResultCallback callback, boolean fromCache);

    /** Answers the invitation into a home: accepting joins it, rejecting drops the invitation. */
    public abstract void processInvitation(long homeId, boolean isAccept, IResultCallback callback);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    /** Family settings: dismissing a home, removing one of its members, the user leaving it. */
    public abstract void dismissHome(long homeId, IResultCallback callback);

    public abstract void removeMember(long homeId, long memberId, IResultCallback callback);

    public abstract void leaveHome(long homeId, long memberId, IResultCallback callback);
}
