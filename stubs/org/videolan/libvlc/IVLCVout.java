// Stand-in for org.videolan.libvlc.IVLCVout (VLC for Android): the video output of a MediaPlayer.
// Nothing is rendered, so the view and the window size it is given are not kept.
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews();

    void detachViews();

    void setWindowSize(int width, int height);
}
