// Stand-in for the maker's UI helper: the app's alert dialog builder.
package com.tuya.smart.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class UIFactory {
    private UIFactory() {
    }

    public static AlertDialog.Builder buildAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }
}
