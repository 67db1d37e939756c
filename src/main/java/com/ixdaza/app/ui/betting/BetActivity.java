/*
 * Shared base for the Delhi and Mumbai bet screens. setup reads the market from the launching
 * Intent and finds the balance and submit views, and addInputs builds the amount grids. When a bet
 * is submitted, collect checks the filled amounts, turns them into a JSON lot array and sets
 * total, and betBody locks the screen and wraps the lots. placeMumbaiBet chains refused, collect
 * and betBody, then hands the reply to CallbackDispatcher with the screen's kind. submitting is
 * set in betBody and never cleared in this class. refreshBalance posts a balance request, and
 * onResponse writes the result to the session and the label.
 */
package com.ixdaza.app.ui.betting;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import api.ApiClient;
import app.callback.CallbackDispatcher;
import app.ui.base.BaseGameActivity;
import helper.FormHelper;
import session.SessionManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdaza.app.R;
import com.ixdaza.app.model.BalanceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the Delhi and Mumbai bet screens share (CallbackDispatcher kinds 1 to 9 use the same members
 * on each): the market passed in the extras, the limits, the submit lock, the success dialog and the
 * balance refresh.
 */
public abstract class BetActivity extends BaseGameActivity implements Callback<BalanceResponse> {

    /**
     * "0" to "9", the single digits used by the haruf and single-digit grids.
     */
    public static final String[] DIGITS = numbers(10, "%d");
    /**
     * "00" to "99", zero-padded so that index 7 is "07"; index n is always jodi n.
     */
    public static final String[] JODIS = numbers(100, "%02d");
    /** The 220 pannas: three digits in rising order, 0 counting as the highest. */
    public static final String[] PANNAS = pannas();

    public SessionManager session;
    public Button submitButton;
    public TextView balanceText;
    /**
     * Set by betBody before the request goes out. While it is set, refused returns true, so a
     * second tap cannot send a duplicate bet.
     */
    public boolean submitting;
    /**
     * maxBet stays 0 unless a subclass assigns it: the Mumbai screens read it from their own
     * extra, and Delhi jodi uses the session limit while it is 0. betType defaults to 1.
     */
    public int marketId, minBet, maxBet, betType;
    public String marketName, closeTime;
    /**
     * Sum of the amounts accepted by the last collect call. betBody sends it as
     * totalLotteriesAmount, so collect must run first.
     */
    public long total;

    /** Every screen receives its market from the screen that opens it, and passes it on in openGame. */
    public final void setup(int layout, String game) {
        setContentView(layout);
        session = new SessionManager(this);
        Intent i = getIntent();
        // 0 when the extra is missing.
        marketId = i.getIntExtra("market_id", 0);
        marketName = i.getStringExtra("market_name");
        closeTime = i.getStringExtra("market_closetime");
        // 0 is the close-time run of a Mumbai market.
        betType = i.getIntExtra("bettype_status", 1);
        // Minimum stake from the extras, 1 if absent. No maximum is read here; each game screen
        // sets maxBet itself.
        minBet = i.getIntExtra("mumin_bid_all", 1);
        setupToolbar(marketName + " - " + game);
        balanceText = findViewById(R.id.betBalance);
        // Shows the cached session balance at once. refreshBalance later replaces it with the
        // server's value.
        balanceText.setText("\u20b9 " + session.getWalletBalance());
        submitButton = findViewById(R.id.btnSubmit);
    }

    public final void openGame(Class screen) {
        // Copies every extra of this screen into the next one, so the market id, name, close time,
        // bet type and limits travel down the whole chain of screens.
        startActivity(new Intent(this, screen).putExtras(getIntent()));
    }

    public final void showBetPlacedDialog(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.bet_placed).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public final void refreshBalance() {
        // The balance request uses the key member_id, while betBody uses Memberid.
        JsonObject body = new JsonObject();
        FormHelper.putMemberId(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());
        trackCall(ApiClient.getService().fetchBalance(body), this);
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        // Updates only on a successful reply that carries a wallet value. Otherwise the stored and
        // shown balance keep their old values.
        if (response.isSuccessful() && response.body() != null && response.body().wallet != null) {
            session.setWalletBalance(response.body().wallet);
            balanceText.setText("\u20b9 " + response.body().wallet);
        }
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {}

    public final void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** True (after telling why) while a bet is in flight or once the market has closed. */
    public final boolean refused() {
        // Checked before the market time. While a bet is in flight the submit is refused silently,
        // with no toast.
        if (submitting) return true;
        if (!isMarketClosed(marketId, closeTime)) return false;
        Toast.makeText(this, "Market is closed. Bets not accepted.", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * One entry per filled field, into total. Null (after a toast) when an amount is not a number
     * or is outside minBet..max, or no field is filled.
     */
    public final JsonArray collect(String[] numbers, EditText[] fields, String numberKey, String amountKey, int max) {
        JsonArray lots = new JsonArray();
        // Reset on each call, so an earlier attempt that was refused adds nothing to this one.
        total = 0;
        for (int n = 0; n < fields.length; n++) {
            String v = FormHelper.getText(fields[n]);
            // Blank fields are skipped rather than rejected.
            if (v.isEmpty()) continue;
            long amt;
            // Text that Long.parseLong rejects aborts the whole bet with one toast, even when the
            // other fields are valid.
            try { amt = Long.parseLong(v); } catch (NumberFormatException e) { toast("Invalid amount"); return null; }
            // Both bounds are inclusive. With minBet 10 and max 5000, amounts of 10 and 5000 pass,
            // while 9 and 5001 abort. If max is 0, every amount fails.
            if (amt < minBet || amt > max) {
                toast("Bet amount must be between \u20b9" + minBet + " and \u20b9" + max);
                return null;
            }
            total += amt;
            JsonObject lot = new JsonObject();
            // numbers[n] pairs with fields[n], so both arrays must share one order; for example,
            // JODIS[7] "07" goes with the eighth field.
            lot.addProperty(numberKey, numbers[n]);
            lot.addProperty(amountKey, amt);
            lots.add(lot);
        }
        // When every field is blank the array is empty, and the bet is reported here instead of
        // being sent empty.
        if (lots.size() == 0) {
            toast("Enter at least one amount");
            return null;
        }
        return lots;
    }

    /** Locks the screen and builds the bet body shared by the Delhi and Mumbai requests. */
    public final JsonObject betBody(String listKey, JsonArray lots) {
        // The lock is taken before the body is built. Callers reach this only after collect has
        // succeeded, because total comes from it.
        submitting = true;
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.placing_bet));
        JsonObject body = new JsonObject();
        // Bet requests use the key Memberid, whereas the balance request uses member_id.
        FormHelper.putMemberId(session, body, "Memberid");
        body.addProperty("market_id", marketId);
        body.addProperty("totalLotteriesAmount", total);
        body.addProperty("MarketName", marketName);
        body.addProperty("auth_token", session.getAuthToken());
        // listKey differs per request: Lottries for Mumbai, Lottries_jodi for the Delhi jodi.
        body.add(listKey, lots);
        return body;
    }

    /** The Mumbai submit: kind is the screen's CallbackDispatcher kind. */
    public final void placeMumbaiBet(int kind, String gameType, String[] numbers, EditText[] fields) {
        // The order matters. refused runs first, so a pending bet or a closed market stops before
        // any validation toast. collect runs before betBody, so invalid input never locks the
        // button.
        if (refused()) return;
        // maxBet is whatever the subclass read from its extras in onCreate.
        JsonArray lots = collect(numbers, fields, "LottryNumber", "Lottryamount", maxBet);
        if (lots == null) return;
        JsonObject body = betBody("Lottries", lots);
        body.addProperty("game_type", gameType);
        // betType as read in setup, 1 when the extra was absent.
        body.addProperty("bettype_status", betType);
        // kind selects how CallbackDispatcher handles the reply. The Mumbai screens pass 5 to 9,
        // one each.
        trackCall(ApiClient.getService().placeMumbaiBet(body), new CallbackDispatcher(kind, this));
    }

    /** Adds a labelled amount field per number to the screen's grid, four to a row. */
    public final EditText[] addInputs(String heading, String[] numbers) {
        LinearLayout grid = findViewById(R.id.betGrid);
        TextView title = new TextView(this);
        title.setText(heading);
        grid.addView(title);
        EditText[] fields = new EditText[numbers.length];
        LinearLayout row = null;
        for (int n = 0; n < numbers.length; n++) {
            // A new row starts at every fourth number: 10 digits make rows of 4, 4 and 2, 100
            // jodis make 25 rows, and 220 pannas make 55.
            if (n % 4 == 0) grid.addView(row = new LinearLayout(this));
            TextView label = new TextView(this);
            label.setText(numbers[n]);
            row.addView(label);
            fields[n] = new EditText(this);
            fields[n].setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most nine characters, so the largest typed amount is 999,999,999. Even 220 of
            // those summed stay far inside a long.
            fields[n].setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            // Width 0 with weight 1 splits the row equally among the fields; -2 is WRAP_CONTENT
            // for the height.
            row.addView(fields[n], new LinearLayout.LayoutParams(0, -2, 1));
        }
        return fields;
    }

    /** The Delhi game buttons; a null listener hides the button of the screen itself. */
    public final void nav(View.OnClickListener jodi, View.OnClickListener haruf, View.OnClickListener crossing, View.OnClickListener copyPaste) {
        View.OnClickListener[] listeners = {jodi, haruf, crossing, copyPaste};
        int[] ids = {R.id.navJodi, R.id.navHaruf, R.id.navCrossing, R.id.navCopyPaste};
        // The slots follow a fixed order (jodi, haruf, crossing, copy-paste) that the listeners
        // array and the ids array must share.
        for (int k = 0; k < 4; k++) {
            if (listeners[k] == null) findViewById(ids[k]).setVisibility(View.GONE);
            else findViewById(ids[k]).setOnClickListener(listeners[k]);
        }
    }

    /**
     * Display-only total. Unlike collect, it ignores the bounds and skips unparsable text, so a
     * shown total can include amounts that collect later rejects.
     */
    public static long sum(EditText[] fields) {
        long sum = 0;
        for (EditText f : fields) {
            String v = FormHelper.getText(f);
            // Non-numeric amounts are skipped
            if (!v.isEmpty()) try { sum += Long.parseLong(v); } catch (NumberFormatException ignored) {}
        }
        return sum;
    }

    private static String[] numbers(int count, String format) {
        String[] out = new String[count];
        // With "%02d", 5 becomes "05"; with "%d", it becomes "5".
        for (int n = 0; n < count; n++) out[n] = String.format(format, n);
        return out;
    }

    private static String[] pannas() {
        String[] out = new String[220];
        int n = 0;
        // Digits run from 1 to 10, and 10 % 10 prints as 0, so 0 sorts last. Starting b at a and c
        // at b gives non-decreasing triples: 1,2,10 becomes "120", and 10,10,10 becomes "000".
        for (int a = 1; a <= 10; a++)
            for (int b = a; b <= 10; b++)
                for (int c = b; c <= 10; c++) out[n++] = "" + a % 10 + b % 10 + c % 10;
        // The count of such triples is exactly 220, so n ends at the array's length.
        return out;
    }
}
