/*
 * Bottom sheet that collects a transcription language and a translation language and hands both
 * indexes to a listener on confirm. Tapping the language row opens a SelectLanguageDialog, whose
 * pick is stored in the view model and at once opens a second SelectLanguageDialog for the
 * translation. The view model holds both indexes, and the setters seed them before the sheet is
 * shown. setLiveMode must be called before the user picks a language, because pickTranslation
 * reads it at that moment.
 */
package com.dravelio.ring.health.record.dialog;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogRecordTranscriptionSettingBinding;
import com.dravelio.ring.health.record.dialog.language.RecordLanguageSelectViewModel;
import com.dravelio.ring.health.record.util.BottomSheetUtils;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;

/**
 * Picks the transcription language and the translation language of a recording. Indexes are
 * positions in RecordLanguageUtil's code arrays; in live mode the translation list has no "none"
 * entry.
 */
public class RecordingTranscriptionSettingDialog extends BottomSheetDialog {
    /**
     * Holds both indexes for the whole dialog; the language sheets read and write its fields
     * directly.
     */
    private final RecordLanguageSelectViewModel vm;
    private DialogRecordTranscriptionSettingBinding binding;
    private OnTranscriptionListener onTranscriptionListener;
    private boolean liveMode;

    public interface OnTranscriptionListener {
        void onTranscription(int languageIndex, int translationIndex);
    }

    public class ClickHandler {
        public void onLanguageClick(View v) {
            new SelectLanguageDialog(getContext(), RecordLanguageUtil.getTranscriptionLanguageNames(),
                    vm.transcriptionIndex, index -> {
                        // The translation sheet is opened from inside the first sheet's pick
                        // callback, before that sheet dismisses itself. Closing the first sheet
                        // without a pick leaves both indexes unchanged.
                        vm.selectTranscriptionLanguage(index);
                        pickTranslation();
                    }).show();
        }

        public void onConfirmClick(View v) {
            // Confirming without a listener still dismisses, and the choice is then reported
            // nowhere.
            if (onTranscriptionListener != null) {
                onTranscriptionListener.onTranscription(vm.transcriptionIndex, vm.translationIndex);
            }
            dismiss();
        }
    }

    public RecordingTranscriptionSettingDialog(Context context) {
        super(context);
        vm = new RecordLanguageSelectViewModel((Application) context.getApplicationContext());
        BottomSheetUtils.makeBottomSheetTransparent(this);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_record_transcription_setting, null, false);
        ClickHandler click = new ClickHandler();
        binding.setClick(click);
        binding.setVm(vm);
        setContentView(binding.getRoot());
        binding.llRecordLanguage.setOnClickListener(click::onLanguageClick);
        binding.tvConfirm.setOnClickListener(click::onConfirmClick);
    }

    private void pickTranslation() {
        String[] names = liveMode ? RecordLanguageUtil.getTranslationLanguageNamesWithoutNone()
                : RecordLanguageUtil.getTranslationLanguageNames();
        // The stored index is a position in whichever list was shown; an index outside that list
        // marks no row as selected.
        new SelectLanguageDialog(getContext(), names, vm.translationIndex, index -> vm.translationIndex = index).show();
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public void setLanguageIndex(int index) {
        vm.transcriptionIndex = index;
    }

    /**
     * Alias of setLanguageIndex, as setTranslationIndex is of setTranslationLanguage. Both write
     * the view model fields directly, without going through selectTranscriptionLanguage.
     */
    public void setTranscriptionIndex(int index) {
        setLanguageIndex(index);
    }

    public void setTranslationLanguage(int index) {
        vm.translationIndex = index;
    }

    public void setTranslationIndex(int index) {
        setTranslationLanguage(index);
    }

    public void setLanguageSectionVisible(boolean visible) {
        binding.llRecordLanguage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        binding.tvConfirm.setText(text);
    }

    public void setOnTranscriptionListener(OnTranscriptionListener listener) {
        this.onTranscriptionListener = listener;
    }
}
