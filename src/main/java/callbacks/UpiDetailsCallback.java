/*
 * Callback for the profile request on the UPI screen. A reply with a UPI id fills and locks the
 * id, name and confirmation fields, marks the screen as already updated and disables submit.
 * Anything else, including a failure, leaves the screen as it was.
 */
package callbacks;

import android.view.View;
import android.widget.EditText;

import com.ixdaza.app.model.ProfileResponse;
import com.ixdaza.app.ui.profile.UpiDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a saved UPI id read-only; without one the form stays open for input.
 */
public final class UpiDetailsCallback implements Callback<ProfileResponse> {

    public final UpiDetailsActivity activity;

    public UpiDetailsCallback(UpiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (!response.isSuccessful() || response.body() == null) return;
        ProfileResponse.ProfileData profile = response.body().profileData;
        if (profile == null || profile.upiId == null || profile.upiId.isEmpty()) return;
        EditText[] inputs = {activity.upiIdInput, activity.holderNameInput, activity.confirmUpiInput};
        // The id goes into both the id and confirmation fields, so the two match when prefilled;
        // values lines up by index with inputs.
        String[] values = {profile.upiId, profile.upiName, profile.upiId};
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setText(values[i]);
            inputs[i].setEnabled(false);
        }
        activity.alreadyUpdated = true;
        activity.detailsLayout.setVisibility(View.VISIBLE);
        activity.submitButton.setEnabled(false);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
