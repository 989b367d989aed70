/*
 * Callback for a login attempt: a success passes an Authentication, and an error passes only a
 * message.
 */
package com.ixvilin.arizto.common.model;

public interface LoginCallback {

    void loginSuccess(Authentication authentication);

    void loginError(String message);
}
