// Stand-in for com.downloader.request.DownloadRequest (PRDownloader): one download, done for real
// with an HTTP(S) GET on its own thread into dirPath/fileName + ".temp", renamed to fileName at the
// end. Pause stops the transfer and keeps the bytes; a later start or resume continues the
// ".temp" file with a Range request. The listeners are called on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DbHelper;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {

    /**
     * Every transfer here goes through one shared OkHttp client, where the library by default
     * opens its connections with HttpURLConnection.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, dirPath, fileName;
    private final int downloadId;
    private volatile Status status = Status.UNKNOWN;
    /**
     * Raised by every pause and start, so that a transfer left behind by a pause stops and reports
     * nothing.
     */
    private volatile int generation;
    private Thread worker;
    private OnProgressListener onProgressListener;
    private OnPauseListener onPauseListener;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.downloadId = Utils.getUniqueId(url, dirPath, fileName);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener onStartOrResumeListener) {
        this.onStartOrResumeListener = onStartOrResumeListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        ComponentHolder.getInstance().getRequests().put(downloadId, this);
        run();
        return downloadId;
    }

    public synchronized void pause() {
        if (status == Status.RUNNING) {
            status = Status.PAUSED;
            generation++;
            main.post(() -> {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            });
        }
    }

    public void resume() {
        if (status == Status.PAUSED) {
            run();
        }
    }

    private synchronized void run() {
        status = Status.RUNNING;
        int gen = ++generation;
        Thread previous = worker;
        // Each start or resume gets a fresh thread that first waits for the previous one to end,
        // where the library runs downloads on its own shared thread pool.
        worker = new Thread(() -> transfer(previous, gen));
        worker.start();
        main.post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
    }

    private void transfer(Thread previous, int gen) {
        DbHelper db = ComponentHolder.getInstance().getDbHelper();
        try {
            if (previous != null) {
                previous.join();
            }
            File temp = new File(dirPath, fileName + ".temp");
            long offset = temp.exists() ? temp.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            try (Response response = HTTP.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (response.code() != 206) {
                    offset = 0;
                }
                DownloadModel model = new DownloadModel();
                model.setDownloadedBytes(offset);
                model.setTotalBytes(offset + response.body().contentLength());
                db.insert(downloadId, model);
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(temp, offset > 0)) {
                    byte[] buffer = new byte[8192];
                    long posted = 0;
                    int n;
                    while (gen == generation && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        model.setDownloadedBytes(model.getDownloadedBytes() + n);
                        if (System.currentTimeMillis() - posted >= 100) {
                            posted = System.currentTimeMillis();
                            progress(model, gen);
                        }
                    }
                }
                if (gen != generation) {
                    return;
                }
                progress(model, gen);
            }
            if (!temp.renameTo(new File(dirPath, fileName))) {
                throw new IOException("Cannot rename " + temp);
            }
            db.remove(downloadId);
            ComponentHolder.getInstance().getRequests().remove(downloadId);
            status = Status.COMPLETED;
            main.post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException | InterruptedException | RuntimeException e) {
            if (gen == generation) {
                // A failed download goes back to UNKNOWN here, while the library's Status has a
                // FAILED value for this case.
                status = Status.UNKNOWN;
                main.post(() -> onDownloadListener.onError(new Error()));
            }
        }
    }

    /**
     * Progress of a transfer that a pause has left behind is dropped.
     */
    private void progress(DownloadModel model, int gen) {
        Progress progress = new Progress(model.getDownloadedBytes(), model.getTotalBytes());
        main.post(() -> {
            if (gen == generation && onProgressListener != null) {
                onProgressListener.onProgress(progress);
            }
        });
    }

    public Status getStatus() {
        return status;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }
}
