/*
 * Routes the result of Retrofit calls from many screens through one Callback: each instance pairs
 * an integer kind, which picks a switch branch, with a target object that the branch casts to that
 * screen's class. onFailure handles transport errors, mostly by undoing a pending submit state and
 * showing a network-failure toast. onResponse casts the body to the response model for that kind
 * and updates views, shared preferences or the session. Bet screens 1 to 9 share one pattern:
 * reset the submit button, then either show a success dialog, refresh the balance and clear
 * inputs, or toast the server message. The kind must match the target's class, or the cast throws
 * when the call completes.
 */
package app.callback;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adapters.ActionClickListener;
import app.adapters.TransactionAdapter;
import app.wallet.actions.TransactionListFragment;

import app.results.DelhiMarketAdapter;
import app.results.MumbaiMarketAdapter;

import com.bumptech.glide.Glide;
import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.model.BetResponse;
import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.model.GameSettingsResponse;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.model.QrResponse;
import com.ixdaza.app.model.TermsResponse;
import com.ixdaza.app.model.WalletResponse;
import com.ixdaza.app.model.YouTubeLinkResponse;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiCrossingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.more.ReferralActivity;
import com.ixdaza.app.ui.more.TermsActivity;
import com.ixdaza.app.ui.more.WatchVideoActivity;
import com.ixdaza.app.ui.profile.BankDetailsActivity;
import com.ixdaza.app.ui.profile.ChangePasswordActivity;
import com.ixdaza.app.ui.profile.UpiDetailsActivity;
import com.ixdaza.app.ui.result.DelhiResultActivity;
import com.ixdaza.app.ui.result.MumbaiResultActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundUtrActivity;

import tasks.ResponseRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback: {@code kind} selects the screen or request it serves, {@code target} is that screen.
 */
public final class CallbackDispatcher implements Callback {

    /**
     * In the callbacks, 0 to 20 each name one screen, and anything else falls to default, which
     * expects a TransactionListFragment.
     */
    public final int kind;
    /**
     * Screen or fragment that the callbacks act on. Every branch casts it to one concrete class,
     * so a target of the wrong class for the given kind throws ClassCastException when the call
     * completes.
     */
    public final Object target;

    /**
     * Stores the pair as given, with no check. Nothing here ties kind to target, so the caller
     * must choose them together.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Retrofit calls onFailure when no HTTP response arrived, such as on a network error or an
     * exception while building the request or reading the reply. HTTP error codes arrive in
     * onResponse instead, so each branch here only undoes a pending state and reports a network
     * problem.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            // Kind 0 only releases the app-wide busy flag. No screen is touched, and the target is
            // not even cast.
            case 0:
                GameApp.isBusy = false;
                break;
            // Bet screens 1 to 9 reset the same way: clear the submitting flag, re-enable the
            // button and restore its label so the user can retry. The label text differs per
            // screen and is the same text that onResponse writes for that kind.
            case 1: {
                    DelhiCopyPasteActivity _self = (DelhiCopyPasteActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    // network_failure is a string resource read through the activity, so the text
                    // comes from the app's localized resources.
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 2: {
                    DelhiCrossingActivity _self = (DelhiCrossingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 3: {
                    DelhiHarufBettingActivity _self = (DelhiHarufBettingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 4: {
                    DelhiJodiBettingActivity _self = (DelhiJodiBettingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 5: {
                    MumbaiFullSangamActivity _self = (MumbaiFullSangamActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 6: {
                    MumbaiHalfSangamActivity _self = (MumbaiHalfSangamActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 7: {
                    MumbaiJodiDigitActivity _self = (MumbaiJodiDigitActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 8: {
                    MumbaiPannaActivity _self = (MumbaiPannaActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    // The label keeps its check mark and two spaces, matching what case 8 in
                    // onResponse writes.
                    _self.submitButton.setText("✓  Submit Bet");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 9: {
                    MumbaiSingleDigitActivity _self = (MumbaiSingleDigitActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 10:
                // A failure to load share settings shows the same message as a failed reply in
                // onResponse, with no network wording.
                Toast.makeText((ReferralActivity) target, "Share settings not configured", Toast.LENGTH_SHORT).show();
                break;
            // The terms screen only hides its spinner. No toast is shown, so a failure leaves the
            // image area as it was.
            case 11:
                ((TermsActivity) target).progressBar.setVisibility(View.GONE);
                break;
            case 12: {
                    // The video screen swaps the loading view for the empty view, which is the
                    // same end state as a reply with no videos.
                    WatchVideoActivity _self = (WatchVideoActivity) target;
                    _self.loadingView.setVisibility(View.GONE);
                    _self.emptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 13: {
                    // Profile forms 13 to 15 reset like the bet screens, each with its own button
                    // label.
                    BankDetailsActivity _self = (BankDetailsActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Update Now");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 14: {
                    ChangePasswordActivity _self = (ChangePasswordActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Change Password");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 15: {
                    UpiDetailsActivity _self = (UpiDetailsActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Update Now");
                    Toast.makeText(_self, _self.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
            // Result screens only show a toast. Any list adapter set by an earlier reply stays in
            // place.
            case 16:
                Toast.makeText((DelhiResultActivity) target, ((DelhiResultActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            case 17:
                Toast.makeText((MumbaiResultActivity) target, ((MumbaiResultActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            // A failed payment-settings request falls back to manual mode, the same as an
            // unsuccessful reply. Unlike a good reply, it writes nothing to the cached
            // preferences.
            case 18:
                ((AddFundActivity) target).paymentMode = "manual";
                ((AddFundActivity) target).applyPaymentMode();
                break;
            case 19:
                ((AddFundQrActivity) target).progressBar.setVisibility(View.GONE);
                // refreshLayout can be null, so it is checked before the pull-to-refresh indicator
                // is stopped. progressBar is used without a check.
                if (((AddFundQrActivity) target).refreshLayout != null) {
                    ((AddFundQrActivity) target).refreshLayout.setRefreshing(false);
                }
                Toast.makeText((AddFundQrActivity) target, ((AddFundQrActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            case 20:
                // This branch only re-enables the button: there is no submitting flag or label to
                // restore. The toast uses literal text, not the shared network_failure string.
                if (((AddFundUtrActivity) target).submitButton != null) {
                    ((AddFundUtrActivity) target).submitButton.setEnabled(true);
                }
                Toast.makeText((AddFundUtrActivity) target, "No internet connection", Toast.LENGTH_SHORT).show();
                break;
            default:
                // UI work runs only when isAdded() returns true. Otherwise nothing is touched, not even
                // the refresh indicator.
                if (((TransactionListFragment) target).isAdded()) {
                    ((TransactionListFragment) target).swipeRefresh.setRefreshing(false);
                    // requireContext() throws when the fragment has no context. The isAdded()
                    // check above keeps this line from running while the fragment is detached.
                    Toast.makeText(((TransactionListFragment) target).requireContext(), ((TransactionListFragment) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called for every HTTP reply, including non-2xx codes. response.isSuccessful() is true only
     * for codes 200 to 299, and body() holds the parsed model only then, so each branch checks
     * both before casting the body to its kind's response type.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Every branch ends with break, so exactly one branch runs per reply.
        switch (kind) {
            // The busy flag is cleared before the reply is read. A non-2xx or bodiless reply
            // therefore also releases it, but does nothing else.
            case 0:
                GameApp.isBusy = false;
                // On success, the refer flag is saved to the session preferences and
                // session.persist() runs. A ResponseRunnable built from this dispatcher, code 10
                // and the response is then posted to the registration screen's UI thread.
                if (response.isSuccessful() && response.body() != null) {
                    ((RegisterActivity) target).session.prefs.edit()
                            .putBoolean("refer_active", ((GameSettingsResponse) response.body()).referActive).apply();
                    ((RegisterActivity) target).session.persist();
                    ((RegisterActivity) target).runOnUiThread(new ResponseRunnable(this, 10, response));
                }
                break;
            case 1: {
                    DelhiCopyPasteActivity _self = (DelhiCopyPasteActivity) target;
                    // The submitting flag and button are reset before the reply is read, so every
                    // outcome leaves the form ready for another submit.
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    // The status check is case-sensitive here, so a status of "Success" takes the
                    // failure path. Kinds 3, 4 and 7 to 9 use equalsIgnoreCase and accept it.
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equals(((BetResponse) response.body()).status)) {
                        // The success path shows a fixed dialog text and ignores any server
                        // message. It then refreshes the balance, empties the queued bets and both
                        // inputs, clears the form and reloads data.
                        _self.showBetPlacedDialog("Bet Placed Successfully!");
                        _self.refreshBalance();
                        _self.pendingBets.clear();
                        _self.inputOne.setText("");
                        _self.inputTwo.setText("");
                        _self.clearForm();
                        _self.reloadData();
                    } else {
                        // The message falls back to the request_failed string when there is no
                        // body or no message. A non-2xx reply has no parsed body, so it also lands
                        // on the fallback.
                        String msg = response.body() != null && ((BetResponse) response.body()).message != null ?
                                ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                        // The server text "Error: 1000" is shown as "Low Balance", and any other
                        // text is shown as sent. For example, a message of "Error: 1000" gives the
                        // toast Low Balance, and a null message gives the request_failed string.
                        if ("Error: 1000".equals(msg)) msg = "Low Balance";
                        Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 2: {
                    DelhiCrossingActivity _self = (DelhiCrossingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equals(((BetResponse) response.body()).status)) {
                        // Same flow as kind 1, except that it resets the crossing selection and
                        // amount instead of calling clearForm and reloadData.
                        _self.showBetPlacedDialog("Bet Placed Successfully!");
                        _self.refreshBalance();
                        _self.pendingBets.clear();
                        _self.clearSelection();
                        _self.resetAmount();
                        _self.inputOne.setText("");
                        _self.inputTwo.setText("");
                    } else {
                        String msg = response.body() != null && ((BetResponse) response.body()).message != null ?
                                ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                        if ("Error: 1000".equals(msg)) msg = "Low Balance";
                        Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 3: {
                    DelhiHarufBettingActivity _self = (DelhiHarufBettingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    // Unlike kinds 1 and 2, a non-2xx or bodiless reply is split off first and
                    // always shows request_failed. The Low Balance mapping therefore applies only
                    // to a parsed body whose status is not success.
                    if (response.isSuccessful() && response.body() != null) {
                        if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                            // A server message, when present, replaces the default dialog text.
                            String msg = ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : "Bet Placed Successfully!";
                            _self.showBetPlacedDialog(msg);
                            _self.refreshBalance();
                            for (EditText e : _self.inputs) e.setText("");
                            for (EditText e : _self.extraInputs) e.setText("");
                            // The total label is reset with literal text and is not recomputed
                            // from the cleared inputs.
                            _self.totalView.setText("₹ 0");
                        } else {
                            String msg = ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                            if ("Error: 1000".equals(msg)) msg = "Low Balance";
                            Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // This generic toast covers both non-2xx codes and a 2xx reply with no
                        // body.
                        Toast.makeText(_self, _self.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 4: {
                    DelhiJodiBettingActivity _self = (DelhiJodiBettingActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is cast once into a local. The logic matches kind 3, minus the
                        // extra inputs.
                        BetResponse body = (BetResponse) response.body();
                        if ("success".equalsIgnoreCase(body.status)) {
                            _self.showBetPlacedDialog(body.message != null ? body.message : "Bet Placed Successfully!");
                            _self.refreshBalance();
                            for (EditText e : _self.inputs) e.setText("");
                            // As in kind 3, the total is reset with the literal ₹ 0.
                            _self.totalView.setText("₹ 0");
                        } else {
                            String msg = body.message != null ? body.message : _self.getString(R.string.request_failed);
                            if ("Error: 1000".equals(msg)) msg = "Low Balance";
                            Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_self, _self.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 5: {
                    MumbaiFullSangamActivity _self = (MumbaiFullSangamActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equals(((BetResponse) response.body()).status)) {
                        _self.showBetPlacedDialog("Bet Placed Successfully!");
                        _self.refreshBalance();
                        // Full sangam clears its open, close and total fields on success.
                        _self.openInput.setText("");
                        _self.closeInput.setText("");
                        _self.totalInput.setText("");
                    } else {
                        String msg = response.body() != null && ((BetResponse) response.body()).message != null ?
                                ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                        if ("Error: 1000".equals(msg)) msg = "Low Balance";
                        Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 6: {
                    MumbaiHalfSangamActivity _self = (MumbaiHalfSangamActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit");
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equals(((BetResponse) response.body()).status)) {
                        _self.showBetPlacedDialog("Bet Placed Successfully!");
                        _self.refreshBalance();
                        _self.inputOne.setText("");
                        _self.inputTwo.setText("");
                        _self.inputThree.setText("");
                    } else {
                        String msg = response.body() != null && ((BetResponse) response.body()).message != null ?
                                ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                        if ("Error: 1000".equals(msg)) msg = "Low Balance";
                        Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 7: {
                    MumbaiJodiDigitActivity _self = (MumbaiJodiDigitActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    if (response.isSuccessful() && response.body() != null) {
                        if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                            String msg = ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : "Bet Placed Successfully!";
                            _self.showBetPlacedDialog(msg);
                            _self.refreshBalance();
                            // Only the input fields are cleared; this branch resets no total
                            // label.
                            for (EditText e : _self.inputs) e.setText("");
                        } else {
                            String msg = ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                            if ("Error: 1000".equals(msg)) msg = "Low Balance";
                            Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_self, _self.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 8: {
                    MumbaiPannaActivity _self = (MumbaiPannaActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("✓  Submit Bet");
                    if (response.isSuccessful() && response.body() != null) {
                        if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                            String msg = ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : "Bet Placed Successfully!";
                            _self.showBetPlacedDialog(msg);
                            _self.refreshBalance();
                            // The inputs are held in a map, so every value in it is cleared,
                            // whatever its key.
                            for (EditText e : _self.inputMap.values()) e.setText("");
                        } else {
                            String msg = ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                            if ("Error: 1000".equals(msg)) msg = "Low Balance";
                            Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_self, _self.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 9: {
                    MumbaiSingleDigitActivity _self = (MumbaiSingleDigitActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Submit Bet");
                    if (response.isSuccessful() && response.body() != null) {
                        if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                            String msg = ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : "Bet Placed Successfully!";
                            _self.showBetPlacedDialog(msg);
                            _self.refreshBalance();
                            // Null entries in inputs are skipped, unlike the other loops. The
                            // total resets in the Total: ₹0 format.
                            for (EditText e : _self.inputs) if (e != null) e.setText("");
                            _self.totalView.setText("Total: ₹0");
                        } else {
                            String msg = ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed);
                            if ("Error: 1000".equals(msg)) msg = "Low Balance";
                            Toast.makeText(_self, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_self, _self.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            case 10:
                // Only a 2xx reply with a body applies the share settings. Any other reply shows
                // the same message as a network failure.
                if (response.isSuccessful() && response.body() != null) {
                    GameSettingsResponse settings = (GameSettingsResponse) response.body();
                    // Link and text are stored only when present, so a null leaves the previously
                    // saved value. shareContent still receives an empty string for them, not the
                    // saved value. Each put uses its own edit and apply, and share_append_id is
                    // written every time.
                    if (settings.shareLink != null)
                        ((ReferralActivity) target).session.prefs.edit()
                                .putString("share_link", settings.shareLink).apply();
                    if (settings.shareText != null)
                        ((ReferralActivity) target).session.prefs.edit()
                                .putString("share_text", settings.shareText).apply();
                    ((ReferralActivity) target).session.prefs.edit()
                            .putBoolean("share_append_id", settings.shareAppendId).apply();
                    ((ReferralActivity) target).shareContent(
                            settings.shareText != null ? settings.shareText : "",
                            settings.shareLink != null ? settings.shareLink : "",
                            settings.shareAppendId
                    );
                } else {
                    Toast.makeText((ReferralActivity) target, "Share settings not configured", Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                ((TermsActivity) target).progressBar.setVisibility(View.GONE);
                // The spinner is hidden first, so it disappears on every reply. The image view is
                // shown only when tcImageUrl is non-null and non-empty, and Glide then loads that
                // URL into it.
                if (response.isSuccessful() && response.body() != null
                        && ((TermsResponse) response.body()).tcImageUrl != null
                        && !((TermsResponse) response.body()).tcImageUrl.isEmpty()) {
                    ((TermsActivity) target).imageView.setVisibility(View.VISIBLE);
                    Glide.with((TermsActivity) target)
                            .load(((TermsResponse) response.body()).tcImageUrl)
                            .into(((TermsActivity) target).imageView);
                }
                break;
            case 12: {
                    WatchVideoActivity _self = (WatchVideoActivity) target;
                    _self.loadingView.setVisibility(View.GONE);
                    // A missing or empty list is treated like a failure: the old videoList
                    // contents are kept and the empty view is shown. A non-empty list fully
                    // replaces videoList before the adapter is notified.
                    if (response.isSuccessful() && response.body() != null
                            && ((YouTubeLinkResponse) response.body()).videos != null
                            && !((YouTubeLinkResponse) response.body()).videos.isEmpty()) {
                        _self.videoList.clear();
                        _self.videoList.addAll(((YouTubeLinkResponse) response.body()).videos);
                        // Tells the adapter's observers that the whole data set changed.
                        _self.videoAdapter.notifyDataSetChanged();
                        _self.contentView.setVisibility(View.VISIBLE);
                    } else {
                        _self.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            case 13: {
                    BankDetailsActivity _self = (BankDetailsActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Update Now");
                    // The toast appears on every reply. It shows the server message when the reply
                    // is 2xx with a body and a message, and request_failed otherwise. For example,
                    // a status of "SUCCESS" with a null message toasts request_failed and still
                    // finishes the screen below.
                    Toast.makeText(_self, response.isSuccessful() && response.body() != null
                                    && ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed),
                            Toast.LENGTH_SHORT).show();
                    // Only a success status, compared case-insensitively, closes the screen. Any
                    // other reply leaves the form open for another try.
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        // finish() runs after the toast is queued, so the toast still appears as
                        // the screen closes.
                        _self.finish();
                    }
                    break;
                }
            case 14: {
                    ChangePasswordActivity _self = (ChangePasswordActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Change Password");
                    // Same rule as kind 13: the toast always shows, and the screen finishes only
                    // on a success status.
                    Toast.makeText(_self, response.isSuccessful() && response.body() != null
                                    && ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed),
                            Toast.LENGTH_SHORT).show();
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        _self.finish();
                    }
                    break;
                }
            case 15: {
                    UpiDetailsActivity _self = (UpiDetailsActivity) target;
                    _self.submitting = false;
                    _self.submitButton.setEnabled(true);
                    _self.submitButton.setText("Update Now");
                    Toast.makeText(_self, response.isSuccessful() && response.body() != null
                                    && ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : _self.getString(R.string.request_failed),
                            Toast.LENGTH_SHORT).show();
                    if (response.isSuccessful()
                            && response.body() != null
                            && "success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        _self.finish();
                    }
                    break;
                }
            case 16:
                // A non-null marketList, even an empty one, replaces the adapter with a new
                // DelhiMarketAdapter. Only a missing list or a failed reply shows No markets
                // found.
                if (response.isSuccessful() && response.body() != null
                        && ((DelhiMarketResponse) response.body()).marketList != null) {
                    DelhiResultActivity _self = (DelhiResultActivity) target;
                    // The adapter receives the activity as its context and the list straight from
                    // the body.
                    _self.resultList.setAdapter(new DelhiMarketAdapter(_self, ((DelhiMarketResponse) response.body()).marketList));
                } else {
                    Toast.makeText((DelhiResultActivity) target, "No markets found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 17:
                // Same logic as kind 16, with the Mumbai model and adapter.
                if (response.isSuccessful() && response.body() != null
                        && ((MumbaiMarketResponse) response.body()).marketList != null) {
                    MumbaiResultActivity _self = (MumbaiResultActivity) target;
                    _self.resultList.setAdapter(new MumbaiMarketAdapter(_self, ((MumbaiMarketResponse) response.body()).marketList));
                } else {
                    Toast.makeText((MumbaiResultActivity) target, "No markets found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 18:
                if (response.isSuccessful() && response.body() != null) {
                    // merchantUpiId is trimmed, or set to an empty string when missing, before it
                    // is stored on the screen and cached.
                    QrResponse body = (QrResponse) response.body();
                    ((AddFundActivity) target).upiId = body.merchantUpiId != null ? body.merchantUpiId.trim() : "";
                    // The mode is trimmed and lower-cased, and null or blank means manual. For
                    // example, " UPI " becomes "upi" and "  " becomes "manual".
                    String mode = body.paymentMode != null && !body.paymentMode.trim().isEmpty()
                            ? body.paymentMode.trim().toLowerCase()
                            : "manual";
                    ((AddFundActivity) target).paymentMode = mode;
                    // The mode, UPI id and current time in milliseconds are written in one edit.
                    // applyPaymentMode then runs with the fields just set.
                    String upiId = ((AddFundActivity) target).upiId;
                    ((AddFundActivity) target).session.prefs.edit()
                            .putString("payment_mode_cached", mode != null ? mode : "manual")
                            .putString("merchant_upi_cached", upiId != null ? upiId : "")
                            .putLong("payment_timestamp", System.currentTimeMillis()).apply();
                    ((AddFundActivity) target).applyPaymentMode();
                } else {
                    ((AddFundActivity) target).paymentMode = "manual";
                    ((AddFundActivity) target).applyPaymentMode();
                }
                break;
            // Kind 19 stops the spinner and the refresh indicator before reading the reply, so
            // both stop on every reply.
            case 19:
                ((AddFundQrActivity) target).progressBar.setVisibility(View.GONE);
                if (((AddFundQrActivity) target).refreshLayout != null) {
                    ((AddFundQrActivity) target).refreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful() && response.body() != null) {
                    QrResponse body = (QrResponse) response.body();
                    // The QR image is shown and loaded only for a non-empty qrUrl. Otherwise its
                    // visibility is left unchanged.
                    if (body.qrUrl != null && !body.qrUrl.isEmpty()) {
                        ((AddFundQrActivity) target).qrImage.setVisibility(View.VISIBLE);
                        Glide.with((AddFundQrActivity) target)
                                .load(body.qrUrl)
                                .into(((AddFundQrActivity) target).qrImage);
                    }
                    // A non-empty upi shows the content block with the upi as its title. It also
                    // wires the download button to an ActionClickListener built from this
                    // dispatcher, code 6 and the body.
                    if (body.upi != null && !body.upi.isEmpty()) {
                        ((AddFundQrActivity) target).contentLayout.setVisibility(View.VISIBLE);
                        ((AddFundQrActivity) target).titleView.setText(body.upi);
                        ((AddFundQrActivity) target).downloadButton.setOnClickListener(
                                new ActionClickListener(this, 6, body)
                        );
                    }
                    ((AddFundQrActivity) target).merchantUpiId = body.merchantUpiId != null ? body.merchantUpiId.trim() : "";
                    // The id is logged in brackets so that leading or trailing spaces, or an empty
                    // value, show up in the log.
                    Log.d("AddFundQR", "merchant_upi_id from API = [" + ((AddFundQrActivity) target).merchantUpiId + "]");
                    // confirmButton can be null. Its label changes to PAY ONLINE only when a
                    // merchant id is present, and nothing here resets it when the id is absent.
                    if (!((AddFundQrActivity) target).merchantUpiId.isEmpty()
                            && ((AddFundQrActivity) target).confirmButton != null) {
                        ((AddFundQrActivity) target).confirmButton.setText("PAY ONLINE");
                    }
                } else {
                    // The request_failed resource covers both non-2xx and bodiless replies. The QR
                    // image, content block and button label keep whatever they showed before.
                    Toast.makeText((AddFundQrActivity) target, ((AddFundQrActivity) target).getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 20:
                if (((AddFundUtrActivity) target).submitButton != null) {
                    ((AddFundUtrActivity) target).submitButton.setEnabled(true);
                }
                // Any 2xx reply with a body shows the server message, or Submitted when there is
                // none, before the status is checked.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText((AddFundUtrActivity) target,
                            ((BetResponse) response.body()).message != null
                                    ? ((BetResponse) response.body()).message : "Submitted",
                            Toast.LENGTH_SHORT).show();
                    if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
                        // On success, HomeActivity is opened with CLEAR_TOP and SINGLE_TOP.
                        // Activities above an existing HomeActivity are finished, and that
                        // instance receives the intent instead of a new one being created. The
                        // intent carries open_tab set to wallet.
                        Intent intent = new Intent((AddFundUtrActivity) target, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("open_tab", "wallet");
                        ((AddFundUtrActivity) target).startActivity(intent);
                    }
                } else {
                    // A non-2xx or bodiless reply shows the literal Request failed, not the
                    // request_failed resource.
                    Toast.makeText((AddFundUtrActivity) target, "Request failed", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Same gate as in onFailure. When isAdded() is false the reply is dropped, including the
                // wallet balance.
                if (((TransactionListFragment) target).isAdded()) {
                    ((TransactionListFragment) target).swipeRefresh.setRefreshing(false);
                    // While the fragment is attached, the refresh indicator stops on any reply.
                    // The balance and the list change only on a 2xx reply with a body.
                    if (response.isSuccessful() && response.body() != null) {
                        // A null wallet value is stored as the balance "0".
                        String balance = ((WalletResponse) response.body()).wallet != null ? ((WalletResponse) response.body()).wallet : "0";
                        ((TransactionListFragment) target).session.setWalletBalance(balance);
                        // When there are transactions, a new TransactionAdapter replaces the list.
                        // When there are none, the empty text is shown but the old adapter is
                        // kept, so earlier rows stay in the list.
                        if (((WalletResponse) response.body()).transactions != null && !((WalletResponse) response.body()).transactions.isEmpty()) {
                            ((TransactionListFragment) target).emptyText.setVisibility(View.GONE);
                            ((TransactionListFragment) target).recyclerView.setAdapter(new TransactionAdapter(((WalletResponse) response.body()).transactions));
                        } else {
                            ((TransactionListFragment) target).emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }
}
