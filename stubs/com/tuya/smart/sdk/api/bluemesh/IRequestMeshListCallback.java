// Stand-in for the maker's mesh SDK: the answer of a mesh cloud query, or its error.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> list);

    void onError(String errorCode, String errorMsg);
}
