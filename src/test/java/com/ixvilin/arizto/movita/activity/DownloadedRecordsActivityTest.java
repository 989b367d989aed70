/*
 * Checks the listing of downloaded recordings kept under the app's external downloads folder. The
 * test builds a plate, camera and day tree of empty files, opens the screen at the plate level and
 * at the day level, and follows the intents its rows start. The list helper starts the screen
 * through CameraListActivityTest.start with a path extra. The text helper reads a row's file name
 * label.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * The downloaded records: folders open nested listings, a file plays, its button shares it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedRecordsActivityTest {

    /**
     * Starts a fresh screen for a path relative to the downloads folder and returns its file list;
     * callers must still wait for rows to appear.
     */
    private RecyclerView list(String path) {
        DownloadedRecordsActivity activity = CameraListActivityTest.start(DownloadedRecordsActivity.class,
                new Intent().putExtra("path", path));
        return activity.findViewById(R.id.file_list);
    }

    private String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.fileName)).getText().toString();
    }

    @Test
    public void foldersOpenNestedListingsAndFilesPlayOrShare() throws IOException {
        TestSession.signIn();
        File day = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "34 FLT 101/front/2026-12-17");
        day.mkdirs();
        // A second camera folder beside front, so the plate level must list two entries.
        new File(day.getParentFile().getParentFile(), "cabin").mkdirs();
        File older = new File(day, "08-00-00.mp4"), newer = new File(day, "10-30-00.mp4");
        older.createNewFile();
        newer.createNewFile();
        // A file ending in .temp is expected to be left out, so the day level shows only the two
        // mp4 files.
        new File(day, "14-15-00.mp4.temp").createNewFile();

        RecyclerView cameras = list("34 FLT 101/");
        TestSession.waitFor(() -> cameras.getChildCount() == 2);
        assertEquals("front", text(cameras, 0));
        cameras.getChildAt(0).performClick();
        Intent nested = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping a folder reopens the same screen with the folder name and a trailing slash added
        // to the path.
        assertEquals("34 FLT 101/front/", nested.getStringExtra("path"));

        RecyclerView files = list("34 FLT 101/front/2026-12-17/");
        TestSession.waitFor(() -> files.getChildCount() == 2);
        // Newest first: 10-30-00 is listed above 08-00-00, so row 1 is the older file.
        assertEquals("10-30-00.mp4", text(files, 0));
        files.getChildAt(1).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.fromFile(older).toString(), play.getStringExtra("int_url"));

        files.getChildAt(0).findViewById(R.id.imageButton).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share button starts a chooser wrapping an ACTION_SEND intent whose stream is a file
        // provider content URI with spaces percent-encoded, not a file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://tr.com.movita.android.fileprovider/records/34%20FLT%20101/front/2026-12-17/10-30-00.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
