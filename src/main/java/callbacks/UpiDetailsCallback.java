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
        ProfileResponse.ProfileData d = response.body().profileData;
        if (d == null || d.upiId == null || d.upiId.isEmpty()) return;
        UpiDetailsActivity a = activity;
        EditText[] inputs = {a.upiIdInput, a.holderNameInput, a.confirmUpiInput};
        String[] values = {d.upiId, d.upiName, d.upiId};
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setText(values[i]);
            inputs[i].setEnabled(false);
        }
        a.alreadyUpdated = true;
        a.detailsLayout.setVisibility(View.VISIBLE);
        a.submitButton.setEnabled(false);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
