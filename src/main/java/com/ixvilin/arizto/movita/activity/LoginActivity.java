/*
 * Runs the login screen. onLogin pulls the username and password out of the views, rejects either
 * one when empty with a toast, then shows progress and passes a LoginRequest to the injected
 * authentication provider with this activity as the callback. The provider answers through
 * loginSuccess, which asks the REST client to navigate home with the session id, or through
 * loginError, which shows a fixed error toast. onSignup opens the signup screen and finishes this
 * one.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvilin.arizto.common.activity.BaseActivity;
import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.model.LoginCallback;
import com.ixvilin.arizto.common.model.LoginRequest;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginCallback {

    @Inject
    IAuthenticationProvider authenticationProvider;
    @Inject
    RestServiceClient restServiceClient;
    @BindValue(id = "login_username")
    private String username;
    @BindValue(id = "login_password")
    private String password;

    @Override
    public void init() {
        fullscreen = true;
        titleId = R.string.app_name;
        actionHome = false;
        contentLayout = R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onLogin(View view) {
        // Fills the BindValue fields from the login views; it must run before the empty checks
        // below read them.
        bindIn(this);
        if (StringUtils.isEmpty(username)) {
            showToast(R.string.warning_username_empty, false);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            showToast(R.string.warning_password_empty, false);
            return;
        }

        // Progress stays up until one of the two callbacks, or finish, stops it.
        startProgress("", getString(R.string.info_wait));
        authenticationProvider.authenticate(new LoginRequest(username, password), this);
    }

    public void onSignup(View view) {
        Intent intent = new Intent(this, SignupActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Stops the progress indicator before finishing, so onSignup and any other caller never leave
     * it showing.
     */
    @Override
    public void finish() {
        stopProgress();
        super.finish();
    }

    @Override
    public void loginSuccess(Authentication authentication) {
        stopProgress();
        showToast(R.string.login_success, false);
        restServiceClient.navigateHome(this, authentication.getSessionId());
    }

    @Override
    public void loginError(String message) {
        stopProgress();
        // The provider's message is ignored; the user always sees the same login error string.
        showToast(getString(R.string.login_error), false);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
