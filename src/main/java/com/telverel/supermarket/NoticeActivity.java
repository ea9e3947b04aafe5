/*
 * Shows a notice message and a dealer's name, phone and email, all taken from the launching
 * Intent. One button dials the dealer and the other closes the screen.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class NoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        TextView tvNoticeMessage = findViewById(R.id.tvNoticeMessage);
        TextView tvDealerName = findViewById(R.id.tvDealerName);
        TextView tvDealerPhone = findViewById(R.id.tvDealerPhone);
        TextView tvDealerEmail = findViewById(R.id.tvDealerEmail);
        MaterialButton btnCallDealer = findViewById(R.id.btnCallDealer);
        MaterialButton btnExit = findViewById(R.id.btnExit);

        // Extras may be absent. Each is checked for null and empty below, and a missing one leaves
        // the layout's own text in place.
        String message = getIntent().getStringExtra("message");
        String dealerName = getIntent().getStringExtra("dealer_name");
        String dealerPhone = getIntent().getStringExtra("dealer_number");
        String dealerEmail = getIntent().getStringExtra("dealer_email");

        if (message != null && !message.isEmpty()) {
            tvNoticeMessage.setText(message);
        }

        if (dealerName != null && !dealerName.isEmpty()) {
            // Labels are added here, so for example dealer_number shows as "Phone: " followed by
            // the number.
            tvDealerName.setText("Name: " + dealerName);
        }
        if (dealerPhone != null && !dealerPhone.isEmpty()) {
            tvDealerPhone.setText("Phone: " + dealerPhone);
        }
        if (dealerEmail != null && !dealerEmail.isEmpty()) {
            tvDealerEmail.setText("Email: " + dealerEmail);
        }

        btnCallDealer.setOnClickListener(v -> {
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
            // placing the call. Without a number, the button does nothing.
            if (dealerPhone != null && !dealerPhone.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + dealerPhone));
                startActivity(intent);
            }
        });

        btnExit.setOnClickListener(v -> {
            finish(); // closes this screen
        });
    }
}
