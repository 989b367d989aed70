package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.FileAdapter;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists what was downloaded under the "path" extra, a folder relative to the record directory
 * ending with "/", e.g. "plate/camera/": its folders when it has any (a tap opens a nested
 * listing), else its files.
 */
public class DownloadedRecordsActivity extends BaseWithLoginActivity {

    @Inject
    StoredRecordManager storedRecordManager;

    @BindView(R.id.file_list)
    protected RecyclerView fileListView;

    @Override
    public void init() {
        contentLayout = R.layout.activity_downloaded_records;
        actionHome = true;
        titleId = R.string.title_activity_downloads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        getSupportActionBar().setSubtitle(path);
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        List<Pair<String, File>> files = storedRecordManager.getFiles(path, true);
        if (files == null || files.isEmpty()) files = storedRecordManager.getFiles(path, false);
        fileListView.setAdapter(new FileAdapter(this, files, path));
    }
}
