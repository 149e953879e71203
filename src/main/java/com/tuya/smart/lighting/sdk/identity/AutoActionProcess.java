package com.tuya.smart.lighting.sdk.identity;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Shows or hides the views marked with {@link CheckIdentity}: a view stays visible only while
 * the user holds the permission code of its mark.
 */
public final class AutoActionProcess {
    private AutoActionProcess() {
    }

    /**
     * Finds each marked view of {@code clazz} under {@code root} (a view or an activity) by its tag.
     */
    public static void bind(Class<?> clazz, Object root) {
        View rootView = root instanceof Activity ? ((Activity) root).getWindow().getDecorView()
                : root instanceof View ? (View) root : null;
        if (rootView == null) {
            return;
        }
        for (Field field : clazz.getDeclaredFields()) {
            CheckIdentity identity = field.getAnnotation(CheckIdentity.class);
            if (identity == null) {
                continue;
            }
            View view = rootView.findViewWithTag(identity.tag());
            if (view != null) {
                apply(identity, view);
            }
        }
    }

    /**
     * Applies the marks of {@code clazz} whose tag the target carries (or every mark, for an
     * untagged target) to the target view.
     */
    public static void bindTarget(Class<?> clazz, View target) {
        if (target == null) {
            return;
        }
        for (Field field : clazz.getDeclaredFields()) {
            CheckIdentity identity = field.getAnnotation(CheckIdentity.class);
            if (identity != null && (target.getTag() == null || identity.tag().equals(target.getTag()))) {
                apply(identity, target);
            }
        }
    }

    private static void apply(CheckIdentity identity, View view) {
        boolean allowed = IdentityCacheManager.getInstance().isContainsCode(identity.key());
        view.setVisibility(allowed ? View.VISIBLE : View.GONE);
    }
}
