// Stand-in for the maker's SDK: a product's panel UI description, kept as JSON fields.
package com.tuya.smart.sdk.bean;

public class UiInfo extends java.util.HashMap<String, Object> {
}
