/*
 * Builds the referral screen, fetches the server settings through a CallbackDispatcher of kind 10
 * that is handed this activity, and shares whatever text and link it is given as plain text
 * through the system chooser.
 */
package com.ixdaza.app.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import api.ApiClient;
import app.callback.CallbackDispatcher;
import app.ui.base.BaseGameActivity;

import com.ixdaza.app.R;

import session.SessionManager;

/**
 * Loads the share settings and shares the referral text and link through the share sheet.
 */
public class ReferralActivity extends BaseGameActivity {

    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        setupToolbar("Refer & Earn");
        // Set before the settings call starts, so it is ready when shareContent reads the member
        // id.
        session = new SessionManager(this);
        trackCall(ApiClient.getService().getSettings(), new CallbackDispatcher(10, this));
    }

    /**
     * With appendId the member id is appended to the link, which then ends in a code parameter.
     */
    public final void shareContent(String text, String link, boolean appendId) {
        // Only when both are empty does this stop; either one alone still gets shared. Example:
        // text "Join", link "L" and appendId with member id 42 give "Join\nL42". With empty text
        // the result is "\nL42", which trim turns into "L42". With no member saved the id is 0,
        // giving "L0".
        if (text.isEmpty() && link.isEmpty()) {
            Toast.makeText(this, "Share settings not configured", Toast.LENGTH_SHORT).show();
            return;
        }
        String id = appendId ? String.valueOf(session.getMemberId()) : "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, (text + "\n" + link + id).trim());
        startActivity(Intent.createChooser(intent, "Share via"));
        // Closes this screen once the chooser is launched, so Back returns to the screen before
        // it.
        finish();
    }
}
