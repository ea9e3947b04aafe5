/*
 * Binds TrainingVideoActivity.TrainingVideo items to the item_training_video layout with their
 * title and date texts, and forwards taps through OnVideoClickListener. The caller's list is held
 * by reference, so a change to that list needs a notify call on this adapter.
 */
package com.telverel.supermarket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Training videos of one category, each with its title and date. A tap hands the video to the
 * listener.
 */
public class TrainingVideoAdapter extends RecyclerView.Adapter<TrainingVideoAdapter.VideoViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(TrainingVideoActivity.TrainingVideo video);
    }

    private final List<TrainingVideoActivity.TrainingVideo> videoList;
    private final OnVideoClickListener listener;

    public TrainingVideoAdapter(List<TrainingVideoActivity.TrainingVideo> videoList, OnVideoClickListener listener) {
        this.videoList = videoList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        TrainingVideoActivity.TrainingVideo video = videoList.get(position);
        holder.textViewTitle.setText(video.title);
        // The date is shown exactly as the string the video holds; nothing here formats it.
        holder.textViewDate.setText(video.date);
        // Rebound on every bind, so a recycled row reports the video it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onVideoClick(video));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Keeps the two text views found once, so each bind only sets their text.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDate;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDate = itemView.findViewById(R.id.textViewDate);
        }
    }
}
