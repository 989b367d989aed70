/*
 * Registers a new user account and logs the user straight in with the same name and password.
 * onSignupClicked binds the form into user and passwordAgain, checks that the password
 * confirmation is present and matches, and then sends the signup request with this activity as
 * callback. A true ret in the response starts authentication through the injected provider, and
 * loginSuccess hands the new session id to restServiceClient.navigateHome. Errors at any step are
 * shown as toasts. Back always returns to LoginActivity and finishes this screen.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvilin.arizto.common.activity.BaseActivity;
import com.ixvilin.arizto.common.annotation.BindObject;
import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.model.LoginCallback;
import com.ixvilin.arizto.common.model.LoginRequest;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.model.rest.User;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends BaseActivity implements Callback<ResponseModel<Boolean>>, LoginCallback {


    /**
     * Form values are bound into this object when bindIn runs; it is replaced with a new User in
     * onCreate.
     */
    @BindObject
    private User user;

    /**
     * Filled from the view bound to "password_again" and compared with user's password before any
     * request is sent.
     */
    @BindValue(id = "password_again")
    private String passwordAgain;

    @Inject
    RestServiceClient restServiceClient;
    @Inject
    IAuthenticationProvider authenticationProvider;

    @Override
    public void init() {
        contentLayout = R.layout.activity_signup;
        actionHome = true;
        titleId = R.string.title_activity_signup;
        idPrefix = "signup";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = new User();
    }

    public void onSignupClicked(final View view) {
        // bindIn runs first so the checks below see the values currently entered in the form.
        bindIn(this);
        if (StringUtils.isEmpty(passwordAgain)) {
            // The warning is the warning_text format with the localized "password" label filled
            // in.
            showToast(String.format(getString(R.string.warning_text), getString(R.string.password)), false);
        } else if (!passwordAgain.equals(user.getPassword())) {
            showToast(R.string.warning_passwords_dont_match, false);

        } else {
            // The result comes back to onResponse or onFailure below.
            restServiceClient.signup(user, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginActivity and finishes this screen, whatever was below it in the
        // back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponse(final Call<ResponseModel<Boolean>> call, final Response<ResponseModel<Boolean>> response) {
        // A null body, a null ret or a false ret (e.g. a taken user name) is shown as a failure.
        if (response.body() != null && Boolean.TRUE.equals(response.body().getRet())) {
            // Logs in with the credentials that were just registered; the result arrives at
            // loginSuccess or loginError.
            LoginRequest loginRequest = new LoginRequest(user.getUsername(), user.getPassword());
            authenticationProvider.authenticate(loginRequest, this);
        } else {
            showToast(R.string.signup_error, false);
        }
    }

    @Override
    public void onFailure(final Call<ResponseModel<Boolean>> call, final Throwable t) {
        showToast(t.getMessage(), false);
    }

    @Override
    public void loginSuccess(Authentication data) {
        // The session id from the new login is what navigateHome receives.
        restServiceClient.navigateHome(this, data.getSessionId());
    }

    @Override
    public void loginError(String errorStr) {
        showToast(errorStr, false);
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(final String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

}
