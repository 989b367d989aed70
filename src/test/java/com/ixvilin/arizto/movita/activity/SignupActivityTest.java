/*
 * Tests SignupActivity by filling its four EditTexts, calling onSignupClicked and reading toasts,
 * the stored preferences and the next started activity. Tests that reach the server start
 * StandInServer and log out first through SplashActivityTest.loggedOut, while the validation tests
 * need no server. Binding the form into a User stops at the first required empty field that has a
 * hint. A later field is then left unbound, and that shows up as a password mismatch. One test
 * puts in its own User and clears a hint to see every field bound.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.StandInServer;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.model.rest.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up, and the form binding (bindIn) it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void validFormCreatesTheUserLogsInAndOpensFleet() {
        StandInServer.start();
        // Clears any credentials an earlier test left in memory, so the signup logs in on its own.
        SplashActivityTest.loggedOut();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The nanoTime suffix makes a user name that earlier runs against the same server have not
        // taken.
        String name = "new" + System.nanoTime();
        fill(signup, name, "pw1", "pw1", "Bindery Ltd");
        signup.onSignupClicked(null);

        // next waits for the started activity, checks that signup is finishing and returns the
        // started class.
        assertEquals(FleetActivity.class, SplashActivityTest.next(signup));
        assertEquals(name, signup.preferences.getString("username", null));
        // signup_orgname was bound into User, sent, and comes back in the login answer.
        assertEquals("Bindery Ltd", signup.preferences.getString("orgname", null));
    }

    @Test
    public void takenUserNameIsRefusedWithAMessage() {
        StandInServer.start();
        SplashActivityTest.loggedOut();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The first test user's name already exists on the server, so the signup must be refused.
        fill(signup, TestSession.user(0).get("username").getAsString(), "pw1", "pw1", "Bindery Ltd");
        signup.onSignupClicked(null);
        TestSession.waitFor(() -> ShadowToast.showedToast(signup.getString(R.string.signup_error)));
        // A refused signup starts no activity.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void emptyOrMismatchingConfirmationWarns() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The confirmation is empty here, so the warning names the password field.
        fill(signup, "someone", "pw1", "", "");
        signup.onSignupClicked(null);
        // The expected text is the warning_text format filled with the password label.
        assertEquals(String.format(signup.getString(R.string.warning_text), signup.getString(R.string.password)),
                ShadowToast.getTextOfLatestToast());

        // fill overwrites all four fields, so this run differs from the last one only in the
        // mismatching confirmation.
        fill(signup, "someone", "pw1", "pw2", "");
        signup.onSignupClicked(null);
        assertEquals(signup.getString(R.string.warning_passwords_dont_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredEmptyFieldWarnsWithItsHintAndStopsBindingTheUser() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fill(signup, "", "pw1", "pw1", "");
        signup.onSignupClicked(null);
        // showedToast looks at every toast shown, since the latest one is the mismatch warning.
        assertTrue(ShadowToast.showedToast(String.format(signup.getString(R.string.warning_text),
                signup.getString(R.string.username))));
        // The password after the empty user name was not bound, so the confirmation mismatches.
        assertEquals(signup.getString(R.string.warning_passwords_dont_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredEmptyFieldWithoutAHintIsBoundAndTheRestToo() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        User user = new User();
        // The test's own User is bound into, so its fields can be read after the click.
        signup.setUser(user);
        ((EditText) signup.findViewById(R.id.signup_username)).setHint(null);
        fill(signup, "", "pw1", "pw2", "");
        signup.onSignupClicked(null);
        assertEquals("", user.getUsername());
        // Both fields are bound even though the confirmation "pw2" does not match.
        assertEquals("pw1", user.getPassword());
    }

    @Test
    public void backOpensLogin() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.onBackPressed();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        // Going back starts login and also finishes the signup screen.
        assertTrue(signup.isFinishing());
    }

    /**
     * Sets every field each time, so a second call replaces all of the first call's values.
     */
    private static void fill(SignupActivity signup, String name, String password, String again, String org) {
        ((EditText) signup.findViewById(R.id.signup_username)).setText(name);
        ((EditText) signup.findViewById(R.id.signup_password)).setText(password);
        ((EditText) signup.findViewById(R.id.signup_password_again)).setText(again);
        ((EditText) signup.findViewById(R.id.signup_orgname)).setText(org);
    }
}
