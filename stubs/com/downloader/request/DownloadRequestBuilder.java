// Stand-in for com.downloader.request.DownloadRequestBuilder (PRDownloader).
package com.downloader.request;

/**
 * Offers only build(), without the library's header, priority, tag or timeout settings.
 */
public class DownloadRequestBuilder {

    private final String url, dirPath, fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
