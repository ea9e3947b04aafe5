/*
 * Binds TrainingVideoActivity.TrainingCategory items to the item_training_category layout, one
 * icon and one name per cell, and forwards taps through OnCategoryClickListener. The adapter keeps
 * the caller's list by reference without copying it, so the caller must notify the adapter after
 * changing that list.
 */
package com.telverel.supermarket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of training categories. A tap hands the category to the listener.
 */
public class TrainingCategoryAdapter extends RecyclerView.Adapter<TrainingCategoryAdapter.CategoryViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(TrainingVideoActivity.TrainingCategory category);
    }

    private final List<TrainingVideoActivity.TrainingCategory> categoryList;
    private final OnCategoryClickListener listener;

    public TrainingCategoryAdapter(List<TrainingVideoActivity.TrainingCategory> categoryList, OnCategoryClickListener listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        TrainingVideoActivity.TrainingCategory category = categoryList.get(position);
        holder.textViewName.setText(category.name);

        // A null or empty icon shows grey without starting a Glide load. Otherwise grey is shown
        // while the icon loads.
        if (category.icon != null && !category.icon.isEmpty()) {
            Glide.with(holder.itemView.getContext())
                    .load(category.icon)
                    .placeholder(android.R.color.darker_gray)
                    .into(holder.imageViewIcon);
        } else {
            holder.imageViewIcon.setImageResource(android.R.color.darker_gray);
        }

        // Set on every bind so that a recycled view hands over the category it now shows, not the
        // one it was first bound to.
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Keeps the two child views so that binding does not repeat findViewById.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewCategoryIcon);
            textViewName = itemView.findViewById(R.id.textViewCategoryName);
        }
    }
}
