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
        ProfileResponse.ProfileData d = response.body().profileData;
        ProfileActivity a = activity;
        a.profileData = d;
        a.idView.setText(String.valueOf(d.memberId));
        if (d.memberName != null) a.nameView.setText(d.memberName);
        if (d.memberEmail != null) a.emailView.setText(d.memberEmail);
        if (d.wallet != null) a.balanceView.setText("Balance: ₹" + d.wallet);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
