// Stand-in for com.downloader.OnProgressListener (PRDownloader).
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
