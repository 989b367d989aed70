/*
 * Checks how the app's Gson reads report and vehicle JSON. Report endpoints answer with a ret
 * object keyed by date, and the Gson turns it into a list that has one entry per date key, with
 * the key as the entry's name. Numeric fields are rounded to ints, and report durations given in
 * seconds come back as whole minutes. The Vehicle case checks the time stamp and the coordinates.
 */
package com.ixvilin.arizto.movita.di;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;

import org.junit.Test;

import java.util.List;

/**
 * The app's Gson (RemoteModule.provideGson) and the deserializers in the gson package.
 */
public class RemoteModuleGsonTest {

    /**
     * The Gson is built straight from the module's provider method, so no Dagger graph is needed.
     */
    private final Gson gson = new RemoteModule().provideGson();

    @Test
    public void reportListsTakeOnlyDateKeysAsReportNames() {
        // The ret object has four keys. "toplam" and "2026-12-17x" are not plain dates, so they
        // are dropped, and the two real dates stay in the order they appear.
        String json = "{\"ret\":{\"2026-12-16\":{\"mesafe\":120,\"ort_hiz\":42.5,\"max_hiz\":90,"
                + "\"hareket_suresi\":90,\"rolanti_suresi\":89,\"durma_suresi\":3600,"
                + "\"ise_baslama_zamani\":\"2026-12-16 08:15:00\"},"
                + "\"toplam\":{\"mesafe\":1},\"2026-12-17x\":{},\"2026-12-17\":{\"ort_hiz\":-2.5}}}";
        List<VehicleReport> list = gson.<ResponseModel<List<VehicleReport>>>fromJson(json,
                new TypeToken<ResponseModel<List<VehicleReport>>>() {}.getType()).getRet();

        assertEquals(2, list.size());
        VehicleReport first = list.get(0);
        assertEquals("2026-12-16", first.getName());
        assertEquals(120, first.getDistance());
        // DoubleToIntDeserializer rounds half up; DurationDeserializer turns seconds into minutes.
        assertEquals(43, first.getAverageSpeed());
        // -2.5 also rounds toward positive infinity and gives -2, not -3.
        assertEquals(-2, list.get(1).getAverageSpeed());
        // 90 s is 1.5 min and rounds to 2, 89 s is about 1.48 and gives 1, and 3600 s gives 60.
        assertEquals(2, first.getMoveTime());
        assertEquals(1, first.getIdleTime());
        assertEquals(60, first.getStopTime());
        assertEquals("08:15", first.getStartTime().asString("HH:mm"));
        assertEquals("2026-12-17", list.get(1).getName());

        // GeneralReport uses the same date-keyed layout. Its 150 s moving time is 2.5 min and
        // rounds up to 3.
        List<GeneralReport> general = gson.<ResponseModel<List<GeneralReport>>>fromJson(
                "{\"ret\":{\"2026-12-17\":{\"arac_sayisi\":3,\"hareket_suresi\":150}}}",
                new TypeToken<ResponseModel<List<GeneralReport>>>() {}.getType()).getRet();
        assertEquals("2026-12-17", general.get(0).getName());
        assertEquals(3, general.get(0).getTotalCar());
        assertEquals(3, general.get(0).getMovingTime());
    }

    @Test
    public void vehicleReadsItsTimeAndDurations() {
        Vehicle v = gson.fromJson("{\"plaka\":\"34 AB 123\",\"tarihzaman\":\"2026-12-17 09:30:00\","
                + "\"hareket_suresi\":12.6,\"konum_y\":41.0,\"konum_x\":29.0}", Vehicle.class);
        // The time stamp's toString gives back the same "yyyy-MM-dd HH:mm:ss" text it was read
        // from.
        assertEquals("2026-12-17 09:30:00", v.getLastTime().toString());
        // Here 12.6 is only rounded to 13, with no seconds-to-minutes step.
        assertEquals(13, v.getMoveTime());
        assertEquals(41.0, v.getLastLatitude(), 0);
    }
}
