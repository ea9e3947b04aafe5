/*
 * Edits the branding details kept in the "BrandingPrefs" preferences. onCreate fills the fields
 * and the logo from the stored values, the picker replaces imageUri, and the save button writes
 * all five keys in one edit and closes the screen. Nothing is stored until save is pressed, so
 * leaving with back discards every edit, including a newly picked logo.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Branding details: the name, designation, phone, email and logo that the video strips and
 * poster cards read from "BrandingPrefs".
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Holds the logo as a URI string; the empty string means no logo, and that is what showLogo
     * checks.
     */
    private String imageUri;
    private ImageView imageViewProfilePicker;

    /**
     * Registered as a field initializer so that it exists before the activity starts, as the
     * activity-result API requires.
     */
    private final ActivityResultLauncher<String[]> pickLogo =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
                if (uri != null) {
                    // The strips load the logo on later launches too, so the read grant is kept.
                    try {
                        // A provider that offers no persistable grant throws here; the error is
                        // logged and the URI is still kept for this session and for the save.
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    imageUri = uri.toString();
                    showLogo();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        SharedPreferences prefs = getSharedPreferences("BrandingPrefs", MODE_PRIVATE);
        EditText editTextName = findViewById(R.id.editTextName);
        EditText editTextDeg = findViewById(R.id.editTextDeg);
        EditText editTextPhone = findViewById(R.id.editTextPhone);
        EditText editTextEmail = findViewById(R.id.editTextEmail);
        imageViewProfilePicker = findViewById(R.id.imageViewProfilePicker);

        editTextName.setText(prefs.getString("brand_name", ""));
        editTextDeg.setText(prefs.getString("brand_deg", ""));
        editTextPhone.setText(prefs.getString("brand_phone", ""));
        editTextEmail.setText(prefs.getString("brand_email", ""));
        imageUri = prefs.getString("brand_image_uri", "");
        showLogo();

        // Limits the document picker to image types.
        imageViewProfilePicker.setOnClickListener(v -> pickLogo.launch(new String[] {"image/*"}));

        findViewById(R.id.buttonSaveProfile).setOnClickListener(v -> {
            // apply writes to disk in the background, but the new values are at once visible to
            // readers of the same preferences in this process.
            prefs.edit()
                    .putString("brand_name", editTextName.getText().toString())
                    .putString("brand_deg", editTextDeg.getText().toString())
                    .putString("brand_phone", editTextPhone.getText().toString())
                    .putString("brand_email", editTextEmail.getText().toString())
                    .putString("brand_image_uri", imageUri)
                    .apply();
            finish();
        });
    }

    private void showLogo() {
        if (!imageUri.isEmpty()) {
            Glide.with(this).load(Uri.parse(imageUri)).circleCrop().into(imageViewProfilePicker);
        } else {
            // With no URI, a plain grey fill is shown so that no earlier image stays in the view.
            imageViewProfilePicker.setImageResource(android.R.color.darker_gray);
        }
    }
}
