/*
 * Hosts one LibVLC MediaPlayer drawing into a SurfaceView. All instances share one static LibVLC,
 * counted by the number of initialized players. initPlayer creates the player; setupPlayer loads a
 * new URL or window size, attaches the view and starts playback only if play was requested;
 * stopPlayer stops it; destroyPlayer releases it, and releases LibVLC when the last client goes.
 * play can rebuild a destroyed player from the remembered surface, URL and size.
 */
package org.mivaro.vplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public abstract class PlayerBase extends FrameLayout implements MediaPlayer.EventListener {

    /**
     * Created by the first initPlayer and shared, so the TCP option of whichever instance creates
     * it applies to all players.
     */
    private static LibVLC libVLC;
    /**
     * Counts initialized players; destroyPlayer releases libVLC when this drops below 1, and the
     * next initPlayer creates it again.
     */
    private static int libVlcClientCount = 0;
    protected MediaPlayer mediaPlayer;
    protected int height;
    protected int width;
    private SurfaceView surfaceView;
    private String url;
    private boolean playDesired;
    private boolean attached;
    private boolean forceTcp;
    private boolean init = false;

    public PlayerBase(Context context) {
        super(context);
    }

    public PlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initPlayer(SurfaceView surfaceView) {
        // The init guard makes repeat calls no-ops, so the client count rises once per player.
        if(surfaceView != null && !init) {
            if (libVLC == null) {
                ArrayList<String> args = new ArrayList<>();
                args.add("-vvv");
                if (isForceTcp()) {
                    args.add("--rtsp-tcp");
                }
                libVLC = new LibVLC(getContext().getApplicationContext(), args);
            }
            mediaPlayer = new MediaPlayer(libVLC);
            libVlcClientCount++;
            this.surfaceView = surfaceView;
            init = true;
        }
    }

    protected void setupPlayer(String url, int w, int h) {
        if(init && url != null) {
            // Media is reloaded only when the URL differs; a repeat call with the same URL just
            // resizes, attaches and maybe plays.
            if (!url.equals(this.url)) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                Media media = new Media(libVLC, Uri.parse(url));
                mediaPlayer.setMedia(media);
                this.url = url;
                media.release();
            }

            // The window size is pushed only on change; play resets width and height to 0 to force
            // it after a rebuild.
            if (height != h || width != w) {
                height = h;
                width = w;
                mediaPlayer.getVLCVout().setWindowSize(w, h);
            }

            attach();

            // playDesired is set only by play and cleared by stopPlayer, so a layout pass alone
            // loads the stream without starting it.
            if (playDesired) {
                mediaPlayer.play();
            }
        }
    }

    protected void stopPlayer() {
        if(!init ) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        playDesired = false;
    }

    protected void detachView() {
        // Removing the event listener stops further player events from reaching this view.
        mediaPlayer.getVLCVout().detachViews();
        mediaPlayer.setEventListener(null);
        attached = false;
    }

    public void destroyPlayer() {
        if(!init ) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // Example: two players share libVLC; destroying the first leaves the count at 1,
        // destroying the second takes it to 0 and releases LibVLC.
        if (--libVlcClientCount < 1) {
            Log.v("LibVlc", "Releasing");
            libVLC.release();
            libVLC = null;
        }

        mediaPlayer = null;
        attached = false;
        // Clearing init lets initPlayer build a new player later.
        init = false;
    }

    public void play() {
        playDesired = true;
        if (mediaPlayer != null) {
            setupPlayer(url, width, height);
        } else if (url != null) {
            initPlayer(surfaceView);
            String u = url;
            int w = width, h = height;
            url = null;
            width = height = 0;
            setupPlayer(u, w, h);
        }
    }

    private void attach() {
        if (!attached) {
            mediaPlayer.getVLCVout().setVideoView(surfaceView);
            mediaPlayer.getVLCVout().attachViews();
            mediaPlayer.setEventListener(this);
            attached = true;
        }
    }

    public boolean isForceTcp() {
        return forceTcp;
    }

    public void setForceTcp(boolean forceTcp) {
        this.forceTcp = forceTcp;
    }


}
