/*
 * RecyclerView adapter that shows DrawerItem rows (name and icon) from a raw list and keeps one
 * row selected. It tracks both the selected position and the view currently showing it. A click
 * can therefore deselect the old row directly, without rebinding it, and then notify
 * DrawerClickListener with the clicked position and item.
 */
package com.telvaza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@SuppressWarnings("rawtypes")
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    public final Context context;
    /**
     * Defaults to 0, so the first row binds as selected until a click or setSelectedPosition
     * changes it.
     */
    public int selectedPosition;
    public DrawerClickListener itemClickListener;
    /**
     * Because views are recycled, this must point only at a view currently bound to
     * selectedPosition; bindItem maintains that.
     */
    public View selectedView;

    public List items;

    public DrawerAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Example: if the view bound at position 3 is selected and is later rebound to position 5, it
     * is unselected and selectedView is cleared. Otherwise a later click would deselect a row that
     * no longer holds the selection.
     */
    public void bindItem(DrawerViewHolder holder, int position) {
        holder.nameView.setText(((DrawerItem) items.get(position)).getName());
        holder.iconView.setImageDrawable(((DrawerItem) items.get(position)).getIcon());
        holder.itemView.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            selectedView = holder.itemView;
        } else if (selectedView == holder.itemView) {
            selectedView = null;
        }
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_row, parent, false);

        final DrawerViewHolder holder = new DrawerViewHolder(v);

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the old view directly avoids a notifyItemChanged call for the previous
                // row.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedPosition = holder.getAdapterPosition();
                view.setSelected(true);
                selectedView = view;
                if (itemClickListener != null) {
                    // The listener gets the position and item read at click time, after the
                    // selection state has already been updated.
                    itemClickListener.onItemSelected(holder.getAdapterPosition(), (DrawerItem) items.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return items != null ? items.size() : 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Deselects the old view in place; only the new position is rebound, and bindItem marks it
        // and records it as selectedView.
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    public void setItemClickListener(DrawerClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the name and icon views found once in drawer_row, so binding needs no lookups.
     */
    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public DrawerViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.item_name);
            iconView = (ImageView) v.findViewById(R.id.item_icon);
        }
    }
}
