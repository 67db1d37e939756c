/*
 * Shows the terms layout, with no request made, unlike TermsActivity.
 */
package com.ixdaza.app.ui.pending;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdaza.app.R;

/** The terms and conditions, as static text. */
public final class StaticTermsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_terms);
    }
}
