/*
 * Binds a list of Container objects to item_grid cells, each with a title, a Glide-loaded image
 * and a tap that starts VideoListLoader. The constructor keeps the caller's list by reference, so
 * its owner must call the adapter's notify methods after changing it. MyViewHolder is
 * package-visible and is reused by FavoritesAdapter for the same layout.
 */
package com.jalrelio.eritreanmusicvideos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrelio.eritreanmusicvideos.Activities.VideoListLoader;
import com.jalrelio.eritreanmusicvideos.Models.Container;
import com.jalrelio.eritreanmusicvideos.R;

import java.util.List;

/**
 * Grid of containers; a tap opens their videos with the same extras as a notification.
 */
public class ContainerListAdapater extends RecyclerView.Adapter<ContainerListAdapater.MyViewHolder> {
    private final Context mContext;
    /**
     * Stored as given, so changes the owner makes show up on the next bind.
     */
    private final List<Container> containerList;

    public ContainerListAdapater(Context mContext, List<Container> containerList) {
        this.mContext = mContext;
        this.containerList = containerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Container container = containerList.get(position);
        holder.title.setText(container.getTitle());
        // Glide loads the image in the background and fills the recycled ImageView when it
        // arrives.
        Glide.with(mContext).load(container.getImageURL()).into(holder.image);
        // A new listener is set on every bind because cells are recycled; the final container
        // captures the item bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoListLoader.class);
                // type, title and description become open_type, title and description, which
                // VideoListLoader reads to choose search, playlist or channel and to set its
                // title.
                intent.putExtra("open_type", container.getType());
                intent.putExtra("title", container.getTitle());
                intent.putExtra("description", container.getDescription());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return containerList.size();
    }

    /** A row of item_grid: an image over a title. */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
        }
    }
}
