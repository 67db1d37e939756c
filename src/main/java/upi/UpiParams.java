/*
 * Returns the fixed payee name and note URL-encoded in the given charset. For example, "Add Fund"
 * becomes "Add+Fund", since URLEncoder turns spaces into plus signs.
 */
package upi;

import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * The fixed payee name (pn) and note (tn) of the UPI pay links, already URL-encoded.
 */
public final class UpiParams {

    public static String getPayeeName(Charset charset) {
        return URLEncoder.encode("Merchant", charset);
    }

    public static String getNote(Charset charset) {
        return URLEncoder.encode("Add Fund", charset);
    }
}
