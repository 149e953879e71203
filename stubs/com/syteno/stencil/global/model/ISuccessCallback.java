// Stand-in for the maker's UI framework: a success with its value.
package com.syteno.stencil.global.model;

public interface ISuccessCallback {
    void onSuccess(String result);
}
