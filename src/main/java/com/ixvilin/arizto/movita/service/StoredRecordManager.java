/*
 * Tracks recording downloads and looks up recorded files below a per-app storage root. download
 * starts a DownloadableRecord and keeps it in a URL-keyed map until its listener reports
 * completion or an error. get returns that in-flight record if one exists; otherwise it builds a
 * new record whose local path is set only if the target file is already on disk. getFiles,
 * populateFiles and getCameras all list directories under getRecordDirectory. On Android Q and
 * later that root is the app's external Downloads folder; before that it is an album directory
 * named by ROOT_DIR.
 */
package com.ixvilin.arizto.movita.service;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import androidx.core.util.Pair;

import com.downloader.OnDownloadListener;
import com.ixvilin.arizto.common.util.FileUtils;
import com.ixvilin.arizto.movita.model.app.DownloadableRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StoredRecordManager {

    public static final String ROOT_DIR = "Movita";

    @Inject
    Application app;

    /**
     * Holds in-flight downloads keyed by URL; an entry is removed when its listener reports
     * completion or an error.
     */
    private HashMap<String, DownloadableRecord> requestHashMap = new HashMap<>();
    private HashMap<String, Integer> downloadIdMap = new HashMap<>();

    @Inject
    public StoredRecordManager() {
    }

    public String getPathIfExists() {
        return "";
    }

    public void download(DownloadableRecord record) {
        record.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                requestHashMap.remove(record.getUrl());
            }

            @Override
            public void onError(com.downloader.Error error) {
                requestHashMap.remove(record.getUrl());
            }
        });
        requestHashMap.put(record.getUrl(), record);
    }

    public DownloadableRecord get(String url, String dirName, String name) {
        // A download still running for this URL takes precedence over the disk check, so callers
        // get the same record object and dirName and name are ignored.
        if (requestHashMap.containsKey(url)) return requestHashMap.get(url);
        File dir = getDir(dirName);
        File file = new File(dir, name);
        // The local path is null when the file is missing: get(url, "cam1", "a.mp4") with no such
        // file gives a record holding cam1's path and the name, but no file path.
        return new DownloadableRecord(url, dir.getPath(), name, file.exists() ? file.getPath(): null).setStoredRecordManager(this);
    }

    public List<Pair<String, File>> getFiles(String dirName, boolean dirOnly) {
        File dir = getDir(dirName);
        if (dir.exists()) {
            if (dirOnly) {
                // In this mode only subdirectories are returned, each paired with an empty prefix.
                // The result is null if the listing fails.
                File[] files = dir.listFiles(File::isDirectory);
                if (files == null) return null;

                // The reversed comparison sorts paths in descending order, so cam2 comes before
                // cam1.
                Arrays.sort(files, (o1, o2) -> o2.compareTo(o1));
                ArrayList<Pair<String, File>> out = new ArrayList<>();
                for (File file : files)
                    out.add(Pair.create("", file));
                return out;
            } else {
                ArrayList<Pair<String, File>> out = new ArrayList<>();
                // All nested files are flattened into one list, each paired with its directory
                // path relative to dir.
                populateFiles(out, dir, "");
                return out;
            }
        }
        // Returns null, not an empty list, when the directory does not exist.
        return null;
    }

    /**
     * Walks depth-first, with entries in descending order and subdirectories expanded in place. If
     * dir holds y.mp4 and x/ (which contains f1), out becomes ("", y.mp4) then ("x/", f1).
     */
    private void populateFiles(ArrayList<Pair<String, File>> out, File dir, String predir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files, (o1, o2) -> o2.compareTo(o1));

        for (File file : files) {
            if (file.isDirectory())
                populateFiles(out, file, predir + file.getName() + "/");
            else if (file.isFile()) {
                // Files whose name ends in .temp are left out of the result.
                if (!file.getName().endsWith(".temp"))
                    out.add(Pair.create(predir, file));
            }
        }
    }

    /**
     * Returns the names of subdirectories under deviceName in the record root, or null if that
     * path is not a listable directory.
     */
    public String[] getCameras(String deviceName) {
        File file = new File(getRecordDirectory(), deviceName);
        return file.list((dir, name) -> new File(dir, name).isDirectory());
    }

    public File getRecordDirectory() {
        // Needs the injected app on Q and later, so a manager whose app field is unset cannot
        // resolve its root there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new File(app.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS).getPath());
        } else
            return FileUtils.getAlbumStorageDir(ROOT_DIR);
    }

    /**
     * Does not create the directory; callers check exists() on the result.
     */
    public File getDir(String dirName) {
        return new File(getRecordDirectory(), dirName);
    }
}
