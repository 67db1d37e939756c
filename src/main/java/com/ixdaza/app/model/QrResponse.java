/*
 * Gson fills these four strings from the QR reply. A key absent from the JSON leaves its field
 * null.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class QrResponse {
    @SerializedName("merchant_upi_id")
    public String merchantUpiId;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("qr_url")
    public String qrUrl;
    @SerializedName("upi")
    public String upi;
}
