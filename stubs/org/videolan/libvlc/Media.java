// Stand-in for org.videolan.libvlc.Media (VLC for Android): the location a MediaPlayer opens.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void release() {
    }
}
