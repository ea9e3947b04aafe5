/*
 * Binds each JSON video entry to a page holding a looping ExoPlayer that streams the entry's "url"
 * through a disk cache shared by all adapter instances. A player is built lazily in bind, reused
 * when the holder is bound again, and released when RecyclerView recycles the holder. boundHolders
 * tracks holders that were bound and not yet recycled, so the activity can release all players at
 * once.
 */
package com.telverel.supermarket;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> {

    private final Context context;
    private final List<JSONObject> videoList;
    /**
     * Static so one SimpleCache serves every adapter; Media3 allows only one SimpleCache per
     * directory, so it is built only on first use.
     */
    private static SimpleCache videoCache;
    private OnShareVideoRequestedListener shareListener;
    private final Set<VideoViewHolder> boundHolders = new HashSet<>();

    public interface OnShareVideoRequestedListener {
        void onShareVideoRequested(int position, View overlayView, JSONObject videoModel);
    }

    public void setOnShareVideoRequestedListener(OnShareVideoRequestedListener listener) {
        this.shareListener = listener;
    }

    public VideoPagerAdapter(Context context, List<JSONObject> videoList) {
        this.context = context;
        this.videoList = videoList;

        // Initialize video cache statically (100MB cache)
        if (videoCache == null) {
            File cacheDir = new File(context.getCacheDir(), "media3_cache");
            // Caps the cache at 100 * 1024 * 1024 = 104,857,600 bytes, evicting the least recently
            // used data first.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024); // 100MB
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(context);
            videoCache = new SimpleCache(cacheDir, evictor, databaseProvider);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_page, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        JSONObject videoObj = videoList.get(position);
        holder.bind(videoObj);
        // A Set, so binding the same holder again adds it only once.
        boundHolders.add(holder);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        boundHolders.remove(holder);
        if (holder.player != null) {
            // Releasing frees the player's decoders, and clearing the field makes the next bind of
            // this holder build a fresh player.
            holder.player.release();
            holder.player = null;
        }
    }

    public void pauseAllPlayers() {
        for (VideoViewHolder holder : boundHolders) {
            if (holder.player != null) holder.player.pause();
        }
    }

    public void releaseAllPlayers() {
        // Iterates over a copy because onViewRecycled removes from boundHolders, which would throw
        // ConcurrentModificationException on the live set.
        for (VideoViewHolder holder : new ArrayList<>(boundHolders)) {
            onViewRecycled(holder);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public PlayerView playerView;
        public ExoPlayer player;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.playerViewMain);
        }

        public void bind(JSONObject videoObj) {
            // The player is built once per holder; later binds keep it and only swap the media
            // item.
            if (player == null) {
                // Set up the upstream DefaultDataSource factory
                DefaultDataSource.Factory upstreamDataSourceFactory = new DefaultDataSource.Factory(context);
                
                // Wrap with CacheDataSource
                CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                        .setCache(videoCache)
                        .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                // Reads go through the cache first; FLAG_IGNORE_CACHE_ON_ERROR sends reads
                // straight to the network when the cache fails.
                player = new ExoPlayer.Builder(context)
                        .setMediaSourceFactory(new DefaultMediaSourceFactory(cacheDataSourceFactory))
                        .build();

                playerView.setPlayer(player);
                // REPEAT_MODE_ALL loops the single media item without end.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }

            String url = videoObj.optString("url", "");
            if (!url.isEmpty()) {
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
                player.setMediaItem(mediaItem);
                // prepare only loads the media; playback starts when the activity calls play for
                // the selected page.
                player.prepare();
            }
        }
    }
}
