/*
 * Plays live video from several cameras of one vehicle. onCreate finds the vehicle's plate from
 * the serial in the intent and uses it as the title. It then builds one VideoPlayer per camera and
 * endpoint pair from two parallel intent arrays and adds the players to a container with equal
 * weights. Playback follows the lifecycle: onStart sets playDesired and plays everything, onStop
 * clears it and stops everything, and onDestroy releases the players. The retry path reads
 * playDesired, so a retry already scheduled before onStop does not restart playback.
 */
package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.VideoPlayer;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.mivaro.vplayer.VPlayer;

public class PlayLiveActivity extends BaseWithLoginActivity implements VPlayer.VPlayerListener {

    @BindView(R.id.playerContainer)
    private LinearLayout playerContainer;
    @Inject
    RestServiceClient restService;
    /**
     * Written in onStart and onStop and read inside runOnUiThread, so it is only touched on the UI
     * thread.
     */
    private boolean playDesired = true;
    private List<VideoPlayer> players = new ArrayList<>();

    @Override
    public void init() {
        contentLayout = R.layout.activity_play_live;
        actionHome = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String serial = getIntent().getStringExtra("int_vehicle");
        // A separate default Realm is opened just for the plate lookup. The plate string is copied
        // out before close, because Realm objects cannot be read once their Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        Vehicle vehicle = realm.where(Vehicle.class).equalTo("serialNumber", serial).findFirst();
        String plate = null;
        if (vehicle != null) {
            plate = vehicle.getPlate();
        }
        realm.close();
        String[] cameras = getIntent().getStringArrayExtra("int_camera");
        String[] endpoints = getIntent().getStringArrayExtra("int_endpoint");
        // Null when no vehicle matches the serial.
        setTitle(plate);
        String camera, endpoint;
        // Both extras are paired by index: cameras[i] names the player that streams endpoints[i],
        // so endpoints needs at least as many items as cameras.
        for (int i = 0; i < cameras.length; i++) {
            camera = cameras[i];
            endpoint = endpoints[i];
            VideoPlayer player = new VideoPlayer(this);
            player.setName(camera);
            player.setUrl(endpoint);
            // Restart playback after an unexpected stop
            player.setListener(stopReason -> {
                // Stops caused by the app or the user, such as the stop in onStop, end here; any
                // other reason schedules a retry.
                if (stopReason == VPlayer.StopReason.APP || stopReason == VPlayer.StopReason.USER) return;
                new Thread(() -> {
                    try {
                        // Waits 5 s (1000 * 5 ms) off the UI thread, then on the UI thread replays
                        // only if playback is still wanted. Each later unexpected stop schedules
                        // another retry.
                        Thread.sleep(1000 * 5);
                        if (player != null) {
                            runOnUiThread(() -> {
                                if (playDesired) {
                                    player.play();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            });
            player.hideControls();
            // Width fills the container, and size 0 with weight 1 gives each player an equal share
            // along the weighted axis; for example, three cameras get a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            player.setLayoutParams(params);
            players.add(player);
            playerContainer.addView(player);
        }
    }


    /**
     * Left empty; stops are handled by the per-player listeners set in onCreate.
     */
    @Override
    public void onPlayerStop(VPlayer.StopReason stopReason) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        playDesired = true;
        for (VPlayer player : players) {
            player.play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared before the players stop, so retries that wake up later skip play().
        playDesired = false;
        for (VPlayer player : players) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (VPlayer player : players) {
            player.destroyPlayer();
        }
    }
}
