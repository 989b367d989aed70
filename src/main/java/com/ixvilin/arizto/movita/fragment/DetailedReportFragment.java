package com.ixvilin.arizto.movita.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.activity.ReportsActivity;
import com.ixvilin.arizto.movita.adapter.DetailedReportRecyclerViewAdapter;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.request.DetailedReportRequest;
import com.ixvilin.arizto.movita.model.rest.response.DetailedReport;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 */
public class DetailedReportFragment extends Fragment implements Callback<ResponseModel<List<DetailedReport>>>,
DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener{

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private ReportsActivity reportsActivity;
    private OnListFragmentInteractionListener mListener;

    private Vehicle vehicle;
    private String plate;
    private String session;
    private RestServiceClient restServiceClient;

    // Request fields
    private String fromDate;
    private String toDate;

    //Controls
    private ImageButton refreshBtn;
    private Button intervalBtn;
    private ImageButton setDateBtn;
    private RecyclerView recyclerView;
    private TextView dateTW;
    private Date selectedDate;
    private int selectedTimeInterval;

    private Spinner spinner;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DetailedReportFragment() {
    }


    /**
     * Dependencies are set as fields, not as arguments. A fragment the system recreates through
     * the empty constructor has plate, session, reportsActivity and restServiceClient all null.
     */
    public static DetailedReportFragment newInstance(ReportsActivity reportsActivity, String plate, String session, RestServiceClient restServiceClient) {
        DetailedReportFragment fragment = new DetailedReportFragment();
        fragment.reportsActivity = reportsActivity;
        fragment.plate = plate;
        fragment.session = session;
        fragment.restServiceClient = restServiceClient;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance sets no arguments, so mColumnCount stays 1 unless arguments are supplied
        // elsewhere.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailedreport_list, container, false);

        if (view != null) {
            recyclerView = view.findViewById(R.id.list);
            dateTW = view.findViewById(R.id.startDate);
            refreshBtn = view.findViewById(R.id.refreshButton);
            setDateBtn = view.findViewById(R.id.setDateButton);
            spinner = view.findViewById(R.id.spinner);

            // Requires a stored Vehicle with this plate. With none, or no plate as in a fragment the
            // system recreates, the controls stay unbound and no request is sent, as in the summary.
            vehicle = Realm.getDefaultInstance().where(Vehicle.class).equalTo("plate", plate).findFirst();
            if (vehicle == null)
                return view;

            //Events
            refreshBtn.setOnClickListener(this::onRefresh);
            setDateBtn.setOnClickListener(this::onSetDate);
            spinner.setOnItemSelectedListener(this);

            //Init values
            String[] times = getResources().getStringArray(R.array.detailed_time_options_last);
            selectedDate = vehicle.getLastTime();
            dateTW.setText(selectedDate.asString("dd.MM.yyyy"));
            // Index 8 is the entry past the fixed ranges, which onItemSelected treats as the last
            // three hours.
            selectedTimeInterval = 8;

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.detailed_time_options_last, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setSelection(selectedTimeInterval);
        }

        return view;
    }


    /**
     * Sends the report request to server while showing progress;
     * ignored while a progress is already running.
     * */
    public void sendRequest(String from, String to) {
        // Only one request at a time: a call made while progress is showing is dropped, and
        // fromDate and toDate keep their previous values.
        if (reportsActivity.isProgressRunning())
            return;

        // Stored so that refresh can resend the last accepted window.
        fromDate = from;
        toDate = to;

        reportsActivity.startProgress(getString(R.string.info_wait), "");
        restServiceClient.detailedReport(session, new DetailedReportRequest(from, to, plate), this);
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


    // Rest Callback
    /**
     * Invoked for a received HTTP response.
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call<ResponseModel<List<DetailedReport>>> call, Response<ResponseModel<List<DetailedReport>>> response) {
        // Progress stops before the body check, so a null body or null ret still ends it.
        reportsActivity.stopProgress();

        if (response.body() == null || response.body().getRet() == null)
            return;

        // Set the adapter
        List<DetailedReport> reports = response.body().getRet();
        // mColumnCount is overwritten with the item count.
        mColumnCount = reports.size();

        recyclerView.setAdapter(new DetailedReportRecyclerViewAdapter(reports, mListener));
    }

    public void onSetDate(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(reportsActivity, this,
                selectedDate.year(), selectedDate.month(), selectedDate.day());
        datePickerDialog.show();
    }

    public void onRefresh(View v) {
        sendRequest(fromDate, toDate);
    }

    public void onInterval(View v) {
        // Setting the position the spinner already shows raises no new selection event, so the
        // selection is then handled here.
        selectedTimeInterval = 0;
        if (spinner.getSelectedItemPosition() == 0)
            onItemSelected(spinner, null, 0, 0);
        else
            spinner.setSelection(0);

    }

    /**
     * DatePicker months are 0-based, hence month + 1. There is no zero padding: month 0, day 5 and
     * time "08:00" give "<year>-1-5 08:00".
     */
    public String buildReqTime(int year, int month, int day, String time) {
        return new StringBuilder()
                .append(year)
                .append("-")
                .append(month + 1)
                .append("-")
                .append(day)
                .append(" ")
                .append(time)
                .toString();
    }


    @Override
    public void onFailure(Call<ResponseModel<List<DetailedReport>>> call, Throwable t) {
        reportsActivity.stopProgress();
        reportsActivity.showToast(t.getMessage(), false);

        System.out.println(t.getCause());

    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DetailedReport item);
    }

    //OnDateSetListener

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate = Date.create(year, month, dayOfMonth);
        dateTW.setText(selectedDate.asString("dd.MM.yyyy"));

        onInterval(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0–7 hold fixed "start-end" ranges on the selected day. The item text must
        // contain '-', or bounds[1] is missing; for example "08:00-12:00" gives the bounds 08:00
        // and 12:00.
        if (position < 8) {
            String range = parent.getItemAtPosition(position).toString();
            String[] bounds = range.split("-");

            sendRequest(buildReqTime(selectedDate.year(), selectedDate.month(), selectedDate.day(), bounds[0]),
                    buildReqTime(selectedDate.year(), selectedDate.month(), selectedDate.day(), bounds[1]));
        } else {
            //Take last 3 hours date
            selectedDate = vehicle.getLastTime();
            sendRequest(new Date(vehicle.getLastTime().getTime()).addHours(-3).toString(), new Date(vehicle.getLastTime().getTime()).toString() );
            dateTW.setText(selectedDate.asString("dd.MM.yyyy"));
        }

        // Recorded even when sendRequest dropped the request because progress was running.
        selectedTimeInterval = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
