// Stand-in for com.downloader.database.DbHelper (PRDownloader): its database of unfinished
// downloads, here a process-wide map by download id.
package com.downloader.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbHelper {

    private final Map<Integer, DownloadModel> models = new ConcurrentHashMap<>();

    public DownloadModel find(int id) {
        return models.get(id);
    }

    public void insert(int id, DownloadModel model) {
        models.put(id, model);
    }

    public void remove(int id) {
        models.remove(id);
    }
}
