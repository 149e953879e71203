// Stand-in for the maker's SDK: a product's standard data-point schema, kept as JSON fields.
package com.tuya.smart.sdk.bean;

public class StandSchema extends java.util.HashMap<String, Object> {
}
