// Stand-in for com.downloader.database.DownloadModel (PRDownloader): a download's downloaded and
// total bytes, kept under its id while it is unfinished.
package com.downloader.database;

public class DownloadModel {

    private long downloadedBytes;
    private long totalBytes;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
