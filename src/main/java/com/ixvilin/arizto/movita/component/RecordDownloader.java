/*
 * Download control that draws a circular progress ring and a play, pause or done button for a
 * DownloadableRecord. setDownloadableRecord attaches a record, matches the ring and icons to its
 * current status and subscribes to its callbacks while it is running or paused. Clicks pause a
 * running download or start it otherwise, and the listener callbacks keep the ring and icons
 * current. Detaching from the window unsubscribes. Every status callback also updates
 * sourceIndicator, an external ImageView that has to be supplied through setSourceIndicator before
 * a record is attached.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.downloader.Progress;
import com.downloader.Status;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.model.app.DownloadableRecord;

public class RecordDownloader extends FrameLayout implements DownloadableRecord.Listener {

    /**
     * Shared by the click handler, download and the status switch; it is null until
     * setDownloadableRecord runs.
     */
    private DownloadableRecord downloadableRecord;

    private CircularProgressBar progressBar;
    private ImageButton imageButton;
    private long id;
    private ImageView sourceIndicator;

    public RecordDownloader(Context context) {
        super(context);
        init(null, 0);
    }

    public RecordDownloader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RecordDownloader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_downloader, this, true);
        progressBar = view.findViewById(R.id.circularProgressBar);
        imageButton = view.findViewById(R.id.imageButton);

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecordDownloader, defStyle, 0);

        imageButton.setClickable(false);
        // With no record attached the click does nothing. A running download is paused, and any
        // other status starts or resumes it through download.
        imageButton.setOnClickListener(v -> {
            if (downloadableRecord != null) {
                if (downloadableRecord.getStatus() == Status.RUNNING) {
                    downloadableRecord.pause();
                } else {
                    download();
                }
            }
        });

        typedArray.recycle();
    }

    /**
     * The listener is registered before start so that the first callbacks reach this view. A
     * record must already be attached.
     */
    public void download() {
        downloadableRecord.setListener(this);
        downloadableRecord.start();
    }

    private void updateProgress(float percent) {
        progressBar.setProgress(percent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the record from calling into a view that is no longer shown. A reattached view
        // subscribes again only through setDownloadableRecord or download.
        if (downloadableRecord != null)
            downloadableRecord.setListener(null);
    }

    public DownloadableRecord getDownloadableRecord() {
        return downloadableRecord;
    }

    /**
     * RUNNING and PAUSED show the current percent and resubscribe. COMPLETED shows 100 and the
     * done state without subscribing. Every other status resets the ring to 0 and shows the
     * download arrow through onError, and no listener is registered until the user clicks.
     */
    public void setDownloadableRecord(DownloadableRecord downloadableRecord) {
        imageButton.setClickable(true);
        progressBar.setVisibility(VISIBLE);
        this.downloadableRecord = downloadableRecord;
        switch (downloadableRecord.getStatus()) {
            case RUNNING:
                updateProgress(downloadableRecord.getProgressPercent());
                downloadableRecord.setListener(this);
                onRunning();
                break;
            case PAUSED:
                updateProgress(downloadableRecord.getProgressPercent());
                downloadableRecord.setListener(this);
                onPause();
                break;
            case COMPLETED:
                updateProgress(100);
                onComplete();
                break;
            default:
                updateProgress(0);
                onError();
                break;
        }
    }

    @Override
    public void onProgress(Progress progress) {
        // Percent is computed in float: for example, 2,500,000 of 10,000,000 bytes gives 25.0.
        // Float arithmetic avoids integer truncation to 0 for partial progress.
        updateProgress(progress.currentBytes * 100.0F / progress.totalBytes);
    }

    @Override
    public void onRunning() {
        imageButton.setImageResource(R.drawable.baseline_pause_white_24dp);
        sourceIndicator.setImageResource(R.drawable.baseline_cloud_white_24dp);
    }

    @Override
    public void onPause() {
        imageButton.setImageResource(R.drawable.baseline_refresh_white_24dp);
        sourceIndicator.setImageResource(R.drawable.baseline_cloud_white_24dp);
    }

    /**
     * On completion the ring is hidden, the button stops accepting clicks and the indicator
     * switches to the saved icon.
     */
    @Override
    public void onComplete() {
        imageButton.setImageResource(R.drawable.baseline_done_white_24dp);
        progressBar.setVisibility(GONE);
        imageButton.setClickable(false);
        sourceIndicator.setImageResource(R.drawable.baseline_save_white_24dp);
    }

    /**
     * Resets the ring to 0 and shows the download arrow; a click then goes through download and
     * starts the record again.
     */
    @Override
    public void onError() {
        updateProgress(0);
        imageButton.setImageResource(R.drawable.baseline_arrow_downward_white_24dp);
        sourceIndicator.setImageResource(R.drawable.baseline_cloud_white_24dp);
    }

    public ImageView getSourceIndicator() {
        return sourceIndicator;
    }

    public void setSourceIndicator(ImageView sourceIndicator) {
        this.sourceIndicator = sourceIndicator;
    }
}
