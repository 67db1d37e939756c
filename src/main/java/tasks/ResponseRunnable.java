/*
 * One Runnable type serves three jobs chosen by kind. target and data are cast to what that kind
 * expects, so a mismatch throws ClassCastException, and any other kind does nothing.
 */
package tasks;

import android.view.View;

import app.callback.CallbackDispatcher;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.model.GameSettingsResponse;
import com.ixdaza.app.ui.auth.RegisterActivity;

import retrofit2.Response;

/**
 * Shared runnable: kind selects the job, target and data are what that job works on.
 */
public final class ResponseRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object data;

    public ResponseRunnable(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // The startup load task, run on the pool thread that runs this.
                ((Runnable) data).run();
                break;
            case 9: {
                // Device-check timeout: acts only when no reply or failure came first, and opens
                // the form as a failed check does.
                boolean[] completed = (boolean[]) data;
                // The flag is set before initViews, so a reply arriving later sees the check as
                // finished; isBusy is cleared as well.
                if (!completed[0]) {
                    completed[0] = true;
                    GameApp.isBusy = false;
                    ((RegisterActivity) target).initViews();
                }
                break;
            }
            case 10: {
                // Shows or hides the referral section by the refer_active value just stored.
                RegisterActivity activity = (RegisterActivity) ((CallbackDispatcher) target).target;
                GameSettingsResponse settings = (GameSettingsResponse) ((Response) data).body();
                View layoutRefer = activity.findViewById(R.id.layoutRefer);
                // A layout without layoutRefer skips the change.
                if (layoutRefer != null) {
                    layoutRefer.setVisibility(settings.referActive ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }
}
