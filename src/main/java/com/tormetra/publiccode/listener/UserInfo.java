/*
 * Reports an account status as a bare int code.
 */
package com.tormetra.publiccode.listener;

/**
 * Listener of the user account status (UserManager.addListener).
 */
public interface UserInfo {
    void onResult(int status);
}
