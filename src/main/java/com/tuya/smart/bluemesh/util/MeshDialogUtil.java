/*
 * Holds one static list-dialog helper taking a context, title, adapter and listener; its body is
 * empty, so a call does nothing.
 */
package com.tuya.smart.bluemesh.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

public class MeshDialogUtil {

    public static void customerListDialogTitleCenter(
        Context context, String title, RecyclerView.Adapter adapter,
        DialogInterface.OnClickListener listener) {
    }
}
