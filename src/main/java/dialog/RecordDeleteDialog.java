/*
 * Shows the given recordings as a multi-choice list and, on confirming, passes the ticked ones to
 * the listener in list order. The ticks live in an array captured by the dialog's callbacks, so
 * each show starts with nothing ticked.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.RecordingTranscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick recordings to delete. When every recording is ticked, the listener is told
 * to delete them all, including those still waiting for conversion.
 */
public class RecordDeleteDialog {
    private final Context context;
    private List<RecordingTranscription> records = new ArrayList<>();
    private OnDeleteFinishedListener onDeleteFinishedListener;

    public interface OnDeleteFinishedListener {
        void onDeleteFinished(List<RecordingTranscription> records, boolean deleteAll);
    }

    public RecordDeleteDialog(Context context) {
        this.context = context;
    }

    public void setRecords(List<RecordingTranscription> records) {
        // The list is held, not copied. Null becomes an empty list, so show still works and simply
        // offers no items.
        this.records = records == null ? new ArrayList<>() : records;
    }

    public void setOnDeleteFinishedListener(OnDeleteFinishedListener listener) {
        this.onDeleteFinishedListener = listener;
    }

    public void show() {
        String[] names = new String[records.size()];
        boolean[] checked = new boolean[records.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = records.get(i).getDisplayName();
        }
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (d, which) -> {
                    List<RecordingTranscription> selected = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            selected.add(records.get(i));
                        }
                    }
                    if (onDeleteFinishedListener != null) {
                        // deleteAll needs a non-empty selection as large as the list. With 3
                        // records, ticking 2 gives false and ticking all 3 gives true; an empty
                        // list gives false. With no ticks the listener still gets an empty list,
                        // and with no listener the choice is dropped.
                        onDeleteFinishedListener.onDeleteFinished(selected, !selected.isEmpty() && selected.size() == records.size());
                    }
                })
                .show();
    }
}
