/*
 * Callers must cast result: get passes the body String on an OkHttp thread, and unzip passes
 * Boolean.TRUE.
 */
package com.cy.browser.utils;

/** Result callback of HttpUtil.get and FileUtil.unzip. */
public interface Callback {
    void onResult(Object result);
}
