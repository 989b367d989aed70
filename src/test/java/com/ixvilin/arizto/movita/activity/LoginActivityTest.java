/*
 * Covers signing in. After TestSession.signIn, the login screen's preferences, authentication key
 * and Realm store are expected to hold the user, session, today's report and vehicles. Other tests
 * start the test server and drive onLogin through empty and wrong fields. They also authenticate
 * through a provider built by its generated factory and check that RestServiceClient sends media
 * requests to the media server's host.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Base64;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvilin.arizto.common.model.Authentication;
import com.ixvilin.arizto.common.model.LoginCallback;
import com.ixvilin.arizto.common.model.LoginRequest;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.StandInServer;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.model.app.FleetReport;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.response.ServerInfo;
import com.ixvilin.arizto.movita.service.AuthenticationProvider_Factory;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

/**
 * Logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void rightPasswordStoresCredentialsReportAndVehicles() {
        JsonObject user = TestSession.signIn();
        // Creating the screen is enough, since the values checked were written by sign-in and are
        // only read through the screen's fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        String name = user.get("username").getAsString();
        assertEquals(name, login.preferences.getString("username", null));
        assertEquals(user.get("session").getAsString(), login.preferences.getString("session", null));
        // NO_WRAP keeps the expected key free of a trailing newline; it encodes username:password.
        assertEquals(Base64.encodeToString((name + ":" + user.get("password").getAsString()).getBytes(),
                Base64.NO_WRAP), login.authenticationProvider.key());
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm.where(FleetReport.class).equalTo("name", Date.today()).findFirst());
        assertNotNull(realm.where(Vehicle.class).findFirst());
    }

    @Test
    public void emptyFieldsWarnAndAWrongPasswordShowsLoginError() {
        StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the username check comes first, so only its warning shows.
        login.onLogin(null);
        assertEquals(login.getString(R.string.warning_username_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_username)).setText(TestSession.user(0).get("username").getAsString());
        login.onLogin(null);
        assertEquals(login.getString(R.string.warning_password_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.onLogin(null);
        // The error toast appears only after the server answers, so it is polled for rather than
        // read at once.
        TestSession.waitFor(() -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        // A failed login starts no next screen.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aProviderMadeByItsInjectionFactoryLogsIn() {
        StandInServer.start();
        JsonObject user = TestSession.user(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        // A one-slot array lets the anonymous callback hand its result back to the polling test.
        Authentication[] result = new Authentication[1];
        // The factory takes providers: each lambda supplies the screen's preferences or client, or
        // a new Gson or OkHttpClient, when get is called.
        AuthenticationProvider_Factory.create(() -> login.preferences, () -> login.restServiceClient, Gson::new, OkHttpClient::new).get()
                .authenticate(new LoginRequest(user.get("username").getAsString(), user.get("password").getAsString()), new LoginCallback() {
                    public void loginSuccess(Authentication authentication) {
                        result[0] = authentication;
                    }

                    public void loginError(String message) {
                    }
                });
        TestSession.waitFor(() -> result[0] != null);
        assertEquals(user.get("session").getAsString(), result[0].getSessionId());
    }

    @Test
    public void mediaRequestsGoToTheMediaServerTheLoginNames() {
        RestServiceClient client = Robolectric.buildActivity(LoginActivity.class).create().get().restServiceClient;
        ServerInfo master = new ServerInfo(), media = new ServerInfo();
        master.setBaseUrl("http://rest.fleet.example:8011/");
        media.setBaseUrl("https://media.fleet.example/");
        // init takes the main server first and the media server second.
        client.init(master, media);
        // request() builds the call's request without sending it, so the target host can be read
        // with no network use.
        assertEquals("media.fleet.example", client.getMediaRestService().cameraList("F100", "ARV1001", "").request().url().host());
    }
}
