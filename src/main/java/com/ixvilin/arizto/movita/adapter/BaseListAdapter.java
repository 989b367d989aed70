/*
 * Shows a list of strings as cards, giving each row the same icon. getView reuses a recycled row
 * when one is passed in, else inflates base_list_item, then fills its SimpleCard with the row's
 * text and the current icon.
 */
package com.ixvilin.arizto.movita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvilin.arizto.common.component.SimpleCard;
import com.ixvilin.arizto.movita.R;

import java.util.ArrayList;

public class BaseListAdapter extends ArrayAdapter<String> {

    /**
     * Icon resource applied to every row; it is read when a row is bound, so a change shows only
     * on rows bound afterwards.
     */
    private int icon;

    public BaseListAdapter(Context context, ArrayList<String> items, int image) {
        super(context, 0, items);
        setIcon(image);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        // Only a null convertView gets a fresh inflate; a recycled row is refilled below, so both
        // text and icon must be set on every call.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.base_list_item, parent, false);

        SimpleCard simpleCard = convertView.findViewById(R.id.item_card);
        simpleCard.setText(item);
        simpleCard.setIcon(icon);

        return convertView;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
