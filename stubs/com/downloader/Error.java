// Stand-in for com.downloader.Error (PRDownloader): handed to onError when a download fails.
package com.downloader;

public class Error {
}
