// Stand-in for com.downloader.internal.ComponentHolder (PRDownloader): the process-wide database
// of unfinished downloads and the started requests by id.
package com.downloader.internal;

import com.downloader.database.DbHelper;
import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();
    private final DbHelper dbHelper = new DbHelper();
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public Map<Integer, DownloadRequest> getRequests() {
        return requests;
    }
}
