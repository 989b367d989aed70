/*
 * Checks how a DownloadableRecord works out its status and progress when it is constructed. It
 * uses the downloader library's database entry for the same url, dir and name, plus an optional
 * path to a file already on the device. A partial download is paused with its percentage. No bytes
 * or all bytes is unknown. A stored file counts as completed, whatever the entry says.
 */
package com.ixvilin.arizto.movita.model.app;

import static org.junit.Assert.assertEquals;

import com.downloader.Status;
import com.downloader.database.DbHelper;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.downloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadableRecordTest {

    @Test
    public void restoresStateFromFileAndDownloaderDatabase() {
        String url = "https://media.example/rec/1.mp4", dir = "/tmp/restore", name = "1.mp4";
        // The library's Utils.getUniqueId over url, dir and name gives the key that the records
        // built below are looked up with.
        int id = Utils.getUniqueId(url, dir, name);
        DbHelper db = ComponentHolder.getInstance().getDbHelper();
        DownloadModel model = new DownloadModel();
        model.setTotalBytes(1000);
        db.insert(id, model);
        try {
            // A partial download is PAUSED with its percent.
            model.setDownloadedBytes(250);
            DownloadableRecord partial = new DownloadableRecord(url, dir, name, null);
            assertEquals(Status.PAUSED, partial.getStatus());
            // 250 of 1000 bytes gives 25 percent.
            assertEquals(25, partial.getProgressPercent());

            // No bytes, or all of them, is not a paused download.
            model.setDownloadedBytes(0);
            assertEquals(Status.UNKNOWN, new DownloadableRecord(url, dir, name, null).getStatus());
            model.setDownloadedBytes(1000);
            assertEquals(Status.UNKNOWN, new DownloadableRecord(url, dir, name, null).getStatus());

            // A file on the device is COMPLETED whatever the database holds.
            model.setDownloadedBytes(250);
            // The fourth argument is the local file path; with it the status is COMPLETED and the
            // progress stays 0.
            DownloadableRecord stored = new DownloadableRecord(url, dir, name, dir + "/" + name);
            assertEquals(Status.COMPLETED, stored.getStatus());
            assertEquals(0, stored.getProgressPercent());
        } finally {
            // The entry is removed even if an assertion fails, so other tests never find it.
            db.remove(id);
        }
    }
}
