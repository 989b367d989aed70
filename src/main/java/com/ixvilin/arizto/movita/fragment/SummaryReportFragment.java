/*
 * Loads one vehicle's reports for a date range from the REST client and shows each report as a
 * one-item expandable group in a list. newInstance fills the plate, session, client and host
 * activity, and onCreateView then finds the vehicle in Realm, wires the refresh and date buttons
 * and requests the week before the vehicle's last time. sendRequest, onRefresh and onDateSet all
 * send requests, which are gated on the activity's progress dialog; onResponse and onFailure close
 * that dialog, and onResponse also builds the groups and sets a new adapter.
 */
package com.ixvilin.arizto.movita.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.activity.ReportsActivity;
import com.ixvilin.arizto.movita.adapter.ExpandableReportAdapter;
import com.ixvilin.arizto.movita.fragment.dummy.DummyContent;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.request.ReportRequest;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryReportFragment extends Fragment implements Callback<ResponseModel<List<VehicleReport>>>, DatePickerDialog.OnDateSetListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    /**
     * Used both to find the Vehicle in Realm and as the first field of each ReportRequest.
     */
    private String plate;
    private RestServiceClient restServiceClient;
    private String session;
    /**
     * Host activity that supplies the progress dialog, which also serves as the busy flag for
     * sendRequest, and the fragment manager for the date picker.
     */
    private ReportsActivity reportsActivity;
    /**
     * Range of the last request that passed the busy check; null until then, and reused by
     * onRefresh and as the picker's preset.
     */
    private Date startDate;
    private Date endDate;
    private RecyclerView recyclerView;
    private TextView startDateTW;
    private TextView endDateTW;
    private ImageButton refreshBt;
    private ImageButton setDatesBt;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SummaryReportFragment() {
    }

    @SuppressWarnings("unused")
    public static SummaryReportFragment newInstance(ReportsActivity reportsActivity, String plate, String session, RestServiceClient restServiceClient) {
        SummaryReportFragment fragment = new SummaryReportFragment();
        // Set on the instance directly rather than through a Bundle, so they exist only on
        // instances built here.
        fragment.reportsActivity = reportsActivity;
        fragment.plate = plate;
        fragment.session = session;
        fragment.restServiceClient = restServiceClient;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so on instances it creates the column count stays at 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summaryreport_list, container, false);

        Realm realm = Realm.getDefaultInstance();
        Vehicle vehicle = realm.where(Vehicle.class).equalTo("plate", plate).findFirst();

        // With no view or no Vehicle for the plate, no view is bound and no request is sent, so
        // the view fields stay null and sendRequest, which writes to the date labels, must not
        // run.
        if (view != null && vehicle != null) {
            recyclerView = view.findViewById(R.id.list);
            startDateTW = view.findViewById(R.id.startDate);
            endDateTW = view.findViewById(R.id.endDate);
            refreshBt = view.findViewById(R.id.refreshButton);
            setDatesBt = view.findViewById(R.id.setDateButton);

            refreshBt.setOnClickListener(this::onRefresh);
            setDatesBt.setOnClickListener(this::onSetDate);

            // Initial range: the week up to the vehicle's last known time
            sendRequest(
                    new Date(vehicle.getLastTime().getTime()).setFormat("yyyy-MM-dd").addDays(-7),
                    new Date(vehicle.getLastTime().getTime()).setFormat("yyyy-MM-dd"));
        }
        // Closed only after the last read of the Vehicle, which a closed Realm no longer allows.
        realm.close();
        return view;
    }

    public void sendRequest(Date start, Date end) {
        // While a request is pending the call is dropped entirely, so startDate and endDate keep
        // the previous range; the guard clears when onResponse or onFailure stops the progress
        // dialog.
        if (reportsActivity.isProgressRunning()) return;

        reportsActivity.startProgress(getString(R.string.info_wait), "");

        this.startDate = start;
        this.endDate = end;
        // A null bound shows a single space, so the label keeps its height instead of going empty.
        if (start != null)
            startDateTW.setText(start.asString("dd.MM.yyyy"));
        else
            startDateTW.setText(" ");

        if (end != null)
            endDateTW.setText(end.asString("dd.MM.yyyy"));
        else
            endDateTW.setText(" ");

        // Either bound may be null, for example when refresh runs before any range is set; this
        // fragment receives the result in onResponse or onFailure.
        restServiceClient.vehicleReport(session, new ReportRequest(plate, null, start, end), this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResponse(Call<ResponseModel<List<VehicleReport>>> call, Response<ResponseModel<List<VehicleReport>>> response) {
        // Stopped before any other check, so the busy guard is released even if the view is gone
        // or the body is empty.
        reportsActivity.stopProgress();

        // Set the adapter
        if (recyclerView != null) {
            // With no body or no report list, the previous adapter and list stay on screen.
            if (response.body() == null || response.body().getRet() == null) {
                return;
            }

            List<VehicleReport> reportList = response.body().getRet();

            // One expandable group per report, holding that report as its only item
            ArrayList<Group> groups = new ArrayList<>();
            for (VehicleReport vehicleReport : reportList) {
                List<VehicleReport> vehicleReports = new ArrayList<>();
                vehicleReports.add(vehicleReport);

                groups.add(new Group(vehicleReport.getName(), vehicleReports));
            }

            onReportLoaded(groups);

        }
    }

    @Override
    public void onFailure(Call<ResponseModel<List<VehicleReport>>> call, Throwable t) {
        reportsActivity.stopProgress();

    }

    public void onReportLoaded(ArrayList<Group> reports) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off only on the default animator; any other animator is
        // left as it is.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // A new adapter on each load replaces the previous one and its groups.
        ExpandableReportAdapter adapter = new ExpandableReportAdapter(reports);

        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {

            }
        });

        recyclerView.setAdapter(adapter);

    }

    public void onSetDate(View v) {
        DatePickerDialog picker = null;
        // With both bounds known, a range picker opens preset to them; with only a start, the
        // picker is preset to the start alone; with no start, nothing opens.
        if (startDate != null && endDate != null) {
            picker = DatePickerDialog.newInstance(
                    this,
                    startDate.year(),
                    startDate.month(),
                    startDate.day(),
                    endDate.year(),
                    endDate.month(),
                    endDate.day()
            );
        } else if (startDate != null) {
            picker = DatePickerDialog.newInstance(
                    this,
                    startDate.year(),
                    startDate.month(),
                    startDate.day()
            );
        }

        if (picker != null)
            picker.show(reportsActivity.getFragmentManager(), "");
    }

    public void onRefresh(View v) {
        sendRequest(startDate, endDate);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day, int yearEnd, int monthEnd, int dayEnd) {
        // The chosen range takes effect only if sendRequest is not blocked by a pending request.
        sendRequest(Date.create(year, month, day), Date.create(yearEnd, monthEnd, dayEnd));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }

    /**
     * Inner class, so each group holds a reference to this fragment; the title is the report's
     * name.
     */
    public class Group extends ExpandableGroup<VehicleReport> {

        public Group(String title, List<VehicleReport> items) {
            super(title, items);
        }
    }
}
