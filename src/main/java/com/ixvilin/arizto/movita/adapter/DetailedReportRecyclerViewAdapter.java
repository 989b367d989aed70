/*
 * Lists the detailed report entries of a vehicle, one row per report, each showing speed, address,
 * timestamp and a state label. The adapter keeps a reference to the caller's list rather than a
 * copy, so changes to that list show only after the caller notifies the adapter. Holders look up
 * their four text views once at creation, and onBindViewHolder then overwrites every one of them
 * for the row's item.
 */
package com.ixvilin.arizto.movita.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.fragment.DetailedReportFragment;
import com.ixvilin.arizto.movita.model.rest.response.DetailedReport;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DetailedReport}.
 */
public class DetailedReportRecyclerViewAdapter extends RecyclerView.Adapter<DetailedReportRecyclerViewAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; getItemCount and binding both read it directly.
     */
    private final List<DetailedReport> mValues;
    /**
     * Stored but not used by any code in this class.
     */
    private final DetailedReportFragment.OnListFragmentInteractionListener mListener;

    public DetailedReportRecyclerViewAdapter(List<DetailedReport> items, DetailedReportFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_detailedreport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Kept on the holder so the row knows which report it shows.
        holder.mItem = mValues.get(position);
        holder.mSpeed.setText(holder.mItem.getSpeed().toString());
        holder.mAddress.setText(holder.mItem.getAddress());
        // getDate is in seconds and Date expects milliseconds, so it is multiplied by 1000; for
        // example 90 becomes 90000. The long literal makes the product a long, so large second
        // counts do not overflow int.
        holder.mDate.setText(new Date(holder.mItem.getDate() * 1000L).setFormat("dd.MM.yyyy HH:mm:ss").toString());
        // Only codes 0, 1, 2, 4 and 5 have a label. Any other code clears the text, so a recycled
        // row keeps no earlier report's state.
        switch (holder.mItem.getState()) {
            case 1:
                holder.mState.setText(R.string.idling);
                break;
            case 0:
                  holder.mState.setText(R.string.stopped);
                break;
            case 2:
                holder.mState.setText(R.string.moving);
                break;
            case 5:
                holder.mState.setText(R.string.deviceOpen);
                break;
            case 4:
                holder.mState.setText(R.string.open);
                break;
            default:
                holder.mState.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner (non-static) class, so each holder carries a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mDate;
        public final TextView mAddress;
        public final TextView mState;
        public final TextView mSpeed;
        public DetailedReport mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mDate = view.findViewById(R.id.dreport_date);
            mAddress = view.findViewById(R.id.dreport_address);
            mState = view.findViewById(R.id.dreport_state);
            mSpeed = view.findViewById(R.id.dreport_speed);

        }

    }
}
