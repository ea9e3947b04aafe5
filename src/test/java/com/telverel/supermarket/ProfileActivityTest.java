/*
 * Checks that ProfileActivity stores the branding form and a picked logo where VideoActivity's
 * branding strip later reads them. The test fills the fields, answers the document picker through
 * Robolectric's recorded result, saves, and then opens VideoActivity with VideoActivityTest.VIDEOS
 * to read the strip page.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void savedBrandingShowsInTheVideoStrip() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.editTextName)).setText("Meera Iyer");
        ((EditText) profile.findViewById(R.id.editTextDeg)).setText("Sales Lead");
        ((EditText) profile.findViewById(R.id.editTextPhone)).setText("90000 11111");
        ((EditText) profile.findViewById(R.id.editTextEmail)).setText("meera@shop.example");

        profile.findViewById(R.id.imageViewProfilePicker).performClick();
        // The picker launch is only recorded, so receiveResult hands back a content URI as if the
        // user had chosen it; no real provider is involved.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/logo/7")));

        profile.findViewById(R.id.buttonSaveProfile).performClick();
        // Saving must finish the screen; the strip checks then run in a fresh VideoActivity.
        assertTrue(profile.isFinishing());

        VideoActivity video = VideoActivityTest.open(VideoActivityTest.VIDEOS, 0).get();
        View strip = VideoActivityTest.stripPage(video);
        assertEquals("Meera Iyer", VideoActivityTest.text(strip, R.id.nameText));
        assertEquals("Sales Lead", VideoActivityTest.text(strip, R.id.degText));
        // The strip joins phone and email into one line with two spaces, a bar and two spaces.
        assertEquals("90000 11111  |  meera@shop.example", VideoActivityTest.text(strip, R.id.phoneText));
        // The picked URI is passed to Glide as given, so it appears in the logo view's request
        // model.
        assertTrue(PosterActivityTest.glideModel(strip.findViewById(R.id.logoImage)).contains("content://media/logo/7"));
    }
}
