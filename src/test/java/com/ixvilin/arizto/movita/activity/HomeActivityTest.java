/*
 * Checks the home dashboard against the signed-in fleet. The first test derives the organisation
 * name and vehicle count from TestSession data and the per-status tally from stored vehicles. It
 * compares them with the counters, the organisation label and the pie chart slices. The second
 * test feeds RestServiceClient.updateVehicles made-up status lists and reads the chart a newly
 * built home screen draws, including the single slice shown for an empty list. slices turns a
 * chart data set into label=count strings.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.model.app.FleetReport;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home dashboard, and the counting of vehicles by status behind its chart.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTodaysNumbersTheOrganisationAndASlicePerState() {
        JsonObject user = TestSession.signIn();
        String organisation = null;
        int fleetVehicles = 0;
        JsonObject data = TestSession.data();
        for (JsonElement f : data.getAsJsonArray("fleets"))
            if (f.getAsJsonObject().get("id").equals(user.get("fleet")))
                organisation = f.getAsJsonObject().get("organisation").getAsString();
        for (JsonElement v : data.getAsJsonArray("vehicles"))
            if (v.getAsJsonObject().get("fleet").equals(user.get("fleet")))
                fleetVehicles++;
        // Index 0 counts status 2 as Moving, index 1 counts status 1 as Idling, and index 2 counts
        // any other status as Stopped, matching the labels below.
        int[] states = new int[3];
        for (Vehicle v : Realm.getDefaultInstance().where(Vehicle.class).findAll())
            states[v.getStatus() == 2 ? 0 : v.getStatus() == 1 ? 1 : 2]++;

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Today's report stored at sign-in gives the expected value of each counter.
        FleetReport report = Realm.getDefaultInstance().where(FleetReport.class).equalTo("name", Date.today()).findFirst();
        assertEquals(String.valueOf(fleetVehicles), home.totalCarCt.getValue());
        // One joined string is compared, so a failure shows every counter side by side.
        assertEquals(report.getTotalCar() + " " + report.getMovingTime() + " " + report.getIdleTime() + " "
                        + report.getStopTime() + " " + report.getDistance() + " " + report.getViolation() + " "
                        + report.getPlaying() + " " + report.getRecording(),
                home.totalCarCt.getValue() + " " + home.moveCt.getValue() + " " + home.idleCt.getValue() + " "
                        + home.stopCt.getValue() + " " + home.distanceCt.getValue() + " " + home.violationCt.getValue() + " "
                        + home.playCt.getValue() + " " + home.recordCt.getValue());
        assertEquals(organisation, home.orgName.getText().toString());

        List<String> expected = new ArrayList<>();
        String[] labels = {"Moving", "Idling", "Stopped"};
        // A status with no vehicles gives no slice, so only nonzero counts are expected.
        for (int i = 0; i < 3; i++)
            if (states[i] > 0) expected.add(labels[i] + "=" + states[i]);
        assertEquals(expected, slices(home.pieChart.getData().getDataSet()));
        controller.pause().stop().destroy();
    }

    @Test
    public void vehiclesAreCountedByStatusAndNoVehicleGivesTheNoCarSlice() {
        TestSession.signIn();
        List<Vehicle> vehicles = new ArrayList<>();
        // Six vehicles: status 2 twice, 1 once, and 0, 3 and 5 as stopped, giving Moving=2,
        // Idling=1, Stopped=3.
        int[] statuses = {2, 1, 0, 3, 5, 2};
        List<Vehicle> stored = Realm.getDefaultInstance().where(Vehicle.class).findAll();
        for (int i = 0; i < statuses.length; i++) {
            Vehicle v = new Vehicle();
            // Plates cycle through the stored vehicles, so more entries than stored vehicles still
            // each carry an existing plate.
            v.setPlate(stored.get(i % stored.size()).getPlate());
            v.setStatus(statuses[i]);
            vehicles.add(v);
        }
        RestServiceClient client = new RestServiceClient();
        // Device on (3) and no GPS (5) count as stopped; a second tally starts again from zero.
        client.updateVehicles(vehicles, null);
        client.updateVehicles(vehicles, null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("[Moving=2, Idling=1, Stopped=3]", slices(controller.get().pieChart.getData().getDataSet()).toString());
        controller.pause().stop().destroy();

        // An empty list leaves nothing to count, and the chart falls back to one No vehicle slice
        // with its value text hidden.
        client.updateVehicles(new ArrayList<>(), null);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        PieDataSet noCar = controller.get().pieChart.getData().getDataSet();
        assertEquals("[No vehicle=1]", slices(noCar).toString());
        assertFalse(noCar.isDrawValuesEnabled());
        controller.pause().stop().destroy();
    }

    private static List<String> slices(PieDataSet set) {
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++)
            slices.add(set.getEntryForIndex(i).getLabel() + "=" + Math.round(set.getEntryForIndex(i).getValue()));
        return slices;
    }
}
