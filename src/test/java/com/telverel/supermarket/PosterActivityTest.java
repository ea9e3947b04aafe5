/*
 * Robolectric tests for the poster screen and for how a folder's media list opens the viewers. A
 * tap in the folder list starts PosterActivity or VideoActivity with the whole tab's list as a
 * JSON array in the "media_list" extra and the tapped index in "initial_position". PosterActivity
 * shows the chosen poster on branding cards, and its grid swaps that poster; an empty list
 * finishes the screen at once. Content loads asynchronously from StubServer, so every check goes
 * through Waits, which runs the main looper until the result lands. itemAt and glideModel are also
 * used by the other screen tests.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {
    /**
     * File URLs from the stub media API are built from the request's Host header and its files
     * path, so tests expect this prefix followed by folder/name.ext.
     */
    static final String FILES = "https://media-api.example/up/web/files/media/";

    /**
     * StubServer.start returns at once while the server runs, so each test class can call it and
     * all share one server in the JVM.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * RecyclerView creates holders only for laid-out positions, so this scrolls first and then
     * pumps the looper until the holder exists. A position the list never binds, such as one past
     * the item count, fails after the 15 s wait.
     */
    static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Waits.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The model of the Glide request that the view shows. */
    static String glideModel(ImageView view) {
        // String.valueOf turns a missing tag into the text "null", so a view with no Glide request
        // fails the callers' contains checks instead of throwing.
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void aTapOpensThePosterOrVideoViewerWithTheWholeList() throws Exception {
        // The first tab lists the folder's images; tapping position 1 must pass both of them, not
        // just the tapped one, with initial_position 1 so the viewer opens on that poster.
        FolderDetailsActivity folder = FolderDetailsActivityTest.open("Acme", "Acme");
        RecyclerView list = FolderDetailsActivityTest.loadedList(folder);

        itemAt(list, 1).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after the tab switch
        // sees only the video launch.
        Intent poster = shadowOf(folder).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        JSONArray posters = new JSONArray(poster.getStringExtra("media_list"));
        assertEquals(2, posters.length());
        assertEquals("sale_ENG_2", posters.getJSONObject(1).getString("name"));
        assertEquals(1, poster.getIntExtra("initial_position", -1));

        ((TabLayout) folder.findViewById(R.id.tabLayoutMedia)).getTabAt(1).select();
        itemAt(list, 0).performClick();
        Intent video = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(FILES + "Acme/offer_ENG_1.mp4",
                new JSONArray(video.getStringExtra("media_list")).getJSONObject(0).getString("url"));
        assertEquals(0, video.getIntExtra("initial_position", -1));
    }

    @Test
    public void theCardsShowTheChosenPosterAndTheGridChangesIt() throws Exception {
        // The cards read the saved branding, which is why the name asserted below is the one
        // saveBranding writes.
        VideoActivityTest.saveBranding(0);
        JSONArray posters = new JSONArray();
        for (String name : new String[] {"Acme/sale_ENG_1", "Acme/sale_ENG_2", "Fresh/veg_ENG_1"}) {
            posters.put(new org.json.JSONObject().put("name", name).put("url", FILES + name + ".png"));
        }
        // Three posters from two folders with initial_position 1, so the card must show the second
        // poster rather than the first.
        Intent intent = new Intent().putExtra("media_list", posters.toString()).putExtra("initial_position", 1);
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();

        // ViewPager2's only child is its internal RecyclerView; position 0 in it is the first
        // style card.
        RecyclerView cards = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewPagerBrandingStyles)).getChildAt(0);
        View card = itemAt(cards, 0);
        assertTrue(glideModel(card.findViewById(R.id.imageViewLargePoster)).contains(FILES + "Acme/sale_ENG_2.png"));
        assertEquals("Asha Rao", ((TextView) card.findViewById(R.id.nameText)).getText().toString());

        // Grid position 2 is the third poster. The card reloads asynchronously, so the wait
        // fetches the holder again each round rather than reusing the old view.
        itemAt(activity.findViewById(R.id.recyclerViewPosterGrid), 2).performClick();
        Waits.until(() -> glideModel(itemAt(cards, 0).findViewById(R.id.imageViewLargePoster))
                .contains(FILES + "Fresh/veg_ENG_1.png"));
    }

    @Test
    public void anEmptyListClosesThePosterScreen() {
        // There is no initial_position extra; the empty array alone must finish the activity
        // during setup.
        Intent intent = new Intent().putExtra("media_list", "[]");
        assertTrue(Robolectric.buildActivity(PosterActivity.class, intent).setup().get().isFinishing());
    }
}
