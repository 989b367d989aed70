/*
 * Checks the recording listing built from a directory tree laid out as plate, camera and day
 * folders. The same prefix can list finished files, paired with their path relative to that
 * prefix, or list the day folders. Files ending in .temp are left out, and a plate with no folder
 * yields null.
 */
package com.ixvilin.arizto.movita.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoredRecordManagerTest {

    /**
     * Joins each pair's relative prefix with its file name, so each entry reads like
     * "cam1/2026-12-01/10-00.mp4".
     */
    private static List<String> names(List<Pair<String, File>> files) {
        List<String> out = new ArrayList<>();
        for (Pair<String, File> p : files) out.add(p.first + p.second.getName());
        return out;
    }

    @Test
    public void listsNewestFirstAndSkipsUnfinishedDownloads() throws IOException {
        StoredRecordManager manager = new StoredRecordManager();
        // The Dagger-generated injector sets the application field without building a component.
        StoredRecordManager_MembersInjector.injectApp(manager, RuntimeEnvironment.getApplication());
        File day1 = manager.getDir("34 T 1/cam1/2026-12-01"), day2 = manager.getDir("34 T 1/cam1/2026-12-02");
        File cam2 = manager.getDir("34 T 1/cam2");
        day1.mkdirs();
        day2.mkdirs();
        cam2.mkdirs();
        new File(day1, "10-00.mp4").createNewFile();
        new File(day1, "11-00.mp4").createNewFile();
        // A download still ending in .temp is left out, so day2 adds nothing to the file list
        // below.
        new File(day2, "09-00.mp4.temp").createNewFile();
        new File(cam2, "08-00.mp4").createNewFile();

        assertEquals(List.of("cam2/08-00.mp4", "cam1/2026-12-01/11-00.mp4", "cam1/2026-12-01/10-00.mp4"),
                names(manager.getFiles("34 T 1/", false)));
        // With true, day folders are listed newest first instead of files, and day2 appears even
        // though it holds only a .temp file.
        assertEquals(List.of("2026-12-02", "2026-12-01"), names(manager.getFiles("34 T 1/cam1/", true)));
        // A plate with no folder gives null, not an empty list.
        assertNull(manager.getFiles("34 T 9/", false));
    }
}
