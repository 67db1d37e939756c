/*
 * Mumbai game menu. Each button opens a game screen with this screen's extras. In the close-time
 * run (betType 0), the jodi and both sangam games are hidden.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.view.View;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

public class MumbaiGamesActivity extends BetActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_games, getString(R.string.bet_select_game));
        // openGame forwards all extras, so every game screen receives the market, the bet type and
        // the bid limits unchanged.
        findViewById(R.id.btnSingleDigit).setOnClickListener(v -> openGame(MumbaiSingleDigitActivity.class));
        findViewById(R.id.btnJodiDigit).setOnClickListener(v -> openGame(MumbaiJodiDigitActivity.class));
        findViewById(R.id.btnPanna).setOnClickListener(v -> openGame(MumbaiPannaActivity.class));
        findViewById(R.id.btnHalfSangam).setOnClickListener(v -> openGame(MumbaiHalfSangamActivity.class));
        findViewById(R.id.btnFullSangam).setOnClickListener(v -> openGame(MumbaiFullSangamActivity.class));
        // In the close-time run the open side is settled, so only the close-side games stay.
        if (betType == 0) {
            findViewById(R.id.btnJodiDigit).setVisibility(View.GONE);
            findViewById(R.id.btnHalfSangam).setVisibility(View.GONE);
            findViewById(R.id.btnFullSangam).setVisibility(View.GONE);
        }
    }
}
