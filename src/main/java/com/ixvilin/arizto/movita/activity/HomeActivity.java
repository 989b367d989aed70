/*
 * Shows today's fleet summary. On each start, setValues looks up the FleetReport named
 * Date.today() in the inherited realm and copies its figures into the circle cards. onStart then
 * builds a pie chart of the moving, idling and stopped values from that same report. Slices are
 * added only for positive values, and each slice's color is written into the shared colors array
 * at the slice's own index so the two stay aligned. When no slice qualifies, one placeholder slice
 * with the no-car label is drawn without value labels.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.CircleCard;
import com.ixvilin.arizto.movita.model.app.FleetReport;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends DrawerActivity {

    @BindView(R.id.home_total_car)
    protected CircleCard totalCarCt;
    @BindView(R.id.home_moving_time)
    protected CircleCard moveCt;
    @BindView(R.id.home_stop_time)
    protected CircleCard stopCt;
    @BindView(R.id.home_idle_time)
    protected CircleCard idleCt;
    @BindView(R.id.home_violation)
    protected CircleCard violationCt;
    @BindView(R.id.home_distance)
    protected CircleCard distanceCt;
    @BindView(R.id.home_playing)
    protected CircleCard playCt;
    @BindView(R.id.home_recording)
    protected CircleCard recordCt;
    @BindView(R.id.home_org_name)
    protected TextView orgName;
    @BindView(R.id.pieChart)
    protected PieChart pieChart;
    private FleetReport report;
    /**
     * Slice colors by slice position; three slots match the three possible slices. addChartEntry
     * or the placeholder branch fills it, and it is then handed whole to the data set.
     */
    int[] colors = new int[3];

    @Override
    public void init() {
        super.init();
        contentLayout = R.layout.activity_home;
        drawerId = R.id.nav_home;
        idPrefix = "home";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setValues() {
        // Null when no report for today is stored; the early return then leaves the cards and
        // organization name showing whatever they held before.
        report = realm.where(FleetReport.class).equalTo("name", Date.today()).findFirst();
        if (report == null) return;

        violationCt.setValue(report.getViolation());
        moveCt.setValue(report.getMovingTime());
        idleCt.setValue(report.getIdleTime());
        stopCt.setValue(report.getStopTime());
        playCt.setValue(report.getPlaying());
        recordCt.setValue(report.getRecording());
        distanceCt.setValue(report.getDistance());
        totalCarCt.setValue(report.getTotalCar());
        orgName.setText(authentication.getOrganizationName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must run before the chart code, because it refreshes report, which the lines below read.
        setValues();

        ArrayList<PieEntry> entryList = new ArrayList<>();
        if (report != null) {
            addChartEntry(entryList, report.getMoving(), R.string.moving, color(this, R.color.running));
            addChartEntry(entryList, report.getIdling(), R.string.idling, color(this, R.color.idling));
            addChartEntry(entryList, report.getStopping(), R.string.stopped, color(this, R.color.stopping));
        }
        boolean showValue = true;
        // Happens with no report, or when all three values are 0. For example, moving 0, idling 0
        // and stopped 0 give one slice of 1 in the accent color, with its value hidden since it
        // carries no meaning.
        if (entryList.isEmpty()) {
            entryList.add(new PieEntry(1f, getString(R.string.info_no_car)));
            colors[0] = color(this, R.color.colorAccent);
            showValue = false;
        }

        pieChart.setData(createPieData(entryList, colors, null, showValue));
        pieChart.setDescription(null);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Adds a slice only for a positive value and stores its color at the index that slice
     * received. For example, with moving 0, idling 4 and stopped 2, idling lands at index 0 and
     * stopped at index 1, so colors[0] and colors[1] follow the slice order.
     */
    public void addChartEntry(List entryList, float value, int stringRes, int color) {
        int index;
        if (value > 0) {
            entryList.add(new PieEntry(value, getString(stringRes)));
            index = entryList.size() - 1;
            colors[index] = color;
        }
    }

    /**
     * Wraps the entries in a single data set. showValue toggles the white value labels, which the
     * formatter prints with zero decimals, so 12.7 shows as 13.
     */
    private PieData createPieData(ArrayList<PieEntry> entryList, int[] colors, String caption, boolean showValue) {
        PieDataSet dataSet = new PieDataSet(entryList, caption);
        dataSet.setColors(colors);
        PieData data = new PieData();
        data.setDataSet(dataSet);
        data.setDrawValues(showValue);
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);
        data.setValueFormatter(new DefaultValueFormatter(0));
        dataSet.setSliceSpace(3f);
        return data;
    }

    /**
     * On API 23 and above it uses the activity's own getColor; older versions fall back to
     * Resources.getColor. The context argument is only used on that older path.
     */
    private int color(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    public FleetReport getReport() {
        return report;
    }

    public void setReport(FleetReport report) {
        this.report = report;
    }
}
