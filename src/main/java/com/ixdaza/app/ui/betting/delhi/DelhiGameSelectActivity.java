/*
 * Delhi game menu. Every nav slot gets a DelhiGameSelectClickListener, indexes 0 to 3 for jodi,
 * haruf, crossing and copy-paste, so no button is hidden here.
 */
package com.ixdaza.app.ui.betting.delhi;

import android.os.Bundle;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import listener.DelhiGameSelectClickListener;

public class DelhiGameSelectActivity extends BetActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_delhi_game_select, getString(R.string.bet_select_game));
        nav(new DelhiGameSelectClickListener(this, 0), new DelhiGameSelectClickListener(this, 1),
                new DelhiGameSelectClickListener(this, 2), new DelhiGameSelectClickListener(this, 3));
    }
}
