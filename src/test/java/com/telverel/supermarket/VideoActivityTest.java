/*
 * Robolectric tests for VideoActivity, which pages through the "media_list" videos with a
 * ViewPager2 whose holders each own a player. Only the page in view may play; pausing or stopping
 * the activity halts all players, and an empty or missing list finishes it. A second pager, the
 * branding strip, shows the saved name, title and contacts in several styles; Next and Prev wrap
 * around, and the index is written to BrandingPrefs. Share downloads the current video into the
 * cache and hands it to LiTr, whose failure under Robolectric is shown as a dialog.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Three entries, with the first and third identical, so position 1 has a page on each side and
     * a swipe from it lands on the last page. The duplicate also shows that repeated entries are
     * accepted.
     */
    static final String VIDEOS = "[{\"name\":\"offer_ENG_1\",\"url\":\"https://media-api.example/up/web/files/media/Acme/offer_ENG_1.mp4\"},"
            + "{\"name\":\"promo_HIN_1\",\"url\":\"https://media-api.example/up/web/files/media/Fresh/promo_HIN_1.mp4\"},"
            + "{\"name\":\"offer_ENG_1\",\"url\":\"https://media-api.example/up/web/files/media/Acme/offer_ENG_1.mp4\"}]";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * setup drives the activity through create, start and resume, so the pages are bound and the
     * current player is set to play before this returns.
     */
    static ActivityController<VideoActivity> open(String mediaList, int position) {
        Intent intent = new Intent().putExtra("media_list", mediaList).putExtra("initial_position", position);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    /** The bound holders of the pager, with the one at the given position first. */
    static List<VideoPagerAdapter.VideoViewHolder> holders(VideoActivity activity) {
        // The pager's internal RecyclerView holds the bound pages, including attached neighbours
        // of the current one; the list follows child layout order.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewPagerVideo)).getChildAt(0);
        List<VideoPagerAdapter.VideoViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            holders.add((VideoPagerAdapter.VideoViewHolder) pages.getChildViewHolder(pages.getChildAt(i)));
        }
        return holders;
    }

    /**
     * Each bound holder must play exactly when its adapter position equals the given one; -1
     * therefore asserts that none plays.
     */
    static void assertOnlyPlaying(VideoActivity activity, int position) {
        List<VideoPagerAdapter.VideoViewHolder> holders = holders(activity);
        // An empty pager would let the loop below pass without checking anything.
        assertFalse(holders.isEmpty());
        for (VideoPagerAdapter.VideoViewHolder holder : holders) {
            assertEquals(holder.getAdapterPosition() == position, holder.player.getPlayWhenReady());
        }
    }

    @Test
    public void onlyThePageInViewPlays() {
        ActivityController<VideoActivity> controller = open(VIDEOS, 1);
        VideoActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.viewPagerVideo);
        assertEquals(1, pager.getCurrentItem());
        assertOnlyPlaying(activity, 1);

        // A swipe to the next page.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        Waits.until(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        assertEquals(2, pager.getCurrentItem());
        assertOnlyPlaying(activity, 2);

        // Pausing and stopping the activity must set every bound player's playWhenReady to false,
        // including the current page's.
        controller.pause().stop();
        assertOnlyPlaying(activity, -1);

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyOrMissingListClosesAtOnce() {
        // Both a "[]" extra and no extra at all finish the activity during setup.
        assertTrue(open("[]", 0).get().isFinishing());
        assertTrue(Robolectric.buildActivity(VideoActivity.class).setup().get().isFinishing());
    }

    /**
     * commit writes synchronously, so an activity built right after reads these values; the keys
     * must match the ones the app uses.
     */
    static void saveBranding(int styleIndex) {
        RuntimeEnvironment.getApplication().getSharedPreferences("BrandingPrefs", Context.MODE_PRIVATE).edit()
                .putInt("brand_style_index", styleIndex)
                .putString("brand_name", "Asha Rao")
                .putString("brand_deg", "Store Manager")
                .putString("brand_phone", "98450 12345")
                .putString("brand_email", "asha@shop.example")
                .commit();
    }

    /** The strip page in view, once the strip has settled. */
    static View stripPage(VideoActivity activity) {
        ViewPager2 strip = activity.findViewById(R.id.vpBrandingStrip);
        RecyclerView pages = (RecyclerView) strip.getChildAt(0);
        // The strip may still animate toward the saved index when the activity opens, so the page
        // is looked up only once scrolling is idle and the current item is laid out.
        Waits.until(() -> strip.getScrollState() == ViewPager2.SCROLL_STATE_IDLE
                && pages.getLayoutManager().findViewByPosition(strip.getCurrentItem()) != null);
        return pages.getLayoutManager().findViewByPosition(strip.getCurrentItem());
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void stripStylesWrapAroundAndTheChoiceIsSaved() {
        saveBranding(4);
        VideoActivity activity = open(VIDEOS, 0).get();
        ViewPager2 strip = activity.findViewById(R.id.vpBrandingStrip);
        // The saved index 4 is restored as the strip's current item on open.
        assertEquals(4, strip.getCurrentItem());
        View page = stripPage(activity);
        assertEquals("Asha Rao", text(page, R.id.nameText));
        assertEquals("Store Manager", text(page, R.id.degText));
        assertEquals("98450 12345  |  asha@shop.example", text(page, R.id.phoneText));

        // Index 4 is the last style, so Next wraps to 0 and Prev from 0 wraps back to 4. Each
        // change is written to brand_style_index at once, as the reads after each click show.
        activity.findViewById(R.id.btnNextStyle).performClick();
        stripPage(activity);
        assertEquals(0, strip.getCurrentItem());
        SharedPreferences prefs = activity.getSharedPreferences("BrandingPrefs", Context.MODE_PRIVATE);
        assertEquals(0, prefs.getInt("brand_style_index", -1));

        activity.findViewById(R.id.btnPrevStyle).performClick();
        stripPage(activity);
        assertEquals(4, strip.getCurrentItem());
        assertEquals(4, prefs.getInt("brand_style_index", -1));
    }

    @Test
    public void shareDownloadsTheVideoAndHandsItToLitr() {
        VideoActivity activity = open(VIDEOS, 0).get();
        activity.findViewById(R.id.llShareVideo).performClick();
        // LiTr cannot decode under Robolectric: having read the downloaded file it reports an error,
        // which the screen shows. A failed download would end in the "Error: ..." toast instead.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Video Error".contentEquals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        assertEquals("No tracks found.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // No toast means the download itself did not fail; only LiTr's decode did.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Only the output folder is checked to exist, since LiTr fails before writing the file.
        File output = new File(new File(activity.getCacheDir(), "shared_videos"), "shared_video_1.mp4");
        assertTrue(output.getParentFile().isDirectory());
        // The URI proves the app's FileProvider, with authority package name plus ".fileprovider",
        // exposes the cache's shared_videos folder under that path name.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output);
        assertEquals("content://com.telverel.supermarket.fileprovider/shared_videos/shared_video_1.mp4", uri.toString());
    }

    @Test
    public void pauseAndReleaseActOnTheBoundPlayers() {
        VideoActivity activity = open(VIDEOS, 0).get();
        VideoPagerAdapter adapter = (VideoPagerAdapter) ((ViewPager2) activity.findViewById(R.id.viewPagerVideo)).getAdapter();
        // The holders are captured before the release, so the null checks below look at the same
        // holders the adapter released.
        List<VideoPagerAdapter.VideoViewHolder> holders = holders(activity);
        assertTrue(holders.get(0).player.getPlayWhenReady());

        // pauseAllPlayers must stop playback on every bound page, including the one in view.
        adapter.pauseAllPlayers();
        assertOnlyPlaying(activity, -1);

        // releaseAllPlayers must clear each holder's player field, not just stop playback.
        adapter.releaseAllPlayers();
        for (VideoPagerAdapter.VideoViewHolder holder : holders) {
            assertNull(holder.player);
        }
    }
}
