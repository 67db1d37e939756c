/*
 * Handles the device check reply on the registration screen, racing a timeout Runnable posted on
 * the same Handler. Either reply path removes the pending timeout, then acts only if the shared
 * completed flag is still false, so initViews runs at most once from this callback.
 */
package app.callback;

import android.app.AlertDialog;
import android.os.Handler;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.model.DeviceCheckResponse;
import com.ixdaza.app.ui.auth.RegisterActivity;

import app.ui.base.DialogClickListener;

import tasks.ResponseRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterDeviceCheckCallback implements Callback {
    /**
     * A one-element array, so the flag is shared by reference with the code that created it and
     * can be changed from inside the callbacks.
     */
    public final boolean[] completed;
    public final Handler handler;
    public final RegisterActivity activity;
    public final Runnable timeoutTask;

    public RegisterDeviceCheckCallback(RegisterActivity activity, Handler handler, ResponseRunnable timeoutTask, boolean[] completed) {
        this.activity = activity;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.completed = completed;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.handler.removeCallbacks(this.timeoutTask);
        if (!this.completed[0]) {
            this.completed[0] = true;
            GameApp.isBusy = false;
            RegisterActivity activity = this.activity;
            // A failed check does not block registration; the form is set up as if the device were
            // allowed.
            activity.initViews();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.handler.removeCallbacks(this.timeoutTask);
        if (!this.completed[0]) {
            this.completed[0] = true;
            GameApp.isBusy = false;
            if (response.isSuccessful() && response.body() != null && "blocked".equals(((DeviceCheckResponse) response.body()).status)) {
                // A blocked device gets a dialog that cannot be dismissed without pressing OK, and
                // initViews is skipped, so the form is never set up.
                new AlertDialog.Builder(this.activity).setTitle("Device Blocked").setMessage(((DeviceCheckResponse) response.body()).message != null ? ((DeviceCheckResponse) response.body()).message : "This device is blocked. Contact Admin.").setCancelable(false).setPositiveButton("OK", new DialogClickListener(2, this)).show();
                return;
            }
            RegisterActivity activity = this.activity;
            activity.initViews();
        }
    }
}
