/*
 * Routes navigation-bar actions from the hybrid runtime to the page container. These cover the
 * title text, resetting the title by page, toolbar visibility, close-icon visibility, a right-hand
 * menu item with its click listener, and the toolbar background colour. doAction casts the data
 * object to the type each action expects and returns null for every action. Each helper ignores a
 * null context.
 */
package com.tuya.smart.jsbridge.nativecomponent.core;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class NavigatorBarNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int actionID, Object data) {
        if (actionID == R.id.navigator_set_title_action) {
            setTitle(context, (String) data);
        } else if (actionID == R.id.navigator_show_toolbar_action) {
            showToolbar(context);
        } else if (actionID == R.id.navigator_hide_toolbar_action) {
            hideToolbar(context);
        } else if (actionID == R.id.navigator_rest_title_by_page_action) {
            resetTitleByPage(context, (String) data);
        } else if (actionID == R.id.navigator_close_icon_display_action) {
            // The Boolean data is unboxed into the helper's boolean parameter, so it must be
            // non-null.
            showOrHideCloseIcon(context,(Boolean) data);
        } else if (actionID == R.id.navigator_set_righturl_clickurl_action) {
            try {
                // The data must be a two-element array of a title String and a menu listener. A
                // different length is ignored, and any cast or container failure is swallowed, so
                // the action then does nothing.
                Object[] array = (Object[]) data;
                if (array != null && array.length == 2) {
                    setRightTitleWitchClickUrl(context, (String) array[0], (Toolbar.OnMenuItemClickListener) array[1]);
                }
            } catch (Exception ignored) {

            }
        } else if (actionID == R.id.navigator_set_toolbar_bg_color_action) {
            setToolBarBgColor(context, (String) data);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    private void setTitle(HybridContext context, String title) {
        if (context != null) {
            context.getContainerInstance().setTitle(title);
        }
    }

    private void resetTitleByPage(HybridContext context, String params) {
        if (context != null) {
            context.getContainerInstance().resetTileByPage(params);
        }
    }

    private void showToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showToolbar();
        }
    }

    private void hideToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideToolbar();
        }
    }

    private void setRightTitleWitchClickUrl(HybridContext context, String title, Toolbar.OnMenuItemClickListener menuItemClickListener) {
        if (context != null) {
            // A null or empty title hides the menu item and reaches the container as an empty
            // string instead of null; any other text shows the item with that title.
            boolean visible = !TextUtils.isEmpty(title);
            title = visible ? title : "";
            context.getContainerInstance().updateOptionMenu(visible, title, menuItemClickListener);
        }
    }

    private void setToolBarBgColor(HybridContext context, String colorString) {
        if (context != null) {
            // The colour string goes to the container as received; it is not parsed here.
            context.getContainerInstance().setTitleBgColor(colorString);
        }
    }

    private void showOrHideCloseIcon(HybridContext context, boolean isShow) {
        if (context != null) {
            // GONE also frees the icon's layout space, unlike INVISIBLE.
            context.getContainerInstance().getCloseIcon().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
