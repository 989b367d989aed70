/*
 * Browses downloaded recordings as rows of files and folders. Each Pair holds a display prefix and
 * a File; binding shows the prefix plus file name, and only real files get a size, an icon and a
 * share button. A row tap on a file opens it in PlayRecordActivity, the button shares it through a
 * FileProvider URI, and a tap on a folder opens DownloadedRecordsActivity one level deeper. The
 * adapter keeps the caller's list and base path, and each ViewHolder reads the pair stored on it
 * at bind time to choose what its clicks do.
 */
package com.ixvilin.arizto.movita.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.util.FileUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.activity.DownloadedRecordsActivity;
import com.ixvilin.arizto.movita.activity.PlayRecordActivity;
import com.ixvilin.arizto.movita.constants.AppConstants;

import java.io.File;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    private Context context;
    private List<Pair<String, File>> files;
    /**
     * Base folder path, expected to end with a separator, since child folder names are appended
     * straight onto it.
     */
    private final String path;

    public FileAdapter(Context context, List<Pair<String, File>> files, String path) {
        this.context = context;
        this.files = files;
        this.path = path;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return new ViewHolder(inflater.inflate(R.layout.file_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is skipped for a negative position.
        if (position > -1) {
            Pair<String, File> p = files.get(position);
            if (p != null) {
                File entry = p.second;
                holder.pair = p;
                // The prefix comes before the name with nothing between them; for example "A " and
                // "clip.mp4" give "A clip.mp4".
                holder.text.setText(String.format("%s%s", p.first, entry.getName()));
                // Folders, and paths that are not regular files, get an empty size and hidden
                // controls; INVISIBLE keeps their space, so rows stay aligned.
                if (entry.isFile()) {
                    holder.fileLength.setText(FileUtils.humanReadableByteCount(entry.length(), true));
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.button.setVisibility(View.VISIBLE);
                } else {
                    holder.fileLength.setText("");
                    holder.icon.setVisibility(View.INVISIBLE);
                    holder.button.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null entry clears the row, so a recycled view keeps nothing from the item it
                // showed before.
                holder.pair = null;
                holder.text.setText("");
                holder.fileLength.setText("");
                holder.icon.setVisibility(View.INVISIBLE);
                holder.button.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return files != null ? files.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView text, fileLength;
        public ImageView icon;
        public ImageButton button;
        /**
         * Set on each bind, so clicks always act on the item the row shows at that moment.
         */
        public Pair<String, File> pair;

        public ViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.fileName);
            this.fileLength = itemView.findViewById(R.id.fileSize);
            this.icon = itemView.findViewById(R.id.icon);
            this.button = itemView.findViewById(R.id.imageButton);

            // One handler serves both the button and the whole row; onClick uses the view argument
            // to tell them apart.
            button.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (pair != null) {
                if (pair.second.isFile()) {
                    // A tap on the row itself plays the file from its file URI string; any other
                    // view, here the button, shares it.
                    if (view == itemView) {
                        context.startActivity(new Intent(context, PlayRecordActivity.class)
                                .putExtra(AppConstants.INT_URL, Uri.fromFile(pair.second).toString()));
                    } else {
                        // FileProvider.getUriForFile needs this authority to match a provider
                        // declared by the app, and the file must sit in a folder that provider
                        // exposes, else the call throws.
                        Uri contentUri = FileProvider.getUriForFile(context, "tr.com.movita.android.fileprovider", pair.second);

                        Intent sendIntent = new Intent()
                                .setAction(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_STREAM, contentUri)
                                .setDataAndType(contentUri, "video/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        context.startActivity(Intent.createChooser(sendIntent, null));
                    }
                } else {
                    // Appends the folder name and a separator to the base path; for example "rec/"
                    // and "cam1" give "rec/cam1/".
                    context.startActivity(new Intent(context, DownloadedRecordsActivity.class)
                            .putExtra("path", path + pair.second.getName() + "/"));
                }
            }
        }
    }
}
