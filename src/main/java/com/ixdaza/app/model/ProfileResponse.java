/*
 * Gson maps the profile reply onto profileData. It carries the member's id, name and email, the
 * wallet as text, and the bank and UPI payout details as plain string fields.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class ProfileResponse {
    @SerializedName("profile_data")
    public ProfileData profileData;

    public static final class ProfileData {
        /**
         * Primitive int: a missing member_id reads as 0, not null.
         */
        @SerializedName("member_id")
        public int memberId;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_email")
        public String memberEmail;
        /**
         * The balance is kept as text, and nothing here parses it into a number.
         */
        @SerializedName("wallet")
        public String wallet;
        @SerializedName("ac_holder_name")
        public String acHolderName;
        @SerializedName("account_no")
        public String accountNo;
        @SerializedName("ifsc_code")
        public String ifscCode;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("branch_name")
        public String branchName;
        @SerializedName("upi_id")
        public String upiId;
        @SerializedName("upi_name")
        public String upiName;
    }
}
