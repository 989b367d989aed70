package com.ixvilin.arizto.movita;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvilin.arizto.movita.activity.FleetActivity;
import com.ixvilin.arizto.movita.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: signs the stand-in server's first user in through the login screen, and waits for
 * the main looper to bring a result.
 */
public class TestSession {

    /**
     * Starts the stand-in server and logs the first user of stubs/server/fleet.json in on
     * LoginActivity, as a user would: the credentials land in the preferences, today's FleetReport
     * and the vehicles in the store, and the login screen opens FleetActivity. Returns that user's
     * entry of the data file.
     */
    public static JsonObject signIn() {
        StandInServer.start();
        JsonObject user = user(0);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user.get("username").getAsString());
        ((EditText) login.findViewById(R.id.login_password)).setText(user.get("password").getAsString());
        login.onLogin(null);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FleetActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
        return user;
    }

    /**
     * The user at that index of stubs/server/fleet.json.
     */
    public static JsonObject user(int index) {
        return data().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /**
     * The stand-in server's data file, stubs/server/fleet.json.
     */
    public static JsonObject data() {
        try (FileReader reader = new FileReader("stubs/server/fleet.json")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, moving its clock on with the real time slept, until the condition
     * holds; fails after about 15 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("Condition not met within 15 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
