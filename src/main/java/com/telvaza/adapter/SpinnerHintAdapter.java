/*
 * Spinner adapter that keeps its hint as the last entry. Entries are read from items, while the
 * count comes from the base ArrayAdapter storage minus one. With four stored entries, getCount
 * returns 3, the dropdown lists positions 0 to 2, and position 3 draws entry 3 as hint text.
 */
package com.telvaza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerHintAdapter extends ArrayAdapter<String> {

    public List items;

    @Override
    public String getItem(int position) {
        // Reads from items, not the base storage that getCount uses, so both lists must line up in
        // size.
        return (String) items.get(position);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The last entry holds the hint and is not counted
        return count > 0 ? count - 1 : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The hint check compares against getCount, which is the index of the last stored entry.
        final View view = super.getView(position, convertView, parent);

        // The last entry is shown as a hint
        if (position == getCount()) {
            ((TextView) view.findViewById(android.R.id.text1)).setText("");
            ((TextView) view.findViewById(android.R.id.text1))
                    .setHint(getItem(getCount()));
        }

        return view;
    }

    protected SpinnerHintAdapter() {
        super(null, 0);
    }
}
