/*
 * Fills a RecyclerView with one row per ResolveInfo in the given list, showing each app's icon and
 * label. Every row shares the single click listener passed in, and the listener tells rows apart
 * by the ResolveInfo stored as the row's tag.
 */
package com.telvaza;

import ai.welraro.android.sdk.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The apps of the chat SDK's share sheet: icon and name of each, tagged with its ResolveInfo for the click listener.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so changes to it need a notify call on
     * the adapter before they show.
     */
    private final List<ResolveInfo> resolveInfoList;
    private final View.OnClickListener onClickListener;

    public ShareAdapter(List<ResolveInfo> resolveInfoList, Intent intent, View.OnClickListener onClickListener) {
        this.resolveInfoList = resolveInfoList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.welraro_item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResolveInfo resolveInfo = resolveInfoList.get(position);
        PackageManager packageManager = holder.itemView.getContext().getPackageManager();
        // Icon and label are loaded from the PackageManager each time a row is bound, not cached.
        holder.icon.setImageDrawable(resolveInfo.loadIcon(packageManager));
        holder.name.setText(resolveInfo.loadLabel(packageManager));
        // The tag is reset on each bind, so a recycled row never keeps the ResolveInfo of the item
        // it showed before.
        holder.itemView.setTag(resolveInfo);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return resolveInfoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_app_icon);
            name = itemView.findViewById(R.id.share_app_name);
        }
    }
}
