package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixvilin.arizto.common.activity.BaseActivity;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import javax.inject.Inject;

/**
 * Base of the screens that need a logged-in user. After injection it reads the stored credentials
 * into authentication; with none it opens LoginActivity and finishes.
 */
public abstract class BaseWithLoginActivity extends BaseActivity {

    @Inject
    protected IAuthenticationProvider authenticationProvider;

    @Inject
    protected Realm realm;

    @Inject
    protected RestServiceClient serviceClient;

    protected Authentication authentication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authentication = authenticationProvider.getCredentials();
        if (authentication == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
