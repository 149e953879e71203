/*
 * Callbacks for linking an account: the country choice and the linked account or an error, with
 * the inherited rights dialog and counts.
 */
package com.tuya.smart.family.view;

public interface ILinkAccountView extends IRightSettingView {
    void setCountry(String countryName, String countryCode, boolean isDefault);

    void linkAccountSuc(String account);

    void linkAccountFail(String error, String errorCode);
}
