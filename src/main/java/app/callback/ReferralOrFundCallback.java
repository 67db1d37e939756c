/*
 * Handles Retrofit results for two screens, chosen by kind: kind 0 is a referral-code check on the
 * registration screen, and any other kind is the add-fund configuration request. The four Object
 * slots hold different things for each kind. For kind 0 they are the four registration strings
 * passed to registerMember, and the fourth is the referral code. Otherwise they are the limits
 * TextView, the image view, the text view and the container view. The casts are unchecked, so kind
 * must match the host activity and the slot types, or a ClassCastException occurs when the result
 * arrives.
 */
package app.callback;

import android.app.AlertDialog;
import android.graphics.drawable.PictureDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseGameActivity;

import com.bumptech.glide.Glide;
import com.ixdaza.app.R;
import com.ixdaza.app.model.AddFundConfigResponse;
import com.ixdaza.app.model.BetResponse;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferralOrFundCallback implements Callback {
    /**
     * Selects the branch in both onResponse and onFailure: 0 means the referral check, and any
     * other value means the fund configuration.
     */
    public final int kind;
    public final BaseGameActivity host;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ReferralOrFundCallback(BaseGameActivity host, Object first, Object second,
            Object third, Object fourth, int kind) {
        this.kind = kind;
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
        case 0: {
            Response<BetResponse> resp = (Response<BetResponse>) response;
            RegisterActivity a = (RegisterActivity) host;
            // The button is restored before the body is examined, so both dialog paths leave it
            // usable again, and registerMember runs only after this reset.
            a.registerButton.setEnabled(true);
            a.registerButton.setText(a.getString(R.string.register));
            if (resp.isSuccessful() && resp.body() != null) {
                // Only an exact, case-sensitive "success" counts, and a null status falls to the
                // dialog because equals on the literal returns false.
                if ("success".equals(resp.body().status)) {
                    // All four strings go on to registration, so the referral code is used only
                    // once the server has accepted it.
                    a.registerMember((String) first, (String) second, (String) third,
                            (String) fourth);
                } else {
                    // Referral code invalid — offer to continue without it or go back
                    new AlertDialog.Builder(a)
                            .setTitle("Invalid Referral Code")
                            .setMessage(
                                    "Referral code \"" + (String) fourth
                                            + "\" does not exist. Do you want to continue without referral?")
                            .setPositiveButton("Continue without Referral",
                                    new RegisterRetryListener(this,
                                            (String) first, (String) second,
                                            (String) third, 1))
                            .setNegativeButton("Go Back & Fix", null)
                            .show();
                }
            } else {
                // Referral code invalid — offer to continue without it or go back
                new AlertDialog.Builder(a)
                        .setTitle("Invalid Referral Code")
                        .setMessage("Referral code \"" + (String) fourth
                                + "\" does not exist. Do you want to continue without referral?")
                        .setPositiveButton("Continue without Referral",
                                new RegisterRetryListener(this,
                                        (String) first, (String) second,
                                        (String) third, 1))
                        .setNegativeButton("Go Back & Fix", null)
                        .show();
            }
            return;
        }
        default: {
            // Any kind other than 0 lands here. A failed or empty response changes nothing, so the
            // activity keeps its current minAmount and maxAmount.
            Response<AddFundConfigResponse> resp = (Response<AddFundConfigResponse>) response;
            if (resp.isSuccessful() && resp.body() != null) {
                AddFundConfigResponse cfg = resp.body();
                // Non-positive limits from the server are ignored and the activity keeps its
                // existing value. For example, minDeposit 0 and maxDeposit 50000 leave minAmount
                // as it was and set maxAmount to 50000.
                if (cfg.minDeposit > 0) {
                    ((AddFundActivity) host).minAmount = cfg.minDeposit;
                }
                if (cfg.maxDeposit > 0) {
                    ((AddFundActivity) host).maxAmount = cfg.maxDeposit;
                }
                ((TextView) first).setText("न्यूनतम ₹" + ((AddFundActivity) host).minAmount + " – अधिकतम ₹" + ((AddFundActivity) host).maxAmount);

                // The container is shown when either the image or the text is present
                boolean hasContent = false;
                // The image is shown only when the URL is non-empty and an image view was
                // supplied; a null view is neither shown nor hidden.
                if (cfg.amnImageUrl != null && !cfg.amnImageUrl.isEmpty() && second != null) {
                    ((ImageView) second).setVisibility(View.VISIBLE);
                    // The suffix test lowercases the URL first, so "LOGO.SVG" also takes this
                    // path, where the view is switched to a software layer before Glide loads it
                    // as a PictureDrawable.
                    if (cfg.amnImageUrl.toLowerCase().endsWith(".svg")) {
                        ((ImageView) second).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        Glide.with((AddFundActivity) host).as(PictureDrawable.class).load(cfg.amnImageUrl).into((ImageView) second);
                    } else {
                        Glide.with((AddFundActivity) host).load(cfg.amnImageUrl).into((ImageView) second);
                    }
                    hasContent = true;
                } else if (second != null) {
                    ((ImageView) second).setVisibility(View.GONE);
                }

                // The server text is parsed as HTML in compact mode, so tags become styled spans
                // rather than literal characters.
                if (cfg.amnText != null && !cfg.amnText.isEmpty() && third != null) {
                    ((TextView) third).setText(Html.fromHtml(cfg.amnText, Html.FROM_HTML_MODE_COMPACT));
                    ((TextView) third).setVisibility(View.VISIBLE);
                    hasContent = true;
                } else if (third != null) {
                    ((TextView) third).setVisibility(View.GONE);
                }

                // For example, an image URL with empty text sets hasContent, so the container is
                // visible while the text view inside it is gone; with neither present the
                // container is hidden.
                if (fourth != null) {
                    ((View) fourth).setVisibility(hasContent ? View.VISIBLE : View.GONE);
                }
            }
            return;
        }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Only kind 0 reacts to a network failure; for the fund configuration the screen silently
        // keeps its existing limits and views.
        switch (kind) {
        case 0:
            RegisterActivity a = (RegisterActivity) host;
            // As in onResponse, the register button is restored before the dialog so the user can
            // try again.
            a.registerButton.setEnabled(true);
            a.registerButton.setText(a.getString(R.string.register));
            // This dialog offers the same continue-without-referral choice, but the retry listener
            // gets 0 as its last argument instead of 1, and the negative button reads Cancel.
            new AlertDialog.Builder(a)
                    .setTitle("Could Not Verify Referral")
                    .setMessage("Unable to verify referral code. Continue without referral?")
                    .setPositiveButton("Continue without Referral",
                            new RegisterRetryListener(this, (String) first,
                                    (String) second, (String) third, 0))
                    .setNegativeButton("Cancel", null)
                    .show();
            return;
        default:
            return;
        }
    }
}
