/*
 * List adapter that pairs each label with the icon at the same index. For each row it inflates
 * about_options_row, or reuses the recycled view the list passes in.
 */
package com.synemex.pumpCable.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synemex.pumpCable.R;

public class AboutOptionRowAdapter extends BaseAdapter {
    Context context;
    /**
     * Sets the row count; icons must be at least as long, or getView throws for the extra rows.
     */
    String[] labels;
    int[] icons;
    private LayoutInflater inflater = null;

    public AboutOptionRowAdapter(Context context, int[] icons, String[] labels) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.labels.length;
    }

    public Object getItem(int i) {
        return this.labels[i];
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A recycled view is refilled in place, so the icon and the text are both set on every call to
     * replace values left over from an earlier position.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        if (view == null) {
            row = inflater.inflate(R.layout.about_options_row, null);
        }
        ImageView icon = row.findViewById(R.id.icon);
        TextView textValue = row.findViewById(R.id.textValue);

        icon.setImageResource(icons[i]);
        textValue.setText(labels[i]);

        return row;
    }
}
