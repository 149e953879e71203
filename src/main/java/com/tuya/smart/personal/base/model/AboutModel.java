/*
 * Builds the About screen menu as a single group of IMenuBean items and converts it into MenuBeans
 * through MenuUtils. The first item is a website or product-intro entry. Optional privacy,
 * service-agreement and open-source entries come next, and a version row and an update-check row
 * always close the group. The intro entry depends on the package name, a stored language index and
 * whether a bundled asset or a configured link exists. change() is the MenuUtils.ChangeToMenuBeans
 * hook that attaches an event name to the website entry. The update methods have empty bodies, and
 * onDestroy only calls cancelUpdateApk.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.config.MenuConfig;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.personal.utils.ResUtils;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutModel extends BaseModel implements IAboutModel, MenuUtils.ChangeToMenuBeans {

    public AboutModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void change(MenuBean menuBean, IMenuBean iMenuBean) {
        // Only an item whose target is exactly the website URL gets the event name; every other
        // item is left unchanged.
        if (TextUtils.equals(iMenuBean.getTarget(), "https://www.tuya.com")) {
            menuBean.setEventName("ty_event_about_syteno");
        }
    }

    @Override
    public List<MenuBean> getAboutMenuList(boolean isFaq, boolean isPrivateNeed, boolean isSupportService) {
        List<List<IMenuBean>> lists = new ArrayList<>();
        // Everything goes into one inner list, so the About screen gets a single section.
        lists.add(getDefaultAboutIMenus(mContext, isPrivateNeed, isSupportService));
        return MenuUtils.IMenuBeansChangeToMenuBeans(lists);
    }

    public static List<IMenuBean> getDefaultAboutIMenus(Context context, boolean isPrivateNeed, boolean isSupportService) {
        // An index of 0 follows the system locale, 1 forces Chinese, and any other value leaves
        // isChinese false. For example, index 2 selects the English asset.
        int langIndex = StorageHelper.getIntValue("TY_LANG", 0);
        boolean isChinese = false;
        if (langIndex == 0) {
            isChinese = TuyaUtil.isZh(MicroContext.getApplication());
        } else if (langIndex == 1) {
            isChinese = true;
        }
        List<IMenuBean> arrayListOne = new ArrayList<>();
        // Under this package name a fixed website entry is used; every other package builds its
        // intro entry from an asset or a configured link.
        if (GlobalConfig.getApplication().getPackageName().equals("com.tuya.smart")) {

            IMenuBean webSiteMenu = new IMenuBean();
            webSiteMenu.setTitle(context.getString(R.string.ty_about_syteno));
            webSiteMenu.setClick("1");
            webSiteMenu.setTarget("https://www.tuya.com");
            webSiteMenu.setNeedToken("0");
            webSiteMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
            arrayListOne.add(webSiteMenu);
        } else {
            String target = "";
            String custom_url = "";
            // Both branches read the same link resource; only the asset path differs by language.
            if (isChinese) {
                target = "file:///android_asset/custom_manufactory_intro.html";
                custom_url = context.getString(R.string.custom_manufactory_intro_link);
            } else {
                target = "file:///android_asset/custom_manufactory_intro_en.html";
                custom_url = context.getString(R.string.custom_manufactory_intro_link);
            }
            // The entry appears when the asset exists or the link is non-empty, and a non-empty
            // link wins over the asset. For example, with an empty link and the asset present, the
            // target is the asset file URL; with a link "x", the target is "x" even if the asset
            // is missing.
            if (existFile(context, target) || !TextUtils.isEmpty(custom_url)) {
                IMenuBean webSiteMenu = new IMenuBean();
                // The title is joined without a space for Chinese and with a space otherwise. This
                // test uses the context locale, not the TY_LANG index above.
                if (TuyaUtil.isZh(context)) {
                    webSiteMenu.setTitle(context.getString(R.string.about) + context.getString(R.string.app_name));
                } else {
                    webSiteMenu.setTitle(context.getString(R.string.about) + " " + context.getString(R.string.app_name));
                }
                webSiteMenu.setClick("1");
                webSiteMenu.setTarget(!TextUtils.isEmpty(custom_url) ? custom_url : target);
                webSiteMenu.setNeedToken("0");
                webSiteMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_website));
                arrayListOne.add(webSiteMenu);
            }
        }
        // isPrivateNeed controls both this privacy entry and the open-source entry further down.
        if (isPrivateNeed) {
            IMenuBean privateMenu = new IMenuBean();
            privateMenu.setTitle(MicroContext.getApplication().getString(R.string.privacy));
            privateMenu.setTarget(MenuConfig.getPrivateHtml());
            privateMenu.setClick("1");
            privateMenu.setNeedToken("0");
            privateMenu.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_privacy));
            arrayListOne.add(privateMenu);
        }
        if (isSupportService) {
            IMenuBean menu_service_agreement = new IMenuBean();
            menu_service_agreement.setTitle(context.getString(R.string.service_agreement));
            menu_service_agreement.setTarget(MenuConfig.getServiceAgreement());
            menu_service_agreement.setClick("1");
            menu_service_agreement.setNeedToken("0");
            menu_service_agreement.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_service));
            arrayListOne.add(menu_service_agreement);
        }
//  第三方组件描述

        if (isPrivateNeed) {
            IMenuBean openSource = new IMenuBean();
            openSource.setTitle(MicroContext.getApplication().getString(R.string.set_sourcecomponent));
            openSource.setTarget("file:///android_asset/open_source_description.html");
            // The tag "open" marks this entry apart from the others, which carry no tag.
            openSource.setTag("open");
            openSource.setClick("1");
            openSource.setNeedToken("0");
            arrayListOne.add(openSource);
        }

        //初始化版本菜单项
        IMenuBean versionMenu = new IMenuBean();
        String ver = Wgine.appVersion;
        // Only debug builds get an environment suffix: an app version V in the DAILY environment
        // shows as "V(Daily)", and any environment other than PREVIEW or DAILY shows "(Online)".
        if (GlobalConfig.DEBUG) {
            switch (Wgine.getEnv()) {
                case PREVIEW:
                    ver += "(Preview)";
                    break;
                case DAILY:
                    ver += "(Daily)";
                    break;
                default:
                    ver += "(Online)";
                    break;
            }
        }
        String region = ResUtils.getMetaData(MicroContext.getApplication(), "region");
        // Only the region "international" is appended, which gives for example
        // "V(Daily)(international)" in a debug build.
        if (!region.isEmpty() && TextUtils.equals("international", region)) {
            ver += "(" + region + ")";
        }
        versionMenu.setSubTitle(ver);
        versionMenu.setTitle(MicroContext.getApplication().getString(R.string.current_version));
        // "version" and "checkVersion" are keyword targets, not URLs; unlike the update row, the
        // version row gets no click flag.
        versionMenu.setTarget("version");
        versionMenu.setNeedToken("0");
        versionMenu.setSubTitleContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_version));
        arrayListOne.add(versionMenu);

        //初始化检查更新菜单项
        IMenuBean updateMenu = new IMenuBean();
        if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
            // The has_update text is formatted with an empty argument, and Html.fromHtml turns its
            // markup into plain text for the subtitle.
            updateMenu.setSubTitle(String.valueOf(Html.fromHtml(String.format(MicroContext.getApplication().getString(R.string.has_update), ""))));
        } else {
            updateMenu.setSubTitle(MicroContext.getApplication().getString(R.string.no_update));
        }
        updateMenu.setTitle(MicroContext.getApplication().getString(R.string.version_check));
        updateMenu.setClick("1");
        updateMenu.setTarget("checkVersion");
        updateMenu.setNeedToken("0");
        arrayListOne.add(updateMenu);
        return arrayListOne;
    }

    @Override
    public void forceUpdateApk() {

    }

    @Override
    public void cancelUpdateApk() {

    }

    @Override
    public void onDestroy() {
        // Teardown goes through cancelUpdateApk, which has an empty body here.
        cancelUpdateApk();
    }


    private static boolean existFile(Context context, String target) {
        AssetManager asset = context.getAssets();
        try {
            asset.open(target.replace("file:///android_asset/", "")).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
