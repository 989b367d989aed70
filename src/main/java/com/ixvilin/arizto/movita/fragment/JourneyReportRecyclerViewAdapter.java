/*
 * Binds a list of JourneyReport items to rows inflated from R.layout.fragment_journeyreport. Each
 * row shows the start and stop times, the start and stop addresses, and the distance. The adapter
 * keeps the list it was given rather than a copy, and the size of that list is the row count.
 */
package com.ixvilin.arizto.movita.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.model.rest.response.JourneyReport;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link JourneyReport}.
 */
public class JourneyReportRecyclerViewAdapter extends RecyclerView.Adapter<JourneyReportRecyclerViewAdapter.ViewHolder> {

    private final List<JourneyReport> mValues;
    private final JourneyReportFragment.OnListFragmentInteractionListener mListener;

    public JourneyReportRecyclerViewAdapter(List<JourneyReport> items, JourneyReportFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_journeyreport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are reused across positions, so mItem is replaced on each bind. bind then
        // overwrites every field, so no text from the previous item remains.
        holder.mItem = mValues.get(position);
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mStopTime;
        public final TextView mStartAddress;
        public final TextView mStartTime;
        public final TextView mStopAddress;
        public final TextView mDistance;
        public JourneyReport mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mStopTime = view.findViewById(R.id.stopTime);
            mStartAddress = view.findViewById(R.id.startAddress);
            mStartTime = view.findViewById(R.id.startTime);
            mStopAddress = view.findViewById(R.id.stopAddress);
            mDistance = view.findViewById(R.id.distance);
        }

        public void bind() {
            // Only the time part of the ISO timestamps is shown
            mStartTime.setText(mItem.getStartTime().split("T")[1]);
            mStopTime.setText(mItem.getStopTime().split("T")[1]);

            mStartAddress.setText(mItem.getStartAddress());
            mStopAddress.setText(mItem.getStopAddress());

            // Shown as its toString text. A null distance would throw here.
            mDistance.setText(mItem.getDistance().toString());
        }
    }
}
