/*
 * Tests the Mumbai betting screens against the fake server from BetTestBase. Each test starts a
 * screen with the extras that open builds, fills its inputs, and submits through placed or
 * refused. It then checks the newest recorded bet from lastBet and the member's balance on the
 * server. The limits set in open are the bounds quoted in the refusal messages of the last test.
 */
package com.ixdaza.app.betting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiGamesActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiSingleDigitActivity;

import java.util.Map;

import org.junit.Test;

public class MumbaiBettingTest extends BetTestBase {

    /** The extras MarketClickListener sends for a market in the bid map. */
    private static Intent open(Class<?> screen, int betType) {
        return market(screen, 11, "11:59 PM").putExtra("bettype_status", betType).putExtra("mumin_bid_all", 10)
                .putExtra("mumax_bid_ank", 50).putExtra("mumax_bid_jodi", 60).putExtra("mumax_bid_panna", 70)
                .putExtra("mumax_bid_sangam", 80);
    }

    /**
     * Reads the newest bet as the last entry of the member's list on the fake server; with no bets
     * the index is -1 and the call throws.
     */
    private Map<String, Object> lastBet() {
        return server.bets(m.mobile).get(server.bets(m.mobile).size() - 1);
    }

    @Test
    public void gamesMenuOpensEachGameAndKeepsOnlyCloseSideGamesInTheCloseRun() {
        // With bettype_status 1, each of the five buttons is clicked and checked to start its game
        // screen for market 11.
        MumbaiGamesActivity a = start(MumbaiGamesActivity.class, open(MumbaiGamesActivity.class, 1));
        int[] buttons = {R.id.btnSingleDigit, R.id.btnJodiDigit, R.id.btnPanna, R.id.btnHalfSangam, R.id.btnFullSangam};
        Class<?>[] games = {MumbaiSingleDigitActivity.class, MumbaiJodiDigitActivity.class, MumbaiPannaActivity.class,
                MumbaiHalfSangamActivity.class, MumbaiFullSangamActivity.class};
        for (int k = 0; k < 5; k++) {
            a.findViewById(buttons[k]).performClick();
            opened(a, games[k], 11);
        }
        // With bettype_status 0, only single digit and panna stay visible; jodi and both sangam
        // buttons are GONE.
        MumbaiGamesActivity close = start(MumbaiGamesActivity.class, open(MumbaiGamesActivity.class, 0));
        int[] visible = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE};
        for (int k = 0; k < 5; k++) assertEquals(visible[k], close.findViewById(buttons[k]).getVisibility());
    }

    @Test
    public void singleDigitShowsTotalAndPlacesBet() {
        member(1000);
        MumbaiSingleDigitActivity a = start(MumbaiSingleDigitActivity.class, open(MumbaiSingleDigitActivity.class, 1));
        // inputs is indexed by digit, so 10 on digit 5 and 20 on digit 7 give a total of 30.
        a.inputs[5].setText("10");
        a.inputs[7].setText("20");
        assertEquals("Total: \u20b930", a.totalView.getText().toString());
        // 1000 - 30 = 970. Digit 7 is the newest bet, its play type is Open because bettype_status
        // is 1, and the total goes back to 0 after placing.
        placed(a, 970);
        assertEquals("Single Digit", lastBet().get("game_name"));
        assertEquals("7", lastBet().get("betting_number"));
        assertEquals("Open", lastBet().get("play_type"));
        assertEquals("Total: \u20b90", a.totalView.getText().toString());
    }

    @Test
    public void jodiDigitPlacesBet() {
        member(1000);
        MumbaiJodiDigitActivity a = start(MumbaiJodiDigitActivity.class, open(MumbaiJodiDigitActivity.class, 1));
        // The index is the jodi number itself. A bet of 40 leaves 1000 - 40 = 960 and clears that
        // input.
        a.inputs[45].setText("40");
        placed(a, 960);
        assertEquals("45", lastBet().get("betting_number"));
        assertEquals("", a.inputs[45].getText().toString());
    }

    @Test
    public void pannaPlacesCloseRunBet() {
        member(1000);
        // bettype_status 0 makes the bet a Close bet; inputMap holds 220 panna entries keyed by
        // their number.
        MumbaiPannaActivity a = start(MumbaiPannaActivity.class, open(MumbaiPannaActivity.class, 0));
        assertEquals(220, a.inputMap.size());
        a.inputMap.get("100").setText("15");
        // 1000 - 15 = 985, and the submit label is restored after the request.
        placed(a, 985);
        assertEquals("100", lastBet().get("betting_number"));
        assertEquals("Close", lastBet().get("play_type"));
        assertEquals("\u2713  Submit Bet", a.submitButton.getText().toString());
    }

    @Test
    public void halfSangamSwitchesLayoutsAndPlacesBet() {
        member(1000);
        MumbaiHalfSangamActivity a = start(MumbaiHalfSangamActivity.class, open(MumbaiHalfSangamActivity.class, 1));
        // Text typed before switching to close-open is cleared by the switch, so the panna is
        // typed again afterwards.
        a.inputOne.setText("123");
        a.findViewById(R.id.radioCloseOpen).performClick();
        assertEquals(View.VISIBLE, a.closeOpenLayout.getVisibility());
        assertEquals(View.GONE, a.openCloseLayout.getVisibility());
        assertEquals("", a.inputOne.getText().toString());
        a.inputOne.setText("123");
        a.inputTwo.setText("4");
        a.inputThree.setText("25");
        // In close-open mode the bet number is the inputTwo digit, then a dash, then the inputOne
        // panna ("4-123"). The balance is 1000 - 25 = 975.
        placed(a, 975);
        assertEquals("4-123", lastBet().get("betting_number"));
        assertEquals("Half Sangam", lastBet().get("game_name"));
    }

    @Test
    public void fullSangamPlacesBet() {
        member(1000);
        MumbaiFullSangamActivity a = start(MumbaiFullSangamActivity.class, open(MumbaiFullSangamActivity.class, 1));
        a.openInput.setText("123");
        a.closeInput.setText("456");
        a.totalInput.setText("30");
        // The open and close pannas are joined with a dash as "123-456", 1000 - 30 = 970, and the
        // inputs are cleared.
        placed(a, 970);
        assertEquals("123-456", lastBet().get("betting_number"));
        assertEquals("", a.openInput.getText().toString());
    }

    @Test
    public void eachGameTypeHasItsLimitAndTheClosedMarketRefuses() throws InterruptedException {
        member(1000);
        MumbaiSingleDigitActivity s = start(MumbaiSingleDigitActivity.class, open(MumbaiSingleDigitActivity.class, 1));
        // 55 is above the single digit maximum of 50, and 5 is below the minimum of 10; both give
        // the same message.
        s.inputs[1].setText("55");
        refused(s.submitButton, "Bet amount must be between \u20b910 and \u20b950");
        s.inputs[1].setText("5");
        refused(s.submitButton, "Bet amount must be between \u20b910 and \u20b950");
        MumbaiJodiDigitActivity j = start(MumbaiJodiDigitActivity.class, open(MumbaiJodiDigitActivity.class, 1));
        j.inputs[1].setText("65");
        refused(j.submitButton, "Bet amount must be between \u20b910 and \u20b960");
        MumbaiPannaActivity p = start(MumbaiPannaActivity.class, open(MumbaiPannaActivity.class, 1));
        p.inputMap.get("128").setText("75");
        refused(p.submitButton, "Bet amount must be between \u20b910 and \u20b970");
        MumbaiFullSangamActivity f = start(MumbaiFullSangamActivity.class, open(MumbaiFullSangamActivity.class, 1));
        f.openInput.setText("123");
        f.closeInput.setText("456");
        // 85 is above the sangam maximum of 80 with valid pannas. Changing only the close panna to
        // 465 gives the panna message instead, so the panna check runs before the amount check.
        f.totalInput.setText("85");
        refused(f.submitButton, "Bet amount must be between \u20b910 and \u20b980");
        f.closeInput.setText("465");
        refused(f.submitButton, "Enter a valid panna");
        MumbaiHalfSangamActivity h = start(MumbaiHalfSangamActivity.class,
                open(MumbaiHalfSangamActivity.class, 1).putExtra("market_closetime", passedTime()));
        h.inputOne.setText("123");
        h.inputTwo.setText("4");
        h.inputThree.setText("20");
        refused(h.submitButton, "Market is closed. Bets not accepted.");
        // None of the refused bets changed the balance.
        assertEquals(1000, server.balance(m.mobile));
    }
}
