/*
 * Callback that receives the result of a query as one value of type T.
 */
package com.tuya.sdk.home.db;

public interface QueryListener<T> {
    void onResult(T data);
}
