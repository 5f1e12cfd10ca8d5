/*
 * Displays a list of UPI payment apps, one name and icon per item, and keeps track of a single
 * selected item. The layout, view IDs and background drawables are all looked up by name at
 * runtime against the context's package. Tapping an item records its position, rebinds every item
 * so that only this one shows the selected background, and then passes the position to the
 * listener.
 */
package com.belbevel.android.payment.upi;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevel.android.payment.model.request.UPIDTO;

import java.util.ArrayList;
import java.util.List;

public class UPIAppsAdapter extends RecyclerView.Adapter {

    private Context context;
    private UPIAppClickListener listener;
    private List<UPIDTO> apps = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected, so every item starts with the plain background.
     */
    int selectedPosition = -1;

    public UPIAppsAdapter(Context context, List<UPIDTO> apps, UPIAppClickListener listener) {
        this.context = context;
        // The caller's list is stored as is, not copied, so changes to it appear after the next
        // notify call.
        this.apps = apps;
        this.listener = listener;
    }

    public interface UPIAppClickListener {
        void handleUPIClick(int position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        UPIAppViewHolder viewHolder = (UPIAppViewHolder) holder;
        // The name is parsed as HTML, so any markup in it is shown as styled text.
        viewHolder.titleText.setText(Html.fromHtml(apps.get(position).getName()));
        viewHolder.iconImage.setImageDrawable(apps.get(position).getDrawable());

        // Views are recycled, so both branches must set a background; otherwise a reused view
        // could keep the selected look.
        if (selectedPosition == position) {
            holder.itemView.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("belbevel_grid_bg_selected", "drawable", context.getPackageName())));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(context.getResources().getIdentifier("belbevel_grid_bg", "drawable", context.getPackageName())));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is recorded; notifyDataSetChanged then
                // rebinds all items, so the previous selection reverts before the listener is
                // called.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.handleUPIClick(position);
            }
        });
    }

    @NonNull
    @Override
    public UPIAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(context.getResources().getIdentifier("belbevel_upi_grid_single", "layout", context.getPackageName()), parent, false);
        return new UPIAppViewHolder(view);
    }


    public class UPIAppViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;

        public UPIAppViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(context.getResources().getIdentifier("grid_text", "id", context.getPackageName()));
            iconImage = itemView.findViewById(context.getResources().getIdentifier("grid_image", "id", context.getPackageName()));
        }
    }
}
