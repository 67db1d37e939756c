/*
 * Handles taps on the haruf screen by kind. Kind 0 validates the ten andar and ten bahar amount
 * fields and submits them as one request through trackCall with CallbackDispatcher kind 3. Kinds
 * 1, 2 and any other value open the jodi, crossing and copy-paste screens. The submit path checks
 * the in-flight flag, then the market, then each filled field in digit order. Only after all of
 * them pass does it mark the activity as submitting.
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

public final class DelhiHarufBettingClickListener implements View.OnClickListener {
    public final int kind;
    public final DelhiHarufBettingActivity activity;

    public DelhiHarufBettingClickListener(DelhiHarufBettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DelhiHarufBettingActivity a;
        switch (kind) {
            case 0:
                a = activity;
                if (a.submitting) break;
                if (BaseGameActivity.isMarketClosed(a.marketId, a.closeTime)) {
                    Toast.makeText(a, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // Haruf falls back to its own session limit when the market maxBet is not
                    // positive, rather than the getMaxBet fallback used by the other Delhi
                    // screens.
                    int maxAmt = a.maxBet > 0 ? a.maxBet : a.session.getHarufMaxBet();
                    JsonArray andar = new JsonArray();
                    JsonArray bahar = new JsonArray();
                    long total = 0;
                    // Digits 0-9, each with an andar and a bahar amount; empty or "0" is skipped
                    for (int d = 0; d < 10; d++) {
                        String av = FormHelper.getText(a.andarInputs[d]);
                        // Only the exact string "0" is skipped, so "00" parses to 0 and is then
                        // checked against the range.
                        if (!av.isEmpty() && !av.equals("0")) {
                            long amt;
                            // Returning here abandons the whole submission at the first invalid
                            // field, and the amounts gathered so far are discarded.
                            try { amt = Long.parseLong(av); } catch (NumberFormatException e) { Toast.makeText(a, "Invalid amount", Toast.LENGTH_SHORT).show(); return; }
                            if (amt < a.minBet || amt > maxAmt) {
                                Toast.makeText(a, "Bet amount must be between \u20b9" + a.minBet + " and \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Andar and bahar amounts share one total. For example, andar 3 = 20
                            // and bahar 3 = 30 give 50, with one entry in each array.
                            total += amt;
                            JsonObject o = new JsonObject();
                            o.addProperty("LottryNumber_andar", String.valueOf(d));
                            o.addProperty("Lottryamount_andar", amt);
                            andar.add(o);
                        }
                        String bv = FormHelper.getText(a.baharInputs[d]);
                        if (!bv.isEmpty() && !bv.equals("0")) {
                            long amt;
                            try { amt = Long.parseLong(bv); } catch (NumberFormatException e) { Toast.makeText(a, "Invalid amount", Toast.LENGTH_SHORT).show(); return; }
                            if (amt < a.minBet || amt > maxAmt) {
                                Toast.makeText(a, "Bet amount must be between \u20b9" + a.minBet + " and \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            total += amt;
                            JsonObject o = new JsonObject();
                            o.addProperty("LottryNumber_bahar", String.valueOf(d));
                            o.addProperty("Lottryamount_bahar", amt);
                            bahar.add(o);
                        }
                    }
                    // Reached with both arrays empty only when every field was empty or "0"; no
                    // request is made and submitting stays false.
                    if (andar.size() == 0 && bahar.size() == 0) {
                        Toast.makeText(a, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        a.submitting = true;
                        a.submitButton.setEnabled(false);
                        a.submitButton.setText(a.getString(R.string.placing_bet));
                        JsonObject body = new JsonObject();
                        FormHelper.putMemberId(a.session, body, "Memberid");
                        body.addProperty("market_id", a.marketId);
                        body.addProperty("totalLotteriesAmount", total);
                        body.addProperty("MarketName", a.marketName);
                        body.addProperty("auth_token", a.session.getAuthToken());
                        // Both arrays are always sent, and either one may be empty.
                        body.add("Lottries_andar", andar);
                        body.add("Lottries_bahar", bahar);
                        a.trackCall(ApiClient.getService().placeHarufBet(body), new CallbackDispatcher(3, activity));
                        break;
                    }
                }
            case 1:
                a = activity;
                a.openGame(DelhiJodiBettingActivity.class);
                break;
            case 2:
                a = activity;
                a.openGame(DelhiCrossingActivity.class);
                break;
            default:
                a = activity;
                a.openGame(DelhiCopyPasteActivity.class);
                break;
        }
    }
}
