/*
 * Subclasses supply label to turn each JSON object into a row's text and onPicked to react to a
 * tap. updateData swaps the whole array and redraws every row.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/** One text row per object of a JSON list; a tapped row's object (and position) goes to onPicked. */
public abstract class JsonRowAdapter extends RecyclerView.Adapter<JsonRowAdapter.RowHolder> {
    private JSONArray rows;

    protected JsonRowAdapter(JSONArray rows) {
        this.rows = rows;
    }

    public void updateData(JSONArray rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    protected abstract String label(JSONObject row);

    protected abstract void onPicked(JSONObject row, int position);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // An entry that isn't a JSON object arrives as null, so label and onPicked must accept
        // null.
        JSONObject row = rows.optJSONObject(position);
        holder.nameText.setText(label(row));
        // The object is the one bound here, but the position is read at tap time and is -1
        // (NO_POSITION) if the row has left the adapter.
        holder.itemView.setOnClickListener(v -> onPicked(row, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rows.length();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        RowHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }
}
