/*
 * Two-way result of a request: for each request that has a callback, one of the two methods is
 * called once, never both.
 */
package com.tormetra.publiccode.network.http.client.callback;

/**
 * Result of an {@link com.tormetra.publiccode.network.http.client.HttpSender} request, delivered
 * on the main thread: the response body on success, or an error message (HTTP code or exception
 * text) on failure.
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String error);
}
