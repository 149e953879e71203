/*
 * Builds a Dialog from up to three optional parts, a title, a body and a footer, taken from the
 * Builder. Each part is placed into its own container of one inflated layout, and a missing part
 * hides its container. Before the footer's view is requested, the footer is handed the body
 * through handleData, so its buttons can read the body's data when tapped. The window is
 * transparent and 80% of the screen wide, and when the dialog is dismissed the body's onDestroy
 * runs.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.R;

/**
 * A centred dialog put together from a title, a body and a footer, each optional.
 */
public class FamilyDialog {
    private final ITitleManager title;
    private final IContentManager content;
    private final IFooterManager footer;
    private final boolean cancelable;

    /**
     * Copies the builder's fields, so later builder calls don't change a dialog that has already
     * been built.
     */
    private FamilyDialog(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.footer = builder.footer;
        this.cancelable = builder.cancelable;
    }

    /** Builds and shows the dialog, and returns it. */
    public Dialog show(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.uispecs_family_dialog, null);
        // Parts are fetched again on each show call; a null title leaves its container hidden.
        addPart((ViewGroup) root.findViewById(R.id.uispecs_dialog_title), title == null ? null : title.getContentView());
        addPart((ViewGroup) root.findViewById(R.id.uispecs_dialog_content), content == null ? null : content.getContentView(dialog));
        if (footer != null) {
            // Must run before the footer's getContentView; when there is no body, null is handed
            // over.
            footer.handleData(content);
        }
        addPart((ViewGroup) root.findViewById(R.id.uispecs_dialog_footer), footer == null ? null : footer.getContentView(dialog));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the display width, for example 864 px on a 1080 px screen; the
            // height wraps the parts.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(cancelable);
        // Touches outside the window never close the dialog, whatever cancelable is set to.
        dialog.setCanceledOnTouchOutside(false);
        // Runs on every kind of close, including a cancel by the back key, which gives the body
        // one place to release what it holds.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (content != null) {
                    content.onDestroy();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    private static void addPart(ViewGroup container, View part) {
        if (part == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // A part view can be shown again by a later show call. It is detached from its old parent
        // first, because addView throws for a view that already has a parent.
        if (part.getParent() instanceof ViewGroup) {
            ((ViewGroup) part.getParent()).removeView(part);
        }
        container.addView(part, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static final class Builder {
        private ITitleManager title;
        private IContentManager content;
        private IFooterManager footer;
        /**
         * Defaults to true, so the back key closes the dialog unless CancelBuild(false) is called.
         */
        private boolean cancelable = true;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(ITitleManager title) {
            this.title = title;
            return this;
        }

        public Builder ContentBuild(IContentManager content) {
            this.content = content;
            return this;
        }

        public Builder FooterBuild(IFooterManager footer) {
            this.footer = footer;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
