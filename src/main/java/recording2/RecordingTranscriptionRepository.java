/*
 * Persists edits to a recording transcription. saveTranscription pushes the items to
 * ASRTranscriptionClient first and writes the local row only after that call returns a result;
 * saveSummary updates only the local row. Both prefer the database row that matches the record's
 * file MD5 and path, and fall back to the passed record, which is then saved.
 */
package recording2;

import app.db.proxy.RecordingTranscriptionDaoProxy;

import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.client.ASRTranscriptionClient;

import java.util.List;

public class RecordingTranscriptionRepository {
    private final RecordingTranscriptionConverter converter = new RecordingTranscriptionConverter();
    private final ASRTranscriptionClient asrClient = new ASRTranscriptionClient();

    public RecordingTranscription saveTranscription(RecordingTranscription latestRecord, List<RecordingTranscriptionEntity.ItemBean> items) {
        if (latestRecord == null) {
            throw new IllegalStateException("record is null");
        }
        // Null or empty items are rejected before any network call, so an empty transcription is
        // never sent.
        if (items == null || items.isEmpty()) {
            throw new IllegalStateException("transcription is empty");
        }
        // The remote update comes first; a null result throws and leaves the local database
        // unchanged.
        if (this.asrClient.updateTranscriptionResult(
                latestRecord.getTranscriptionTaskId(),
                this.converter.toTaskResults(items),
                this.converter.toTranslatedTaskResults(items)
        ) == null) {
            throw new IllegalStateException("network save failed");
        }
        RecordingTranscription local = findExisting(latestRecord);
        local.setTranscription(this.converter.toJson(items));
        RecordingTranscriptionDaoProxy.getInstance().save(local);
        return local;
    }

    public RecordingTranscription saveSummary(RecordingTranscription latestRecord, String summary) {
        if (latestRecord == null) {
            throw new IllegalStateException("record is null");
        }
        RecordingTranscription local = findExisting(latestRecord);
        // A null summary is stored as an empty string, and no network call is made.
        local.setSummary(this.converter.nullToEmpty(summary));
        RecordingTranscriptionDaoProxy.getInstance().save(local);
        return local;
    }

    public RecordingTranscription find(String fileMd5, String filePath) {
        return RecordingTranscriptionDaoProxy.getInstance().getByFileMd5AndPath(fileMd5, filePath);
    }

    private RecordingTranscription findExisting(RecordingTranscription latestRecord) {
        RecordingTranscription dbRecord = RecordingTranscriptionDaoProxy.getInstance()
                .getByFileMd5AndPath(latestRecord.getFileMd5(), latestRecord.getFilePath());
        // With no stored row, the given record itself is updated and passed to save.
        return dbRecord != null ? dbRecord : latestRecord;
    }
}
