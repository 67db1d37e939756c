/*
 * Handles taps on the crossing betting screen by kind. Kind 0 builds the jodi list from the
 * entered digits and stores one shared amount on the activity. Kind 1 submits that list, one bet
 * per jodi, through trackCall with CallbackDispatcher kind 2. Kinds 2, 3 and any other value open
 * the jodi, haruf and copy-paste screens. Kind 1 relies on the jodis and betAmount left on the
 * activity by kind 0, so a list must be generated before it can be submitted.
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

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DelhiCrossingClickListener implements View.OnClickListener {
    public final int kind;
    public final DelhiCrossingActivity activity;

    public DelhiCrossingClickListener(DelhiCrossingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DelhiCrossingActivity a;
        switch (kind) {
            case 0:
                a = activity;
                String digit = FormHelper.getText(a.digitInput);
                String amtStr = FormHelper.getText(a.amountInput);
                if (digit.isEmpty() || amtStr.isEmpty()) {
                    Toast.makeText(a, "Enter number and amount", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    long amt;
                    try { amt = Long.parseLong(amtStr); } catch (NumberFormatException e) { Toast.makeText(a, "Invalid amount", Toast.LENGTH_SHORT).show(); break; }
                    // Zero and negative amounts are rejected before the range check, even when
                    // minBet is zero or below.
                    if (amt <= 0) { Toast.makeText(a, "Amount must be greater than 0", Toast.LENGTH_SHORT).show(); break; }
                    // A positive market maxBet wins; otherwise the session maximum applies.
                    int maxAmt = a.maxBet > 0 ? a.maxBet : a.session.getMaxBet();
                    if (amt < a.minBet || amt > maxAmt) {
                        Toast.makeText(a, "Bet amount must be between \u20b9" + a.minBet + " and \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        List<String> jodis = a.jodis;
                        // The old list is cleared first, so each tap replaces the generated bets
                        // rather than adding to them.
                        jodis.clear();
                        a.betAmount = amt;
                        // Every ordered pair of the entered digits becomes a jodi, without duplicates
                        Set<String> seen = new LinkedHashSet<>();
                        // For example, digits "12" give 11, 12, 21, 22, and "112" gives the same
                        // four because repeated pairs are dropped; the LinkedHashSet keeps
                        // first-seen order.
                        for (int i = 0; i < digit.length(); i++) {
                            for (int j = 0; j < digit.length(); j++) {
                                seen.add("" + digit.charAt(i) + digit.charAt(j));
                            }
                        }
                        jodis.addAll(seen);
                        a.showEntries();
                        a.updateTotal();
                        break;
                    }
                }
            case 1:
                a = activity;
                // A tap while a request is pending is ignored.
                if (a.submitting) break;
                if (BaseGameActivity.isMarketClosed(a.marketId, a.closeTime)) {
                    Toast.makeText(a, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    break;
                } else if (a.jodis.isEmpty()) {
                    Toast.makeText(a, "No bets to submit", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    int maxAmt = a.maxBet > 0 ? a.maxBet : a.session.getMaxBet();
                    // betAmount is validated again here rather than taken as already checked by
                    // kind 0.
                    if (a.betAmount < a.minBet || a.betAmount > maxAmt) {
                        Toast.makeText(a, "Bet amount must be between \u20b9" + a.minBet + " and \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // Every jodi carries the same amount, so the total is amount times count;
                        // for example, 50 across 4 jodis gives 200.
                        long total = a.betAmount * a.jodis.size();
                        JsonArray lotteries = new JsonArray();
                        for (String jodi : a.jodis) {
                            JsonObject lot = new JsonObject();
                            lot.addProperty("LottryNumber_jodi", jodi);
                            lot.addProperty("Lottryamount_jodi", a.betAmount);
                            lotteries.add(lot);
                        }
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
                        a.trackCall(ApiClient.getService().placeCrossingBet(body), new CallbackDispatcher(2, activity));
                        break;
                    }
                }
            case 2:
                a = activity;
                a.openGame(DelhiJodiBettingActivity.class);
                break;
            case 3:
                a = activity;
                a.openGame(DelhiHarufBettingActivity.class);
                break;
            default:
                a = activity;
                a.openGame(DelhiCopyPasteActivity.class);
                break;
        }
    }
}
