/*
 * Binds record names to rows that show the name, one shared icon and a RecordDownloader for that
 * record. storedRecordManager, path, urlPrefix and the click listener must all be set before the
 * first row is bound or tapped, because onBindViewHolder and ViewHolder.onClick use them directly.
 */
package com.ixvilin.arizto.movita.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.RecordDownloader;
import com.ixvilin.arizto.movita.model.app.DownloadableRecord;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists record names, each row with its RecordDownloader. A row's record is looked up at
 * urlPrefix + "/" + name, downloaded into path. A tap gives the listener the downloaded file's URI
 * when the record is on the device, else its stream URL.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> names;
    /**
     * Drawable resource id applied to every row alike.
     */
    private int icon;
    private StoredRecordManager storedRecordManager;
    private String path;
    private String urlPrefix;
    private OnItemClickListener onItemClickListener;

    public RecordListAdapter(Context context, ArrayList<String> names, int icon) {
        this.context = context;
        // Kept by reference; getItemCount reads its size on each call, so later changes to the
        // list need a notify call to show.
        this.names = names;
        this.icon = icon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = names.get(position);
        holder.name.setText(name);
        holder.icon.setImageResource(icon);
        // Rebinding replaces the downloader's record, so a recycled row tracks its new name; e.g.
        // urlPrefix "rec/day1" and name "cam1.mp4" give "rec/day1/cam1.mp4" as the first argument.
        holder.downloader.setDownloadableRecord(storedRecordManager.get(urlPrefix + "/" + name, path, name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public void setStoredRecordManager(StoredRecordManager storedRecordManager) {
        this.storedRecordManager = storedRecordManager;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(String url);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public ImageView icon;
        public RecordDownloader downloader;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.record_name);
            icon = itemView.findViewById(R.id.icon);
            downloader = itemView.findViewById(R.id.record_downloader);
            // Set before any record is given, because every status shown writes to it.
            downloader.setSourceIndicator(itemView.findViewById(R.id.source_indicator));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DownloadableRecord record = downloader.getDownloadableRecord();
            onItemClickListener.onClick(record.isDownloaded()
                    ? Uri.fromFile(new File(record.getFilePath())).toString() : record.getUrl());
        }
    }
}
