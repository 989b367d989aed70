/*
 * Shows one vehicle's journeys for a chosen day in a RecyclerView, fetched through
 * RestServiceClient. newInstance passes in the host ReportsActivity, the plate, the session and
 * the client. onCreateView finds the Vehicle by plate, wires the refresh and date buttons, and
 * requests the report for the day of the vehicle's last position. sendRequest is reached from that
 * first load, from refresh and from the date picker. It shows the activity's progress indicator,
 * which onResponse or onFailure stops. While that indicator runs, further requests are dropped.
 */
package com.ixvilin.arizto.movita.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.activity.ReportsActivity;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.request.JourneyReportRequest;
import com.ixvilin.arizto.movita.model.rest.response.JourneyReport;
import com.ixvilin.arizto.movita.model.rest.response.JourneyReportResponse;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment may implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class JourneyReportFragment extends Fragment implements Callback<ResponseModel<JourneyReportResponse>>, DatePickerDialog.OnDateSetListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * This field and the next five set by newInstance are plain fields, not arguments, so they
     * exist only on the instance newInstance built.
     */
    private ReportsActivity reportsActivity;
    private int mColumnCount = 1;
    private JourneyReportFragment.OnListFragmentInteractionListener mListener;
    private RestServiceClient restServiceClient;
    private String plate;
    private String session;
    /**
     * Day of the last request. It is set in onCreateView and by sendRequest once past its guard.
     * Refresh reuses it and the picker opens on it.
     */
    private Date selectedDate;
    private RecyclerView recyclerView;
    private TextView dateTW;
    private ImageButton refreshBtn;
    private ImageButton setDateBtn;
    private Vehicle vehicle;

    public JourneyReportFragment() {
    }

    public static JourneyReportFragment newInstance(ReportsActivity reportsActivity, String plate, String session, RestServiceClient restServiceClient) {
        JourneyReportFragment fragment = new JourneyReportFragment();
        fragment.reportsActivity = reportsActivity;
        fragment.plate = plate;
        fragment.session = session;
        fragment.restServiceClient = restServiceClient;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journeyreport_list, container, false);

        if (view != null) {

            recyclerView = view.findViewById(R.id.list);


            // The vehicle supplies the date for the first report request below. With no stored
            // vehicle for the plate the buttons stay unbound and nothing is requested, as in the
            // summary.
            vehicle = Realm.getDefaultInstance().where(Vehicle.class)
                    .equalTo("plate", plate).findFirst();
            if (vehicle == null)
                return view;

            dateTW = view.findViewById(R.id.startDate);


            refreshBtn = view.findViewById(R.id.refreshButton);
            setDateBtn = view.findViewById(R.id.setDateButton);


            refreshBtn.setOnClickListener(this::onRefresh);
            setDateBtn.setOnClickListener(this::onSetDate);

            // Initial report is requested for the day of the vehicle's last position. The day is
            // kept even when the request is dropped, so that refresh and the picker can use it.
            selectedDate = new Date(vehicle.getLastTime().getTime());
            sendRequest(selectedDate);

            System.out.println(this);
        }
        return view;
    }

    public void sendRequest(Date date) {

        // A request already in progress drops this call, along with its date, so a day picked
        // meanwhile is not kept.
        if (reportsActivity.isProgressRunning()) return;
        reportsActivity.startProgress(getString(R.string.info_wait), "");

        // Replaced before the call, so the request and later refreshes use this day.
        selectedDate = date;
        selectedDate.setFormat("yyyy-MM-dd");

        // Uses its own pattern for display, separate from the format set on the object just above.
        dateTW.setText(selectedDate.asString("dd.MM.yyyy"));

        // The result comes back to this fragment through onResponse or onFailure.
        restServiceClient.journeyReport(session, new JourneyReportRequest(plate, selectedDate), this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof JourneyReportFragment.OnListFragmentInteractionListener) {
            // The activity's listener is handed to each adapter built in onResponse. onDetach
            // clears it.
            mListener = (JourneyReportFragment.OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResponse(Call<ResponseModel<JourneyReportResponse>> call, Response<ResponseModel<JourneyReportResponse>> response) {

        // Progress is stopped before any check, so every response ends the wait, including ones
        // that carry no list.
        reportsActivity.stopProgress();

        // If the body, its ret or the list is missing, the previous adapter stays and the old rows
        // remain on screen.
        if (response.body() == null || response.body().getRet() == null
                || response.body().getRet().getList() == null) {
            return;
        }

        List<JourneyReport> list = response.body().getRet().getList();
        mColumnCount = list.size();
        // A new adapter for each response replaces the old one and uses the returned list
        // directly.
        recyclerView.setAdapter(new JourneyReportRecyclerViewAdapter(list, mListener));


    }

    @Override
    public void onFailure(Call<ResponseModel<JourneyReportResponse>> call, Throwable t) {
        System.out.println(t.getCause());
        // Ends the wait, then shows the throwable's message as a toast.
        reportsActivity.stopProgress();
        reportsActivity.showToast(t.getMessage(), false);
    }

    public void onSetDate(View v) {
        DatePickerDialog picker = null;
        // The picker opens only once a date has been selected; onCreateView sets it for the first
        // request.
        if (selectedDate != null) {
            picker = new DatePickerDialog(reportsActivity, this, selectedDate.year(), selectedDate.month(), selectedDate.day());
        }
        if (picker != null) {
            picker.show();
        }
    }

    public void onRefresh(View v) {
        // Sends the last day again; it passes through the same progress guard.
        sendRequest(selectedDate);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month from DatePickerDialog is zero-based (January is 0) and goes to Date.create as
        // is.
        sendRequest(Date.create(year, month, dayOfMonth));
    }

    /**
     * This interface may be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(JourneyReport item);
    }
}
