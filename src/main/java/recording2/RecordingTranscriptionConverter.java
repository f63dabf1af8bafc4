/*
 * Converts recording transcription items between three forms: the JSON text stored in a
 * RecordingTranscription, copied item lists, and ResultBean lists for transcription tasks. Copying
 * and conversion skip null items and turn null text and translation into empty strings, and the
 * change checks compare only text and translation. parseItems reads the stored form and toJson
 * writes it back. The repository sends the output of toTaskResults and toTranslatedTaskResults to
 * ASRTranscriptionClient.
 */
package recording2;

import app.text.JsonUtils;

import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordingTranscriptionConverter {
    public List<RecordingTranscriptionEntity.ItemBean> parseItems(RecordingTranscription record) {
        // Blank here also covers the literal text null in any case, so a record holding "NULL"
        // yields an empty list without any parsing.
        if (record == null || isBlank(record.getTranscription())) {
            return new ArrayList<>();
        }
        RecordingTranscriptionEntity entity = (RecordingTranscriptionEntity) JsonUtils.fromJson(
                record.getTranscription(), RecordingTranscriptionEntity.class);
        // A JSON result with no items list also gives an empty list. Parsed items are copied, so
        // null entries are dropped and missing text becomes empty.
        if (entity == null || entity.getItems() == null) {
            return new ArrayList<>();
        }
        return copyItems(entity.getItems());
    }

    /**
     * True as soon as any non-null item has a non-blank translation; an item whose translation is
     * the text "null" counts as untranslated.
     */
    public boolean hasTranslation(List<RecordingTranscriptionEntity.ItemBean> source) {
        if (source == null) {
            return false;
        }
        Iterator<RecordingTranscriptionEntity.ItemBean> iterator = source.iterator();
        while (iterator.hasNext()) {
            RecordingTranscriptionEntity.ItemBean item = iterator.next();
            if (item != null && !isBlank(item.getTranslationText())) {
                return true;
            }
        }
        return false;
    }

    public String toJson(List<RecordingTranscriptionEntity.ItemBean> source) {
        return JsonUtils.toJson(new RecordingTranscriptionEntity(copyItems(source)));
    }

    /**
     * Builds new ItemBean objects instead of reusing the source ones, so later edits to a copied
     * item do not reach the list it came from. The result is always a new list, empty for null
     * input.
     */
    public List<RecordingTranscriptionEntity.ItemBean> copyItems(List<RecordingTranscriptionEntity.ItemBean> source) {
        ArrayList<RecordingTranscriptionEntity.ItemBean> copied = new ArrayList<>();
        if (source == null) {
            return copied;
        }
        Iterator<RecordingTranscriptionEntity.ItemBean> iterator = source.iterator();
        while (iterator.hasNext()) {
            RecordingTranscriptionEntity.ItemBean item = iterator.next();
            if (item == null) {
                continue;
            }
            RecordingTranscriptionEntity.ItemBean copyItem = new RecordingTranscriptionEntity.ItemBean(
                    item.getSpeaker(),
                    item.getStart(),
                    item.getDuration(),
                    nullToEmpty(item.getText()),
                    nullToEmpty(item.getTranslationText())
            );
            copyItem.setSubTitle(item.getSubTitle());
            copyItem.setTitle(item.getTitle());
            copied.add(copyItem);
        }
        return copied;
    }

    public List<TranscriptionTaskInfo.DataBean.ResultBean> toTaskResults(List<RecordingTranscriptionEntity.ItemBean> source) {
        return convertItems(source, false);
    }

    public List<TranscriptionTaskInfo.DataBean.ResultBean> toTranslatedTaskResults(List<RecordingTranscriptionEntity.ItemBean> source) {
        return convertItems(source, true);
    }

    /**
     * Null lists count as size 0. Items are compared by position on text and translation only,
     * with null items and null strings treated as empty; speaker, timing and titles are ignored.
     * Example: original text "hi" with a null translation against draft text "hi" with an empty
     * translation is not different.
     */
    public boolean isDifferent(List<RecordingTranscriptionEntity.ItemBean> original, List<RecordingTranscriptionEntity.ItemBean> draft) {
        int originalSize = original == null ? 0 : original.size();
        int draftSize = draft == null ? 0 : draft.size();
        if (originalSize != draftSize) {
            return true;
        }
        for (int position = 0; position < originalSize; position++) {
            RecordingTranscriptionEntity.ItemBean originalItem = original.get(position);
            RecordingTranscriptionEntity.ItemBean draftItem = draft.get(position);
            if (!nullToEmpty(originalItem == null ? null : originalItem.getText())
                    .equals(nullToEmpty(draftItem == null ? null : draftItem.getText()))) {
                return true;
            }
            if (!nullToEmpty(originalItem == null ? null : originalItem.getTranslationText())
                    .equals(nullToEmpty(draftItem == null ? null : draftItem.getTranslationText()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isTextDifferent(String original, String draft) {
        return !nullToEmpty(original).equals(nullToEmpty(draft));
    }

    public String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private List<TranscriptionTaskInfo.DataBean.ResultBean> convertItems(List<RecordingTranscriptionEntity.ItemBean> source, boolean useTranslation) {
        List<TranscriptionTaskInfo.DataBean.ResultBean> resultList = new ArrayList<>();
        if (source == null) {
            return resultList;
        }
        Iterator<RecordingTranscriptionEntity.ItemBean> iterator = source.iterator();
        while (iterator.hasNext()) {
            RecordingTranscriptionEntity.ItemBean item = iterator.next();
            if (item == null) {
                continue;
            }
            TranscriptionTaskInfo.DataBean.ResultBean result = new TranscriptionTaskInfo.DataBean.ResultBean();
            // end is start plus duration, and both values are pinned into int range by clampToInt.
            result.setStart(clampToInt(item.getStart()));
            result.setEnd(clampToInt(item.getStart() + item.getDuration()));
            result.setSpeaker_id(item.getSpeaker());
            // The translated variant fills text_seg from the translation and the plain one from
            // the text; every other field is the same in both.
            result.setText_seg(nullToEmpty(useTranslation ? item.getTranslationText() : item.getText()));
            resultList.add(result);
        }
        return resultList;
    }

    /**
     * Pins a value outside int range to the nearest bound instead of wrapping: 3,000,000,000
     * becomes 2,147,483,647, where a plain cast would give a negative number.
     */
    private int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    private boolean isBlank(String value) {
        // Whitespace-only text is not blank here; only null, the empty string, or the word null in
        // any case are.
        return value == null || value.length() == 0 || "null".equalsIgnoreCase(value);
    }
}
