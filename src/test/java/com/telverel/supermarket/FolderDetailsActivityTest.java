/*
 * Runs FolderDetailsActivity against the stub server with folderName and folderPath extras and
 * checks what its media list shows. The tests cover the English posters and videos of a folder,
 * every poster under "All Languages", accented names surviving the round trip, and no list for a
 * missing path or an unknown folder. All counts depend on the stub server's data for the Acme
 * folders.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FolderDetailsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    static FolderDetailsActivity open(String name, String path) {
        Intent intent = new Intent().putExtra("folderName", name).putExtra("folderPath", path);
        // setup() runs creation through resume, so the activity's load has started by the time
        // this returns.
        return Robolectric.buildActivity(FolderDetailsActivity.class, intent).setup().get();
    }

    static RecyclerView loadedList(FolderDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewMedia);
        // The adapter is set only once the load succeeds, and that is the moment this waits for.
        Waits.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheFoldersEnglishPostersAndVideos() {
        FolderDetailsActivity activity = open("Acme", "Acme");
        RecyclerView list = loadedList(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.shimmerViewContainer).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The first tab holds the folder's two English posters; the second tab, selected below,
        // holds its one English video.
        assertEquals(2, list.getAdapter().getItemCount());

        TabLayout tabs = activity.findViewById(R.id.tabLayoutMedia);
        tabs.getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());

        Toolbar toolbar = activity.findViewById(R.id.toolbarFolder);
        assertEquals("Acme", toolbar.getTitle().toString());
        // The toolbar's navigation button is an ImageButton child, and clicking it is expected to
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allLanguagesKeepsEveryPoster() {
        // commit, not apply, so the value is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putString("selected_language", "All Languages").commit();
        assertEquals(3, loadedList(open("Acme", "Acme")).getAdapter().getItemCount());
    }

    @Test
    public void accentedNamesReadAsSent() throws Exception {
        FolderDetailsActivity activity = open("Offers", "Acme/Offers");
        // Tapping the first poster starts an activity whose "media_list" extra carries the posters
        // as JSON.
        PosterActivityTest.itemAt(loadedList(activity), 0).performClick();
        JSONObject poster = new JSONArray(shadowOf(activity).getNextStartedActivity().getStringExtra("media_list"))
                .getJSONObject(0);
        assertEquals("fête_ENG_1", poster.getString("name"));
        // The URL keeps the accented name too, so both the request encoding and the response
        // decoding preserve it.
        assertEquals(PosterActivityTest.FILES + "Acme/Offers/fête_ENG_1.png", poster.getString("url"));
    }

    @Test
    public void withoutAPathOrWithAnUnknownFolderNoListShows() {
        FolderDetailsActivity noPath = open("Folder", null);
        FolderDetailsActivity unknown = open("Nope", "Nope");
        // A fixed wait, since the expected outcome gives no adapter to wait for.
        Waits.idleFor(1500);
        for (FolderDetailsActivity activity : new FolderDetailsActivity[] {noPath, unknown}) {
            // For both activities the shimmer must still be up and no adapter set.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.shimmerViewContainer).getVisibility());
            assertNull(((RecyclerView) activity.findViewById(R.id.recyclerViewMedia)).getAdapter());
        }
    }
}
