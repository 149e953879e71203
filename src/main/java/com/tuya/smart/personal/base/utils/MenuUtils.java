package com.tuya.smart.personal.base.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the models' grouped menu items into the rows of a menu list: the groups' rows in order,
 * with a divider row between two groups.
 */
public final class MenuUtils {
    private MenuUtils() {
    }

    /** Lets a model adjust each row after it is built from its item. */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> groups) {
        return IMenuBeansChangeToMenuBeans(groups, null);
    }

    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<List<IMenuBean>> groups, ChangeToMenuBeans changer) {
        List<MenuBean> rows = new ArrayList<>();
        for (List<IMenuBean> group : groups) {
            if (group == null || group.isEmpty()) {
                continue;
            }
            if (!rows.isEmpty()) {
                MenuBean divider = new MenuBean();
                divider.setDivider(true);
                rows.add(divider);
            }
            for (IMenuBean item : group) {
                MenuBean row = new MenuBean();
                row.setTag(item.getTag());
                row.setTitle(item.getTitle());
                row.setSubTitle(item.getSwitchMode() != 0 ? item.getSwitchSubTitle() : item.getSubTitle());
                row.setUri(item.getTarget());
                row.setSwitchMode(item.getSwitchMode());
                row.setItemContentDesc(item.getItemContentDesc());
                row.setData(item);
                if (changer != null) {
                    changer.change(row, item);
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
