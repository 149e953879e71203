// Stand-in for the maker's common-business framework: answer to a current-family request.
package com.tuya.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long currentFamilyId, String currentFamilyName);
}
