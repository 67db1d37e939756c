/*
 * Shows the privacy policy layout and loads nothing else.
 */
package com.ixdaza.app.ui.pending;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdaza.app.R;

/** The privacy policy, as static text. */
public final class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
