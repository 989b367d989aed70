package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.Status;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.component.RecordDownloader;
import com.ixvilin.arizto.movita.model.app.DownloadableRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivaro.vplayer.VPlayer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live cameras, cameras beside the map and recordings: from the camera list on.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    // stubs/server/fleet.json: the first vehicle, its cameras and its records
    static final String SERIAL = "ARV1001", PLATE = "34 FLT 101";
    static final String STREAM = "https://api.fleet.example/arv-services/RemoteVideo/playRecord/ZGVtbzpkZW1vMTIz/ARV1001/front/";

    static <T extends android.app.Activity> T start(Class<T> cl, Intent intent) {
        return Robolectric.buildActivity(cl, intent).setup().get();
    }

    static List<String> items(ListView list) {
        TestSession.waitFor(() -> list.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((String) list.getAdapter().getItem(i));
        return out;
    }

    /** Waits until every player of the container has reached Playing (its stop button is enabled). */
    static void waitForPlaying(ViewGroup players, int count) {
        assertEquals(count, players.getChildCount());
        TestSession.waitFor(() -> {
            for (int i = 0; i < count; i++)
                if (!players.getChildAt(i).findViewById(R.id.stopButton).isEnabled()) return false;
            return true;
        });
    }

    private Intent tap(android.app.Activity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private CameraListActivity liveList() {
        TestSession.signIn();
        CameraListActivity cameras = start(CameraListActivity.class,
                new Intent().putExtra("int_vehicle", SERIAL).putExtra("int_live", true));
        assertEquals(Arrays.asList("front", "cabin", "All cameras", "With map"), items(cameras.findViewById(R.id.camera_list)));
        return cameras;
    }

    @Test
    public void liveCamerasPlayEveryEndpoint() {
        CameraListActivity cameras = liveList();
        Intent live = tap(cameras, cameras.findViewById(R.id.camera_list), 2);
        assertEquals(PlayLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(Arrays.asList("front", "cabin"), Arrays.asList(live.getStringArrayExtra("int_camera")));

        PlayLiveActivity play = start(PlayLiveActivity.class, live);
        waitForPlaying(play.findViewById(R.id.playerContainer), 2);
    }

    @Test
    public void aVehicleWithoutCamerasClosesTheLiveList() {
        TestSession.signIn();
        // stubs/server/fleet.json: 34 FLT 404 has no camera
        CameraListActivity cameras = start(CameraListActivity.class,
                new Intent().putExtra("int_vehicle", "ARV1004").putExtra("int_live", true));
        TestSession.waitFor(cameras::isFinishing);
        assertEquals(cameras.getString(R.string.info_no_cam), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withMapPlaysTheCamerasBesideTheMap() {
        CameraListActivity cameras = liveList();
        Intent map = tap(cameras, cameras.findViewById(R.id.camera_list), 3);
        assertEquals(DetailedVehicleActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(PLATE, map.getStringExtra("int_record"));

        ActivityController<DetailedVehicleActivity> controller = Robolectric.buildActivity(DetailedVehicleActivity.class, map).setup();
        DetailedVehicleActivity detail = controller.get();
        ViewGroup players = detail.findViewById(R.id.playerContainer);
        waitForPlaying(players, 2);
        // The stored key's user:password, the media server's domain and RTSP port
        VPlayer cabin = (VPlayer) players.getChildAt(1);
        assertEquals("rtsp://demo:demo123@rest.fleet.example:8554/ARV1001/cabin", cabin.getUrl());

        // An unexpected stop is retried five seconds later
        cabin.onError();
        assertFalse(cabin.findViewById(R.id.stopButton).isEnabled());
        waitForPlaying(players, 2);
        // Its refresh posts to the main thread every 5 s: left running, a post lost at the end of
        // the test would hold back the event bus's main-thread deliveries in the next tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void recordingsDownloadPauseResumeAndPlay() {
        TestSession.signIn();
        CameraListActivity cameras = start(CameraListActivity.class, new Intent().putExtra("int_vehicle", SERIAL));
        ListView cameraList = cameras.findViewById(R.id.camera_list);
        assertEquals(Arrays.asList("front", "cabin"), items(cameraList));

        DayListActivity days = start(DayListActivity.class, tap(cameras, cameraList, 0));
        ListView dayList = days.findViewById(R.id.day_list);
        LocalDate today = LocalDate.now();
        assertEquals(Arrays.asList(today.toString(), today.minusDays(1).toString(), today.minusDays(2).toString()), items(dayList));

        RecordListActivity records = start(RecordListActivity.class, tap(days, dayList, 0));
        RecyclerView recordList = records.findViewById(R.id.record_list);
        TestSession.waitFor(() -> recordList.getChildCount() == 3);
        View newest = recordList.getChildAt(0);
        assertEquals("14-15-00.mp4", ((android.widget.TextView) newest.findViewById(R.id.record_name)).getText().toString());

        // Download, pause at once, resume; the row then shows the record as stored
        RecordDownloader downloader = newest.findViewById(R.id.record_downloader);
        ImageButton button = downloader.findViewById(R.id.imageButton);
        DownloadableRecord record = downloader.getDownloadableRecord();
        button.performClick();
        assertEquals(Status.RUNNING, record.getStatus());
        button.performClick();
        assertEquals(Status.PAUSED, record.getStatus());
        button.performClick();
        TestSession.waitFor(record::isDownloaded);
        assertEquals(Status.COMPLETED, record.getStatus());
        File file = new File(record.getFilePath());
        assertEquals(40000, file.length());
        assertEquals(View.GONE, downloader.findViewById(R.id.circularProgressBar).getVisibility());

        // A tap plays the stored file, or the stream of a record not on the device
        newest.performClick();
        assertEquals(Uri.fromFile(file).toString(), shadowOf(records).getNextStartedActivity().getStringExtra("int_url"));
        recordList.getChildAt(2).performClick();
        // The key is the stored user:password in Base64
        assertEquals(STREAM + today + "/08-00-00.mp4", shadowOf(records).getNextStartedActivity().getStringExtra("int_url"));

        records.onOptionsItemSelected(new RoboMenuItem(R.id.action_downloads));
        Intent downloads = shadowOf(records).getNextStartedActivity();
        assertEquals(DownloadedRecordsActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals(PLATE + "/front/" + today + "/", downloads.getStringExtra("path"));
        assertEquals(file.getParentFile(), new File(records.storedRecordManager.getRecordDirectory(), downloads.getStringExtra("path")));
    }
}
