/*
 * Sets up the terms screen, keeps its spinner and image view in public fields and requests the
 * terms, sending the reply to a CallbackDispatcher of kind 11 that is handed this activity.
 */
package com.ixdaza.app.ui.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import api.ApiClient;
import app.callback.CallbackDispatcher;
import app.ui.base.BaseGameActivity;

import com.ixdaza.app.R;

/**
 * Shows the terms image from the server under a spinner that the reply hides.
 */
public class TermsActivity extends BaseGameActivity {

    public ProgressBar progressBar;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setupToolbar("Terms & Conditions");
        // Both views are looked up before the call is made, so they are set by the time the reply
        // arrives.
        progressBar = findViewById(R.id.terms_progress);
        imageView = findViewById(R.id.terms_image);
        trackCall(ApiClient.getService().getTerms(), new CallbackDispatcher(11, this));
    }
}
