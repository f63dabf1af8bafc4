/*
 * Shows a bottom sheet of four record actions: edit, retranscribe, translate and rename. The
 * constructor binds each row to a handler that forwards to the registered MoreMenuListener. Any
 * row tap then dismisses the sheet, and the close icon only dismisses. setEditEnabled can switch
 * the edit row off after construction.
 */
package com.dravelio.ring.health.record.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.util.BottomSheetUtils;

public class RecordMoreBottomSheetDialog extends BottomSheetDialog {
    private MoreMenuListener menuListener;

    public RecordMoreBottomSheetDialog(Context context) {
        super(context);
        setupViews();
    }

    /**
     * A row missing from the layout is skipped. Each bound tap runs its action and then dismisses.
     */
    private void bindItem(@IdRes int itemId, @NonNull Runnable clickAction) {
        LinearLayout item = findViewById(itemId);
        if (item == null) {
            return;
        }
        item.setOnClickListener(v -> onItemClicked(clickAction, v));
    }

    private void setupViews() {
        BottomSheetUtils.makeBottomSheetTransparent(this);

        setContentView(R.layout.record_more_bottom_sheet_dialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ImageView ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(this::onCloseClicked);
        }

        bindItem(R.id.ll_edit, this::onEditClicked);
        bindItem(R.id.ll_retranscribe, this::onRetranscribeClicked);
        bindItem(R.id.ll_translate_transcription, this::onTranslateClicked);
        bindItem(R.id.ll_rename, this::onRenameClicked);
    }

    private void onItemClicked(@NonNull Runnable clickAction, View v) {
        // The action runs before dismiss, and dismiss still happens when no listener is set.
        clickAction.run();
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onEditClicked() {
        if (menuListener != null) {
            menuListener.onEdit();
        }
    }

    private void onRetranscribeClicked() {
        if (menuListener != null) {
            menuListener.onRetranscribe();
        }
    }

    private void onTranslateClicked() {
        if (menuListener != null) {
            menuListener.onTranslate();
        }
    }

    private void onRenameClicked() {
        if (menuListener != null) {
            menuListener.onRename();
        }
    }

    /**
     * Unlike the other rows, edit is truly disabled here. setEnabled(false) and
     * setClickable(false) stop a tap from reaching its listener, and an alpha of 0.38 fades the
     * row. Passing true restores all three.
     */
    public void setEditEnabled(boolean enabled) {
        LinearLayout ll = findViewById(R.id.ll_edit);
        if (ll == null) {
            return;
        }
        ll.setEnabled(enabled);
        ll.setClickable(enabled);
        ll.setAlpha(enabled ? 1f : 0.38f);
    }

    /**
     * The listener is read at tap time, so it may be registered after construction.
     */
    public void setOnMenuItemClickListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public interface MoreMenuListener {
        void onEdit();

        void onRetranscribe();

        void onTranslate();

        void onRename();
    }
}
