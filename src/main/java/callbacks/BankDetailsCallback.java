/*
 * Callback for the profile request on the bank screen. When the reply holds an account number, it
 * fills the five fields, locks them, flags the screen as already updated and turns off submit. Any
 * other reply, or a failure, leaves the form as it was and editable.
 */
package callbacks;

import android.view.View;
import android.widget.EditText;

import com.ixdaza.app.model.ProfileResponse;
import com.ixdaza.app.ui.profile.BankDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows saved bank details read-only, as the screen does for details passed as extras.
 */
public final class BankDetailsCallback implements Callback<ProfileResponse> {

    public final BankDetailsActivity activity;

    public BankDetailsCallback(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (!response.isSuccessful() || response.body() == null) return;
        ProfileResponse.ProfileData profile = response.body().profileData;
        if (profile == null || profile.accountNo == null || profile.accountNo.isEmpty()) return;
        // inputs and values are parallel arrays, so index i pairs a field with its value; adding a
        // field means adding to both at the same position.
        EditText[] inputs = {activity.holderNameInput, activity.accountNoInput, activity.ifscInput, activity.bankNameInput, activity.branchNameInput};
        String[] values = {profile.acHolderName, profile.accountNo, profile.ifscCode, profile.bankName, profile.branchName};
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
