/*
 * Binds MoreApps entries to item_app rows showing a title, a description and a Glide image; a tap
 * passes the entry's appID to Utils.installApp, which tries the store app first and falls back to
 * the store's web page. The constructor keeps the caller's list, so its owner must notify the
 * adapter after changes.
 */
package com.jalrelio.eritreanmusicvideos.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrelio.eritreanmusicvideos.Models.MoreApps;
import com.jalrelio.eritreanmusicvideos.R;
import com.jalrelio.eritreanmusicvideos.Resource.Utils;

import java.util.List;

/**
 * List of other apps; a tap opens the app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {
    private final List<MoreApps> moreApps;
    private final Context mContext;

    public MoreAppsAdapter(List<MoreApps> moreApps, Context mContext) {
        this.moreApps = moreApps;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MoreApps app = moreApps.get(position);
        holder.title.setText(app.getTitle());
        holder.description.setText(app.getDescription());
        Glide.with(mContext).load(app.getImgURL()).into(holder.image);
        // Set again on every bind because rows are recycled; the final app is the entry bound at
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.installApp(mContext, app.getAppID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreApps.size();
    }

    /**
     * A separate holder from the container grid's because item_app also has a description view.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView title, description;
        final ImageView image;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            image = view.findViewById(R.id.image);
        }
    }
}
