/*
 * Reads and saves a recording's stored transcription and summary for the result editing screen.
 * Each public method wraps one RecordingTranscriptionRepository call in Observable.fromCallable.
 * So nothing runs until subscription, the repository call runs on whichever thread the subscriber
 * chooses, and each new subscription repeats the call. A RecordingTranscriptionConverter is kept
 * alongside for callers.
 */
package com.dravelio.ring.health.record.viewmodel;

import androidx.lifecycle.ViewModel;

import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

import io.reactivex.Observable;

import recording2.RecordingTranscriptionConverter;
import recording2.RecordingTranscriptionRepository;

import java.util.List;

public class RecordingResultEditViewModel extends ViewModel {

    private final RecordingTranscriptionRepository repository = new RecordingTranscriptionRepository();
    private final RecordingTranscriptionConverter converter = new RecordingTranscriptionConverter();

    public Observable<RecordingTranscription> findTranscription(String deviceMac,
                                        String fileName) {
        // Under RxJava 2, a null result from the repository reaches the subscriber as a
        // NullPointerException error, not as an empty stream. Exceptions thrown by the repository
        // also arrive through onError.
        return Observable.fromCallable(() -> queryTranscription(deviceMac, fileName));
    }

    private RecordingTranscription queryTranscription(String deviceMac, String fileName) {
        return repository.find(deviceMac, fileName);
    }

    public Observable<RecordingTranscription> saveSummary(RecordingTranscription existing, String summary) {
        return Observable.fromCallable(() -> persistSummaryFor(existing, summary));
    }

    private RecordingTranscription persistSummaryFor(RecordingTranscription existing, String summary) {
        return repository.saveSummary(existing, summary);
    }

    public Observable<RecordingTranscription> saveTranscription(RecordingTranscription existing,
                                        List<RecordingTranscriptionEntity.ItemBean> transcriptionResult) {
        return Observable.fromCallable(() -> persistTranscriptionFor(existing, transcriptionResult));
    }

    private RecordingTranscription persistTranscriptionFor(RecordingTranscription existing,
                                                           List<RecordingTranscriptionEntity.ItemBean> transcriptionResult) {
        return repository.saveTranscription(existing, transcriptionResult);
    }

    /**
     * Returns the same converter instance on each call for this ViewModel.
     */
    public RecordingTranscriptionConverter getConverter() {
        return converter;
    }
}
