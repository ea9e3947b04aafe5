/*
 * Shows a vertically paged list of videos passed in as a JSON array extra, keeps only the page in
 * view playing, and lets the user pick a branding strip style whose index is stored in shared
 * preferences. Sharing draws the branding strip into a bitmap the size of the current page's video
 * container and downloads the video into the cache directory. It then re-encodes the video as AVC
 * with the bitmap overlaid using LiTr, and hands the result to a share chooser through a
 * FileProvider URI. Players are started on page selection and in onStart, paused in onStop, and
 * released through the adapter in onDestroy. The share work runs on a single-thread executor, with
 * bitmap drawing and every dialog update posted back to the main looper.
 */
package com.telverel.supermarket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.TransformationOptions;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.linkedin.android.litr.filter.GlFilter;
import com.linkedin.android.litr.filter.Transform;
import com.linkedin.android.litr.filter.video.gl.BitmapOverlayFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's share callback, so a share can be started from a page as well as from
 * the share button wired in onCreate.
 */
public class VideoActivity extends AppCompatActivity implements VideoPagerAdapter.OnShareVideoRequestedListener {
    private ViewPager2 viewPager;
    private VideoPagerAdapter adapter;
    /**
     * Filled once in onCreate from the intent and handed to the adapter as the same list, so index
     * i here is adapter position i.
     */
    private List<JSONObject> videoList = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_video);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        // The click does nothing unless the position is in range and the current page is laid out,
        // because the container view is reached through the holder of that page.
        findViewById(R.id.llShareVideo).setOnClickListener(v -> {
            int currentPos = viewPager.getCurrentItem();
            if (adapter != null && currentPos >= 0 && currentPos < videoList.size()) {
                // ViewPager2 hosts its pages in a RecyclerView that is its first child, so the
                // holder of the current page is found through that RecyclerView's layout manager.
                RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
                if (rv != null) {
                    View currentItem = rv.getLayoutManager().findViewByPosition(currentPos);
                    if (currentItem != null) {
                        VideoPagerAdapter.VideoViewHolder vh =
                                (VideoPagerAdapter.VideoViewHolder) rv.getChildViewHolder(currentItem);

                        if (vh != null) {
                            // The container's width and height set the overlay bitmap size and the
                            // fallback output size in onShareVideoRequested, so it must already be
                            // measured.
                            View videoContainer = vh.itemView.findViewById(R.id.videoContainer);
                            if (videoContainer != null) {
                                onShareVideoRequested(currentPos, videoContainer, videoList.get(currentPos));
                            }
                        }
                    }
                }
            }
        });

        try {
            // The extra is parsed as a JSON array of objects, and each object's "url" is used for
            // playback and for the share download; a malformed string throws, and the catch below
            // closes the activity.
            String mediaListStr = getIntent().getStringExtra("media_list");
            int initialPosition = getIntent().getIntExtra("initial_position", 0);
            
            if (mediaListStr != null) {
                JSONArray jsonArray = new JSONArray(mediaListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    videoList.add(jsonArray.getJSONObject(i));
                }
            }

            // A missing extra or an empty array closes the activity before viewPager is assigned;
            // onDestroy still runs, which is one reason stopAllPlayers checks viewPager for null.
            if (videoList.isEmpty()) {
                finish();
                return;
            }

            viewPager = findViewById(R.id.viewPagerVideo);
            adapter = new VideoPagerAdapter(this, videoList);
            adapter.setOnShareVideoRequestedListener(this);
            viewPager.setAdapter(adapter);
            // Jumps straight to the requested page without animation; ViewPager2 clamps the index
            // into the adapter's range.
            viewPager.setCurrentItem(initialPosition, false);

            // Setup Branding Strip ViewPager2
            ViewPager2 vpBrandingStrip = findViewById(R.id.vpBrandingStrip);
            if (vpBrandingStrip != null) {
                VideoStripAdapter stripAdapter = new VideoStripAdapter(this);
                vpBrandingStrip.setAdapter(stripAdapter);
                // Swiping is disabled; the style arrows change the position programmatically
                vpBrandingStrip.setUserInputEnabled(false);
                
                // Load and save current position
                SharedPreferences prefs = getSharedPreferences("BrandingPrefs", MODE_PRIVATE);
                // Restores the last chosen style without animation; "BrandingPrefs" is the same
                // preferences file VideoStripAdapter reads the branding text from.
                int savedIndex = prefs.getInt("brand_style_index", 0);
                vpBrandingStrip.setCurrentItem(savedIndex, false);
                
                vpBrandingStrip.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Every page change, including arrow presses, is written back, so the next
                        // launch reopens on the same style; apply writes in the background.
                        prefs.edit().putInt("brand_style_index", position).apply();
                    }
                });

                // Previous style arrow click action
                View btnPrevStyle = findViewById(R.id.btnPrevStyle);
                if (btnPrevStyle != null) {
                    btnPrevStyle.setOnClickListener(v -> {
                        int count = vpBrandingStrip.getAdapter() != null ? vpBrandingStrip.getAdapter().getItemCount() : 6;
                        // Adding count keeps the left side non-negative, because Java's % keeps
                        // the sign of the dividend: with 5 styles and the first selected, (0 - 1 +
                        // 5) % 5 = 4, the last style.
                        int prevIndex = (vpBrandingStrip.getCurrentItem() - 1 + count) % count;
                        vpBrandingStrip.setCurrentItem(prevIndex, true);
                    });
                }

                // Next style arrow click action
                View btnNextStyle = findViewById(R.id.btnNextStyle);
                if (btnNextStyle != null) {
                    btnNextStyle.setOnClickListener(v -> {
                        int count = vpBrandingStrip.getAdapter() != null ? vpBrandingStrip.getAdapter().getItemCount() : 6;
                        // Wraps from the last style to the first: with 5 styles and index 4
                        // selected, (4 + 1) % 5 = 0.
                        int nextIndex = (vpBrandingStrip.getCurrentItem() + 1) % count;
                        vpBrandingStrip.setCurrentItem(nextIndex, true);
                    });
                }
            }

            ViewPager2.OnPageChangeCallback playPageInView = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int currentPosition) {
                    // Only holders currently attached as children are visited; neighbouring pages
                    // that ViewPager2 keeps laid out are paused, so just the selected page plays.
                    RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);

                    if (recyclerView != null) {
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View childView = recyclerView.getChildAt(i);

                            VideoPagerAdapter.VideoViewHolder holder =
                                    (VideoPagerAdapter.VideoViewHolder) recyclerView.getChildViewHolder(childView);

                            if (holder != null && holder.player != null) {

                                // A holder being removed can report NO_POSITION (-1), which never
                                // equals a selected page, so it is paused.
                                int pos = holder.getAdapterPosition();

                                if (pos == currentPosition) {
                                    holder.player.play();
                                } else {
                                    holder.player.pause();
                                }
                            }
                        }
                    }
                }
            };
            viewPager.registerOnPageChangeCallback(playPageInView);
            // The initial page is selected before its holder is laid out, so it is started once
            // the pages are there.
            viewPager.post(() -> playPageInView.onPageSelected(viewPager.getCurrentItem()));

        } catch (Exception e) {
            // Any failure while parsing the extras or wiring the views closes the screen instead
            // of leaving it half built.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Pauses rather than releases, so the players keep their prepared media and can resume in
     * onStart.
     */
    private void stopAllPlayers() {
        if (viewPager != null) {
            RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);

            if (rv != null) {
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    VideoPagerAdapter.VideoViewHolder holder = (VideoPagerAdapter.VideoViewHolder)
                            rv.getChildViewHolder(child);

                    if (holder != null && holder.player != null) {
                        holder.player.pause();
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When coming back to activity
        if (viewPager != null) {
            // onStart also runs right after onCreate, when pages may not be attached yet; the loop
            // then finds no children and the post in onCreate starts playback instead.
            RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);

            if (rv != null) {
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);

                    VideoPagerAdapter.VideoViewHolder holder =
                            (VideoPagerAdapter.VideoViewHolder) rv.getChildViewHolder(child);

                    if (holder != null && holder.player != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos == viewPager.getCurrentItem()) {
                            holder.player.play();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here stops playback and sound while the activity is no longer visible.
        stopAllPlayers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAllPlayers();
        // Pausing comes first; releaseAllPlayers then routes every holder the adapter still tracks
        // through onViewRecycled, which releases its ExoPlayer and clears the reference.
        if (adapter != null) adapter.releaseAllPlayers();
    }

    @Override
    public void onShareVideoRequested(int position, View overlayView, JSONObject videoModel) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Preparing video...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A new single-thread executor per request; shutdown after execute lets the queued task
        // finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                // 1. Capture Overlay Bitmap (must be on UI thread)
                Bitmap overlayBitmap = Bitmap.createBitmap(overlayView.getWidth(), overlayView.getHeight(), Bitmap.Config.ARGB_8888);
                // Views must be drawn on the main thread, so drawing is posted there and this
                // worker waits on the latch; countDown sits in finally so the wait ends even if
                // drawing throws.
                CountDownLatch latch = new CountDownLatch(1);
                mainHandler.post(() -> {
                    try {
                        Canvas canvas = new Canvas(overlayBitmap);
                        
                        // Draw the branding strip at the bottom of the overlay
                        ViewPager2 vpBrandingStrip = findViewById(R.id.vpBrandingStrip);
                        if (vpBrandingStrip != null) {
                            canvas.save();
                            // Moves the origin down so the strip's bottom meets the bitmap's
                            // bottom: with a 1920-pixel bitmap and a 240-pixel strip, drawing
                            // starts at y = 1680.
                            canvas.translate(0, overlayBitmap.getHeight() - vpBrandingStrip.getHeight());
                            vpBrandingStrip.draw(canvas);
                            canvas.restore();
                        }
                    } finally {
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }

                // Millisecond suffixes keep the files of separate share requests apart in the
                // cache directory.
                File overlayFile = new File(getCacheDir(), "overlay_" + System.currentTimeMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(overlayFile);
                overlayBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // 2. Download Video Bytes (on background thread)
                String videoUrl = videoModel.optString("url", "");
                File videoFile = new File(getCacheDir(), "input_" + System.currentTimeMillis() + ".mp4");
                
                mainHandler.post(() -> progressDialog.setMessage("Downloading video..."));
                
                // The whole response body is streamed to the cache file in 4 KB chunks; the
                // finally closes both streams and the connection even if a read or write fails.
                URL url = new URL(videoUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream videoFos = new FileOutputStream(videoFile);
                byte[] buffer = new byte[4096];
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        videoFos.write(buffer, 0, bytesRead);
                    }
                    videoFos.flush();
                } finally {
                    videoFos.close();
                    inputStream.close();
                    urlConnection.disconnect();
                }

                // 3. Configure LiTr TransformationOptions
                File outputDir = new File(getCacheDir(), "shared_videos");
                // mkdirs returns false when the directory already exists, so its result is not
                // checked.
                outputDir.mkdirs();
                File shareFile = new File(outputDir, "shared_video_" + System.currentTimeMillis() + ".mp4");

                mainHandler.post(() -> progressDialog.setMessage("Merging overlay..."));

                MediaTransformer transformer = new MediaTransformer(getApplicationContext());

                // Use the encoded video dimensions, falling back to the view dimensions
                int outWidth = overlayView.getWidth();
                int outHeight = overlayView.getHeight();

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoFile.getAbsolutePath());
                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    if (widthStr != null && heightStr != null) {
                        int vWidth = Integer.parseInt(widthStr);
                        int vHeight = Integer.parseInt(heightStr);
                        int rotation = rotationStr != null ? Integer.parseInt(rotationStr) : 0;
                        // A rotation of 90 or 270 means the frames are stored sideways, so width
                        // and height are swapped: a 1920x1080 stream with rotation 90 gives a
                        // 1080x1920 output.
                        if (rotation == 90 || rotation == 270) {
                            outWidth = vHeight;
                            outHeight = vWidth;
                        } else {
                            outWidth = vWidth;
                            outHeight = vHeight;
                        }
                    }
                } catch (Exception e) {
                    Log.e("VideoActivity", "Failed to extract original video dimensions, falling back to view size", e);
                } finally {
                    retriever.release();
                }

                // H264/MPEG-4 AVC requires even video dimensions
                if (outWidth % 2 != 0) outWidth--;
                if (outHeight % 2 != 0) outHeight--;

                MediaFormat targetVideoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outWidth, outHeight);
                // The encoder is asked for 25 Mbps, 30 frames per second and a key frame every
                // second.
                targetVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 25000000); // 25 Mbps
                targetVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                targetVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

                List<GlFilter> filters = new ArrayList<>();
                // The transform has size (1, 1), centre (0.5, 0.5) and no rotation, so the overlay
                // spans the whole frame and the strip drawn at the bitmap's bottom lands on the
                // video's bottom edge.
                BitmapOverlayFilter bitmapOverlayFilter = new BitmapOverlayFilter(
                    overlayBitmap,
                    new Transform(
                        new PointF(1.0f, 1.0f),
                        new PointF(0.5f, 0.5f),
                        0f
                    )
                );
                filters.add(bitmapOverlayFilter);

                TransformationOptions options = new TransformationOptions.Builder()
                    .setVideoFilters(filters)
                    .build();

                // A random id names this job; each listener callback receives it as its first
                // argument.
                String transformId = UUID.randomUUID().toString();
                Uri inputUri = Uri.fromFile(videoFile);
                String outputPath = shareFile.getAbsolutePath();

                // transform returns at once and reports through the listener later, so every
                // callback posts its dialog changes to mainHandler.
                transformer.transform(
                    transformId,
                        inputUri,
                        outputPath,
                        targetVideoFormat,
                        null, // audio format (null defaults to passthrough)
                        new TransformationListener() {
                            @Override
                            public void onStarted(@NonNull String s) {
                                mainHandler.post(() -> progressDialog.setMessage("Started encoding..."));
                            }

                            @Override
                            public void onProgress(@NonNull String s, float v) {
                                // v is a fraction: 0.42 shows "Encoding: 42%".
                                mainHandler.post(() -> progressDialog.setMessage("Encoding: " + (int)(v*100) + "%"));
                            }

                            @Override
                            public void onCompleted(@NonNull String s, @Nullable List<TrackTransformationInfo> list) {
                                mainHandler.post(() -> {
                                    progressDialog.dismiss();
                                    // The output in shared_videos is kept because the receiving
                                    // app reads it after the chooser opens; only the downloaded
                                    // input and the overlay PNG are deleted.
                                    shareVideo(shareFile);

                                    videoFile.delete();
                                    overlayFile.delete();
                                });
                                // Each of the three ending callbacks releases the transformer, so
                                // its resources are freed after completion, cancellation or error
                                // alike.
                                transformer.release();
                            }

                            @Override
                            public void onCancelled(@NonNull String s, @Nullable List<TrackTransformationInfo> list) {
                                mainHandler.post(() -> progressDialog.dismiss());
                                transformer.release();
                            }

                            @Override
                            public void onError(@NonNull String s, @Nullable Throwable throwable, @Nullable List<TrackTransformationInfo> list) {
                                mainHandler.post(() -> {
                                    progressDialog.dismiss();
                                    Log.e("LiTr", "Failed: ", throwable);
                                    new AlertDialog.Builder(VideoActivity.this)
                                        .setTitle("Video Error")
                                        .setMessage(throwable != null ? throwable.getMessage() : "Unknown error occurred")
                                        .setPositiveButton("OK", null)
                                        .show();
                                    videoFile.delete();
                                    overlayFile.delete();
                                });
                                transformer.release();
                            }
                        },
                    options
                );

            } catch (Exception e) {
                // Reached by failures before the transform starts, such as bitmap creation, file
                // writes, an unusable url or the download.
                e.printStackTrace();
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    // Inside the lambda, this is still the activity, since lambdas do not
                    // introduce their own this.
                    Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
        executor.shutdown();
    }

    private void shareVideo(File videoFile) {
        try {
            // The file must lie in a path configured for the "<package>.fileprovider" authority;
            // otherwise getUriForFile throws IllegalArgumentException, handled below.
            Uri videoUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    videoFile
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            // Lets the receiving app read the content URI it gets through EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Video"));

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to share video", Toast.LENGTH_SHORT).show();
        }
    }
}
