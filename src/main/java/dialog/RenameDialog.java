/*
 * Builds an AlertDialog around a single-line text field and reports either the trimmed text or a
 * cancel to the listener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.dravelio.dahalo.R;

/**
 * Asks for a new name. Confirming with a blank name does nothing.
 */
public class RenameDialog extends AlertDialog {
    private final EditText nameEdit;
    private OnNameConfirmListener onNameConfirmListener;

    public interface OnNameConfirmListener {
        void onConfirm(String fileName);

        void onCancel();
    }

    public RenameDialog(Context context) {
        super(context);
        nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        setView(nameEdit);
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_confirm), (d, which) -> {
            // Trimming turns "  a.txt " into "a.txt". A name of only spaces becomes empty and is
            // dropped, though the dialog still closes.
            String name = nameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(name) && onNameConfirmListener != null) {
                onNameConfirmListener.onConfirm(name);
            }
        });
        // onCancel comes only from this button; leaving the dialog any other way does not call it.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (d, which) -> {
            if (onNameConfirmListener != null) {
                onNameConfirmListener.onCancel();
            }
        });
    }

    public void setName(String name) {
        nameEdit.setText(name);
        // Puts the cursor after the last character, so typing continues the given name.
        nameEdit.setSelection(nameEdit.getText().length());
    }

    public void setOnNameConfirmListener(OnNameConfirmListener listener) {
        this.onNameConfirmListener = listener;
    }
}
