/*
 * Drives the About screen: loads its menu rows from the model, routes row clicks by target string,
 * runs the app update check and shows version debug info after rapid taps on the version row.
 * Clicks enter through onMenuItemClick, which drops dividers and rows without a target before
 * menuClickDeal picks a route. The update check reports back through onResult, since the presenter
 * passes itself to ApkUpdateModel as the callback. The tap counter is shared by menuClickDeal and
 * handleMessage, which clears it on a delayed handler message, and onDestroy tears down both
 * models and any open progress dialog.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.personal.base.model.AboutModel;
import com.tuya.smart.personal.base.model.ApkUpdateModel;
import com.tuya.smart.personal.base.model.IAboutModel;
import com.tuya.smart.personal.base.model.IAboutView;
import com.tuya.smart.personal.base.utils.ClipboardUtils;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter extends BasePresenter implements ApkUpdateModel.UpdateCallback {
    // 连续点击版本信息超过 VERSION_INFO_SHOW_COUNTS 次,则显示版本调试信息
    private int mVersionClickCount = 0;
    private static final int VERSION_INFO_SHOW_COUNTS = 3;
    private static final String TAG = "AboutPresenter";
    /**
     * Handler message code used only for the delayed reset of the tap counter.
     */
    private static final int MSG_VERSION_CLICK_COUNT_RESET = 153;
    // 1s 时长
    private static final int CLICK_MESSAGE_DELAYED_TIME = 1 * 1000;
    protected final Context mContext;
    private IAboutView mAboutView;
    private IAboutModel mAboutModel;
    private List<MenuBean> mMenuBeanVLists;
    private Dialog mDialog;

    private ApkUpdateModel mApkUpdateModel;

    public AboutPresenter(Context context, IAboutView view) {
        mContext = context;
        mAboutView = view;
        // The model gets the presenter's handler, so its results come back through handleMessage.
        mAboutModel = new AboutModel(mContext, mHandler);
        mApkUpdateModel = new ApkUpdateModel(context);
    }

    /**
     * Replaces the cached rows without refreshing the view, whereas getAboutMenuList both reloads
     * them and pushes them to the view.
     */
    public void setMenuBeanVLists(ArrayList<MenuBean> menuBeanVLists) {
        this.mMenuBeanVLists = menuBeanVLists;
    }

    public void getAboutMenuList(boolean isFaqNeed, boolean isPrivateNeed, boolean isSupportService) {
        mMenuBeanVLists = mAboutModel.getAboutMenuList(isFaqNeed, isPrivateNeed, isSupportService);
        mAboutView.updateViewWithAdapter(mMenuBeanVLists);
    }

    public void onMenuItemClick(MenuBean menuBeanV) {
        IMenuBean iMenuBean = menuBeanV.getData();
        if (menuBeanV.isDivider()) {
            return;
        }
        // Rows with no data or no target do nothing.
        if (iMenuBean == null || iMenuBean.getTarget() == null) {
            return;
        }
        menuClickDeal(iMenuBean, menuBeanV);
    }

    private boolean menuClickDeal(IMenuBean iMenuBean, MenuBean menuBeanV) {
        boolean hasDeal = true;
        String target = iMenuBean.getTarget();
        L.d(TAG, "target " + target);
        // The prefix decides the route. "syteNo" targets get only the title, while web and file
        // URLs also pass the needTaken value.
        if (target.startsWith("syteNo")) {
            Bundle bundle = new Bundle();
            bundle.putString("Title", menuBeanV.getTitle());
            UrlRouter.execute(mContext, target, bundle);
        } else if (target.startsWith("http://")
                || target.startsWith("https://")
                || target.startsWith("file://")) {

            Bundle bundle = new Bundle();
            bundle.putString("Title", menuBeanV.getTitle());
            bundle.putString("needTaken", menuBeanV.getData().getNeedToken());
            UrlRouter.execute(mContext, target, bundle);
        } else {
            // "checkVersion" and "version" are matched ignoring case, while "rate" must match
            // exactly.
            if (TextUtils.equals(iMenuBean.getTarget().toLowerCase(), "checkVersion".toLowerCase())) {
                checkVersion();
            } else if (TextUtils.equals(target, "rate")) {
                // When no app market can be opened, a thank-you toast is shown instead.
                if (!TyCommonUtil.goToMarket(mContext)) {
                    ToastUtil.shortToast(mContext,
                            R.string.ty_thanks);
                }
            } else if (TextUtils.equals(iMenuBean.getTarget().toLowerCase(), "version".toLowerCase())) {
                mVersionClickCount++;
                // Each tap cancels the pending reset, so the one-second window restarts from the
                // latest tap. Example: taps at 0, 0.5, 1.2 and 1.8 s bring the count to 4, which
                // is above 3 and opens debug info; a full second between any two taps lets the
                // reset fire and the count starts over.
                mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET);
                if (mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
                    debugMode();
                    mVersionClickCount = 0;
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_VERSION_CLICK_COUNT_RESET, CLICK_MESSAGE_DELAYED_TIME);
                }
            } else {
                // Only a target that matches no branch returns false.
                hasDeal = false;
            }
        }
        return hasDeal;
    }

    private void checkVersion() {
        UmengHelper.event(mContext, "about_new_version");
        // Backing out of the progress dialog destroys the update model; otherwise onResult closes
        // the dialog when the check answers.
        mDialog = ProgressUtil.getSimpleProgressDialog(mContext, mContext.getString(R.string.checking), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mApkUpdateModel.onDestroy();
            }
        });
        mDialog.show();
        mApkUpdateModel.checkUpdate(this);
    }

    private void debugMode() {
        // Joins the app version, stencil library version, SDK version and build commit id into one
        // semicolon-separated string.
        String versionInfo = "APP version " + MicroContext.getLauncherApplicationAgent().getAppVersion() +
                ";Stencil Lib version " + "1.11.0" + ";SDK version " + TuyaSmartNetWork.mSdkVersion
                + ";Build commitId " + mContext.getString(com.tuya.smart.personal.R.string.build_commitid);
        SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().findServiceByInterface(SchemeService.class.getName());
        // When a module is registered for "upload_log_action", the string goes to it with the
        // action "showLogUploadDialog"; otherwise it is only shown as a toast.
        if (schemeService != null && schemeService.getModuleClassByTarget("upload_log_action") != null) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "upload_log_action");
            Bundle bundle = new Bundle();
            bundle.putString("action", "showLogUploadDialog");
            bundle.putString("data", versionInfo);
            urlBuilder.putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        } else {
            ToastUtil.showToast(mContext, versionInfo);
        }
        // The info is copied to the clipboard on both paths.
        ClipboardUtils.copy(mContext, versionInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAboutModel.onDestroy();
        mApkUpdateModel.onDestroy();
        // Dismissed only while still showing, since the check may already have closed it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_VERSION_CLICK_COUNT_RESET:
                // Fires one second after the last version tap, so slower taps never add up to
                // debug mode.
                mVersionClickCount = 0;
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onResult(UpdateDOWrapper updateDOWrapper) {

        // Closes the progress dialog opened by checkVersion before any outcome is shown.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }

        // UNDOWNLOADING offers a download dialog, DOWNLOADING and NONEWVERSION show a toast, and
        // DOWNLOADED offers installation; any other status does nothing.
        switch (updateDOWrapper.status) {
            case UNDOWNLOADING:
                UpdateUtil.showDonwloadDialog(mContext, updateDOWrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                    @Override
                    public void onSubmit(UpdateBean updateBean) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, updateBean.getVersion()));
                    }

                    @Override
                    public void onCancel() {
                        // Declining the download asks the view to refresh its menu list.
                        mAboutView.updateMenuList();
                    }
                });
                break;
            case DOWNLOADING:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, updateDOWrapper.updateDO.version));
                break;
            case NONEWVERSION:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_no_new_version));
                break;
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(mContext, updateDOWrapper.updateDO, null);
                break;
            default:
                break;
        }
    }
}
