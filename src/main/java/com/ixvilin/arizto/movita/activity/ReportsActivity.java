/*
 * Shows a vehicle's reports on one screen, switching between summary, detailed and journey
 * fragments with a bottom navigation bar. onCreate reads the plate, clears any fragments the
 * FragmentManager brought back, and sets up the fragment cache. The first onStart adds the summary
 * fragment. After that, each tap swaps the container to that item's cached fragment, creating it
 * on first use from the plate, the session id and the REST client. selectedId and the started flag
 * are the state shared between the navigation listener and onStart.
 */
package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.fragment.DetailedReportFragment;
import com.ixvilin.arizto.movita.fragment.JourneyReportFragment;
import com.ixvilin.arizto.movita.fragment.SummaryReportFragment;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import javax.inject.Inject;

public class ReportsActivity extends BaseWithLoginActivity {

    @BindView(R.id.nav_view)
    private BottomNavigationView navigationView;

    private TextView mTextMessage;
    /**
     * Cache of created report fragments keyed by menu item id, so switching back to a tab reuses
     * its fragment instead of building a new one.
     */
    private SparseArray<Fragment> fragments;
    @Inject
    RestServiceClient restServiceClient;
    private String plate;
    /**
     * Keeps onStart from adding the summary fragment again each time the activity comes back from
     * the background.
     */
    private boolean started = false;
    /**
     * Menu id of the tab currently shown; it is 0 until the first onStart.
     */
    int selectedId;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Tapping the tab already shown does nothing.
            if (selectedId == item.getItemId()) {
                return false;
            }
            Fragment fragment = getFragment(item.getItemId());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();
            navigationView.getMenu().findItem(selectedId).setChecked(false);
            item.setChecked(true);
            selectedId = item.getItemId();
            // false is returned even on a switch, so the bar doesn't change the check mark itself;
            // the two setChecked calls above move it by hand.
            return false;
        }
    };

    @Override
    public void init() {
        contentLayout = R.layout.activity_reports;
        actionHome = true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes fragments the FragmentManager restored, for example after a rotation, because on
        // a new instance started is false and onStart adds a fresh summary fragment; otherwise two
        // would be stacked in the container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        mTextMessage = findViewById(R.id.message);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The plate must be read here, before onStart calls getFragment, because every fragment is
        // built with it.
        plate = getIntent().getStringExtra("int_record");
        setTitle(getString(R.string.report) + " - " + plate);
        fragments = new SparseArray<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            // The summary tab is the first one shown; selectedId is set to match so that tapping
            // summary again is ignored.
            Fragment fragment = getFragment(R.id.navigation_summary);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
            selectedId = R.id.navigation_summary;
            started = true;
        }
    }

    /**
     * Returns the cached fragment for itemId, or creates, caches and returns it. Ids other than
     * the three report items return null and nothing is cached.
     */
    public Fragment getFragment(int itemId) {
        Fragment fragment = fragments.get(itemId);
        if (fragment == null) {
            switch (itemId) {
                case R.id.navigation_detailed:
                    fragment = DetailedReportFragment.newInstance(this, plate, authentication.getSessionId(), restServiceClient);
                    break;
                case R.id.navigation_summary: {
                    fragment = SummaryReportFragment.newInstance(this, plate, authentication.getSessionId(), restServiceClient);
                }
                break;
                case R.id.navigation_journey:
                    fragment = JourneyReportFragment.newInstance(this, plate, authentication.getSessionId(), restServiceClient);
                    break;
            }
            if (fragment != null) {
                fragments.append(itemId, fragment);
            }
        }
        return fragment;
    }
}
