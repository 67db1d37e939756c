/*
 * Tests for the Delhi betting screens, all on market 1 with an 11:59 PM close, so the market is
 * open. After a navigation test there is one placing test per screen: Jodi, Haruf, Crossing and
 * Copy Paste. Each checks the total, the new balance and that the screen clears afterwards. Then
 * come the refusals before sending, and the low-balance and network-failure paths. Every test that
 * places bets calls member() first, so the balances start from a known wallet.
 */
package com.ixdaza.app.betting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiCrossingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiJodiBettingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DelhiBettingTest extends BetTestBase {

    private static Intent open(Class<?> screen) {
        return market(screen, 1, "11:59 PM");
    }

    @Test
    public void gameSelectAndEachScreenOpenTheOthersWithTheMarket() {
        // The game-select screen and each betting screen have nav buttons to the others. opened()
        // takes each started intent off the queue in the order of the taps.
        DelhiGameSelectActivity a = start(DelhiGameSelectActivity.class, open(DelhiGameSelectActivity.class));
        a.findViewById(R.id.navJodi).performClick();
        opened(a, DelhiJodiBettingActivity.class, 1);
        a.findViewById(R.id.navHaruf).performClick();
        opened(a, DelhiHarufBettingActivity.class, 1);
        a.findViewById(R.id.navCrossing).performClick();
        opened(a, DelhiCrossingActivity.class, 1);
        a.findViewById(R.id.navCopyPaste).performClick();
        opened(a, DelhiCopyPasteActivity.class, 1);
        DelhiJodiBettingActivity j = start(DelhiJodiBettingActivity.class, open(DelhiJodiBettingActivity.class));
        j.findViewById(R.id.navCopyPaste).performClick();
        opened(j, DelhiCopyPasteActivity.class, 1);
        DelhiCopyPasteActivity c = start(DelhiCopyPasteActivity.class, open(DelhiCopyPasteActivity.class));
        c.findViewById(R.id.navHaruf).performClick();
        opened(c, DelhiHarufBettingActivity.class, 1);
    }

    @Test
    public void jodiPlacesBet() {
        member(1000);
        DelhiJodiBettingActivity a = start(DelhiJodiBettingActivity.class, open(DelhiJodiBettingActivity.class));
        // inputs is indexed by the jodi number, so inputs[12] is the bet on 12. The total is 50 +
        // 20 = 70.
        a.inputs[12].setText("50");
        a.inputs[34].setText("20");
        assertEquals("\u20b9 70", a.totalView.getText().toString());
        // 1000 - 70 = 930. The first bet recorded is on 12, and the inputs and total are cleared.
        placed(a, 930);
        assertEquals("12", server.bets(m.mobile).get(0).get("betting_number"));
        assertEquals("", a.inputs[12].getText().toString());
        assertEquals("\u20b9 0", a.totalView.getText().toString());
    }

    @Test
    public void harufPlacesAndarAndBaharTotal() {
        member(1000);
        DelhiHarufBettingActivity a = start(DelhiHarufBettingActivity.class, open(DelhiHarufBettingActivity.class));
        a.andarInputs[3].setText("20");
        a.baharInputs[3].setText("30");
        // A zero amount adds nothing and is not sent. 20 + 30 = 50 gives two bets, Andar then
        // Bahar, leaving 950.
        a.baharInputs[9].setText("0");
        assertEquals("\u20b9 50", a.totalView.getText().toString());
        placed(a, 950);
        assertEquals("Andar Haruf", server.bets(m.mobile).get(0).get("game_name"));
        assertEquals("Bahar Haruf", server.bets(m.mobile).get(1).get("game_name"));
        assertEquals(2, server.bets(m.mobile).size());
    }

    @Test
    public void crossingBuildsJodisWithoutDuplicatesAndPlacesThem() {
        member(1000);
        DelhiCrossingActivity a = start(DelhiCrossingActivity.class, open(DelhiCrossingActivity.class));
        // The digits 1, 2, 1 are crossed with each other, and the repeated 1 adds no duplicate.
        // That gives 11, 12, 21 and 22 at 10 each, 40 in total.
        a.digitInput.setText("121");
        a.amountInput.setText("10");
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals(Arrays.asList("11", "12", "21", "22"), a.jodis);
        assertEquals("\u20b9 40", a.totalView.getText().toString());
        placed(a, 960);
        assertEquals(0, a.jodis.size());
        assertEquals("\u20b9 0", a.totalView.getText().toString());
    }

    @Test
    public void copyPasteRebuildsEntriesOnEveryEditAndPlacesThem() {
        member(1000);
        DelhiCopyPasteActivity a = start(DelhiCopyPasteActivity.class, open(DelhiCopyPasteActivity.class));
        // The entries are rebuilt on each edit. Only two-digit tokens count: 12, 34 and the
        // repeated 12 make two entries, while 5 and 678 are dropped. Palti adds each reverse,
        // giving 12 21 34 43, and 4 × 25 = 100.
        a.inputOne.setText("12, 34\n12 5 678");
        a.inputTwo.setText("25");
        assertEquals(2, a.entries.size());
        a.findViewById(R.id.radioPalti).performClick();
        assertEquals("12  21  34  43", a.entriesView.getText().toString());
        assertEquals("\u20b9 100", a.totalView.getText().toString());
        // 1000 - 100 = 900, with four bets on the server and the entries cleared.
        placed(a, 900);
        assertEquals(4, server.bets(m.mobile).size());
        assertEquals(0, a.entries.size());
    }

    @Test
    public void limitsAndClosedMarketRefuseBeforeSending() throws InterruptedException {
        member(1000);
        // The Delhi screens take no limits from the list: the minimum is 1, the maximum the session's
        // haruf limit for haruf, its general one for the others.
        new session.SessionManager(RuntimeEnvironment.getApplication()).prefs.edit()
                .putInt("haruf_max_bet", 40).putInt("max_bet", 60).commit();
        DelhiJodiBettingActivity j = start(DelhiJodiBettingActivity.class, open(DelhiJodiBettingActivity.class));
        j.inputs[5].setText("150");
        refused(j.submitButton, "Bet amount must be between \u20b91 and \u20b960");
        j.inputs[5].setText("0");
        refused(j.submitButton, "Bet amount must be between \u20b91 and \u20b960");
        j.inputs[5].setText("");
        refused(j.submitButton, "Enter at least one amount");
        j.inputs[5].setText("5a");
        refused(j.submitButton, "Invalid amount");
        // An amount too long for a number is cut to 9 digits as it is typed.
        j.inputs[5].setText("12345678901234567890");
        assertEquals("\u20b9 123456789", j.totalView.getText().toString());
        refused(j.submitButton, "Bet amount must be between \u20b91 and \u20b960");
        DelhiHarufBettingActivity h = start(DelhiHarufBettingActivity.class, open(DelhiHarufBettingActivity.class));
        h.baharInputs[1].setText("50");
        // Haruf checks against haruf_max_bet, 40, so 50 is refused.
        refused(h.submitButton, "Bet amount must be between \u20b91 and \u20b940");
        h.baharInputs[1].setText("5a");
        refused(h.submitButton, "Invalid amount");
        DelhiCrossingActivity c = start(DelhiCrossingActivity.class, open(DelhiCrossingActivity.class));
        c.digitInput.setText("12");
        c.amountInput.setText("70");
        // Crossing checks the amount when adding, against the general maximum of 60.
        refused(c.findViewById(R.id.btnAdd), "Bet amount must be between \u20b91 and \u20b960");
        DelhiCopyPasteActivity q = start(DelhiCopyPasteActivity.class, open(DelhiCopyPasteActivity.class));
        q.inputOne.setText("12");
        q.inputTwo.setText("5a");
        refused(q.submitButton, "Invalid amount");
        // passedTime() gives a close time already past today. The closed-market toast wins over
        // the too-large amount, so the market is checked first.
        DelhiCopyPasteActivity p = start(DelhiCopyPasteActivity.class, market(DelhiCopyPasteActivity.class, 1, passedTime()));
        p.inputOne.setText("12");
        p.inputTwo.setText("12345678901234567890");
        assertEquals("\u20b9 123456789", p.totalView.getText().toString());
        refused(p.submitButton, "Market is closed. Bets not accepted.");
        // No refusal sent anything, so the wallet is untouched.
        assertEquals(1000, server.balance(m.mobile));
    }

    @Test
    public void lowBalanceAndNetworkFailureGiveTheButtonBack() {
        member(30);
        DelhiHarufBettingActivity a = start(DelhiHarufBettingActivity.class, open(DelhiHarufBettingActivity.class));
        a.andarInputs[1].setText("50");
        // 50 is more than the wallet of 30. The button is disabled while sending, then enabled
        // again with the amount kept once "Low Balance" shows.
        a.submitButton.performClick();
        assertEquals(false, a.submitButton.isEnabled());
        awaitUntil(() -> "Low Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", a.andarInputs[1].getText().toString());
        assertEquals(true, a.submitButton.isEnabled());
        // A failed request also gives the button back with the label "Submit Bet" and clears
        // submitting. The balance stays at 30.
        server.stop();
        a.submitButton.performClick();
        awaitUntil(() -> a.submitButton.isEnabled() && !a.submitting);
        assertEquals("Submit Bet", a.submitButton.getText().toString());
        assertEquals(30, server.balance(m.mobile));
    }
}
