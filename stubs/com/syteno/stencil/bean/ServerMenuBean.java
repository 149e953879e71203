// Stands in for the framework's menu bean: the menu rows the cloud sends for a page (its first block).
package com.syteno.stencil.bean;

import java.util.List;

public class ServerMenuBean {
    private List<IMenuBean> block_1;

    public List<IMenuBean> getBlock_1() {
        return block_1;
    }

    public void setBlock_1(List<IMenuBean> block_1) {
        this.block_1 = block_1;
    }
}
