/*
 * Shows a single-choice dialog with the two live translation modes, preselects initialIndex, and
 * reports the tapped position to the listener before the dialog closes.
 */
package picker;

import android.app.AlertDialog;
import android.content.Context;

import com.dravelio.dahalo.R;

/**
 * Picks the live translation mode: 0 realtime, 1 simultaneous sentences.
 */
public class LiveModePickerDialog {
    private final Context context;
    private final int initialIndex;
    private OnModeSelectedListener onModeSelectedListener;

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

    public LiveModePickerDialog(Context context, int initialIndex) {
        this.context = context;
        this.initialIndex = initialIndex;
    }

    public void setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.onModeSelectedListener = listener;
    }

    public void show() {
        // The order here defines the mode numbers: position 0 is realtime and 1 is simultaneous,
        // matching the index passed back.
        CharSequence[] modes = {context.getString(R.string.live_translation_realtime), context.getString(R.string.live_translation_simul)};
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(modes, initialIndex, (dialog, which) -> {
                    if (onModeSelectedListener != null) {
                        onModeSelectedListener.onModeSelected(which);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
