/*
 * Limits what can be typed or pasted into a text field, with the allowed characters picked by
 * mode: digits for modes 0, 2 and 3, letters and spaces for mode 1, and letters or digits for any
 * other mode. As the InputFilter contract defines, returning null accepts the change as given, and
 * returning an empty string drops the whole inserted chunk.
 */
package app.callback;

import android.text.InputFilter;
import android.text.Spanned;


public final class FieldInputFilter implements InputFilter {
    public final int mode;

    public FieldInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int mode = this.mode;
        String result = null;
        switch (mode) {
            case 0: {
                // The start argument is advanced as the scan cursor. One disallowed character
                // rejects the entire insertion, so pasting 12a4 inserts nothing. A deletion has
                // start equal to end, skips the loop, returns null and is accepted.
                while (start < end) {
                    if (Character.isDigit(source.charAt(start))) {
                        start++;
                    } else {
                        result = "";
                        break;
                    }
                }
                return result;
            }
            case 1: {
                while (start < end) {
                    char charAt = source.charAt(start);
                    // Character.isLetter accepts letters from any script, not only ASCII.
                    if (Character.isLetter(charAt) || charAt == ' ') {
                        start++;
                    } else {
                        result = "";
                        break;
                    }
                }
                return result;
            }
            case 2: {
                while (start < end) {
                    if (Character.isDigit(source.charAt(start))) {
                        start++;
                    } else {
                        result = "";
                        break;
                    }
                }
                return result;
            }
            case 3: {
                while (start < end) {
                    if (Character.isDigit(source.charAt(start))) {
                        start++;
                    } else {
                        result = "";
                        break;
                    }
                }
                return result;
            }
            default: {
                while (start < end) {
                    if (Character.isLetterOrDigit(source.charAt(start))) {
                        start++;
                    } else {
                        result = "";
                        break;
                    }
                }
                return result;
            }
        }
    }
}
