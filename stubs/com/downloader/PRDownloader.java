// Stand-in for com.downloader.PRDownloader (PRDownloader): builds downloads and pauses / resumes
// them by id. The downloads are done by the stand-in DownloadRequest.
package com.downloader;

import com.downloader.internal.ComponentHolder;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = ComponentHolder.getInstance().getRequests().get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = ComponentHolder.getInstance().getRequests().get(downloadId);
        if (request != null) {
            request.resume();
        }
    }
}
