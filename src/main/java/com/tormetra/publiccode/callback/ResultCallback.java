/*
 * Reports an outcome as a bare int code, with no payload or error text.
 */
package com.tormetra.publiccode.callback;

/**
 * Callback that receives a result code.
 */
public interface ResultCallback {
    void onResult(int code);
}
