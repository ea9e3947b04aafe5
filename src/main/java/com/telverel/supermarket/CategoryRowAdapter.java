/*
 * Renders one row per category, each with a name header and up to two horizontal strips for
 * posters and videos. Each strip is itself a RecyclerView driven by MediaAdapter. updateData
 * replaces the outer list wholesale and rebinds everything. On each bind, a strip with items gets
 * a new layout manager and a new MediaAdapter; a null or empty list hides the strip together with
 * its title. Type 1 passes posters and type 2 passes videos to MediaAdapter, which picks layouts
 * and click targets from that number.
 */
package com.telverel.supermarket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;

public class CategoryRowAdapter extends RecyclerView.Adapter<CategoryRowAdapter.CategoryRowViewHolder> {

    /**
     * Plain holder for one row's input. The lists are stored as given, so later changes to them
     * affect what the next bind shows.
     */
    public static class CategoryData {
        public String categoryName;
        public List<JSONObject> posters;
        public List<JSONObject> videos;

        public CategoryData(String categoryName, List<JSONObject> posters, List<JSONObject> videos) {
            this.categoryName = categoryName;
            this.posters = posters;
            this.videos = videos;
        }
    }

    /**
     * May be null, and getItemCount then reports zero.
     */
    private List<CategoryData> categoryList;

    public CategoryRowAdapter(List<CategoryData> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Replaces the reference rather than merging, so notifyDataSetChanged must follow to rebind
     * every row.
     */
    public void updateData(List<CategoryData> newList) {
        this.categoryList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_row, parent, false);
        return new CategoryRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryRowViewHolder holder, int position) {
        CategoryData category = categoryList.get(position);
        // Underscores become spaces for display; for example, "Fresh_Fruit" shows as "Fresh
        // Fruit".
        holder.textViewCategoryName.setText(category.categoryName.replace("_", " "));

        // Setup Posters
        if (category.posters != null && !category.posters.isEmpty()) {
            holder.textViewPostersTitle.setVisibility(View.VISIBLE);
            holder.recyclerViewCategoryPosters.setVisibility(View.VISIBLE);

            // A new horizontal layout manager and adapter are attached on every bind, because a
            // recycled holder may still hold another category's strip.
            holder.recyclerViewCategoryPosters.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerViewCategoryPosters.setNestedScrollingEnabled(false); // RecyclerView inside
                                                                                 // RecyclerView trick

            MediaAdapter posterAdapter = new MediaAdapter(category.posters, 1);
            holder.recyclerViewCategoryPosters.setAdapter(posterAdapter);
        } else {
            // Title and strip are hidden together, so a recycled holder doesn't keep showing the
            // previous category's posters.
            holder.textViewPostersTitle.setVisibility(View.GONE);
            holder.recyclerViewCategoryPosters.setVisibility(View.GONE);
        }

        // Setup Videos
        if (category.videos != null && !category.videos.isEmpty()) {
            holder.textViewVideosTitle.setVisibility(View.VISIBLE);
            holder.recyclerViewCategoryVideos.setVisibility(View.VISIBLE);

            holder.recyclerViewCategoryVideos.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerViewCategoryVideos.setNestedScrollingEnabled(false);

            // Type 2 makes MediaAdapter show play icons and open the video screen on click.
            MediaAdapter videoAdapter = new MediaAdapter(category.videos, 2);
            holder.recyclerViewCategoryVideos.setAdapter(videoAdapter);
        } else {
            holder.textViewVideosTitle.setVisibility(View.GONE);
            holder.recyclerViewCategoryVideos.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList != null ? categoryList.size() : 0;
    }

    /**
     * Holds the header, both section titles and both nested lists, looked up once per inflated
     * row.
     */
    static class CategoryRowViewHolder extends RecyclerView.ViewHolder {
        TextView textViewCategoryName;
        TextView textViewPostersTitle;
        TextView textViewVideosTitle;
        RecyclerView recyclerViewCategoryPosters;
        RecyclerView recyclerViewCategoryVideos;

        public CategoryRowViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewCategoryName = itemView.findViewById(R.id.textViewCategoryName);
            textViewPostersTitle = itemView.findViewById(R.id.textViewPostersTitle);
            textViewVideosTitle = itemView.findViewById(R.id.textViewVideosTitle);
            recyclerViewCategoryPosters = itemView.findViewById(R.id.recyclerViewCategoryPosters);
            recyclerViewCategoryVideos = itemView.findViewById(R.id.recyclerViewCategoryVideos);
        }
    }
}
