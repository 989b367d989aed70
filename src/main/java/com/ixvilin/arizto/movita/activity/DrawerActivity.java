package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ixvilin.arizto.movita.R;

/**
 * Base of the screens reached from the navigation drawer (home, fleet, reports). The subclass's
 * contentLayout is put inside the drawer; subclasses set drawerId in init() after super.init(),
 * and that item is shown checked.
 */
public class DrawerActivity extends BaseWithLoginActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Menu id of the drawer item of this screen.
     */
    protected int drawerId;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;

    @Override
    public void init() {
        titleId = R.string.app_name;
        drawerId = R.id.nav_home;
    }

    /**
     * BaseActivity calls this with contentLayout: the layout is inflated into the drawer's content
     * frame and the drawer becomes the content view.
     */
    @Override
    public void setContentView(int layoutResID) {
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_drawer, null);
        ViewGroup content = drawerLayout.findViewById(R.id.drawer_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(drawerLayout);

        NavigationView navigationView = drawerLayout.findViewById(R.id.drawer_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(drawerId);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button, so it opens the drawer instead of going back.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the item's screen; the current screen's item only closes the drawer. Log out forgets
     * the credentials and opens the login screen with the back stack cleared.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == drawerId) {
            return true;
        }
        switch (id) {
            case R.id.nav_home:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.nav_fleet:
                startActivity(new Intent(this, FleetActivity.class));
                break;
            case R.id.nav_report:
                startActivity(new Intent(this, ReportVehicleListActivity.class));
                break;
            case R.id.nav_logout:
                authenticationProvider.logout();
                startActivity(new Intent(this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
        // The checked item stays the one of this screen.
        return false;
    }
}
