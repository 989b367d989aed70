/*
 * Shows vehicle reports grouped under titled rows that expand and collapse, built on the
 * thoughtbot expandable RecyclerView adapter. The library asks for a group holder or a child
 * holder by flat position; group rows show the group title on a SimpleCard, and child rows show
 * one VehicleReport's times, speeds, distance and violation in LabelValue fields. Expanding or
 * collapsing a group swaps the chevron on its card, so the icon follows the group's open state.
 */
package com.ixvilin.arizto.movita.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvilin.arizto.common.component.LabelValue;
import com.ixvilin.arizto.common.component.SimpleCard;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class ExpandableReportAdapter extends ExpandableRecyclerViewAdapter<ExpandableReportAdapter.ReportDateViewHolder, ExpandableReportAdapter.ReportItemViewHolder> {
    /**
     * Each group's items must be VehicleReport objects, because child binding casts them without
     * checking.
     */
    public ExpandableReportAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public ReportDateViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_group_item, parent, false);
        return new ReportDateViewHolder(view);
    }

    @Override
    public ReportItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_child_item, parent, false);
        return new ReportItemViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ReportItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // childIndex is the index inside this group, not the flat position in the whole list.
        VehicleReport reportItem = (VehicleReport) group.getItems().get(childIndex);
        holder.onBind(reportItem);
    }

    @Override
    public void onBindGroupViewHolder(ReportDateViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.onBind(group);
    }

    /**
     * Group row; only groupCard is looked up, and the chevron is changed solely by expand and
     * collapse.
     */
    public class ReportDateViewHolder extends GroupViewHolder {

        private TextView dateTV;
        private ImageView image;
        private SimpleCard groupCard;

        public ReportDateViewHolder(View itemView) {
            super(itemView);
            groupCard = itemView.findViewById(R.id.gruop_item_card);
        }

        @Override
        public void expand() {
            // The library's own state change runs first, and the down chevron then marks the group
            // as open.
            super.expand();
            groupCard.setRightIcon(R.drawable.ic_chevron_down_grey600_24dp);
        }

        @Override
        public void collapse() {
            super.collapse();
            // The right chevron marks the group as closed again.
            groupCard.setRightIcon(R.drawable.ic_chevron_right_grey600_24dp);
        }

        /**
         * Sets only the title; the chevron stays as the last expand or collapse call left it.
         */
        public void onBind(ExpandableGroup dateObject) {
            groupCard.setText(dateObject.getTitle());
        }
    }

    /**
     * Child row holding nine LabelValue fields, each found once by id when the holder is created.
     */
    public class ReportItemViewHolder extends ChildViewHolder {
        private LabelValue tvStart, tvQuit, tvMove, tvIdle, tvStop, tvViolation, tvAvSpeed, tvHiSpeed, tvDistance;

        public ReportItemViewHolder(View itemView) {
            super(itemView);
            tvStart = itemView.findViewById(R.id.report_start_time);
            tvQuit = itemView.findViewById(R.id.report_quit_time);
            tvMove = itemView.findViewById(R.id.report_move_time);
            tvIdle = itemView.findViewById(R.id.report_idle_time);
            tvStop = itemView.findViewById(R.id.report_stop_time);
            tvViolation = itemView.findViewById(R.id.report_violation);
            tvAvSpeed = itemView.findViewById(R.id.report_average_speed);
            tvHiSpeed = itemView.findViewById(R.id.report_highest_speed);
            tvDistance = itemView.findViewById(R.id.report_distance);
        }

        /**
         * Sets all nine fields on each bind, so a recycled row keeps none of the previous report's
         * values. Start and quit times are given in hour:minute form, and the other values are
         * passed on as the report returns them.
         */
        public void onBind(VehicleReport reportObject) {
            tvStart.setValue(reportObject.getStartTime().setFormat("HH:mm"));
            tvQuit.setValue(reportObject.getQuitTime().setFormat("HH:mm"));
            tvIdle.setValue(reportObject.getIdleTime());
            tvMove.setValue(reportObject.getMoveTime());
            tvStop.setValue(reportObject.getStopTime());
            tvAvSpeed.setValue(reportObject.getAverageSpeed());
            tvHiSpeed.setValue(reportObject.getHighestSpeed());
            tvDistance.setValue(reportObject.getDistance());
            tvViolation.setValue(reportObject.getViolation());
        }

    }
}
