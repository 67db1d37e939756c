package helper;

import android.widget.EditText;

import com.google.gson.JsonObject;

import session.SessionManager;

public final class FormHelper {
    /** The field's text, trimmed. */
    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    public static String textOf(EditText field) {
        return getText(field);
    }

    /** Puts the session's member id (int) under key. */
    public static void putMemberId(SessionManager session, JsonObject json, String key) {
        json.addProperty(key, session.getMemberId());
    }

    public static void putSessionValue(SessionManager session, JsonObject json, String key) {
        putMemberId(session, json, key);
    }

    public static void check(Object o) {
    }
}
