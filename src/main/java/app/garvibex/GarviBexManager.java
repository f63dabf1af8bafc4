/*
 * Holds one process-wide cache of all voice memo rows and works out what text to show for a memo.
 * Every write (delete, update, save) goes to the GarviBexProxy store first and then calls refresh.
 * refresh reloads every row on the calling thread and posts the list to the shared LiveData. The
 * static helpers pick display text through a fallback chain, from the user's edit to the saved
 * display text to the parsed transcription items. normalizeText treats blank, "null" and
 * "undefined" as empty throughout.
 */
package app.garvibex;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.text.JsonUtils;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.proxy.GarviBexProxy;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GarviBexManager {
    /**
     * Starts as an empty list, so observers see no memos until the first refresh posts data from
     * the store.
     */
    private final MutableLiveData<List<GarviBexEntity>> liveData = new MutableLiveData<>(Collections.emptyList());

    /**
     * The holder class is only loaded on the first getInstance call, which creates the single
     * instance lazily; JVM class initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final GarviBexManager instance = new GarviBexManager();

        static GarviBexManager getInstance() {
            return instance;
        }
    }

    private GarviBexManager() {
    }

    public static GarviBexManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the first non-empty text in this order: the edited text (only when userEdited is
     * set), the display text, then the text of the first non-null transcription item. A null
     * entity or no match gives "". For example, edited text "  null " with display text "Hi"
     * returns "Hi".
     */
    public static String getTextContent(GarviBexEntity garviBex) {
        if (garviBex == null) return "";

        if (garviBex.getUserEdited()) {
            String content = normalizeText(garviBex.getEditedText());
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }

        String content = normalizeText(garviBex.getDisplayText());
        if (!TextUtils.isEmpty(content)) {
            return content;
        }

        // The JSON is parsed only after both stored texts are empty, and parsing is skipped for
        // empty JSON. If the JSON cannot be parsed, fromJsonSafe's result fails the null check and
        // the method returns "".
        if (!TextUtils.isEmpty(garviBex.getTranscriptionJson())) {
            RecordingTranscriptionEntity entity = JsonUtils.fromJsonSafe(
                    garviBex.getTranscriptionJson(),
                    RecordingTranscriptionEntity.class
            );
            if (entity != null && entity.getItems() != null) {
                for (RecordingTranscriptionEntity.ItemBean item : entity.getItems()) {
                    if (item == null) continue;
                    content = normalizeText(item.getText());
                    if (!TextUtils.isEmpty(content)) {
                        return content;
                    }
                }
            }
        }

        return "";
    }

    /**
     * When there is no text, a finished transcription gets a "no valid audio" message. An
     * unfinished one gets "", and so does a null context.
     */
    public static String getDisplayTextOrStatus(Context context, GarviBexEntity garviBex) {
        String content = getTextContent(garviBex);
        if (!TextUtils.isEmpty(content)) return content;
        if (garviBex != null && isTranscriptionFinished(garviBex)) {
            if (context == null) return "";
            return context.getString(R.string.ai_voice_memo_no_valid_audio);
        }
        return "";
    }

    /**
     * Only status codes 2, 3 and 4 (empty, failed, ready) count as finished. Any other value,
     * including an unknown one, does not.
     */
    public static boolean isTranscriptionFinished(GarviBexEntity garviBex) {
        if (garviBex == null) return false;
        int status = garviBex.getTranscriptionStatus();
        return status == GarviBexEntity.TRANSCRIPTION_READY
                || status == GarviBexEntity.TRANSCRIPTION_EMPTY
                || status == GarviBexEntity.TRANSCRIPTION_FAILED;
    }

    /**
     * Besides trimming, the literal words "null" and "undefined", in any case, count as empty. For
     * example, " Undefined " becomes "".
     */
    private static String normalizeText(String text) {
        if (text == null) return "";
        String trimmed = text.trim();
        if (trimmed.isEmpty()
                || "null".equalsIgnoreCase(trimmed)
                || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * The audio file is removed before the database row; an unknown id returns without deleting
     * anything or refreshing.
     */
    public void deleteGarviBex(long recordId) {
        GarviBexEntity garviBexEntity = getGarviBex(recordId);
        if (garviBexEntity == null) {
            return;
        }
        deleteAudioFile(garviBexEntity);
        GarviBexProxy.getInstance().delete(garviBexEntity);
        refresh();
    }

    /**
     * Null ids and ids with no stored row are skipped, but their rows are not removed. Each
     * remaining id first loses its audio file and is then removed from the store in one batch
     * delete. The batch delete and refresh still run if no id matched.
     */
    public void deleteVoiceMemos(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<Long> deleteIds = new ArrayList<>();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            long recordId = id;
            GarviBexEntity garviBexEntity = getGarviBex(recordId);
            if (garviBexEntity != null) {
                deleteAudioFile(garviBexEntity);
                deleteIds.add(recordId);
            }
        }
        // deleteIds may be empty here when none of the given ids matched a row.
        GarviBexProxy.getInstance().deleteByIds(deleteIds);
        refresh();
    }

    /**
     * The result of File.delete is ignored, so a file that cannot be removed stays on disk and no
     * error is raised.
     */
    private void deleteAudioFile(GarviBexEntity garviBexEntity) {
        if (TextUtils.isEmpty(garviBexEntity.getAudioPath())) {
            return;
        }
        File audioFile = new File(garviBexEntity.getAudioPath());
        if (audioFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            audioFile.delete();
        }
    }

    public GarviBexEntity getGarviBex(long id) {
        return GarviBexProxy.getInstance().getById(id);
    }

    public LiveData<List<GarviBexEntity>> getLiveData() {
        return liveData;
    }

    /**
     * Runs refresh on the RxJava io scheduler, so the store is not read on the caller's thread.
     * Errors are swallowed by the empty error handler, and the LiveData then keeps its previous
     * list.
     */
    public void refreshAsync() {
        io.reactivex.Completable.fromAction(this::refresh)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> {}, throwable -> {});
    }

    /**
     * postValue lets this run on any thread. The read is synchronous, so calls from the main
     * thread block on the store.
     */
    public void refresh() {
        liveData.postValue(GarviBexProxy.getInstance().getAll());
    }

    /**
     * The updatedAt timestamp is overwritten with the current time on every save, including saves
     * made through updateEditedText.
     */
    public void updateGarviBex(GarviBexEntity garviBexEntity) {
        if (garviBexEntity == null) {
            return;
        }
        garviBexEntity.setUpdatedAt(System.currentTimeMillis());
        GarviBexProxy.getInstance().save(garviBexEntity);
        refresh();
    }

    /**
     * 保存语音速记（如果不存在）
     * @param garviBex 语音速记实体
     * @return 已存在的或新保存的语音速记实体
     */
    public GarviBexEntity saveIfAbsent(GarviBexEntity garviBex) {
        // Deduplicates by stable key. An existing row is returned and the argument is not saved.
        // refresh runs only after a new save. garviBex must not be null.
        GarviBexEntity garviBexEntity = GarviBexProxy.getInstance()
                .getByStableKey(garviBex.getStableKey());
        if (garviBexEntity != null) {
            return garviBexEntity;
        }
        GarviBexProxy.getInstance().save(garviBex);
        refresh();
        return garviBex;
    }

    /**
     * 更新语音速记的编辑文本
     * @param recordId 记录ID
     * @param editedText 编辑后的文本
     */
    public void updateEditedText(long recordId, String editedText) {
        // Null, empty and whitespace-only text are ignored, so an edit can never clear the text;
        // for example, "   " leaves the record unchanged.
        if (TextUtils.isEmpty(editedText) || TextUtils.isEmpty(editedText.trim())) {
            return;
        }

        GarviBexEntity garviBexEntity = getGarviBex(recordId);
        if (garviBexEntity != null) {
            // The trimmed text is stored, and userEdited makes getTextContent prefer it over the
            // display text; for example, "  hi  " is saved as "hi".
            garviBexEntity.setEditedText(editedText.trim());
            garviBexEntity.setUserEdited(true);
            updateGarviBex(garviBexEntity);
        }
    }
}
