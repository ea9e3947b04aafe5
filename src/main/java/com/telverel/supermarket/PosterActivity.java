/*
 * Builds the poster list from the JSON array in the "media_list" extra, shows the poster at
 * "initial_position" in the brand-style pager, and lists every poster in a three-column grid
 * below. posterList is shared by the grid adapter and showPoster, so a grid position indexes the
 * same entry the pager reads.
 */
package com.telverel.supermarket;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the poster chosen from the "media_list" extra in the brand-style cards, with the whole
 * list below as a grid. A tap on a grid item puts that poster into the cards.
 */
public class PosterActivity extends AppCompatActivity {
    private final List<JSONObject> posterList = new ArrayList<>();
    private BrandStyleAdapter brandStyleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);

        // As in VideoActivity, malformed JSON ends in the catch and closes the activity.
        try {
            String mediaListStr = getIntent().getStringExtra("media_list");
            // Defaults to 0. A position past the end makes showPoster throw, and the catch turns
            // that into finish().
            int initialPosition = getIntent().getIntExtra("initial_position", 0);

            if (mediaListStr != null) {
                JSONArray jsonArray = new JSONArray(mediaListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    posterList.add(jsonArray.getJSONObject(i));
                }
            }

            // A missing or empty list leaves nothing to show.
            if (posterList.isEmpty()) {
                finish();
                return;
            }

            ViewPager2 viewPagerBrandingStyles = findViewById(R.id.viewPagerBrandingStyles);
            brandStyleAdapter = new BrandStyleAdapter();
            viewPagerBrandingStyles.setAdapter(brandStyleAdapter);
            // Must follow the creation of brandStyleAdapter, because showPoster writes into it.
            showPoster(initialPosition);

            RecyclerView recyclerViewPosterGrid = findViewById(R.id.recyclerViewPosterGrid);
            recyclerViewPosterGrid.setLayoutManager(new GridLayoutManager(this, 3));
            MediaAdapter gridAdapter = new MediaAdapter(posterList, 1, true);
            // Grid taps pass the tapped position, which is always in range because the grid is
            // built from this same list.
            gridAdapter.setOnItemClickListener(this::showPoster);
            recyclerViewPosterGrid.setAdapter(gridAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void showPoster(int position) {
        // A poster without "url" passes an empty string instead of failing.
        brandStyleAdapter.setPosterUrl(posterList.get(position).optString("url", ""));
    }
}
