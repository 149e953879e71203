/*
 * Feeds scene data to a list view. updateData passes area beans to SceneModel, which is given
 * mHandler. When message code 200 arrives, the view is refreshed with the model's data and a null
 * title list.
 */
package com.tuya.smart.lighting.widget.device.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.model.ISceneModel;
import com.tuya.smart.lighting.widget.device.model.SceneModel;
import com.tuya.smart.lighting.widget.device.view.IClientListLocalView;

import java.util.List;

public class ScenePresenter extends BasePresenter {

    private IClientListLocalView mView;
    private ISceneModel mModel;

    public ScenePresenter(Context context, IClientListLocalView view){
        super(context);
        this.mView = view;
        this.mModel = new SceneModel(context, mHandler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This is the only code acted on; every other message goes straight to the base class.
            case 200:
                mView.updateData(null, mModel.getData());
                break;
        }
        return super.handleMessage(msg);
    }

    public void updateData(List<AreaBean> data) {
        mModel.updateData(data);
    }

    @Override
    public void onDestroy() {
        ((SceneModel)mModel).onDestroy();
        super.onDestroy();
    }
}
