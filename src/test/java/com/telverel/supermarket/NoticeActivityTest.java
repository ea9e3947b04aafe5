/*
 * Opens NoticeActivity with a message and dealer extras and checks the labelled texts and the two
 * buttons. Call opens the dialler with the number and exit finishes; with an empty number the
 * phone reads "-" and nothing is dialled.
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private ActivityController<NoticeActivity> start(String phone) {
        Intent intent = new Intent()
                .putExtra("message", "Licence expired")
                .putExtra("dealer_name", "Ravi")
                .putExtra("dealer_number", phone)
                .putExtra("dealer_email", "ravi@dealer.example");
        // setup() runs to resume, so the texts are already bound when this returns.
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup();
    }

    private static String text(NoticeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDealerAndDialsTheNumber() {
        NoticeActivity activity = start("+911234567890").get();
        assertEquals("Licence expired", text(activity, R.id.tvNoticeMessage));
        assertEquals("Name: Ravi", text(activity, R.id.tvDealerName));
        assertEquals("Phone: +911234567890", text(activity, R.id.tvDealerPhone));
        assertEquals("Email: ravi@dealer.example", text(activity, R.id.tvDealerEmail));

        activity.findViewById(R.id.btnCallDealer).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialler; the call is placed by the user.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+911234567890", dial.getDataString());

        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANumberCallDealerDoesNothing() {
        NoticeActivity activity = start("").get();
        assertEquals("Phone: -", text(activity, R.id.tvDealerPhone));
        activity.findViewById(R.id.btnCallDealer).performClick();
        // Null means that no activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
