// Stand-in for org.videolan.libvlc.LibVLC (VLC for Android): the native VLC instance. Here it
// holds nothing; the players built on it do no decoding.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
