/*
 * Edits a saved recording's result, either as a list of speaker items or as one summary text.
 * createIntent packs the file MD5, path and mode name; loadData reads them back, looks the record
 * up through the view model on an IO thread and shows it on the main thread, closing with a toast
 * if nothing is found or the lookup fails. On save, the edited content is compared with what was
 * loaded: unchanged content just closes the screen, changed content is saved through the view
 * model. A successful save returns RESULT_OK and closes; a failed one shows a toast and stays
 * open. Both the load and save subscriptions are disposed in onDestroy.
 */
package com.dravelio.ring.health.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.EdgeToEdgeUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.databinding.ActivityRecordingResultEditBinding;
import com.dravelio.ring.health.record.adapter.TranscriptionEditAdapter;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.viewmodel.RecordingResultEditViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordingResultEditActivity extends BaseVbActivity<ActivityRecordingResultEditBinding> {

    /**
     * Intent keys shared by createIntent (writing) and loadData (reading).
     */
    private static final String EXTRA_FILE_MD5 = "extra_file_md5";
    private static final String EXTRA_FILE_PATH = "extra_file_path";
    private static final String EXTRA_EDIT_MODE = "extra_edit_mode";

    private RecordingResultEditViewModel viewModel;
    private final TranscriptionEditAdapter adapter = new TranscriptionEditAdapter();

    /**
     * Stays null until a load succeeds, and onSaveClick ignores taps until then.
     */
    private RecordingTranscription transcription;
    // Snapshot of the loaded items, compared against the edited ones on save
    private final List<RecordingTranscriptionEntity.ItemBean> speakers = new ArrayList<>();
    private Disposable loadDisposable;
    private Disposable saveDisposable;
    /**
     * Kept as the default when the mode extra is missing or empty.
     */
    private RecordingEditMode editMode = RecordingEditMode.TRANSCRIPTION;
    /**
     * Summary as first shown, with null turned into empty, used as the baseline for the unchanged
     * check on save.
     */
    private String originalSummary = "";

    /**
     * A null item gives an intent with no MD5 or path, so the lookup gets nulls. The mode travels
     * as its enum name and is parsed back with valueOf, so mode must not be null here.
     */
    public static Intent createIntent(Context context, RecordingTranscription item, RecordingEditMode mode) {
        Intent intent = new Intent(context, RecordingResultEditActivity.class);
        if (item != null) {
            intent.putExtra(EXTRA_FILE_MD5, item.getFileMd5());
            intent.putExtra(EXTRA_FILE_PATH, item.getFilePath());
        }
        intent.putExtra(EXTRA_EDIT_MODE, mode.name());
        return intent;
    }

    @Override
    protected void initBinding() {
        adjustStatusBarSpacer();
        binding.rvTranscription.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTranscription.setAdapter(adapter);
        binding.tvCancel.setOnClickListener(v -> finish());
        binding.tvSave.setOnClickListener(v -> onSaveClick());
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(RecordingResultEditViewModel.class);
    }

    @Override
    protected void loadData() {
        String mode = getIntent().getStringExtra(EXTRA_EDIT_MODE);
        if (!TextUtils.isEmpty(mode)) {
            // valueOf throws IllegalArgumentException for a string that is not a constant of the
            // enum.
            editMode = RecordingEditMode.valueOf(mode);
        }
        String fileMd5 = getIntent().getStringExtra(EXTRA_FILE_MD5);
        String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        // The subscription is kept so onDestroy can dispose it if the screen closes before the
        // lookup returns.
        loadDisposable = viewModel.findTranscription(fileMd5, filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTranscription, this::onLoadError);
    }

    @Override
    protected void onDestroy() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // Disposing any pending save keeps its callbacks from calling finish or setResult on a
        // destroyed activity.
        cancelSave();
        super.onDestroy();
    }

    private void showTranscription(RecordingTranscription bean) {
        // A null record is handled the same way as a load error.
        if (bean == null) {
            Toast.makeText(this, R.string.recording_edit_save_failed_network, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        transcription = bean;
        if (editMode == RecordingEditMode.SUMMARY) {
            binding.rvTranscription.setVisibility(View.GONE);
            binding.scrollSummary.setVisibility(View.VISIBLE);
            originalSummary = viewModel.getConverter().nullToEmpty(transcription.getSummary());
            binding.etSummary.setText(originalSummary);
            focusViewDelayed(binding.etSummary);
            return;
        }
        binding.rvTranscription.setVisibility(View.VISIBLE);
        binding.scrollSummary.setVisibility(View.GONE);
        List<RecordingTranscriptionEntity.ItemBean> items = viewModel.getConverter().parseItems(transcription);
        // The snapshot is cleared first so that a repeated emission does not leave duplicate
        // baseline items.
        speakers.clear();
        speakers.addAll(viewModel.getConverter().copyItems(items));
        adapter.setTranslationVisible(viewModel.getConverter().hasTranslation(items));
        adapter.setList(items);
        if (!items.isEmpty()) {
            // Posted so the list has laid out row 0 before focusFirstTranscription looks it up.
            binding.rvTranscription.post(this::focusFirstTranscription);
        }
    }

    private void onLoadError(Throwable throwable) {
        Toast.makeText(this, R.string.recording_edit_save_failed_network, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onSaveClick() {
        if (transcription == null) {
            return;
        }
        if (editMode == RecordingEditMode.SUMMARY) {
            String summary = binding.etSummary.getText() == null
                    ? ""
                    : binding.etSummary.getText().toString();
            if (!viewModel.getConverter().isTextDifferent(summary, originalSummary)) {
                finish();
                return;
            }
            saveSummary(summary);
            return;
        }
        // The adapter items are updated in place by its text watchers, so this list already holds
        // the edits to compare against the snapshot.
        List<RecordingTranscriptionEntity.ItemBean> items = adapter.getData();
        if (!viewModel.getConverter().isDifferent(items, speakers)) {
            finish();
            return;
        }
        saveTranscriptions(items);
    }

    /**
     * Only one save runs at a time, because any earlier save still in flight is disposed before
     * the new one is stored.
     */
    private void saveSummary(String summary) {
        showLoading();
        cancelSave();
        saveDisposable = viewModel.saveSummary(transcription, summary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSummarySaved, this::onSummarySaveError);
    }

    private void saveTranscriptions(List<RecordingTranscriptionEntity.ItemBean> items) {
        showLoading();
        cancelSave();
        saveDisposable = viewModel.saveTranscription(transcription, items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTranscriptionSaved, this::onTranscriptionSaveError);
    }

    private void onSummarySaved(RecordingTranscription bean) {
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The screen stays open with its edits, so the user can tap save again.
     */
    private void onSummarySaveError(Throwable throwable) {
        hideLoading();
        Toast.makeText(this, R.string.recording_edit_save_failed_network, Toast.LENGTH_SHORT).show();
    }

    private void onTranscriptionSaved(RecordingTranscription bean) {
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    private void onTranscriptionSaveError(Throwable throwable) {
        hideLoading();
        Toast.makeText(this, R.string.recording_edit_save_failed_network, Toast.LENGTH_SHORT).show();
    }

    private void cancelSave() {
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
        }
    }

    private void adjustStatusBarSpacer() {
        ViewGroup.LayoutParams params = binding.statusBarSpacer.getLayoutParams();
        // On Android 15 or later the spacer collapses to 0; otherwise it takes the system status
        // bar height.
        params.height = EdgeToEdgeUtils.isAndroid15OrLater() ? 0 : getStatusBarHeight();
        binding.statusBarSpacer.setLayoutParams(params);
    }

    private int getStatusBarHeight() {
        // getIdentifier returns 0 when the dimension is not found, and the height then falls back
        // to 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * findViewByPosition returns null if row 0 is not laid out, and in that case nothing is
     * focused.
     */
    private void focusFirstTranscription() {
        View child = binding.rvTranscription.getLayoutManager() == null
                ? null
                : binding.rvTranscription.getLayoutManager().findViewByPosition(0);
        if (child != null) {
            focusViewDelayed(child.findViewById(R.id.et_transcription));
        }
    }

    /**
     * Posting defers the focus and keyboard request until after the current layout pass.
     */
    private void focusViewDelayed(View view) {
        if (view == null) {
            return;
        }
        view.post(() -> showSoftKeyboard(view));
    }

    private void showSoftKeyboard(View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
