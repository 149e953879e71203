/*
 * Makes a dialog that sits at the top of the screen, spans its full width and wraps its content's
 * height, and that closes on back or an outside touch. Subclasses supply the body through
 * getPopupView, which the constructor calls once the window is set up.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.uispecs.R;

public abstract class TopEnterDialog extends Dialog {
    protected Context context;
    public TopEnterDialog(Context context){

        super(context, R.style.Uispec_Dialog_TopEnter);
        this.context=context;
        initWindow();
        // getPopupView runs inside the superclass constructor, so subclass fields are not assigned
        // yet when it is called.
        setContentView(getPopupView(context));
    }

    private void initWindow() {
        Window window= getWindow();
        if(window!=null){
            // requestFeature must come before any content is set, which is why initWindow runs
            // before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The window background is made transparent and the decor view is then painted white,
            // so the dialog shows a plain white panel.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setBackgroundColor(Color.WHITE);
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp=window.getAttributes();
            lp.gravity= Gravity.TOP;
            lp.width=WindowManager.LayoutParams.MATCH_PARENT;
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    public abstract View getPopupView(Context context);

}
