package com.ixvilin.arizto.common.service;

import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.model.LoginCallback;
import com.ixvilin.arizto.common.model.LoginRequest;

/**
 * Logs a user in, keeps the credentials and checks the stored session.
 */
public interface IAuthenticationProvider {

    /**
     * The stored credentials, or null when there are none.
     */
    Authentication getCredentials();

    void authenticate(LoginRequest request, LoginCallback callback);

    void logout();

    /**
     * Checks the stored session and hands the credentials (null when there are none or the session
     * is not valid) to the listener.
     */
    void check(AuthCheckListener listener);

    /**
     * The stored key of the user, null when there is none.
     */
    String key();

    interface AuthCheckListener {
        void onCheckComplete(Authentication authentication);
    }
}
