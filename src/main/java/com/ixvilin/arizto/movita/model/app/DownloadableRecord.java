/*
 * Wraps one file download handled by PRDownloader, tracking its id, target directory, file name,
 * status, progress and saved file path. A record is built either from an existing DownloadRequest
 * or from url, directory, name and an optional saved path; in the second case the downloader's
 * database is checked for a partial transfer. start() either resumes a paused request by id or
 * hands the record to StoredRecordManager. start(OnDownloadListener) builds and launches the
 * request and forwards its callbacks to the single Listener set through setListener, which may be
 * null.
 */
package com.ixvilin.arizto.movita.model.app;

import android.util.Log;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.downloader.request.DownloadRequest;
import com.downloader.utils.Utils;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import java.io.File;

public class DownloadableRecord {

    /**
     * Null until one is passed in or built by start(OnDownloadListener); while it is set, its
     * status overrides the stored status field.
     */
    private DownloadRequest request;
    private int id;
    private String path, recordName, url;
    private Status status = Status.UNKNOWN;
    private Listener listener;
    private int progressPercent;
    private StoredRecordManager storedRecordManager;
    /**
     * Non-null means the file is on disk; isDownloaded relies on this alone.
     */
    private String filePath;

    public DownloadableRecord(DownloadRequest request) {
        setRequest(request);
        setPath(request.getDirPath());
        setUrl(request.getUrl());
        setId(request.getDownloadId());
        setRecordName(request.getFileName());
        setStatus(request.getStatus());
    }

    public DownloadableRecord(String url, String path, String recordName, String filePath) {
        setUrl(url);
        setPath(path);
        setRecordName(recordName);
        // The id is derived from url, directory and name, so the same triple finds the progress
        // the downloader saved for that file.
        setId(Utils.getUniqueId(url, path, recordName));
        setFilePath(filePath);

        if (!isDownloaded()) {
            DownloadModel downloadModel = ComponentHolder.getInstance().getDbHelper().find(id);

            // Only a strictly partial transfer counts as paused; zero bytes or a finished count
            // leaves status UNKNOWN and progress 0.
            if (downloadModel != null && downloadModel.getDownloadedBytes() > 0 && downloadModel.getDownloadedBytes() < downloadModel.getTotalBytes()) {
                status = Status.PAUSED;
                // The float cast keeps the fraction: 250 of 1000 bytes gives 0.25, then 25, where
                // long division would give 0.
                progressPercent = (int) (((float) downloadModel.getDownloadedBytes() / downloadModel.getTotalBytes()) * 100);
            }
        } else {
            status = Status.COMPLETED;
        }
    }

    public DownloadRequest start(OnDownloadListener onDownloadListener) {
        // Reuses a request that is already set, so a record built from a DownloadRequest starts
        // that request rather than a new one.
        if (getRequest() == null) {
            request = PRDownloader.download(url, path, recordName).build();
        }

        // The id is replaced by the one start returns, which pause and resume then use.
        id = request
                .setOnProgressListener(progress -> {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                })
                .setOnPauseListener(() -> {
                    if (listener != null) {
                        listener.onPause();
                    }
                })
                .setOnStartOrResumeListener(() -> {
                    if (listener != null) {
                        listener.onRunning();
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        onDownloadListener.onDownloadComplete();
                        // Marks the record downloaded; the caller's listener runs first, so it
                        // still sees filePath unset.
                        setFilePath(path + "/" + recordName);
                        if (listener != null) {
                            listener.onComplete();
                        }

                        // Copies the request's final status into the field so it stays available
                        // as the stored value.
                        status = request.getStatus();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        onDownloadListener.onError(error);
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });

        return request;
    }

    public void pause() {
        PRDownloader.pause(id);
    }

    public void start() {
        // Resume only applies to a request held in memory; a record restored as PAUSED from the
        // database with no request takes the fresh-download branch.
        if (getStatus() == Status.PAUSED && getRequest() != null) {
            PRDownloader.resume(id);
        } else {
            File dir = new File(path);
            if (!dir.exists()) {
                Log.v("DR", "mkdir: " + dir.mkdirs());
            }
            // storedRecordManager must have been set through setStoredRecordManager before this
            // branch runs.
            storedRecordManager.download(this);
        }
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public void setRequest(DownloadRequest request) {
        this.request = request;
    }

    public boolean isDownloaded() {
        return filePath != null;
    }

    public Status getStatus() {
        // The live request status wins over the field, so setStatus has no visible effect while a
        // request is held.
        if (request != null) {
            return request.getStatus();
        }

        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public StoredRecordManager getStoredRecordManager() {
        return storedRecordManager;
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public DownloadableRecord setStoredRecordManager(StoredRecordManager storedRecordManager) {
        this.storedRecordManager = storedRecordManager;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onProgress(Progress progress);

        void onPause();

        void onRunning();

        void onComplete();

        void onError();
    }
}
