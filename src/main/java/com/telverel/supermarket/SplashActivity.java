/*
 * Shows no layout: it routes straight on from the result of UT.isCustomerValid and finishes, so
 * back from the next screen does not return here.
 */
package com.telverel.supermarket;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. The licence check decides: a valid customer goes to the main screen, anyone else to
 * the dealer notice.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = UT.isCustomerValid(this) ? MainActivity.class : NoticeActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
