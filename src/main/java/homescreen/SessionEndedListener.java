/*
 * Sends the member from the session-ended dialog to the login screen in a fresh task.
 */
package homescreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.home.HomeActivity;

/** OK of the "Session Ended" dialog: back to the login screen, clearing the task. */
public final class SessionEndedListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public SessionEndedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK, which only works together with NEW_TASK, removes every activity in the task,
        // so Back from login cannot return to the home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
