/*
 * Shows a full-screen splash screen, wipes the local Realm database, then asks the authentication
 * provider to check stored credentials. The check is asynchronous: check(this) returns at once,
 * and the provider later calls onCheckComplete or onFail on this listener. On completion, a
 * Handler waits SPLASH_DISPLAY_LENGTH milliseconds and then routes. With no credentials it opens
 * LoginActivity and finishes the splash; otherwise it passes the session id to
 * RestServiceClient.navigateHome. onValuesSet routes the same way but reads the credentials from
 * the provider instead of taking a parameter.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvilin.arizto.common.activity.BaseActivity;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements FirebaseRemoteConfigService.ValuesSetListener, IAuthenticationProvider.AuthCheckListener {


    /**
     * Delay in milliseconds before routing, so the splash stays up for two seconds after a
     * callback arrives.
     */
    private final static int SPLASH_DISPLAY_LENGTH = 2000;
    protected Authentication authentication;
    @Inject
    RestServiceClient serviceClient;
    @Inject
    IAuthenticationProvider authenticationProvider;
    @Inject
    FirebaseRemoteConfigService firebaseRemoteConfigService;

    @Override
    public void init() {
        contentLayout = R.layout.activity_splash;
        fullscreen=true;
        hideActionBar = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All objects in the default Realm are removed in one transaction before the auth check
        // starts. The instance is closed right away because it is only needed for this wipe.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
        authenticationProvider.check(this);
    }


    @Override
    public void onValuesSet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                authentication = authenticationProvider.getCredentials();
                if (authentication == null) {
                    // With no credentials, the app goes to login and finishes the splash so that
                    // Back does not return to it.
                    Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                } else {
                    serviceClient.navigateHome(SplashActivity.this, authentication.getSessionId());
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onFail(String code) {
        // Only a toast is shown and the code is ignored. No navigation happens, so the user stays
        // on the splash screen.
        showToast("Initial Connection failed", false);
    }

    @Override
    public void onCheckComplete(Authentication authentication) {
        // The field is stored, but the runnable below reads the callback parameter. Java lets it
        // capture that parameter because it is never reassigned.
        this.authentication = authentication;
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (authentication == null) {
                    Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                } else {
                    serviceClient.navigateHome(SplashActivity.this, authentication.getSessionId());
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
