/*
 * Keeps the chosen transcription and translation languages for binding, pairing each name field
 * with the index it came from. Selecting an index stores that index and looks up the matching name
 * in the list RecordLanguageUtil returns.
 */
package com.dravelio.ring.health.record.dialog.language;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.dravelio.ring.health.record.util.RecordLanguageUtil;

public class RecordLanguageSelectViewModel extends AndroidViewModel {
    public final ObservableField<String> transcriptionLanguage = new ObservableField<>("");
    public final ObservableField<String> translationLanguage = new ObservableField<>("");
    public int transcriptionIndex = 0;
    public int translationIndex = 0;

    public RecordLanguageSelectViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The index must lie within the names array, or the lookup throws
     * ArrayIndexOutOfBoundsException after the index field has already been updated.
     */
    public void selectTranscriptionLanguage(int index) {
        transcriptionIndex = index;
        String[] transcriptionLanguages = RecordLanguageUtil.getTranscriptionLanguageNames();
        transcriptionLanguage.set(transcriptionLanguages[index]);
    }

    public void selectTranslationLanguage(int index) {
        translationIndex = index;
        String[] translationLanguages = RecordLanguageUtil.getTranslationLanguageNames();
        translationLanguage.set(translationLanguages[index]);
    }

}
