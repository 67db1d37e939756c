/*
 * Click handler that puts value on the clipboard as plain text labelled "Member ID" and confirms
 * with a toast.
 */
package base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Copies the member id to the clipboard. */
public final class ValueClickListener implements View.OnClickListener {
    public final int value;
    public final Object target;

    public ValueClickListener(int value, Object target) {
        this.value = value;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // target must be a Context; the clicked view is not used.
        Context context = (Context) target;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The int becomes its decimal text, so 1042 is copied as "1042".
        clipboard.setPrimaryClip(ClipData.newPlainText("Member ID", String.valueOf(value)));
        Toast.makeText(context, "Member ID copied", Toast.LENGTH_SHORT).show();
    }
}
