package com.tuya.smart.family.bean;

/**
 * One room offered while a family is created: its name and whether it is selected.
 */
public class RoomCheckBean {
    public String name;
    public boolean sel;
}
