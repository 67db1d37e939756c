/*
 * Reacts to text edits on betting screens by kind. Kind 0 makes the copy-paste screen rebuild its
 * entries; any other kind sums every amount field of the single-digit screen and shows the total.
 * Only onTextChanged does any work.
 */
package listener;

import helper.FormHelper;

import app.ui.base.BaseGameActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiSingleDigitActivity;

public final class BetTotalTextWatcher implements TextWatcher {
    public final int kind;
    public final BaseGameActivity activity;

    public BetTotalTextWatcher(BaseGameActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                DelhiCopyPasteActivity a = (DelhiCopyPasteActivity) activity;
                a.refreshEntries();
                break;
            default:
                MumbaiSingleDigitActivity singleDigit = (MumbaiSingleDigitActivity) activity;
                long total = 0;
                // Non-numeric amounts are skipped
                for (EditText f : singleDigit.inputs) {
                    if (f == null) continue;
                    String val = FormHelper.getText(f);
                    if (val.isEmpty()) continue;
                    // The sum is kept as a long, so many large amounts do not overflow an int.
                    try { total += Long.parseLong(val); } catch (NumberFormatException ignored) {}
                }
                singleDigit.totalView.setText("Total: \u20b9" + total);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
