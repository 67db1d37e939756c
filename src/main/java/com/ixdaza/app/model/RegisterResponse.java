/*
 * Gson maps the registration reply. memberData reuses LoginResponse.MemberData, so registration
 * and login hand back the same member shape, alongside the auth token and member status.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class RegisterResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("member_data")
    public LoginResponse.MemberData memberData;
    @SerializedName("auth_token")
    public String authToken;
    @SerializedName("member_status")
    public String memberStatus;
}
