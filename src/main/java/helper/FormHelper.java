/*
 * Static helpers that read a form field's text and put the session's member id into a JSON request
 * body.
 */
package helper;

import android.widget.EditText;

import com.google.gson.JsonObject;

import session.SessionManager;

public final class FormHelper {
    /** The field's text, trimmed. */
    public static String getText(EditText field) {
        // Input of only spaces gives an empty string.
        return field.getText().toString().trim();
    }

    /** Puts the session's member id (int) under key. */
    public static void putMemberId(SessionManager session, JsonObject json, String key) {
        // Stored as a number, which is 0 when no member is saved.
        json.addProperty(key, session.getMemberId());
    }

    public static void check(Object o) {
    }
}
