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
        ProfileResponse.ProfileData d = response.body().profileData;
        if (d == null || d.accountNo == null || d.accountNo.isEmpty()) return;
        BankDetailsActivity a = activity;
        EditText[] inputs = {a.holderNameInput, a.accountNoInput, a.ifscInput, a.bankNameInput, a.branchNameInput};
        String[] values = {d.acHolderName, d.accountNo, d.ifscCode, d.bankName, d.branchName};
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
