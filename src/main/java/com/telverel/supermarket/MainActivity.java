/*
 * Loads the media catalogue from the media API on one background thread and shows it in two lists:
 * a horizontal strip of top-level folders and a vertical list with one row per folder. onCreate
 * wires both adapters and the language spinner, then calls loadContent. loadContent calls
 * fetchData once for the top level and once per folder, passes each folder's images and videos
 * through filterByLanguage, and posts the results to the main thread. The language saved in
 * "app_prefs" is the state the spinner and every load share.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen: the top-level folders as companies, then one row per folder with its posters and
 * videos in the saved language. Training videos and the branding details open from here.
 */
public class MainActivity extends AppCompatActivity {
    private static final String API_BASE = "https://media-api.example/up/web/api/fetch_media.php?category=";
    /**
     * Spinner positions map straight onto these entries, and "All Languages" is the value
     * filterByLanguage treats as keep-all.
     */
    private static final String[] LANGUAGES = {"ENG", "All Languages"};

    private CompanyAdapter companyAdapter;
    private CategoryRowAdapter categoryRowAdapter;
    private SharedPreferences prefs;
    /**
     * With a single thread, loads run one after another, so when the language changes twice
     * quickly the later load posts its results last and wins.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted through this handler because the adapters may only be touched on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);

        RecyclerView recyclerViewCompanies = findViewById(R.id.recyclerViewCompanies);
        recyclerViewCompanies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        companyAdapter = new CompanyAdapter(new ArrayList<>());
        recyclerViewCompanies.setAdapter(companyAdapter);

        RecyclerView recyclerViewOtherContent = findViewById(R.id.recyclerViewOtherContent);
        recyclerViewOtherContent.setLayoutManager(new LinearLayoutManager(this));
        categoryRowAdapter = new CategoryRowAdapter(new ArrayList<>());
        recyclerViewOtherContent.setAdapter(categoryRowAdapter);

        findViewById(R.id.fabTraining).setOnClickListener(v -> startActivity(new Intent(this, TrainingVideoActivity.class)));
        findViewById(R.id.imageViewTopProfile).setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));

        Spinner spinnerLanguage = findViewById(R.id.spinnerLanguage);
        spinnerLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, LANGUAGES));
        // indexOf gives -1 for a stored value not in LANGUAGES, and Math.max turns that into 0
        // (ENG); the first reported selection then differs from the stored value, so ENG is saved
        // and a second load runs.
        int savedIndex = Arrays.asList(LANGUAGES).indexOf(prefs.getString("selected_language", "ENG"));
        spinnerLanguage.setSelection(Math.max(savedIndex, 0), false);
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first selection; only a real change reloads.
                String language = LANGUAGES[position];
                if (!language.equals(prefs.getString("selected_language", "ENG"))) {
                    prefs.edit().putString("selected_language", language).apply();
                    loadContent();
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Runs on every creation, including after a configuration change, with whatever language
        // is stored at that moment.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads already queued still run to the end; shutdown only stops new ones from being
        // accepted.
        executor.shutdown();
    }

    /**
     * Fetches the top-level folders, then each folder's media, off the main thread. Any failure
     * leaves both lists empty.
     */
    private void loadContent() {
        // Read on the main thread before queuing, so a load keeps the language it started with
        // even if the spinner changes while it runs.
        String currentLanguage = prefs.getString("selected_language", "ENG");
        executor.execute(() -> {
            List<JSONObject> folders = new ArrayList<>();
            List<CategoryRowAdapter.CategoryData> rows = new ArrayList<>();
            try {
                // getJSONArray throws if "folders" is missing, and that lands in the catch like
                // any other failure.
                JSONArray topFolders = fetchData("").getJSONArray("folders");
                for (int i = 0; i < topFolders.length(); i++) {
                    folders.add(topFolders.getJSONObject(i));
                }
                for (JSONObject folder : folders) {
                    String name = folder.optString("name", "");
                    // One request per folder, made in sequence; a single failing folder clears
                    // every row, not only its own.
                    JSONObject data = fetchData(name);
                    // optJSONArray gives null for an absent key, which filterByLanguage turns into
                    // an empty list.
                    rows.add(new CategoryRowAdapter.CategoryData(name,
                            filterByLanguage(data.optJSONArray("images"), currentLanguage),
                            filterByLanguage(data.optJSONArray("videos"), currentLanguage)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing both lists drops the partial results from folders fetched before the
                // failure, so companies and rows stay consistent with each other.
                folders.clear();
                rows.clear();
            }
            handler.post(() -> {
                // The empty parent path makes each company open its own name as the folder path,
                // for example "Acme".
                companyAdapter.updateData(folders, "");
                categoryRowAdapter.updateData(rows);
            });
        });
    }

    /** The "data" object of the media API for a folder path; empty for the top level. */
    private JSONObject fetchData(String folderPath) throws Exception {
        // The second argument keeps "/" unescaped, so "Acme/Offers" is sent as it is while other
        // characters are percent-encoded; an empty path yields an empty category.
        URL url = new URL(API_BASE + Uri.encode(folderPath, "/"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // getInputStream throws for an HTTP error status, which ends the load through the caller's
        // catch. The body is decoded as UTF-8, so a name like "fête_ENG_1" arrives intact.
        InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        int ch;
        try {
            while ((ch = in.read()) != -1) {
                // read returns one UTF-16 char, or -1 at the end, so the cast keeps the decoded
                // char unchanged.
                result.append((char) ch);
            }
        } finally {
            in.close();
            connection.disconnect();
        }

        JSONObject json = new JSONObject(result.toString());
        // getBoolean throws if "success" is absent, so a missing flag and a false flag both end as
        // exceptions.
        if (!json.getBoolean("success")) {
            throw new IllegalStateException("No media for " + folderPath);
        }
        return json.getJSONObject("data");
    }

    /** As FolderDetailsActivity filters: "All Languages" keeps all, else the name holds "_CODE_". */
    private static List<JSONObject> filterByLanguage(JSONArray items, String language) throws Exception {
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject media = items.getJSONObject(i);
            // The code must sit between underscores: for ENG, "sale_ENG_1" is kept, while
            // "sale_ENG" and "saleENG1" are dropped.
            if (language.equals("All Languages") || media.optString("name", "").contains("_" + language + "_")) {
                kept.add(media);
            }
        }
        return kept;
    }
}
