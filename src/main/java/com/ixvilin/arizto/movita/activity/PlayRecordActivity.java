package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.VideoPlayer;

/**
 * Plays one record, a stream URL or a downloaded file's URI from "int_url", in a VideoPlayer with
 * its controls. Playback starts in onStart and stops in onStop.
 */
public class PlayRecordActivity extends BaseWithLoginActivity {

    @BindView(R.id.playerContainer)
    private FrameLayout playerContainer;
    private VideoPlayer player;

    @Override
    public void init() {
        contentLayout = R.layout.activity_play_record;
        actionHome = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new VideoPlayer(this);
        player.setUrl(getIntent().getStringExtra("int_url"));
        playerContainer.addView(player);
    }

    @Override
    protected void onStart() {
        super.onStart();
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.destroyPlayer();
    }
}
