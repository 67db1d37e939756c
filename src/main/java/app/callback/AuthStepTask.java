/*
 * Runs one of two login-screen steps, chosen by mode. Mode 0 sends the device check call, with the
 * url field carrying the uuid, and passes the reply to ConfigCallback in mode 0. Any other mode
 * finishes server selection: it stores an accepted base URL and opens the registration screen, or
 * reports an error when no URL was found.
 */
package app.callback;

import android.content.Intent;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;

import api.ApiClient;

public final class AuthStepTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;
    public final String url;

    public AuthStepTask(LoginActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                LoginActivity activity = this.activity;
                JsonObject body = new JsonObject();
                body.addProperty("uuid", this.url);
                // ConfigCallback must be given mode 0 here, because its mode 0 branch casts the
                // body to DeviceCheckResponse.
                activity.trackCall(ApiClient.getService().checkDevice(body), new ConfigCallback(activity, 0));
                break;
            }
            default: {
                LoginActivity activity = this.activity;
                String url = this.url;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The busy flag is cleared before the URL test, so it drops on both the navigation
                // path and the error path.
                GameApp.isBusy = false;
                if (url != null) {
                    // Only the two known server URLs are persisted; any other non-null value still
                    // leads to navigation but is not saved.
                    if (url.equals("https://server-one.example/native/game/") || url.equals("https://server-two.example/native/game/")) {
                        ApiClient.saveBaseUrl(url);
                    }
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, RegisterActivity.class));
                    activity.finish();
                } else {
                    GameApp.showError(GameApp.isServerUp() ? "server_down" : "no_internet");
                }
                break;
            }
        }
    }
}
