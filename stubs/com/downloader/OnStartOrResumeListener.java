// Stand-in for com.downloader.OnStartOrResumeListener (PRDownloader).
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
