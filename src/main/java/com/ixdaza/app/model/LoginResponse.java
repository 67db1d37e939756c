/*
 * Login reply: status, message, auth token, member status and a nested memberData. A missing
 * member_data leaves that object null, while a missing member_id inside it reads as 0 because
 * memberId is a primitive int.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("member_data")
    public MemberData memberData;
    @SerializedName("auth_token")
    public String authToken;
    @SerializedName("member_status")
    public String memberStatus;

    public static final class MemberData {
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_mobile")
        public String memberMobile;
    }
}
