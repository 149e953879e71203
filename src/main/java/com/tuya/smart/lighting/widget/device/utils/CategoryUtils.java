/*
 * Checks whether a category type string equals one of five standard category types from
 * StandardCategoryHelper, comparing with TextUtils.equals, which also treats two nulls as equal.
 */
package com.tuya.smart.lighting.widget.device.utils;

import android.text.TextUtils;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;

public class CategoryUtils {

    public static boolean isKnownCategory(String type) {
        return TextUtils.equals(StandardCategoryHelper.Category.ALL.getType(), type)
                || TextUtils.equals(StandardCategoryHelper.Category.ELECTRICIAN.getType(), type)
                || TextUtils.equals(StandardCategoryHelper.Category.GATEWAY.getType(), type)
                || TextUtils.equals(StandardCategoryHelper.Category.LIGHTING.getType(), type)
                || TextUtils.equals(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType(), type);
    }
}
