/*
 * Reports to the server that the user chose a product, without telling the caller the result. The
 * request runs through the config business layer inside an RxJava Observable on the io scheduler,
 * and its result arrives on the Android main thread. The outcome only goes to the log, and no
 * callback reaches the caller. One shared disposable field holds the latest report's subscription
 * and is cleared when a report finishes.
 */
package com.tuya.smart.deviceconfig.search.presenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.search.interactors.EventReportProtocol;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EventReportProtocolImpl implements EventReportProtocol {
    public static String TAG = EventReportProtocolImpl.class.getName();
    private final ConfigBusiness mConfigBusniess = new ConfigBusiness();
    private Disposable mDisposable;

    /**
     * The pid is sent as given; nothing here checks it for null or empty before the request.
     */
    @Override
    public void deviceChooseClick(final String pid) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emmitter) throws Exception {
                mConfigBusniess.addDeviceChooseReport(pid, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean feedbackBean, String s) {
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        Boolean success = businessResponse.getSuccess();
                        // Only the response flag decides success. A null result is replaced by
                        // the flag, unlike in the feedback request.
                        if (success) {
                            emmitter.onNext(result != null ? result : success);
                        } else {
                            emmitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The field always points at the most recent report, since each call overwrites it
                // when it subscribes.
                mDisposable = d;
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Disposing after the single value ends the subscription, because the source never
                // calls onComplete.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                L.d(TAG, "Report device choose event success!");
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                L.e(TAG, "Report device choose event failure!");
            }

            // Left empty because the source emits one value or an error and never completes.
            @Override
            public void onComplete() {

            }
        });
    }
}
