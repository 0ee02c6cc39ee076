/*
 * List adapter that shows each string as a title row and a description row, splitting it at its
 * first colon into the two text views of about_detail_row.
 */
package com.synemex.pumpCable.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synemex.pumpCable.R;

public class AboutRowAdapter extends BaseAdapter {
    Context context;
    /**
     * Each entry has the form title:description, e.g. "Phase:single" shows Phase as the title and
     * single as the description.
     */
    String[] rows;
    private LayoutInflater inflater = null;

    public AboutRowAdapter(Context context, String[] rows) {
        this.context = context;
        this.rows = rows;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.rows.length;
    }

    public Object getItem(int i) {
        return this.rows[i];
    }

    /**
     * The position doubles as the id, since the rows have no other key.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Recycled rows are reused as they are, and only their two texts are replaced.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        if (view == null) {
            row = inflater.inflate(R.layout.about_detail_row, null);
        }
        TextView title = row.findViewById(R.id.titleValue);
        TextView description = row.findViewById(R.id.textValue);

        // Each row needs at least one colon, or splitRow[1] is out of bounds. Only the first colon
        // splits: "Time:10:30" shows "10:30".
        String[] splitRow = rows[i].split(":", 2);

        title.setText(splitRow[0]);
        description.setText(splitRow[1]);

        return row;
    }
}
