// Stand-in for the maker's micro-service framework: the service that knows which module handles a route target.
package com.tuya.smart.api.service;

public abstract class SchemeService extends MicroService {
    /** The module class registered for the target, or null when none handles it. */
    public abstract Class<?> getModuleClassByTarget(String target);
}
