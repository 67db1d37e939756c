/*
 * Handles the profile reply for the profile screen: a usable reply is stored on the screen and
 * written into its views.
 */
package callbacks;

import com.ixdaza.app.model.ProfileResponse;
import com.ixdaza.app.ui.profile.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the server's profile and shows it over the session values. A failure keeps those values.
 */
public final class ProfileCallback implements Callback<ProfileResponse> {

    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (!response.isSuccessful() || response.body() == null || response.body().profileData == null) return;
        ProfileResponse.ProfileData profile = response.body().profileData;
        // Stored so the bank-details button can pass these values on as extras.
        activity.profileData = profile;
        // memberId is an int and is always written; the text fields below change only when the
        // server sent a value.
        activity.idView.setText(String.valueOf(profile.memberId));
        if (profile.memberName != null) activity.nameView.setText(profile.memberName);
        if (profile.memberEmail != null) activity.emailView.setText(profile.memberEmail);
        // For example, wallet "250" shows as "Balance: ₹250".
        if (profile.wallet != null) activity.balanceView.setText("Balance: ₹" + profile.wallet);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
