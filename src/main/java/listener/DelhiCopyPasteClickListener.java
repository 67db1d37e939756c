/*
 * Handles taps on the copy-paste betting screen by kind. Kind 0 validates the entries and submits
 * them as jodi bets; kinds 1, 2 and any other value open the jodi, haruf and crossing screens.
 * Submission checks, in order, the in-flight flag, market closing, empty entries and each amount's
 * range. It then builds one JSON body, marks the activity as submitting and passes the call to
 * trackCall with CallbackDispatcher kind 1.
 */
package listener;

import helper.FormHelper;

import app.ui.base.BaseGameActivity;

import app.callback.CallbackDispatcher;

import android.view.View;
import android.widget.Toast;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiCrossingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import api.ApiClient;


public final class DelhiCopyPasteClickListener implements View.OnClickListener {
    public final int kind;
    public final DelhiCopyPasteActivity activity;

    public DelhiCopyPasteClickListener(DelhiCopyPasteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DelhiCopyPasteActivity a;
        switch (kind) {
            case 0:
                a = activity;
                // submitting is set only once a request is sent, so taps made while it runs do
                // nothing.
                if (a.submitting) break;
                // The market is checked on every tap, before the entries are read, so a closed
                // market blocks even a valid list.
                if (BaseGameActivity.isMarketClosed(a.marketId, a.closeTime)) {
                    Toast.makeText(a, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    break;
                } else if (a.entries.isEmpty()) {
                    Toast.makeText(a, "Enter digit and amount first", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // A positive per-market maxBet takes precedence, and zero or less falls back
                    // to the session limit. For example, maxBet 0 with a session maximum of 5000
                    // gives the range minBet to 5000.
                    int maxAmt = a.maxBet > 0 ? a.maxBet : a.session.getMaxBet();
                    JsonArray lotteries = new JsonArray();
                    long total = 0;
                    // Each entry is {number, amount}
                    for (String[] pair : a.entries) {
                        long amt;
                        // A non-numeric amount ends the whole submission at the first bad entry,
                        // before any request is built.
                        try { amt = Long.parseLong(pair[1]); } catch (NumberFormatException e) { Toast.makeText(a, "Invalid amount", Toast.LENGTH_SHORT).show(); return; }
                        // One amount out of range cancels the whole submission. Nothing is sent
                        // and submitting stays false.
                        if (amt < a.minBet || amt > maxAmt) {
                            Toast.makeText(a, "Bet amount must be between \u20b9" + a.minBet + " and \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The total sent is the sum of the validated amounts. For example, entries
                        // of 10, 20 and 30 give totalLotteriesAmount 60.
                        total += amt;
                        JsonObject lot = new JsonObject();
                        lot.addProperty("LottryNumber_jodi", pair[0]);
                        lot.addProperty("Lottryamount_jodi", amt);
                        lotteries.add(lot);
                    }
                    // The flag, the disabled button and its new label are all set together, only
                    // after every entry has passed.
                    a.submitting = true;
                    a.submitButton.setEnabled(false);
                    a.submitButton.setText(a.getString(R.string.placing_bet));
                    JsonObject body = new JsonObject();
                    FormHelper.putMemberId(a.session, body, "Memberid");
                    body.addProperty("market_id", a.marketId);
                    body.addProperty("totalLotteriesAmount", total);
                    body.addProperty("MarketName", a.marketName);
                    body.addProperty("auth_token", a.session.getAuthToken());
                    body.add("Lottries_jodi", lotteries);
                    a.trackCall(ApiClient.getService().placeCopyPasteBet(body), new CallbackDispatcher(1, activity));
                    break;
                }
            case 1:
                a = activity;
                a.openGame(DelhiJodiBettingActivity.class);
                break;
            case 2:
                a = activity;
                a.openGame(DelhiHarufBettingActivity.class);
                break;
            default:
                a = activity;
                a.openGame(DelhiCrossingActivity.class);
                break;
        }
    }
}
