// Stand-in for the maker's common-business framework: changes of the current family.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver {
    void onNotifyNoneFamily();

    void onCurrentFamilyRemoved(long removedFamilyId, String newCurrentFamilyName, boolean aloneNotify);

    void onCurrentFamilyNameChanged(String newFamilyName);

    void onFamilyShift(long newFamilyId, String newFamilyName);
}
