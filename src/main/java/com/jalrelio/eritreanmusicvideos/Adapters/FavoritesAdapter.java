/*
 * Binds YoutubeVideo objects to the same item_grid cells as the container grid, reusing its view
 * holder. A tap passes the video id to the OnVideoSelectedListener given at construction; a long
 * press stores the video through Sugar ORM unless a row with that video_id exists, and shows a
 * toast only when it saved. The list belongs to the caller, which notifies after changing it.
 */
package com.jalrelio.eritreanmusicvideos.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalrelio.eritreanmusicvideos.Models.YoutubeVideo;
import com.jalrelio.eritreanmusicvideos.R;
import com.jalrelio.eritreanmusicvideos.Services.OnVideoSelectedListener;

import java.util.List;

/**
 * Grid of videos: a tap selects the video, a long press saves it as a favorite once per video id.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<ContainerListAdapater.MyViewHolder> {
    private final List<YoutubeVideo> videos;
    private final Context mContext;
    /**
     * Receives every tap; VideoListLoader passes itself here.
     */
    private final OnVideoSelectedListener listener;

    public FavoritesAdapter(List<YoutubeVideo> videos, Context mContext, OnVideoSelectedListener listener) {
        this.videos = videos;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ContainerListAdapater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContainerListAdapater.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ContainerListAdapater.MyViewHolder holder, int position) {
        final YoutubeVideo video = videos.get(position);
        holder.title.setText(video.getTitle());
        Glide.with(mContext).load(video.getThumbnailUrl()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected(video.getVideoId());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // video_id is Sugar ORM's underscored column for the videoId field; when a row
                // already exists nothing is saved and no toast appears, so a video is stored once.
                if (YoutubeVideo.find(YoutubeVideo.class, "video_id = ?", video.getVideoId()).isEmpty()) {
                    video.save();
                    Toast.makeText(mContext, R.string.saved_to_favorites, Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
