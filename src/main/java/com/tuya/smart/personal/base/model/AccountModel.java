/*
 * Builds the account-settings menu and forwards password checks and account withdrawal to the Home
 * SDK user instance. getAccountList returns four groups in fixed order: linked phone, email and
 * social login; region name; change password; terminate account. The constructor starts an
 * asynchronous region lookup for the user's phone code. When the result arrives, it caches the
 * name of the server matching the user's region code under TAG_ACCOUNT_LOCAL and signals the
 * handler with MSG_GET_REGION_SUCCESS. Menu rows are told apart by the TAG_ constants set as item
 * tags.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.loginapi.LoginCountryService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.CountryUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountModel extends BaseModel implements IAccountModel {
    private static final String TAG = "AccountModel";
    public static final String TAG_MOBILE = "tag_mobile";
    public static final String TAG_EMAIL = "tag_email";
    public static final String TAG_CHANGE_PWD = "tag_change_pwd";
    public static final String TAG_REGFROM = "tag_regfrom";
    public static final String TAG_TERMINATE_ACCOUNT = "tag_terminate_account";
    public static final String TAG_ACCOUNT_LOCAL = "tag_account_local";
    public static final String TAG_SET_GESTURE_PWD = "tag_set_gesture_pwd";
    public static final String TAG_SWITCH_GESTURE = "tag_switch_gesture";
    public static final String TAG_CHANGE_GESTURE_PWD = "tag_change_gesture_pwd";
    /**
     * Registration-source codes compared with user.getRegFrom(): 0 and 1 make the region row
     * clickable in getDomainMenu, and 3 to 7 select a social-login title in addAccount.
     */
    public static final int REG_FROM_EMAIL = 0;
    public static final int REG_FROM_PHONE = 1;
    public static final int REG_FROM_OTHER = 2;
    public static final int REG_FROM_QQ = 3;
    public static final int REG_FROM_WEIBO = 4;
    public static final int REG_FROM_FACEBOOK = 5;
    public static final int REG_FROM_TWITTER = 6;
    public static final int REG_FROM_WECHAT = 7;

    /**
     * Sent through mHandler when the cached region name changes or is cleared.
     */
    public static final int MSG_GET_REGION_SUCCESS = 100;

    public AccountModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        // The constructor reads the phone code and domain from this user without a null check, so
        // it expects a logged-in user.
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        TuyaHomeSdk.getUserInstance().getRegionListWithCountryCode(user.getPhoneCode(), new IGetRegionCallback() {
            @Override
            public void onSuccess(Region region) {
                // Takes the first server whose code equals the user's region code. The cache is
                // written and the handler notified only when the stored name differs. If no server
                // matches, the cache is set to "" and the message is sent anyway.
                List<Region.Server> servers = region.getServers();
                String regionCode = user.getDomain().getRegionCode();
                for (Region.Server server : servers) {
                    if(TextUtils.equals(server.getServer(),regionCode)){
                        String local = com.syteno.stencil.utils.PreferencesUtil.getString(TAG_ACCOUNT_LOCAL,"");
                        if(!TextUtils.equals(local,server.getName())){
                            com.syteno.stencil.utils.PreferencesUtil.set(TAG_ACCOUNT_LOCAL, server.getName());
                            mHandler.sendEmptyMessage(MSG_GET_REGION_SUCCESS);
                        }
                        return;
                    }
                }
                com.syteno.stencil.utils.PreferencesUtil.set(TAG_ACCOUNT_LOCAL,"");
                mHandler.sendEmptyMessage(MSG_GET_REGION_SUCCESS);
            }

            @Override
            public void onError(String s, String s1) {
                // On error the code and message are only logged; the cached name stays as it was.
                LogUtil.e(TAG,"s="+s+",s1 = "+s1);
            }
        });
    }

    @Override
    public List<MenuBean> getAccountList() {
        List<List<IMenuBean>> menuBeanList = new ArrayList<>();
        // The second group comes from getOldDomainMenu, which returns null rather than a list when
        // the user has no phone code.
        menuBeanList.add(addAccount());
        menuBeanList.add(getOldDomainMenu());
        menuBeanList.add(rePassword());
        menuBeanList.add(addmenuTerminateAccount());
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeanList);
    }

    private List<IMenuBean> addmenuTerminateAccount() {
        List<IMenuBean> menuBeans = new ArrayList<>();
        IMenuBean menuTerminateAccount = new IMenuBean();
        menuTerminateAccount.setTag(TAG_TERMINATE_ACCOUNT);
        menuTerminateAccount.setTitle(MicroContext.getApplication().getString(R.string.terminate_account));
        menuTerminateAccount.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_blockup));
        menuTerminateAccount.setClick("1");
        menuBeans.add(menuTerminateAccount);
        return menuBeans;
    }

    public List<IMenuBean> addAccount() {
        List<IMenuBean> menuBeans = new ArrayList<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a user the group is empty, so no account rows appear.
        if (user == null) {
            return menuBeans;
        }
        IMenuBean menuMobile = new IMenuBean();
        menuMobile.setTag(TAG_MOBILE);
        final String mobile = user.getMobile();
        // With no mobile number, the row becomes a clickable "bind" entry with an empty target.
        // Otherwise it shows the number and has an empty click flag.
        if (TextUtils.isEmpty(mobile)) {
            menuMobile.setTitle(MicroContext.getApplication().getString(R.string.mobile_binding));
            menuMobile.setClick("1");
            menuMobile.setSubTitle(MicroContext.getApplication().getString(R.string.never_bind));
            menuMobile.setItemContentDesc(mContext.getString(R.string.auto_test_center_phone));
            menuMobile.setTarget("");
        } else {
            menuMobile.setTitle(MicroContext.getApplication().getString(R.string.phone_number));
            menuMobile.setSubTitle(user.getMobile());
            menuMobile.setClick("");
        }
        menuBeans.add(menuMobile);
        IMenuBean menuEmail = new IMenuBean();
        menuEmail.setTag(TAG_EMAIL);

        final String email = user.getEmail();
        // The email row is added only when an email exists, and it sets no click flag.
        if (!TextUtils.isEmpty(email)) {
            menuEmail.setTitle(MicroContext.getApplication().getString(R.string.login_change_email));
            menuEmail.setSubTitle(user.getEmail());
            menuBeans.add(menuEmail);
        }

        IMenuBean menuRegFrom = new IMenuBean();
        menuRegFrom.setTag(TAG_REGFROM);

        String title = "";
        final int regFrom = user.getRegFrom();
        // Codes 0 to 2 and any unknown code leave the title empty, so no social row is added. For
        // example, code 5 gives the Facebook title with the SNS nickname as subtitle.
        switch (regFrom) {
            case REG_FROM_WECHAT:
                title = MicroContext.getApplication().getString(R.string.account_wechat);
                break;
            case REG_FROM_FACEBOOK:
                title = MicroContext.getApplication().getString(R.string.account_facebook);
                break;
            case REG_FROM_TWITTER:
                title = MicroContext.getApplication().getString(R.string.account_twitter);
                break;
            case REG_FROM_WEIBO:
                title = MicroContext.getApplication().getString(R.string.account_weibo);
                break;
            case REG_FROM_QQ:
                title = MicroContext.getApplication().getString(R.string.account_qq);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(title)) {
            menuRegFrom.setTitle(title);
            menuRegFrom.setSubTitle(user.getSnsNickname());
            menuBeans.add(menuRegFrom);
        }
        return menuBeans;
    }

    /**
     * Builds a region row that shows the cached name. For email and phone accounts it is clickable
     * and routes to area_select with the country code and the current region code; for other
     * accounts it is marked "0".
     */
    private List<IMenuBean> getDomainMenu() {
        List<IMenuBean> menuBeans = new ArrayList<>();

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return menuBeans;
        }
        String accountLocal = PreferencesUtil.getString(TAG_ACCOUNT_LOCAL,"");
        IMenuBean menuBean = new IMenuBean();
        menuBean.setTitle(TuyaSdk.getApplication().getString(R.string.set_center_account));
        menuBean.setSubTitle(accountLocal);
        menuBean.setItemContentDesc(TuyaSdk.getApplication().getString(R.string.auto_test_center_site));

        int regFrom = user.getRegFrom();
        if (regFrom == REG_FROM_EMAIL || regFrom == REG_FROM_PHONE) {
            menuBean.setClick("1");
            Map<String, String> map = new HashMap<String, String>();
            map.put("countryCode", user.getPhoneCode());
            map.put("select_region_code", user.getDomain().getRegionCode());
            menuBean.setTarget(RouterConstants.getUri("area_select", map));
            menuBean.setTag(TAG_ACCOUNT_LOCAL);
            menuBeans.add(menuBean);
        } else {
            menuBean.setClick("0");
            menuBeans.add(menuBean);
        }
        return menuBeans;
    }
    /**
     * Builds a non-clickable region row whose subtitle lists every country sharing the user's
     * phone code, joined with "/".
     */
    private List<IMenuBean> getOldDomainMenu() {
        List<IMenuBean> menuBeans = new ArrayList<>();

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return menuBeans;
        }

        String phoneCode = user.getPhoneCode();
        // An empty or missing phone code returns null, not an empty list.
        if(phoneCode == null || phoneCode.isEmpty()){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        LoginCountryService loginCountryService = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        ArrayList<CountryBean> beanArrayList;
        // The list comes from the registered LoginCountryService when there is one, otherwise from
        // CountryUtils.
        if (loginCountryService != null) {
            beanArrayList = loginCountryService.getCountryBeans();
        } else {
            beanArrayList = CountryUtils.getCountriesData(MicroContext.getApplication());
        }
        for(CountryBean bean : beanArrayList){
            if(phoneCode.equals(bean.getCode())){
                if(sb.length() > 0){
                    sb.append("/");
                }
                // Each name is taken in Chinese or English according to the app locale.
                if(TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    sb.append(bean.getChinese());
                }else{
                    sb.append(bean.getEnglish());
                }
            }
        }
        // For code "1" the names are rebuilt in reverse order, with "/" added only after index 1.
        // For example, "A/B" becomes "B/A".
        if(TextUtils.equals(phoneCode,"1")){
            String[] split = sb.toString().split("/");
            sb.delete(0,sb.length());
            for(int i = split.length-1; i>=0;i--){
                sb.append(split[i]);
                if(i == 1){
                    sb.append("/");
                }
            }
        }
        IMenuBean menuBean = new IMenuBean();
        menuBean.setItemContentDesc(TuyaSdk.getApplication().getString(R.string.auto_test_center_site));
        menuBean.setTitle(TuyaSdk.getApplication().getString(R.string.set_center_account));
        menuBean.setSubTitle(sb.toString());
        menuBean.setClick("");
        menuBeans.add(menuBean);

        return menuBeans;
    }

    /**
     * A single clickable row tagged TAG_CHANGE_PWD.
     */
    private List<IMenuBean> rePassword() {
        List<IMenuBean> menuBeans = new ArrayList<>();

        IMenuBean menuBeanChangePwd = new IMenuBean();
        menuBeanChangePwd.setTag(TAG_CHANGE_PWD);
        menuBeanChangePwd.setTitle(MicroContext.getApplication().getString(R.string.ty_change_login_keyword));
        menuBeanChangePwd.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_center_changepw));
        menuBeanChangePwd.setClick("1");
        menuBeans.add(menuBeanChangePwd);

        return menuBeans;
    }

    /**
     * Reads the gesture-password flag, which is false when it was never stored.
     */
    private static boolean isSetGesturePassword() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void verifyPassword (String pwd, ITuyaResultCallback callback) {
        // The password goes straight to getKeyFromPassword, and the result is reported only
        // through the caller's callback.
        TuyaHomeSdk.getUserInstance().getKeyFromPassword(pwd,callback);
    }

    @Override
    public void withdrawAccount(String validateInfo,ITuyaResultCallback callback){
        // validateInfo is passed unchanged to the SDK, which reports success or failure through
        // the callback.
        TuyaHomeSdk.getUserInstance().withdrawAccount(validateInfo,callback);
    }
}
