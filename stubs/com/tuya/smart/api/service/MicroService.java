// Stand-in for the maker's micro-service framework: base of every registered service.
package com.tuya.smart.api.service;

public abstract class MicroService {
    public void onDestroy() {
    }
}
