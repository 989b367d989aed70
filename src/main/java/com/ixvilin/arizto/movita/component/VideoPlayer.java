package com.ixvilin.arizto.movita.component;

import android.content.Context;

import org.mivaro.vplayer.VPlayer;

/**
 * The app's video player: a VPlayer built in code from a Context.
 */
public class VideoPlayer extends VPlayer {

    public VideoPlayer(Context context) {
        super(context);
    }
}
