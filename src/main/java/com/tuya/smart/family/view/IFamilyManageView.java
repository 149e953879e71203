/*
 * Callbacks for the family list: new list data, then the success or failure of a save.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {
    void updateData(List<FamilyBean> familyBeans);

    void saveSuc();

    void saveFail(String errorMsg, String errorCode);
}
