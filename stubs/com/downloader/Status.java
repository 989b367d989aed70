// Stand-in for com.downloader.Status (PRDownloader): a download's state. A failed download goes
// back to UNKNOWN.
package com.downloader;

public enum Status {
    RUNNING,
    PAUSED,
    COMPLETED,
    UNKNOWN
}
