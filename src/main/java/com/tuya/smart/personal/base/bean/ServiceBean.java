/*
 * Holds one titled section of the services list. setList stores the list reference it is given
 * without copying, so later changes to that list show up in the section.
 */
package com.tuya.smart.personal.base.bean;

import java.util.List;

/** One section of "more services": its title and entries. */
public class ServiceBean {
    private String title;
    private List<SingleServiceBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SingleServiceBean> getList() {
        return list;
    }

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }
}
