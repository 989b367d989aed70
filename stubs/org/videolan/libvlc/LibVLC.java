// Stand-in for org.videolan.libvlc.LibVLC (VLC for Android): the native VLC instance. Here it
// only keeps its options; the players built on it do no decoding.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    public void release() {
    }
}
