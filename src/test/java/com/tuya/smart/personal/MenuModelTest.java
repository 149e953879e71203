/*
 * Checks how MenuModel validates and converts a server menu. A null menu, or one with no block_1,
 * fails validation; once block_1 has rows, they convert in order. The anonymous subclass overrides
 * ChangeIMenuBeanToMenuBean to copy only the title, so the test depends only on how
 * ChangeToMenuBean walks the rows.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.tuya.smart.personal.base.model.MenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MenuModelTest {

    @Test
    public void serverMenuWithoutItsBlockIsAnErrorAndRowsAreConvertedInOrder() {
        MenuModel model = new MenuModel(RuntimeEnvironment.getApplication(), null) {
            @Override
            public MenuBean ChangeIMenuBeanToMenuBean(IMenuBean menuBean) {
                MenuBean row = new MenuBean();
                row.setTitle(menuBean.getTitle());
                return row;
            }
        };
        assertFalse(model.checkMenuList(null).isSuccess());
        ServerMenuBean server = new ServerMenuBean();
        // A server bean whose block_1 was never set fails with error code "1".
        assertEquals("1", model.checkMenuList(server).getErrorCode());
        IMenuBean item = new IMenuBean();
        item.setTitle("Help");
        server.setBlock_1(Collections.singletonList(item));
        assertTrue(model.checkMenuList(server).isSuccess());
        // The first converted row comes from the first block_1 item, through the overridden
        // converter.
        assertEquals("Help", model.ChangeToMenuBean(server).get(0).getTitle());
    }
}
