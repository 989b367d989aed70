/*
 * Checks that the detailed report adapter turns each row's state code into a label and leaves any
 * other code blank. Six rows are built from JSON that differ only in their state code, and each is
 * bound in turn into one shared view holder.
 */
package com.ixvilin.arizto.movita.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.model.rest.response.DetailedReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The detailed report rows: a state code's label, the speed and the time given in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailedReportRecyclerViewAdapterTest {

    @Test
    public void stateCodesShowTheirLabelsAndOtherCodesNone() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder json = new StringBuilder("[");
        // Positions 0 to 4 get codes 0, 1, 2, 4 and 5, which line up with the labels array below.
        // Position 5 gets code 3, which must show no label.
        for (int state : new int[]{0, 1, 2, 4, 5, 3})
            json.append("{\"tarihzaman\":1600000000,\"hiz\":42,\"arac_durum3\":").append(state).append("},");
        List<DetailedReport> rows = new Gson().fromJson(json.append("]").toString(),
                new TypeToken<List<DetailedReport>>() {}.getType());
        DetailedReportRecyclerViewAdapter adapter = new DetailedReportRecyclerViewAdapter(rows, null);
        // One holder made with view type 0 is rebound for every position, so each assertion reads
        // only what the latest bind wrote.
        DetailedReportRecyclerViewAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);

        int[] labels = {R.string.stopped, R.string.idling, R.string.moving, R.string.open, R.string.deviceOpen};
        for (int i = 0; i < labels.length; i++) {
            adapter.bindViewHolder(row, i);
            assertEquals(context.getString(labels[i]), row.mState.getText().toString());
        }
        adapter.bindViewHolder(row, 5);
        assertEquals("", row.mState.getText().toString());
        assertEquals("42", row.mSpeed.getText().toString());
        // tarihzaman is in seconds, so 1600000000 becomes 1600000000000 ms before it is formatted
        // with the default time zone and pattern.
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new java.util.Date(1600000000000L)),
                row.mDate.getText().toString());
    }
}
