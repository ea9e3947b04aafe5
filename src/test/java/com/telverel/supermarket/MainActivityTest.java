/*
 * Runs MainActivity against the stub server and checks both lists it fills. The tests cover the
 * company strip built from the top folders, the per-folder rows filtered by the saved language,
 * and CompanyAdapter's path nesting when it is given a parent. The helpers wait for a list's item
 * count, read texts and strip counts from bound rows, and take the next started activity.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    static RecyclerView loaded(MainActivity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Adapters are set in onCreate, so getAdapter is non-null at once; the count stays 0 until
        // the background load posts.
        Waits.until(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int count(View row, int stripId) {
        return ((RecyclerView) row.findViewById(stripId)).getAdapter().getItemCount();
    }

    static String startedClass(MainActivity activity) {
        // getNextStartedActivity removes what it returns, so successive calls see successive
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void companiesAreTheTopFoldersAndOpenThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView companies = loaded(activity, R.id.recyclerViewCompanies, 2);
        View acme = PosterActivityTest.itemAt(companies, 0);
        assertEquals("Acme", text(acme, R.id.textViewCompanyName));
        assertEquals("5 items", text(acme, R.id.videoCount));
        // The cover image is checked through the Glide model, which should hold the URL of the
        // folder's first English poster.
        assertTrue(PosterActivityTest.glideModel(acme.findViewById(R.id.imageViewCompany))
                .contains(PosterActivityTest.FILES + "Acme/sale_ENG_1.png"));
        assertEquals("3 items", text(PosterActivityTest.itemAt(companies, 1), R.id.videoCount));

        // With the top level's empty parent, both extras are just the folder name.
        acme.performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderDetailsActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Acme", folder.getStringExtra("folderName"));
        assertEquals("Acme", folder.getStringExtra("folderPath"));

        activity.findViewById(R.id.fabTraining).performClick();
        assertEquals(TrainingVideoActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.imageViewTopProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void rowsHoldEachFoldersMediaInTheChosenLanguage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = loaded(activity, R.id.recyclerViewOtherContent, 2);
        View acme = PosterActivityTest.itemAt(rows, 0);
        assertEquals("Acme", text(acme, R.id.textViewCategoryName));
        assertEquals(2, count(acme, R.id.recyclerViewCategoryPosters));
        assertEquals(1, count(acme, R.id.recyclerViewCategoryVideos));
        View fresh = PosterActivityTest.itemAt(rows, 1);
        assertEquals(1, count(fresh, R.id.recyclerViewCategoryPosters));
        // A folder with no English videos hides both its video strip and the strip's title.
        assertEquals(View.GONE, fresh.findViewById(R.id.recyclerViewCategoryVideos).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.textViewVideosTitle).getVisibility());

        ((Spinner) activity.findViewById(R.id.spinnerLanguage)).setSelection(1);
        // Waits until the Acme row holds all three of its posters.
        Waits.until(() -> count(PosterActivityTest.itemAt(rows, 0), R.id.recyclerViewCategoryPosters) == 3);
        assertEquals("All Languages", activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("selected_language", null));
        // The second folder has videos in other languages, so its video title shows again.
        assertEquals(View.VISIBLE, PosterActivityTest.itemAt(rows, 1).findViewById(R.id.textViewVideosTitle).getVisibility());
    }

    @Test
    public void companyAdapterNestsPathsAndOpensOnlyFolders() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView companies = loaded(activity, R.id.recyclerViewCompanies, 2);
        ((CompanyAdapter) companies.getAdapter()).updateData(Arrays.asList(
                new JSONObject().put("name", "Offers").put("type", "folder"),
                new JSONObject().put("name", "flyer").put("type", "image")), "Acme");

        PosterActivityTest.itemAt(companies, 0).performClick();
        assertEquals("Acme/Offers", shadowOf(activity).getNextStartedActivity().getStringExtra("folderPath"));
        PosterActivityTest.itemAt(companies, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
