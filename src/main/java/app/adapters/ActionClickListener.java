/*
 * Routes a view click to one of six actions, chosen by the action code given at construction. The
 * target and data objects are cast to the types that action expects. Code 0 passes a market row's
 * name, id and status to the adapter's BidCallback. Code 1 dismisses a dialog and finishes the
 * home screen, and 2 opens a video link. Codes 3 and 4 request Delhi or Mumbai market results
 * through the owning activity, and 5 fills the add-fund amount field. Any other code copies a UPI
 * id to the clipboard. A code paired with objects of the wrong types fails with ClassCastException
 * when clicked, not when constructed.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import api.ApiClient;
import app.callback.CallbackDispatcher;
import app.ref.ActivityRef;
import app.results.DelhiMarketAdapter;
import app.results.MumbaiMarketAdapter;
import app.ui.base.ApiCallWrapper;
import app.ui.base.BaseGameActivity;
import app.video.VideoController;

import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.model.QrResponse;
import com.ixdaza.app.model.YouTubeLinkResponse;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.more.WatchVideoActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.google.gson.JsonObject;

/**
 * All three fields are final, so a listener's behaviour is fixed once it is built; MarketAdapter
 * therefore creates a new one with code 0 on every bind.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: codes 0 to 5 have their own cases and every other value falls
     * to the clipboard branch.
     */
    public final int action;
    public final Object data;
    public final Object target;

    /**
     * Argument order is target, action, data, as in MarketAdapter's call new
     * ActionClickListener(this, 0, item).
     */
    public ActionClickListener(Object target, int action, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object data = this.data;
        Object target = this.target;
        switch (action) {
            case 0:
                MarketAdapter adapter = (MarketAdapter) target;
                MarketItem item = (MarketItem) data;
                // The adapter stores its listener as Object and this branch casts it to
                // BidCallback; only the card-mode MarketAdapter binds this listener, because the
                // RefreshCallback banner mode sets no click listener. A null listener makes the
                // click do nothing.
                BidCallback callback = (BidCallback) adapter.listener;
                if (callback != null) {
                    int itemId = item.id;
                    callback.onBidPlaced(item.name, itemId, item.status);
                    return;
                }
                return;
            case 1:
                HomeActivity homeActivity = (HomeActivity) target;
                Dialog dialog = (Dialog) data;
                // The dialog is dismissed first so it is closed before its host activity is
                // finished.
                dialog.dismiss();
                homeActivity.finish();
                return;
            case 2:
                VideoController videoController = (VideoController) target;
                YouTubeLinkResponse.Video video = (YouTubeLinkResponse.Video) data;
                ActivityRef activityRef = videoController.activityRef;
                // With no activity reference the click is ignored; the reference's target must be
                // a WatchVideoActivity, which supplies the context for every intent below.
                if (activityRef != null) {
                    String link = video.youtubeUrl;
                    WatchVideoActivity ctx = (WatchVideoActivity) activityRef.target;
                    // Null or blank links are ignored, so nothing opens and no toast is shown.
                    if (link != null && !link.trim().isEmpty()) {
                        // Extract the video id from the supported YouTube URL forms
                        String videoId = null;
                        if (!link.trim().isEmpty()) {
                            String trim = link.trim();
                            int index = trim.indexOf("v=");
                            if (index >= 0) {
                                videoId = trim.substring(index + 2);
                                int ampIdx = videoId.indexOf('&');
                                if (ampIdx > 0) videoId = videoId.substring(0, ampIdx);
                            } else {
                                int youtuIdx = trim.indexOf("youtu.be/");
                                if (youtuIdx >= 0) {
                                    // 9 is the length of "youtu.be/", just as 7, 8 and 6 below are
                                    // the lengths of "/embed/", "/shorts/" and "/live/".
                                    videoId = trim.substring(youtuIdx + 9);
                                    int qIdx = videoId.indexOf('?');
                                    if (qIdx > 0) videoId = videoId.substring(0, qIdx);
                                } else {
                                    int embedIdx = trim.indexOf("/embed/");
                                    if (embedIdx >= 0) {
                                        videoId = trim.substring(embedIdx + 7);
                                        int qIdx2 = videoId.indexOf('?');
                                        if (qIdx2 > 0) videoId = videoId.substring(0, qIdx2);
                                    } else {
                                        int shortsIdx = trim.indexOf("/shorts/");
                                        if (shortsIdx >= 0) {
                                            videoId = trim.substring(shortsIdx + 8);
                                            int qIdx3 = videoId.indexOf('?');
                                            if (qIdx3 > 0) videoId = videoId.substring(0, qIdx3);
                                            // Shorts and live paths are also cut at the next '/',
                                            // so ".../shorts/abc/extra?x=1" yields "abc".
                                            int slashIdx = videoId.indexOf('/');
                                            if (slashIdx > 0) videoId = videoId.substring(0, slashIdx);
                                        } else {
                                            int liveIdx = trim.indexOf("/live/");
                                            if (liveIdx >= 0) {
                                                videoId = trim.substring(liveIdx + 6);
                                                int qIdx4 = videoId.indexOf('?');
                                                if (qIdx4 > 0) videoId = videoId.substring(0, qIdx4);
                                                int slashIdx2 = videoId.indexOf('/');
                                                if (slashIdx2 > 0) videoId = videoId.substring(0, slashIdx2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Opening is tried in order: the YouTube app through the vnd.youtube
                        // scheme, then the watch URL in any handler, then the raw link.
                        if (videoId != null && !videoId.isEmpty()) {
                            try {
                                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                                // setPackage limits the intent to that app; if it is missing,
                                // startActivity throws and control moves to the web URL fallback.
                                appIntent.setPackage("com.google.android.youtube");
                                ctx.startActivity(appIntent);
                                return;
                            } catch (Exception e) {
                                try {
                                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
                                    return;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Reached when no id was found or both id-based intents threw; if the raw
                        // link also fails, a short toast is shown instead of crashing.
                        try {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            return;
                        } catch (Exception e2) {
                            Toast.makeText(ctx, "YouTube open nahi ho paya", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                return;
            case 3:
                DelhiMarketAdapter adapter2 = (DelhiMarketAdapter) target;
                DelhiMarketResponse.DelhiMarket market = (DelhiMarketResponse.DelhiMarket) data;
                int marketId = market.marketId;
                String marketName = market.marketName;
                // A null market name becomes "" so the wrapper always gets a non-null label.
                String name = marketName != null ? marketName : "";
                BaseGameActivity baseGameActivity = adapter2.activity;
                JsonObject body = new JsonObject();
                // The request body is a JSON object with the single field market_id, e.g.
                // {"market_id":12}.
                body.addProperty("market_id", Integer.valueOf(marketId));
                // The call and its wrapper are handed to the activity together; tag 5 here and 6
                // in the Mumbai branch tell the wrapper which result request it handles.
                baseGameActivity.trackCall(ApiClient.getApi().getDelhiResult(body), new ApiCallWrapper(baseGameActivity, 5, name));
                return;
            case 4:
                MumbaiMarketAdapter adapter3 = (MumbaiMarketAdapter) target;
                MumbaiMarketResponse.MumbaiMarket market2 = (MumbaiMarketResponse.MumbaiMarket) data;
                int marketId2 = market2.marketId;
                String marketName2 = market2.marketName;
                String name2 = marketName2 != null ? marketName2 : "";
                BaseGameActivity baseGameActivity2 = adapter3.activity;
                JsonObject body2 = new JsonObject();
                body2.addProperty("market_id", Integer.valueOf(marketId2));
                baseGameActivity2.trackCall(ApiClient.getApi().getMumbaiResult(body2), new ApiCallWrapper(baseGameActivity2, 6, name2));
                return;
            case 5:
                ((AddFundActivity) target).amountInput.setText((String) data);
                return;
            // Covers every code other than 0 to 5, so any unknown code runs the copy-UPI action.
            default:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
                QrResponse qrData = (QrResponse) data;
                // The dispatcher's target must be an AddFundQrActivity; it supplies both the
                // clipboard service and the toast context.
                Activity activity = (AddFundQrActivity) callbackDispatcher.target;
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("UPI", qrData.upi));
                Toast.makeText(activity, "UPI ID Copied!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
