/*
 * Shows the posters and videos of one folder in a three-column grid, with a tab choosing which
 * list is shown. The folder path arrives in the launching Intent and is sent to a remote endpoint
 * on a one-shot background thread. The JSON reply is split into postersList and videosList,
 * keeping only names tagged with the saved language unless "All Languages" is selected. Once
 * loaded, the main thread hides the shimmer placeholder and binds the list for the selected tab.
 * Later tab changes rebuild the adapter from the same two lists.
 */
package com.telverel.supermarket;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderDetailsActivity extends AppCompatActivity {

    private RecyclerView recyclerViewMedia;
    private MediaAdapter mediaAdapter;

    /**
     * Filled by the background fetch and read on the main thread when a tab binds; adapters are
     * built directly on these list objects.
     */
    private List<JSONObject> postersList = new ArrayList<>();
    private List<JSONObject> videosList = new ArrayList<>();
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * The URL-encoded folder path is appended directly after the trailing query key.
     */
    private static final String API_BASE = "https://media-api.example/up/web/api/fetch_media.php?category=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_details);

        String folderName = getIntent().getStringExtra("folderName");
        String folderPath = getIntent().getStringExtra("folderPath");

        Toolbar toolbar = findViewById(R.id.toolbarFolder);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(folderName != null ? folderName : "Folder");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer.startShimmer();

        recyclerViewMedia = findViewById(R.id.recyclerViewMedia);
        recyclerViewMedia.setLayoutManager(new GridLayoutManager(this, 3));
        
        TabLayout tabLayoutMedia = findViewById(R.id.tabLayoutMedia);
        tabLayoutMedia.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab at index 1 is videos; any other index shows posters.
                boolean isVideoTab = tab.getPosition() == 1;
                updateRecyclerView(isVideoTab);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Without a path nothing is fetched, and the shimmer keeps running.
        if (folderPath != null) {
            fetchMedia(folderPath);
        }
    }

    private void updateRecyclerView(boolean isVideoTab) {
        List<JSONObject> list = isVideoTab ? videosList : postersList;
        // A new MediaAdapter is created on each switch rather than updating the old one; type 2
        // shows play icons and opens videos.
        mediaAdapter = new MediaAdapter(list, isVideoTab ? 2 : 1);
        recyclerViewMedia.setAdapter(mediaAdapter);
    }

    private void fetchMedia(String folderPath) {
        // "ENG" is used when no language has been saved.
        String currentLanguage = getSharedPreferences("app_prefs", MODE_PRIVATE).getString("selected_language", "ENG");

        // A single-thread executor runs the one request. Calling shutdown right after execute lets
        // the queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                // "/" is left unescaped so nested folders keep their separators; for example,
                // "Fruits/Red Apples" becomes "Fruits/Red%20Apples".
                String encodedPath = Uri.encode(folderPath, "/");
                URL url = new URL(API_BASE + encodedPath);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                
                InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder result = new StringBuilder();
                int ch;
                try {
                    // Reads one char at a time until -1 marks the end of the stream.
                    while ((ch = in.read()) != -1) {
                        result.append((char) ch);
                    }
                } finally {
                    // Closing in finally releases the stream and connection even if reading
                    // throws.
                    in.close();
                    connection.disconnect();
                }

                JSONObject json = new JSONObject(result.toString());
                // getBoolean throws if "success" is missing; the outer catch only logs it, so the
                // shimmer keeps running.
                if (json.getBoolean("success")) {
                    JSONObject data = json.getJSONObject("data");
                    
                    if (data.has("images")) {
                        JSONArray images = data.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject media = images.getJSONObject(i);
                            String name = media.optString("name", "");
                            if (currentLanguage.equals("All Languages")) {
                                postersList.add(media);
                            } else if (name.contains("_" + currentLanguage + "_")) {
                                postersList.add(media);
                            }
                        }
                    }

                    if (data.has("videos")) {
                        JSONArray videos = data.getJSONArray("videos");
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject media = videos.getJSONObject(i);
                            String name = media.optString("name", "");
                            if (currentLanguage.equals("All Languages")) {
                                videosList.add(media);
                            } else if (name.contains("_" + currentLanguage + "_")) {
                                videosList.add(media);
                            }
                        }
                    }
                    
                    // View changes must run on the main looper, so they are posted through the
                    // handler.
                    handler.post(() -> {
                        shimmerViewContainer.stopShimmer();
                        shimmerViewContainer.setVisibility(View.GONE);
                        recyclerViewMedia.setVisibility(View.VISIBLE);
                        
                        TabLayout tabLayoutMedia = findViewById(R.id.tabLayoutMedia);
                        // Binding by the currently selected tab keeps the grid in step if the user
                        // switched tabs while loading.
                        updateRecyclerView(tabLayoutMedia.getSelectedTabPosition() == 1);
                    });
                }
            } catch (Exception e) {
                // Network, parse and JSON errors are only logged, and no content or error is
                // shown.
                e.printStackTrace();
            }
        });
        executor.shutdown();
    }
}
