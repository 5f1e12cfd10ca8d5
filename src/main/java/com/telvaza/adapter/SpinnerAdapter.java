/*
 * Spinner adapter that reads its entries and count from its own items list rather than the
 * ArrayAdapter storage. It renders entry 0 as hint text with an empty value and every other entry
 * as ordinary text.
 */
package com.telvaza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    public List items;

    @Override
    public String getItem(int position) {
        return (String) items.get(position);
    }

    @Override
    public int getCount() {
        super.getCount();
        // The count comes from items, so the base adapter's own storage plays no part in the
        // count.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row, and only the text in android.R.id.text1 is
        // then rewritten.
        final View view = super.getView(position, convertView, parent);

        // The first entry is shown as a hint
        if (position == 0) {
            ((TextView) view.findViewById(android.R.id.text1)).setText("");
            ((TextView) view.findViewById(android.R.id.text1))
                    .setHint(getItem(position));
        }
        else
        {
            ((TextView) view.findViewById(android.R.id.text1))
                    .setText(getItem(position));
        }

        return view;
    }

    protected SpinnerAdapter() {
        super(null, 0);
    }
}
