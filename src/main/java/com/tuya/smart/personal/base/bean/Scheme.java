package com.tuya.smart.personal.base.bean;

/**
 * The app's URL scheme, as web pages ask for it: {"data":{"scheme":...}}.
 */
public class Scheme {

    public Data data;

    public static class Data {
        public String scheme;
    }
}
