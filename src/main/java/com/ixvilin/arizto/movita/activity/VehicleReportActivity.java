/*
 * Shows a vehicle's report as an expandable list for the plate passed in the launching Intent, one
 * group per report entry. onStart sends a report request built from new Date() with no end date.
 * Choosing the date-range menu item opens a picker whose onDateSet sends a new request for the
 * chosen range. Both requests answer through this activity as the Retrofit callback: onResponse
 * wraps each VehicleReport in its own Group, and onReportLoaded builds a fresh
 * ExpandableReportAdapter from them. Failures stop the progress dialog and show a toast. The
 * session id comes from the inherited authentication field.
 */
package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.ExpandableReportAdapter;
import com.ixvilin.arizto.movita.model.rest.request.ReportRequest;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleReportActivity extends BaseWithLoginActivity implements Callback<ResponseModel<List<VehicleReport>>>, DatePickerDialog.OnDateSetListener {

    /**
     * Plate read from the "int_record" extra. It is used in the title and in every report request.
     */
    private String plate;
    @Inject
    RestServiceClient restServiceClient;
    @BindView(R.id.reports)
    RecyclerView listView;
    private ExpandableReportAdapter adapter;

    @Override
    public void init() {
        contentLayout = R.layout.activity_vehicle_report;
        actionHome = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because onStart, which runs after onCreate, needs it for the first request.
        plate = getIntent().getStringExtra("int_record");
        setTitle(getString(R.string.report) + " - " + plate);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startProgress("", getString(R.string.info_wait));
        // Runs on every start, so returning to the activity sends this default request again, and
        // its response replaces any range chosen earlier. The start date is built from new Date()
        // with the yyyy-MM-dd pattern, and the end is null.
        restServiceClient.vehicleReport(authentication.getSessionId(), new ReportRequest(plate, null, new Date().setFormat("yyyy-MM-dd"), null), this);

    }

    public void onReportLoaded(ArrayList<Group> groups) {
        // Change animations are turned off so that rows of a group that expands or collapses are
        // not animated as changes. Other animator types are left untouched.
        RecyclerView.ItemAnimator animator = listView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // A new adapter is built on each load, so expand state from a previous report is not kept.
        adapter = new ExpandableReportAdapter(groups);
        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {

            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {

            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Inner, non-static class, so each Group holds a reference to the activity. It only fixes the
     * generic type of the library's ExpandableGroup.
     */
    public class Group extends ExpandableGroup<VehicleReport> {
        public Group(String title, List<VehicleReport> reports) {
            super(title, reports);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_date_range) {
            // The picker opens on today, and setMaxDate(now) keeps future dates from being picked.
            Calendar now = Calendar.getInstance();
            DatePickerDialog picker = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            picker.setMaxDate(now);
            picker.show(getFragmentManager(), "Datepickerdialog");
            return true;
        }
        // Home reaches this line after onBackPressed, and other items also go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(Call<ResponseModel<List<VehicleReport>>> call, Response<ResponseModel<List<VehicleReport>>> response) {
        stopProgress();
        // An error status or an error answer (e.g. an expired session) carries no report.
        if (response.body() == null || response.body().getRet() == null) {
            showToast(R.string.info_load_error, false);
            return;
        }
        List<VehicleReport> items = response.body().getRet();

        ArrayList<Group> groups = new ArrayList<>();
        // Each report becomes a group titled with its name, holding that report as its only child.
        // For example, three reports give three groups of one child each, and an empty list gives
        // an empty adapter.
        for (VehicleReport report : items) {
            List<VehicleReport> children = new ArrayList<>();
            children.add(report);
            Group group = new Group(report.getName(), children);
            groups.add(group);
        }

        onReportLoaded(groups);
    }

    @Override
    public void onFailure(Call<ResponseModel<List<VehicleReport>>> call, Throwable t) {
        stopProgress();
        // stopProgress runs first so the dialog never stays up after a failed call. The
        // throwable's message is shown as it is.
        showToast(t.getMessage(), false);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day, int yearEnd, int monthEnd, int dayEnd) {
        startProgress("", getString(R.string.info_wait));
        // The picker's start and end values go straight into Date.create. As in onStart, the
        // answer comes back through onResponse and replaces the list.
        restServiceClient.vehicleReport(authentication.getSessionId(), new ReportRequest(plate, null, Date.create(year, month, day), Date.create(yearEnd, monthEnd, dayEnd)), this);
    }
}
