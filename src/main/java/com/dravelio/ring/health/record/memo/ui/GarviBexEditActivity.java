/*
 * Builds a scrolling editor for every memo that has an id and a finished transcription. Each memo
 * gets a date label above a multi-line box prefilled with its current display text. The memo id
 * passed through createIntent only picks which box receives focus and the keyboard, after a short
 * delay. Saving writes back only boxes whose trimmed text is non-empty and differs from the
 * prefilled text; both cancel and save close the screen.
 */
package com.dravelio.ring.health.record.memo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.databinding.ActivityGarviBexEditBinding;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.dravelio.ring.common.db.proxy.GarviBexProxy;
import app.garvibex.GarviBexManager;

public class GarviBexEditActivity extends BaseVbActivity<ActivityGarviBexEditBinding> {

    /**
     * Extra key for the memo to focus. -1 stands for none: createIntent writes it for a null id,
     * and initBinding reads it as the default.
     */
    private static final String EXTRA_MEMO_ID = "memo_id";

    /**
     * Both maps are keyed by memo id and filled together in addMemoEditor. Insertion order keeps
     * saves in the same order as the editors on screen.
     */
    private final Map<Long, EditText> editTextsById = new LinkedHashMap<>();
    private final Map<Long, String> originalTexts = new LinkedHashMap<>();
    private long memoId;

    @Override
    protected void initViewModel() {
        // No page-level VM is needed.
    }

    @Override
    protected void initBinding() {
        memoId = getIntent().getLongExtra(EXTRA_MEMO_ID, -1L);
        binding.tvCancel.setOnClickListener(view -> finish());
        binding.tvSave.setOnClickListener(view -> saveChanges());
    }

    @Override
    protected void loadData() {
        List<GarviBexEntity> items = GarviBexProxy.getInstance().getAll();
        EditText target = null;
        for (GarviBexEntity item : items) {
            // Memos without an id, or whose transcription has not finished, get no editor.
            if (item.getId() == null || !GarviBexManager.isTranscriptionFinished(item)) {
                continue;
            }
            EditText editText = addMemoEditor(item);
            // The Long id is unboxed for the comparison with memoId, so the default -1 matches
            // only a memo whose id is actually -1.
            if (item.getId() == memoId) {
                target = editText;
            }
        }
        if (target != null) {
            final EditText focusTarget = target;
            // Focus and keyboard are requested 200 ms later through the view's message queue, not
            // during loadData itself.
            focusTarget.postDelayed(() -> focusAndShowKeyboard(focusTarget), 200L);
        }
    }

    @NonNull
    private EditText addMemoEditor(@NonNull GarviBexEntity item) {
        TextView dateView = new TextView(this);
        dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(item.getRecordedAt()));
        dateView.setTextColor(getResources().getColor(R.color.assist_assist_1_22));
        dateView.setTextSize(16);
        dateView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dateParams.topMargin = toPx(12);
        binding.layoutEditItems.addView(dateView, dateParams);

        EditText editText = new EditText(this);
        // The prefilled text is kept as the baseline that saveChanges compares against.
        String originalText = GarviBexManager.getDisplayTextOrStatus(this, item);
        editText.setText(originalText);
        editText.setTextColor(getResources().getColor(R.color.assist_assist_1_22));
        editText.setTextSize(15);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setMinHeight(toPx(96));
        editText.setPadding(toPx(14), toPx(12), toPx(14), toPx(12));
        editText.setBackgroundResource(R.drawable.shape_memo_card);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        editParams.topMargin = toPx(8);
        binding.layoutEditItems.addView(editText, editParams);
        editTextsById.put(item.getId(), editText);
        originalTexts.put(item.getId(), originalText);
        return editText;
    }

    private void saveChanges() {
        for (Map.Entry<Long, EditText> entry : editTextsById.entrySet()) {
            // Text is trimmed before comparing, so an edit that only adds surrounding spaces is
            // not saved. A box cleared to empty is skipped, so a memo's text cannot be blanked
            // from here.
            String text = entry.getValue().getText().toString().trim();
            String originalText = originalTexts.get(entry.getKey());
            if (!text.isEmpty() && !text.equals(originalText)) {
                GarviBexManager.getInstance()
                        .updateEditedText(entry.getKey(), text);
            }
        }
        finish();
    }

    private int toPx(int dp) {
        // Density-scaled and rounded: 12 dp at density 2.75 gives 33 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void focusAndShowKeyboard(@NonNull EditText editText) {
        editText.requestFocus();
        // Puts the cursor after the last character so typing continues the existing text.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context, @Nullable Long memoId) {
        Intent intent = new Intent(context, GarviBexEditActivity.class);
        intent.putExtra(EXTRA_MEMO_ID, memoId == null ? -1L : memoId);
        return intent;
    }
}
