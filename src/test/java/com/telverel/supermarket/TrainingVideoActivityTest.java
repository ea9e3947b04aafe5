/*
 * Robolectric tests for TrainingVideoActivity, which uses one list in two modes. It first shows
 * the categories from the stub's categories endpoint; tapping one switches the list and title to
 * that category's videos. Back returns to the categories, and back again finishes. Loads run off
 * the main thread, so listOf waits on the adapter's item count; the last test stops StubServer to
 * force a failed request and restarts it for the classes that follow.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingVideoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    static String text(TrainingVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The item count marks which mode the list is in: three categories, then two videos or none
     * for the category tapped. Two modes with equal counts could not be told apart this way. A
     * count that never matches fails after the 15 s wait.
     */
    static RecyclerView listOf(TrainingVideoActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewTraining);
        Waits.until(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void categoriesThenTheirVideosThenBack() {
        TrainingVideoActivity activity = Robolectric.buildActivity(TrainingVideoActivity.class).setup().get();
        RecyclerView list = listOf(activity, 3);
        // The list is filled off the main thread; the progress bar goes once the result is posted.
        Waits.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Position 0 is the first category; its icon URL comes from the stub's training JSON.
        View category = PosterActivityTest.itemAt(list, 0);
        assertEquals("Product Basics", ((TextView) category.findViewById(R.id.textViewCategoryName)).getText().toString());
        assertTrue(PosterActivityTest.glideModel(category.findViewById(R.id.imageViewCategoryIcon))
                .contains("https://training-portal.example/up/web/files/training/product_basics.png"));

        // The tap reloads the same RecyclerView with the category's videos and puts the category
        // name in the screen title.
        category.performClick();
        listOf(activity, 2);
        assertEquals("Product Basics", text(activity, R.id.textViewTitle));
        View video = PosterActivityTest.itemAt(list, 1);
        // The title has non-ASCII characters, so this also checks they survive the JSON download
        // and parsing unchanged.
        assertEquals("Shelf layout – crème & café", ((TextView) video.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("2026-10-08", ((TextView) video.findViewById(R.id.textViewDate)).getText().toString());
        // A video tap opens an external ACTION_VIEW intent with the video's watch URL; it does not
        // open an in-app player.
        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://training-portal.example/watch/shelf-layout", opened.getDataString());

        // The first back reloads the three categories and resets the title; only the second back
        // finishes the activity.
        activity.findViewById(R.id.imageViewBack).performClick();
        listOf(activity, 3);
        assertEquals("Training Videos", text(activity, R.id.textViewTitle));
        activity.findViewById(R.id.imageViewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryWithoutVideosSaysSo() {
        TrainingVideoActivity activity = Robolectric.buildActivity(TrainingVideoActivity.class).setup().get();
        RecyclerView list = listOf(activity, 3);
        // The third category has no videos, so the list drops to zero and the empty message shows
        // instead.
        PosterActivityTest.itemAt(list, 2).performClick();
        listOf(activity, 0);
        assertEquals("Store Safety & Hygiène", text(activity, R.id.textViewTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmpty).getVisibility());
        assertEquals("No training videos found in this category.", text(activity, R.id.textViewEmpty));
    }

    @Test
    public void aFailedCategoriesRequestShowsItsMessageAndNoList() throws Exception {
        // With the server stopped, the categories request cannot connect. The screen must toast
        // its error message, hide the progress bar and leave the adapter empty.
        StubServer.stop();
        try {
            TrainingVideoActivity activity = Robolectric.buildActivity(TrainingVideoActivity.class).setup().get();
            Waits.until(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewTraining)).getAdapter().getItemCount());
        } finally {
            // stop cleared the static server, so start builds a new one; later tests and classes
            // in this JVM depend on it running.
            StubServer.start();
        }
    }
}
