// Stand-in for com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
// (expandablerecyclerview).
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Shows the groups as one flat list: each group row, followed by its children while it is
 * expanded. All groups start collapsed. A tap on a group row expands or collapses it: its child
 * rows are inserted or removed and the listener is told.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    private static final int CHILD = 1;
    private static final int GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    /**
     * Expansion is kept only in this array. The library's adapter can also save and restore it
     * through onSaveInstanceState and onRestoreInstanceState, and it offers toggleGroup and
     * isGroupExpanded. This stub has none of these.
     */
    private final boolean[] expanded;
    private GroupExpandCollapseListener listener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded[at[0]])
                groupHolder.expand();
            else
                groupHolder.collapse();
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++)
            if (expanded[i])
                count += groups.get(i).getItemCount();
        return count;
    }

    /**
     * Expands or collapses the group whose row is at flatPos.
     *
     * @return whether the group is expanded now
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        int index = locate(flatPos)[0];
        ExpandableGroup group = groups.get(index);
        expanded[index] = !expanded[index];
        if (expanded[index]) {
            notifyItemRangeInserted(flatPos + 1, group.getItemCount());
            if (listener != null)
                listener.onGroupExpanded(group);
        } else {
            notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            if (listener != null)
                listener.onGroupCollapsed(group);
        }
        return expanded[index];
    }

    /**
     * The group index and child index (-1 for the group row itself) of a flat position.
     */
    private int[] locate(int flatPos) {
        int position = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0)
                return new int[]{i, -1};
            position--;
            int children = expanded[i] ? groups.get(i).getItemCount() : 0;
            if (position < children)
                return new int[]{i, position};
            position -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPos + " of " + getItemCount());
    }
}
