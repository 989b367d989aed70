/*
 * Plays streams through PlayerBase and inflates a layout holding the surface, seek bar, play,
 * pause and stop buttons and a buffering indicator. LibVLC events arrive in onEvent and are mapped
 * to button states, seek-bar progress and a stop report to a VPlayerListener. Pending flags ignore
 * repeat clicks until the matching event arrives. While playing, an auditor runnable reposted on a
 * Handler watches buffering and time events and stops a stalled stream with TIMEOUT. A Stopped
 * event or an error leads to onStop, which saves the position, reports the reason, resets the
 * auditor and destroys the player; a later play rebuilds it.
 */
package org.mivaro.vplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.videolan.libvlc.MediaPlayer;
import org.mivaro.vplayer.util.Tools;

/**
 * VPlayer uses VLC to play streams.
 */
public class VPlayer extends PlayerBase implements SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

    private static String TAG = "VPLAYER";
    private boolean mediaControls = true;
    private String name = "";
    private boolean mute = false;
    private VPlayerListener listener;
    /**
     * Separate from PlayerBase's private url: this copy is what getUrl returns and what onLayout
     * passes to setupPlayer.
     */
    private String url;
    /**
     * Position and duration in milliseconds, as shown through Tools.millisToString; mPosition is
     * what onStop saves.
     */
    private long mPosition,mDuration;
    private ProgressBar progressBar;
    private boolean mSeekable;
    private ImageButton playBtn, pauseBtn, stopBtn;
    private TextView positionTV, durationTV, bufferTV, nameTV;
    private SeekBar seekBar;
    private Animation slideDown, slideUp;
    private boolean showControls;
    private ConstraintLayout controls;
    private boolean pausePending;
    /**
     * playPending, pausePending and stopPending are set when a command is issued and cleared by
     * the matching event handler; the buttons ignore clicks while theirs is set.
     */
    private boolean stopPending;
    private boolean playPending;
    /**
     * Set by onStop from mPosition and applied by onPlay as a seek when playback restarts, then
     * cleared.
     */
    private long savedPosition;
    /**
     * Whatever causes a stop sets this first; onStop reports it and resets it to UNKNOWN, and stop
     * fills in APP when nothing else did.
     */
    private StopReason stopReason = StopReason.UNKNOWN;
    private Handler handler;
    private boolean auditionOn = true;
    /**
     * preBuffer below 0 means the auditor has no baseline yet; onPause and onStop set it back to -1.
     */
    private float currentBuffer,preBuffer = -1;
    /**
     * Set by every TimeChanged event and cleared by the auditor, so the auditor can tell whether
     * time advanced between its checks.
     */
    private boolean timeEvent = false;
    /**
     * First run takes a baseline and checks again after 5 s, then every 2 s. At 100% buffer it
     * fails if no time event arrived since the last check. Below 100% it fails if the buffer did
     * not move. Example: baseline 40, next check 40, stop with TIMEOUT; next check 55, baseline
     * becomes 55 and it rechecks in 2 s.
     */
    private Runnable auditor = new Runnable() {
        @Override
        public void run() {
            long busyTimer = 2000;//2 sec
            if(preBuffer<0){
                preBuffer = currentBuffer;
                busyTimer = 5000;
            }
            else if(currentBuffer  == 100){
                if(!timeEvent){
                    Log.v("VPlayer",name + ": Audition failed! on timeEvent");
                    stopReason = StopReason.TIMEOUT;
                    stop();
                    // Returning before postDelayed ends the auditing cycle.
                    return;
                } else {
                    timeEvent = false;
                }
            }else if(currentBuffer == preBuffer){
                Log.v("VPlayer",name + ": Audition failed! on buffering");
                stopReason = StopReason.TIMEOUT;
                stop();
                return;
            } else {
                preBuffer = currentBuffer;
            }
            Log.v("VPlayer",name + ": Audition passed!");
            handler.postDelayed(this, busyTimer);
        }
    };
    /**
     * Whether playback was running when a seek-bar drag began, so releasing the bar resumes only
     * in that case.
     */
    private boolean playAfterSeek = false;

    public VPlayer(Context context) {
        super(context);
        init(null, 0);
    }

    public VPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public VPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * VPlayer dynamic constructor
     * @param context
     * @param name player name
     * @param mediaControls show media controls on video surface
     * @param mute no sound
     * @param forceTcp force RTSP over TCP
     * @param listener
     */
    public VPlayer(Context context, String name, boolean mediaControls, boolean mute, boolean forceTcp, VPlayerListener listener) {
        super(context);

        this.name = name;
        this.mediaControls = mediaControls;
        this.mute = mute;
        setForceTcp(forceTcp);
        setListener(listener);
        init(null, 0);
    }

    public VPlayer(Context context, boolean forceTcp) {
        super(context);
        setForceTcp(forceTcp);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout must be inflated into this view before any findViewById below.
        inflater.inflate(R.layout.vplayer, this, true);

        // With null attrs, as in the code-built constructors, every lookup returns the default
        // passed to it, so constructor values survive.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VPlayer, defStyle, 0);
        handler = new Handler();
        if (!isInEditMode()) {
            // The layout preview has no player, so the PlayerBase calls that need init do nothing
            // there.
            initPlayer(findViewById(R.id.surfaceView));
        }

        durationTV = findViewById(R.id.dur);
        seekBar = findViewById(R.id.seekBar);
        positionTV = findViewById(R.id.pos);
        bufferTV = findViewById(R.id.buffer);
        nameTV = findViewById(R.id.name);
        setForceTcp(a.getBoolean(R.styleable.VPlayer_forceTcp, isForceTcp()));
        progressBar = findViewById(R.id.progressBar);
        seekBar.setOnSeekBarChangeListener(this);
        playBtn = findViewById(R.id.playButton);
        pauseBtn = findViewById(R.id.pauseButton);
        stopBtn = findViewById(R.id.stopButton);
        controls = findViewById(R.id.mediaControl);

        stopBtn.setEnabled(false);
        durationTV.setText(Tools.millisToString(0));
        positionTV.setText(Tools.millisToString(0));
        seekBar.setMax(0);
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until onPlay clears playPending.
                if(playPending) return;
                play();
            }
        });
        pauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pausePending) return;
                pause();
                playAfterSeek = false;
            }
        });
        stopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stopPending) return;
                // Seeks to 0 (only when the stream is seekable) and shows 0, so the position
                // onStop saves is 0 and the next play starts from the beginning.
                onProgressChanged(seekBar, 0, true);
                setProgress(0, false);
                stopReason = StopReason.USER;
                stop();
                playAfterSeek = false;

            }
        });

        slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        slideDown.setAnimationListener(this);
        slideUp.setAnimationListener(this);

        setMediaControls(a.getBoolean(R.styleable.VPlayer_mediaControls, mediaControls));
        String nameAttribute = a.getString(R.styleable.VPlayer_name);
        // An empty or missing name attribute keeps the name set by the constructor.
        setName(nameAttribute!=null&&!nameAttribute.isEmpty()?nameAttribute:this.name);
        setMute(a.getBoolean(R.styleable.VPlayer_mute, mute));
        a.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each size change loads the stored URL at the new size and requests playback; setupPlayer
        // does nothing while the URL is null.
        if (changed) {
            int h = b - t;
            int w = r - l;
            if (!isInEditMode()) {
                setupPlayer(url, w, h);
                play();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases this player and, if it was the last one, the shared LibVLC.
        destroyPlayer();
    }

    @Override
    public void play() {
        super.play();
        playPending = true;
        playBtn.setVisibility(INVISIBLE);
    }

    public void stop() {
        stopPending = true;
        // Internal events (timeout, end, user stop) set their own reason before calling stop;
        // anything else counts as APP.
        if(stopReason==null || stopReason== StopReason.UNKNOWN){ //Not caused by any internal/external event
            stopReason = StopReason.APP;
        }
        // Unscheduling the auditor first keeps it from calling stop again while this stop runs.
        stopAudition();
        stopPlayer();
    }

    public void pause(){
        pausePending = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void showProgressBar(float buffered) {
        // 100% means fully buffered, so the indicator is hidden instead of showing "100%".
        if(buffered  == 100){
            hideProgressBar();
            return;
        }
        progressBar.setVisibility(VISIBLE);
        // The percentage text is hidden at 0, so onOpen shows only the spinner.
        bufferTV.setVisibility(buffered>0?VISIBLE:INVISIBLE);
        bufferTV.setText((int)buffered + "%");
    }

    private void hideProgressBar() {
        progressBar.setVisibility(GONE);
        bufferTV.setVisibility(GONE);
    }

    private void startAudition(){
        // The first run happens now; with preBuffer at -1 it records the baseline and reposts
        // itself 5 s later.
        auditor.run();
    }

    private void stopAudition(){
        handler.removeCallbacks(auditor);
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {

        switch (event.type) {

            case MediaPlayer.Event.Playing:
                onPlay();
                break;

            case MediaPlayer.Event.Stopped:
                onStop();
                break;

            case MediaPlayer.Event.Paused:
                onPause();
                break;

            case MediaPlayer.Event.LengthChanged:
                onDuration(event.getLengthChanged());
                break;

            case MediaPlayer.Event.TimeChanged:
                onPosition(event.getTimeChanged());
                break;

            case MediaPlayer.Event.EndReached:
                onEndReached();
                break;

            case MediaPlayer.Event.Opening:
                onOpen();
                break;

            case MediaPlayer.Event.Buffering:
                onBuffer(event.getBuffering());
                break;

            case MediaPlayer.Event.EncounteredError:
                onError();
                break;

            case MediaPlayer.Event.SeekableChanged:
                // Gates seeking in onProgressChanged and in the touch handlers.
                mSeekable = event.getSeekable();
                break;

            default:
                break;
        }

    }

    public void onBuffer(float buffered) {
        Log.v(TAG, name + ": onBuffer: " + buffered);
        // The auditor compares this value against its baseline.
        currentBuffer = buffered;
        showProgressBar(buffered);
    }

    public void onOpen() {
        Log.v(TAG, name + ": onOpen");
        showProgressBar(0);
    }

    public void onPlay() {
        Log.v(TAG, name + ": onPlay");
        playBtn.setVisibility(INVISIBLE);
        pauseBtn.setVisibility(VISIBLE);
        stopBtn.setEnabled(true);
        playPending = false;
        setMute(mute);
        // Restores the position saved at the last onStop; the seek itself happens only if the
        // stream is seekable, otherwise only the label changes.
        if (savedPosition> 0){
            onProgressChanged(seekBar, (int) savedPosition, true);
            setProgress(savedPosition, true);
            savedPosition = 0;
        }
        if(auditionOn) {
            startAudition();
        }
    }

    public void onPause() {
        Log.v(TAG, name + ": onPause");
        playBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(INVISIBLE);
        stopBtn.setEnabled(true);
        pausePending = false;
        if(auditionOn) {
            stopAudition();
        }
        preBuffer = -1;//Reset auditor, so a resume takes a fresh baseline
        hideProgressBar();
    }

    public void onStop() {
        Log.v(TAG, name + ": onStop");
        playBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(INVISIBLE);
        // detachView removes the event listener, so no more events come in; the listener is called
        // before the reason is reset, and destroyPlayer runs last so a later play builds a new
        // player.
        stopPlayer();
        detachView();
        savedPosition = mPosition;
        stopBtn.setEnabled(false);
        if(listener != null){
            Log.v(TAG, name + ": StopReason -> "+stopReason);
            // A null reason is reported as UNKNOWN.
            listener.onPlayerStop(stopReason==null?StopReason.UNKNOWN:stopReason);
        }
        stopPending = playPending = pausePending = false;
        preBuffer = -1;//Reset auditor
        currentBuffer = 0;
        timeEvent = false;
        stopAudition();
        stopReason = StopReason.UNKNOWN;
        hideProgressBar();
        destroyPlayer();
    }

    public void onEndReached() {
        Log.v(TAG, name + ": onEndReached");
        // Only records EOF and rewinds; onStop, when it runs, reports EOF and saves position 0.
        stopPending = true;
        stopReason = StopReason.EOF;
        onProgressChanged(seekBar, 0, true);
        setProgress(0, false);

    }

    public void onError() {
        Log.v(TAG, name + ": onError");
        // Calls onStop directly instead of waiting for a Stopped event.
        stopPending = false;
        stopReason = StopReason.ERROR;
        onStop();
    }

    private void onDuration(long duration) {
        mDuration = duration;
        // Duration in milliseconds becomes the seek-bar range, cast to int.
        seekBar.setMax((int) duration);
        durationTV.setText(Tools.millisToString(duration));
    }

    private void onPosition(long pos) {
        Log.v(TAG, name + ": onTimeChanged");
        // Signals the auditor that playback time advanced.
        timeEvent = true;
        setProgress(pos, false);
    }

    public void setProgress(long pos, boolean fromUser) {
        // A user drag has already moved the bar, so only the stored position and label change
        // then.
        if (!fromUser) {
            seekBar.setProgress((int) pos);
        }
        mPosition = pos;
        positionTV.setText(Tools.millisToString(pos));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mSeekable && mediaPlayer != null) {
            // Maps milliseconds to LibVLC's 0..1 fraction: progress 30000 of duration 120000 gives
            // 0.25.
            float pos = (float) ((double) progress / mDuration);
            mediaPlayer.setPosition(pos);
            setProgress(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer == null || !mSeekable) {
            return;
        }
        // Pausing during the drag lets the user pick a position without playback moving the thumb.
        playAfterSeek = mediaPlayer.isPlaying();
        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mSeekable && playAfterSeek) {
            play();
        }
    }

    public void hideControls() {
        if (!showControls) {
            return;
        }
        // The flag changes before the animation, and onAnimationEnd reads it to choose the final
        // visibility: GONE after sliding down.
        showControls = false;
        controls.startAnimation(slideDown);

    }

    public void showControls() {
        if (showControls) {
            return;
        }
        // Made visible first so the slide-up animation can be seen.
        controls.setVisibility(VISIBLE);
        controls.startAnimation(slideUp);
        showControls = true;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controls.setVisibility(showControls ? VISIBLE : GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public VPlayerListener getListener() {
        return listener;
    }

    public void setListener(VPlayerListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Width and height stay 0 until the first setupPlayer, so before layout the URL is only
        // stored and onLayout loads it.
        if(height*width!= 0)
            setupPlayer(url, width, height);
    }

    public boolean isMediaControls() {
        return mediaControls;
    }

    public void setMediaControls(boolean mediaControls) {
        this.mediaControls = mediaControls;
        if (mediaControls) {
            // The toggle starts from the controls' current visibility.
            showControls = controls.getVisibility() == VISIBLE;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showControls) {
                        hideControls();
                    } else {
                        showControls();
                    }
                }
            });
        } else {
            setOnClickListener(null);
            controls.setVisibility(GONE);
            showControls = false;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameTV.setText(name==null?"":name);
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if(mediaPlayer == null) {
            return;
        }
        // Volume 0 or 100; onPlay applies the stored value again because the player may have been
        // recreated.
        mediaPlayer.setVolume(mute?0:100);
    }

    public boolean isAuditionOn() {
        return auditionOn;
    }

    public void setAuditionOn(boolean auditionOn) {
        this.auditionOn = auditionOn;
    }

    public enum StopReason {
        EOF,
        ERROR,
        USER,
        APP,
        TIMEOUT,
        UNKNOWN
    }

    public interface VPlayerListener {
        void onPlayerStop(StopReason reason);
    }

}
