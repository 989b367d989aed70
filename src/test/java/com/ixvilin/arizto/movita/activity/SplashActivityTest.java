package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.StandInServer;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.model.app.FleetReport;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher screen checks the stored session and opens login or the fleet.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void knownSessionStoresTodaysReportAndVehiclesThenOpensFleet() {
        TestSession.signIn();
        Realm realm = Realm.getDefaultInstance();
        int vehicles = realm.where(Vehicle.class).findAll().size();
        assertTrue(vehicles > 0);

        // Splash empties the store first, so what is there afterwards it fetched itself.
        assertEquals(FleetActivity.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        FleetReport report = realm.where(FleetReport.class).equalTo("name", Date.today()).findFirst();
        assertNotNull(report);
        assertEquals(vehicles, report.getMoving() + report.getIdling() + report.getStopping());
        assertEquals(vehicles, realm.where(Vehicle.class).findAll().size());
    }

    @Test
    public void noCredentialsOpenLogin() {
        loggedOut();
        assertEquals(LoginActivity.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void unknownSessionOpensLogin() {
        StandInServer.start();
        SharedPreferences.Editor editor = loggedOut().edit();
        for (String key : new String[]{"username", "orgname", "role", "token", "filoId", "app_id"})
            editor.putString(key, "x");
        editor.putString("session", "S-unknown").commit();
        assertEquals(LoginActivity.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * Logs out through the app's provider (the credentials outlive a test in memory) and returns
     * the app's preferences.
     */
    static SharedPreferences loggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        login.authenticationProvider.logout();
        return login.preferences;
    }

    /**
     * Waits for the screen to start the next one and finish; returns the started class.
     */
    static Class<?> next(android.app.Activity activity) {
        TestSession.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
