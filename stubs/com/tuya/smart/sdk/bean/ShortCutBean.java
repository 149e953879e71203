// Stand-in for the maker's SDK: a product's shortcut settings, kept as JSON fields.
package com.tuya.smart.sdk.bean;

public class ShortCutBean extends java.util.HashMap<String, Object> {
}
