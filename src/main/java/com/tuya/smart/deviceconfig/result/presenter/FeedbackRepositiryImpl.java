/*
 * Sends one feedback report through the config business layer, wrapped in an RxJava Observable.
 * The request starts on the io scheduler and its result arrives on the Android main thread. The
 * listener's outcome becomes onNext or onError, and the observer turns these into the caller's
 * success or failure callback. The mDisposable field holds the subscription of the latest call,
 * and each call's observer clears it only if it still points at that call's own subscription.
 */
package com.tuya.smart.deviceconfig.result.presenter;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.result.interactors.FeedbackRepositiry;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FeedbackRepositiryImpl implements FeedbackRepositiry {
    private final ConfigBusiness mConfigBusiness = new ConfigBusiness();
    private Disposable mDisposable;

    @Override
    public void feedback(final int netwrokMode, final List<Integer> questionCodes, final String content, final FeedbackCallback feedbackCallback) {
        // These two category ids and the fixed 11 passed below go with every report; the caller
        // has no way to change them.
        final int[] fbCategoryIds = {2, 104};
        // The timestamp is taken once, when feedback is called, not when the request later runs on
        // the io thread.
        final long currentTime = System.currentTimeMillis();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emmitter) throws Exception {
                mConfigBusiness.feedback(null, 11, netwrokMode, questionCodes, fbCategoryIds, content, null, null, currentTime, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String feedbackBean, String s) {
                        emmitter.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, String feedbackBean, String s) {
                        Boolean success = businessResponse.getSuccess();
                        // A success reply with a false flag or a null body is still reported as
                        // failure; that error carries no message.
                        if (success && feedbackBean != null) {
                            emmitter.onNext(feedbackBean);
                        } else {
                            emmitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            // Each call keeps its own disposable, so finishing an older call never clears the
            // shared field after a newer call has replaced it.
            private Disposable mOwnDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mOwnDisposable = d;
                mDisposable = d;
            }

            @Override
            public void onNext(String s) {
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                    if (mDisposable == mOwnDisposable) {
                        mDisposable = null;
                    }
                }
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                    if (mDisposable == mOwnDisposable) {
                        mDisposable = null;
                    }
                }
                if (feedbackCallback != null) {
                    feedbackCallback.onFeedbackFailure();
                }
            }

            // Nothing happens here, because the source emits one value or an error and never calls
            // onComplete.
            @Override
            public void onComplete() {

            }
        });
    }
}
