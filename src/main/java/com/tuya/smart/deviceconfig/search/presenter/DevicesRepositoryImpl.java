/*
 * Fetches pages of device types by keyword, and asks whether search is supported. Each request
 * goes through the config business layer, wrapped in an RxJava Observable that runs on the io
 * scheduler and reports on the Android main thread. Each listener's result becomes onNext or
 * onError. Each observer disposes its subscription before passing the result to the caller's
 * callback, if one was given. The two disposable fields hold the latest subscription of each
 * request kind.
 */
package com.tuya.smart.deviceconfig.search.presenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;
import com.tuya.smart.deviceconfig.search.interactors.DevicesRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DevicesRepositoryImpl implements com.tuya.smart.deviceconfig.search.interactors.DevicesRepository {
    private static final String TAG = DevicesRepositoryImpl.class.getName();

    private ConfigBusiness mConfigBusiness = new ConfigBusiness();
    /**
     * Each keyword request also keeps its own disposable, and clears this field only while it
     * still points at its own. An older request that finishes late therefore cannot drop a newer
     * request's handle.
     */
    private Disposable mKeywordDisposable;
    /**
     * Set when a support check subscribes, and disposed and set to null when that check ends.
     */
    private Disposable mSupportSearchDisposable;


    @Override
    public void getNetDevicesByKeyword(final String keyword, final int pageNo, final int pageSize, final com.tuya.smart.deviceconfig.search.interactors.DevicesRepository.GetDevicesListCallback getDevicesListCallback) {
        Observable.create(new ObservableOnSubscribe<PageDevicesBean>() {
            @Override
            public void subscribe(final ObservableEmitter<PageDevicesBean> emmitter) throws Exception {
                // The page number, page size and keyword go to the server as given; nothing here
                // checks their ranges or checks for null.
                mConfigBusiness.getDeviceType(pageNo, pageSize, keyword, new Business.ResultListener<PageDevicesBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        L.e(TAG, "Request error   " + businessResponse.getErrorCode() + ":" + businessResponse.getErrorMsg());
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, PageDevicesBean pageDevicesBean, String s) {
                        Boolean success = businessResponse.getSuccess();
                        // A success reply whose flag is false, or whose body is null, is passed
                        // on as a failure.
                        if (success && pageDevicesBean != null) {
                            emmitter.onNext(pageDevicesBean);
                        } else {
                            emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PageDevicesBean>() {
            private Disposable mOwnDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mOwnDisposable = d;
                mKeywordDisposable = d;
            }

            @Override
            public void onNext(PageDevicesBean value) {
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                }
                // This check sits outside the dispose guard, so the field is cleared even when the
                // subscription was already disposed.
                if (mKeywordDisposable == mOwnDisposable) {
                    mKeywordDisposable = null;
                }
                if (getDevicesListCallback != null) {
                    getDevicesListCallback.onGetDevicesSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                }
                if (mKeywordDisposable == mOwnDisposable) {
                    mKeywordDisposable = null;
                }
                if (getDevicesListCallback != null) {
                    getDevicesListCallback.onGetDevicesFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * The caller never sees an error from this method: a failed request and any error in the
     * stream both end as isSupport(false).
     */
    @Override
    public void getIsSupportSearch(final SupportSearchCallback supportSearchCallback) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmitter) throws Exception {
                mConfigBusiness.supportSearch(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // The error carries no message because the observer ignores it and only
                        // reports false.
                        emmitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // On success the server's value is passed on without checking the response
                        // flag, unlike the keyword request.
                        emmitter.onNext(aBoolean);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mSupportSearchDisposable = d;
            }

            @Override
            public void onNext(Boolean isSupport) {
                if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                    mSupportSearchDisposable.dispose();
                    mSupportSearchDisposable = null;
                }
                if (supportSearchCallback != null) {
                    supportSearchCallback.isSupport(isSupport);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mSupportSearchDisposable != null && !mSupportSearchDisposable.isDisposed()) {
                    mSupportSearchDisposable.dispose();
                    mSupportSearchDisposable = null;
                }
                if (supportSearchCallback != null) {
                    supportSearchCallback.isSupport(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
