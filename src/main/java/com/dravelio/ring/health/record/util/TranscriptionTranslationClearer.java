/*
 * Mutates the given entity in place by setting each non-null item's translation to an empty
 * string. A null entity or a null item list is left untouched.
 */
package com.dravelio.ring.health.record.util;

import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

/** 清空转写结果中各条目的译文。 */
public final class TranscriptionTranslationClearer {
    private TranscriptionTranslationClearer() {
    }

    public static void clearTranslations(RecordingTranscriptionEntity entity) {
        if (entity == null || entity.getItems() == null) return;
        for (RecordingTranscriptionEntity.ItemBean item : entity.getItems()) {
            if (item != null) item.setTranslationText("");
        }
    }
}
