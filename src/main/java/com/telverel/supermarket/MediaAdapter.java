/*
 * Shows a list of media JSON objects as thumbnails. tabType 1 means posters and 2 means videos,
 * and isGrid picks the grid or row layout for either. The thumbnail comes from each item's "url"
 * field. A click goes to the registered OnItemClickListener when there is one. Otherwise the whole
 * list is serialized to a JSON string and sent, with the clicked position, to the video or poster
 * screen.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private List<JSONObject> mediaList;
    private int tabType; // 1 for posters, 2 for videos
    private boolean isGrid = false;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * When null, clicks fall back to launching a viewer activity.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to the row layouts rather than the grid ones.
     */
    public MediaAdapter(List<JSONObject> mediaList, int tabType) {
        this(mediaList, tabType, false);
    }

    public MediaAdapter(List<JSONObject> mediaList, int tabType, boolean isGrid) {
        this.mediaList = mediaList;
        this.tabType = tabType;
        this.isGrid = isGrid;
    }

    /**
     * Only the list and the type change; isGrid stays as constructed.
     */
    public void updateData(List<JSONObject> newList, int tabType) {
        this.mediaList = newList;
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Any tabType other than 1 gets the media layouts.
        if (tabType == 1) {
            layoutId = isGrid ? R.layout.item_poster_grid : R.layout.item_poster;
        } else {
            layoutId = isGrid ? R.layout.item_media_grid : R.layout.item_media;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        try {
            JSONObject item = mediaList.get(position);
            String imageUrl = item.optString("url", "");

            // The icon is toggled both ways because holders are recycled across binds.
            if (tabType == 2) {
                holder.imageViewPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewPlayIcon.setVisibility(View.GONE);
            }

            Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .placeholder(android.R.color.darker_gray)
                .into(holder.imageViewMedia);

            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                } else {
                    // The whole list goes to the viewer along with the position, so the viewer
                    // receives every item, not just the clicked one.
                    JSONArray mediaArray = new JSONArray(mediaList);
                    Intent intent;
                    if (tabType == 2) {
                        intent = new Intent(v.getContext(), VideoActivity.class);
                    } else {
                        intent = new Intent(v.getContext(), PosterActivity.class);
                    }
                    intent.putExtra("media_list", mediaArray.toString());
                    intent.putExtra("initial_position", position);
                    v.getContext().startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Bind errors are only logged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewMedia;
        ImageView imageViewPlayIcon;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewMedia = itemView.findViewById(R.id.imageViewMedia);
            imageViewPlayIcon = itemView.findViewById(R.id.imageViewPlayIcon);
        }
    }
}
