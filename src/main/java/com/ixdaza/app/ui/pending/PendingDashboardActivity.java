/*
 * A screen that only shows its fixed layout, with no data loaded.
 */
package com.ixdaza.app.ui.pending;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdaza.app.R;

/** Shown to a member whose account still waits for approval. */
public final class PendingDashboardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_dashboard);
    }
}
