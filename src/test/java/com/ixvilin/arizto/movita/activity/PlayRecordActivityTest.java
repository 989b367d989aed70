/*
 * Plays a record through PlayRecordActivity, which gets its stream URL in the "int_url" extra, and
 * checks the first stop reason that its VPlayer reports. play runs the activity's whole lifecycle
 * for one URL: it creates the activity, hooks a listener onto the player, starts the activity,
 * waits for a stop and then tears it down. The test signs in first and builds record URLs under
 * today's folder of CameraListActivityTest.STREAM.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivaro.vplayer.VPlayer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Playing a record's stream to its end; a bad URL ends in an error stop.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordActivityTest {

    private List<VPlayer.StopReason> play(String url) {
        ActivityController<PlayRecordActivity> controller = Robolectric.buildActivity(PlayRecordActivity.class,
                new Intent().putExtra("int_url", url)).create();
        ViewGroup container = controller.get().findViewById(R.id.playerContainer);
        // The player is expected as child 0 of playerContainer; the cast fails if the layout puts
        // anything else first.
        VPlayer player = (VPlayer) container.getChildAt(0);
        List<VPlayer.StopReason> stops = new ArrayList<>();
        // The listener is attached after create but before start, so a stop that comes straight
        // away, as with a failing URL, is still recorded.
        player.setListener(stops::add);
        controller.start().resume().visible();
        TestSession.waitFor(() -> !stops.isEmpty());
        // The activity is destroyed after the first stop, before the list goes back to the caller.
        controller.pause().stop().destroy();
        return stops;
    }

    @Test
    public void playsARecordToItsEndAndStopsOnABadUrl() {
        TestSession.signIn();
        // LocalDate.toString gives the yyyy-MM-dd form, so records are looked up in a folder named
        // by today's date plus a slash.
        String stream = CameraListActivityTest.STREAM + LocalDate.now() + "/";
        // Only the first stop reason is compared; later stops in the list are ignored.
        assertEquals(VPlayer.StopReason.EOF, play(stream + "10-30-00.mp4").get(0));
        assertEquals(VPlayer.StopReason.ERROR, play(stream + "no-such-record.mp4").get(0));
    }
}
