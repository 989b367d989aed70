// Stand-in for com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener
// (expandablerecyclerview).
package com.thoughtbot.expandablerecyclerview.listeners;

/**
 * Told when a group row is tapped.
 */
public interface OnGroupClickListener {

    /**
     * @param flatPos the adapter position of the group row
     * @return whether the group is expanded now
     */
    boolean onGroupClick(int flatPos);
}
