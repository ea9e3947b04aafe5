/*
 * Shows training material in two stages on one RecyclerView: a grid of categories, then the videos
 * of the picked category, swapping between two adapters built over shared lists. onCreate builds
 * both adapters and starts fetchCategories, which, once categories arrive, starts fetchVideos on a
 * second background thread to cache every video in allVideoList. Picking a category sets
 * activeCategoryId and the state flag, then filterAndDisplayVideos copies the matching videos into
 * displayedVideoList. Back navigation returns from videos to categories, or finishes the activity
 * from categories, and background threads hand every list or view change to runOnUiThread.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingVideoActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textViewEmpty;
    private TextView textViewTitle;
    
    private TrainingCategoryAdapter categoryAdapter;
    private TrainingVideoAdapter videoAdapter;
    
    // App's state tracking
    private static final int STATE_CATEGORIES = 0;
    private static final int STATE_VIDEOS = 1;
    /**
     * Holds STATE_CATEGORIES or STATE_VIDEOS; it decides what back does and whether freshly
     * fetched data is drawn at once or left for later.
     */
    private int currentState = STATE_CATEGORIES;

    // Data containers
    private List<TrainingCategory> categoryList = new ArrayList<>();
    /**
     * Id of the category picked from the grid, null while the grid shows; each video's categoryId
     * is compared with it when filtering.
     */
    private String activeCategoryId = null;
    
    // To filter dynamically from local cache (containing all videos)
    private List<TrainingVideo> allVideoList = new ArrayList<>();
    /**
     * Subset of allVideoList for activeCategoryId, rebuilt on every filter pass and given to
     * videoAdapter.
     */
    private List<TrainingVideo> displayedVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_video);

        View imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(v -> handleBackNavigation());

        recyclerView = findViewById(R.id.recyclerViewTraining);
        progressBar = findViewById(R.id.progressBar);
        textViewEmpty = findViewById(R.id.textViewEmpty);
        textViewTitle = findViewById(R.id.textViewTitle);

        // We use a Grid layout of 2 columns for Categories
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Tapping a category switches to video mode; if videos have not arrived yet the filtered
        // list is empty, and fetchVideos reruns the filter when they land because currentState is
        // already STATE_VIDEOS.
        categoryAdapter = new TrainingCategoryAdapter(categoryList, category -> {
            activeCategoryId = category.id;
            textViewTitle.setText(category.name);
            currentState = STATE_VIDEOS;
            filterAndDisplayVideos();
        });

        videoAdapter = new TrainingVideoAdapter(displayedVideoList, video -> {
            // Hands the video url to any app that handles ACTION_VIEW; a failure here, such as no
            // matching app, ends in a short toast instead of a crash.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.url));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "Invalid URL", Toast.LENGTH_SHORT).show();
            }
        });

        recyclerView.setAdapter(categoryAdapter);

        fetchCategories();
    }

    /**
     * Shared by the back icon and the system back key. From the video list it restores the
     * category grid, title and empty notice without refetching; from the grid it closes the
     * activity.
     */
    private void handleBackNavigation() {
        if (currentState == STATE_VIDEOS) {
            // Go back to categories
            currentState = STATE_CATEGORIES;
            activeCategoryId = null;
            textViewTitle.setText("Training Videos");
            recyclerView.setAdapter(categoryAdapter);
            if (categoryList.isEmpty()) {
                textViewEmpty.setVisibility(View.VISIBLE);
                textViewEmpty.setText("No training categories found.");
            } else {
                textViewEmpty.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    private void fetchCategories() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                URL url = new URL("https://training-portal.example/up/web/api/fetch_training_categories.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // getInputStream throws for HTTP error statuses, so those end in the catch below
                // and show as a network error.
                InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder sb = new StringBuilder();
                int ch;
                // Reads one char at a time into sb; the finally closes the reader and the
                // connection even if reading fails midway.
                try {
                    while ((ch = in.read()) != -1) sb.append((char) ch);
                } finally {
                    in.close();
                    conn.disconnect();
                }

                // Expects an object with a boolean success and a data array; a body that is not
                // JSON or lacks a key throws and is reported as a network error.
                JSONObject json = new JSONObject(sb.toString());
                if (json.getBoolean("success")) {
                    JSONArray data = json.getJSONArray("data");
                    List<TrainingCategory> fetched = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        // id and name are required for each entry, so one bad entry aborts the
                        // whole list; icon may be absent and is then null.
                        fetched.add(new TrainingCategory(
                            obj.getString("id"), 
                            obj.getString("name"),
                            obj.optString("icon", null)
                        ));
                    }
                    runOnUiThread(() -> {
                        // Cleared and refilled in place rather than reassigned, since
                        // categoryAdapter was constructed with this list object.
                        categoryList.clear();
                        categoryList.addAll(fetched);
                        progressBar.setVisibility(View.GONE);
                        // The grid is only refreshed if the user has not already left category
                        // mode.
                        if (currentState == STATE_CATEGORIES) {
                            if (categoryList.isEmpty()) {
                                textViewEmpty.setVisibility(View.VISIBLE);
                                textViewEmpty.setText("No training categories found.");
                            } else {
                                textViewEmpty.setVisibility(View.GONE);
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    
                    // Runs only after a successful category response, so if categories fail
                    // allVideoList stays empty.
                    fetchVideos(); // Fetch videos in background while categories show
                } else {
                    showError("Failed to load categories");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError("Network error");
            }
        }).start();
    }

    /**
     * Loads every video regardless of category; filtering by category happens locally in
     * filterAndDisplayVideos.
     */
    private void fetchVideos() {
        new Thread(() -> {
            try {
                URL url = new URL("https://training-portal.example/up/web/api/fetch_youtube.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder sb = new StringBuilder();
                int ch;
                try {
                    while ((ch = in.read()) != -1) sb.append((char) ch);
                } finally {
                    in.close();
                    conn.disconnect();
                }

                JSONObject json = new JSONObject(sb.toString());
                if (json.getBoolean("success")) {
                    JSONArray data = json.getJSONArray("data");
                    List<TrainingVideo> fetched = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        // Missing created_at or category_id become empty strings rather than null.
                        fetched.add(new TrainingVideo(
                            obj.getString("title"),
                            obj.getString("url"),
                            obj.optString("created_at", ""),
                            obj.optString("category_id", "")
                        ));
                    }
                    runOnUiThread(() -> {
                        allVideoList.clear();
                        allVideoList.addAll(fetched);
                        // If the user opened a category while this was loading, the filter reruns
                        // now so the waiting list fills in.
                        if (currentState == STATE_VIDEOS) {
                            filterAndDisplayVideos();
                        }
                    });
                } else {
                    showError("Failed to load videos");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError("Network error");
            }
        }).start();
    }

    /**
     * Keeps videos whose categoryId equals activeCategoryId exactly as strings. Example: videos in
     * categories 3, 5 and 3 with activeCategoryId 3 give two rows.
     */
    private void filterAndDisplayVideos() {
        displayedVideoList.clear();
        for (TrainingVideo video : allVideoList) {
            if (video.categoryId != null && video.categoryId.equals(activeCategoryId)) {
                displayedVideoList.add(video);
            }
        }
        // The adapter is set before the empty check so an empty category still hides the grid; the
        // two-column GridLayoutManager stays in place for videos too.
        recyclerView.setAdapter(videoAdapter); // Swapping adapter
        if (displayedVideoList.isEmpty()) {
            textViewEmpty.setVisibility(View.VISIBLE);
            textViewEmpty.setText("No training videos found in this category.");
        } else {
            textViewEmpty.setVisibility(View.GONE);
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callable from background threads; it posts to the UI thread, hides the progress bar and
     * shows a short toast.
     */
    private void showError(String message) {
        runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TrainingVideoActivity.this, message, Toast.LENGTH_SHORT).show();
        });
    }

    // --- Inner Models ---
    public static class TrainingCategory {
        /**
         * Data holder built from one category JSON object; id is what videos link to.
         */
        public String id;
        public String name;
        public String icon;
        public TrainingCategory(String id, String name, String icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }
    }

    /**
     * One video entry; categoryId ties it to a TrainingCategory id for filtering, and url is what
     * a tap opens.
     */
    public static class TrainingVideo {
        public String title;
        public String url;
        public String date;
        public String categoryId;
        public TrainingVideo(String title, String url, String date, String categoryId) {
            this.title = title;
            this.url = url;
            this.date = date;
            this.categoryId = categoryId;
        }
    }
}
