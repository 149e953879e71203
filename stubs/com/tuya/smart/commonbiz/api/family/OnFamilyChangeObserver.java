// Stand-in for the maker's common-business framework: a shift of the current family.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
