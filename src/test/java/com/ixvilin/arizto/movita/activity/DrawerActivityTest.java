/*
 * Checks the navigation drawer shown by the home screen: home is the checked item on start, and
 * the fleet and report items start their activities. Log out is expected to start the login screen
 * on a cleared task, drop the stored credentials, session and key, and finish the home screen.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The navigation drawer of the fleet, home and report screens, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    @Test
    public void aDrawerItemOpensItsScreenAndLogOutForgetsTheUser() {
        TestSession.signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        NavigationView drawer = home.findViewById(R.id.drawer_nav_view);
        assertEquals(R.id.nav_home, drawer.getCheckedItem().getItemId());

        // performIdentifierAction runs the item's action as a tap would; each started intent is
        // taken off the shadow's queue before the next item is picked.
        drawer.getMenu().performIdentifierAction(R.id.nav_fleet, 0);
        assertEquals(FleetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_report, 0);
        assertEquals(ReportVehicleListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the signed-in screens from the task, so back from the
        // login screen cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Credentials, the session preference and the key are all expected to be cleared, not just
        // one of them.
        assertNull(home.authenticationProvider.getCredentials());
        assertNull(home.preferences.getString("session", null));
        assertNull(home.authenticationProvider.key());
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
    }
}
