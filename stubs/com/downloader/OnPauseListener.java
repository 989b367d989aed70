// Stand-in for com.downloader.OnPauseListener (PRDownloader).
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
