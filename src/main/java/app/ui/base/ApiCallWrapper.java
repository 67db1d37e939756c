/*
 * Routes one Retrofit reply to the screen that started the request, picking the handling by kind
 * and reading target and data with casts that match that kind. Kinds 5 and 6 swap a result
 * screen's market list for one market's games. Kinds 7 and 8 report a submitted payment and leave
 * for the wallet, and 9 ends a screenshot upload. Every other kind hands the reply on to the
 * Callback held in data. Because Callback is used raw, bodies are cast per kind, so each kind must
 * be built with its matching target, data and response type.
 */
package app.ui.base;

import android.widget.Toast;

import app.results.DelhiMarketAdapter;
import app.results.MumbaiMarketAdapter;

import com.ixdaza.app.R;
import com.ixdaza.app.model.BetResponse;
import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.ui.result.DelhiResultActivity;
import com.ixdaza.app.ui.result.MumbaiResultActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared request callback: kind selects the screen it serves, target is that screen and data the
 * value that travels with the request. 2 and 10 only forward to the callback in data.
 */
public final class ApiCallWrapper implements Callback {

    /**
     * The screen this reply updates; its class is fixed by kind, and a mismatch throws
     * ClassCastException at the first cast.
     */
    public final Object target;
    public final int kind;
    /**
     * A title String for kinds 5 and 6, the uploaded File for 9, and the Callback to forward to
     * for any kind without its own case.
     */
    public final Object data;

    public ApiCallWrapper(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 5: {
                // One market's results replace the market list; Back reloads the list.
                DelhiResultActivity activity = (DelhiResultActivity) target;
                // A reply counts only with a 2xx status, a body and a non-null marketList; an
                // empty list still passes and shows an empty adapter.
                if (response.isSuccessful() && response.body() != null
                        && ((DelhiMarketResponse) response.body()).marketList != null) {
                    activity.showingGames = true;
                    if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setTitle((String) data);
                    activity.resultList.setAdapter(new DelhiMarketAdapter(activity, ((DelhiMarketResponse) response.body()).marketList));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 6: {
                // Same steps as kind 5, with the Mumbai screen, body type and adapter.
                MumbaiResultActivity activity = (MumbaiResultActivity) target;
                if (response.isSuccessful() && response.body() != null
                        && ((MumbaiMarketResponse) response.body()).marketList != null) {
                    activity.showingGames = true;
                    if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setTitle((String) data);
                    activity.resultList.setAdapter(new MumbaiMarketAdapter(activity, ((MumbaiMarketResponse) response.body()).marketList));
                } else {
                    Toast.makeText(activity, activity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The UPI app has already taken the payment, so every outcome returns to the wallet.
            case 7:
                Toast.makeText((AddFundActivity) target, paymentMessage(response), Toast.LENGTH_SHORT).show();
                ((AddFundActivity) target).returnToWallet();
                break;
            case 8:
                Toast.makeText((AddFundQrActivity) target, paymentMessage(response), Toast.LENGTH_SHORT).show();
                ((AddFundQrActivity) target).returnToWallet();
                break;
            case 9: {
                // uploadEnded runs before the toast, so the file is deleted and the form reset
                // whatever the reply holds; the server message is shown when present, else
                // "Uploaded".
                AddFundScreenshotActivity activity = uploadEnded();
                Toast.makeText(activity, response.isSuccessful() && response.body() != null
                                && ((BetResponse) response.body()).message != null
                                ? ((BetResponse) response.body()).message : "Uploaded",
                        Toast.LENGTH_SHORT).show();
                break;
            }
            // Kinds with no case here pass the call and reply unchanged to the Callback in data,
            // so its own typed handling runs.
            default:
                ((Callback) data).onResponse(call, response);
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Failures reach the same screens as replies: result screens only toast and keep their
        // list, payment screens toast and return to the wallet, and the upload resets its form.
        switch (kind) {
            case 5:
                // The list already shown stays.
                Toast.makeText((DelhiResultActivity) target, ((DelhiResultActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText((MumbaiResultActivity) target, ((MumbaiResultActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText((AddFundActivity) target, ((AddFundActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                ((AddFundActivity) target).returnToWallet();
                break;
            case 8:
                Toast.makeText((AddFundQrActivity) target, ((AddFundQrActivity) target).getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                ((AddFundQrActivity) target).returnToWallet();
                break;
            case 9: {
                AddFundScreenshotActivity activity = uploadEnded();
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                ((Callback) data).onFailure(call, t);
                break;
        }
    }

    /**
     * The server message of a submitted payment, or "Payment submitted".
     */
    private static String paymentMessage(Response response) {
        // Falls back to the fixed text when the status is not 2xx, the body is absent or it has no
        // message.
        return response.isSuccessful() && response.body() != null && ((BetResponse) response.body()).message != null
                ? ((BetResponse) response.body()).message : "Payment submitted";
    }

    /**
     * Deletes the uploaded temp file and makes the screen usable again.
     */
    private AddFundScreenshotActivity uploadEnded() {
        ((File) data).delete();
        // Called from both onResponse and onFailure, so uploading is cleared and both buttons are
        // re-enabled on every outcome.
        AddFundScreenshotActivity activity = (AddFundScreenshotActivity) target;
        activity.uploading = false;
        activity.submitButton.setEnabled(true);
        activity.pickButton.setEnabled(true);
        activity.submitButton.setText("Submit Payment");
        activity.showProgress(null, false);
        return activity;
    }
}
