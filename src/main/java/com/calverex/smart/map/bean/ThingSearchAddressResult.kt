package com.calverex.smart.map.bean

/**
 * One address found by a map address search (IMapSearchAddressView, IMapSearchAddressPresenter);
 * no caller reads a field of it yet.
 */
class ThingSearchAddressResult
