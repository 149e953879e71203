/*
 * Opens a target activity class with an Intent that carries template settings under fixed extra
 * keys: title, template id, template JSON, a data object, a scroll flag and a login flag. The
 * fullest overloads build the Intent themselves, and the shorter ones delegate to them with
 * defaults: empty title and JSON, scrolling off and login required. The Context variant starts the
 * activity directly. The Activity variants go through ActivityUtils, so launch flags and, for the
 * result variants, a request code are passed along.
 */
package com.tuya.smart.family.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;

/**
 * 通用模板打开activity
 */
public class TemplateActivityUtils {

    /**
     * extras is cast to Serializable, so it must be Serializable or null; any other object throws
     * ClassCastException before the activity starts.
     */
    public static void gotoActivity(Class classz, Context context, String title, String tempId,
                                    String json, Object extras, boolean isScroll, boolean needlogin) {
        Intent intent = new Intent(context, classz);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", tempId);
        intent.putExtra("_template_json_", json);
        intent.putExtra("_template_data_", (Serializable) extras);
        intent.putExtra("_scroll_", isScroll);
        intent.putExtra("_needlogin_", needlogin);
        context.startActivity(intent);
    }

    /**
     * Carries the same extras as the Context variant plus a style string under the key style,
     * which the result-returning overloads never set.
     */
    public static void gotoActivity(Class classz, Activity context, String title, String tempId,
                                    String json, Object extras, boolean isScroll, boolean needlogin, String style, int flags) {
        Intent intent = new Intent(context, classz);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", tempId);
        intent.putExtra("_template_json_", json);
        intent.putExtra("_template_data_", (Serializable) extras);
        intent.putExtra("_scroll_", isScroll);
        intent.putExtra("_needlogin_", needlogin);
        intent.putExtra("style", style);
        ActivityUtils.startActivity(context, intent, flags, false);
    }

    public static void gotoActivityForResult(Class classz, Activity context, String title, String tempId,
                                             String json, Object extras, boolean isScroll, boolean needlogin, int requestCode, int flags) {
        Intent intent = new Intent(context, classz);
        intent.putExtra("_title_", title);
        intent.putExtra("_template_id_", tempId);
        intent.putExtra("_template_json_", json);
        intent.putExtra("_template_data_", (Serializable) extras);
        intent.putExtra("_scroll_", isScroll);
        intent.putExtra("_needlogin_", needlogin);
        ActivityUtils.startActivityForResult(context, intent, requestCode, flags, false);
    }

    /**
     * Delegates with an empty title and JSON, scrolling off and login required.
     */
    public static void gotoActivityForResult(Class classz, Activity context, String tempId,
                                             Object extras, int requestCode, int flags) {
        gotoActivityForResult(classz, context, "", tempId, "", extras, false, true, requestCode, flags);
    }

    /**
     * Same as the overload above, with flags fixed at 0.
     */
    public static void gotoActivityForResult(Class classz, Activity context, String tempId,
                                             Object extras, int requestCode) {
        gotoActivityForResult(classz, context, "", tempId, "", extras, false, true, requestCode, 0);
    }

    public static void gotoActivity(Class classz, Activity context, String title, String tempId,
                                    Object extras, String style, int flags) {
        gotoActivity(classz, context, title, tempId, "", extras, false, true, style, flags);
    }
}
