/*
 * Supplies recently played classes from local storage and resolves each one to a destination.
 * getRecentClasses parses a JSON list of ClassesRecentBean from the "config" SharedPreferences and
 * converts each usable entry to a ReadingRecord with a translated title and introduction.
 * resolveDestination looks the record up through a HistorySource and picks a destination type from
 * the record's fields. It then wraps the record together with a RecordSummary built from the
 * stored history row. The public constructor binds real preferences and the database, while the
 * package-private one accepts substitutes.
 */
package com.dravelio.ring.health.classes.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;
import com.dravelio.ring.health.meditation.completed.recently.ClassesRecentBean;

import app.db.proxy.ClassesHistoryDaoProxy;
import app.model2.ReadingRecord;
import app.model2.RecordSummary;
import classes.RecentClassProvider;
import app.util2.LanguageUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class LocalClassesRecentRepository implements RecentClassProvider {

    /**
     * Built once because Gson needs the full generic list type, which erasure hides from a plain
     * class literal.
     */
    private static final Type recentListType = new TypeToken<List<ClassesRecentBean>>() {
    }.getType();

    private final SharedPreferences prefs;
    private final HistorySource historySource;
    private final Gson gson;

    public LocalClassesRecentRepository(Context context) {
        this(context.getApplicationContext().getSharedPreferences("config",
                        Context.MODE_PRIVATE),
                new DatabaseHistorySource(),
                new Gson());
    }

    LocalClassesRecentRepository(SharedPreferences prefs,
                                 HistorySource historySource,
                                 Gson gson) {
        this.prefs = prefs;
        this.historySource = historySource;
        this.gson = gson;
    }

    @Override
    public List<ReadingRecord> getRecentClasses() {
        String raw = prefs.getString("classes_recent_record", null);
        // A missing or blank value gives an empty mutable list rather than null.
        if (raw == null || raw.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<ClassesRecentBean> beans = gson.fromJson(raw, recentListType);
            List<ReadingRecord> records = new ArrayList<>();
            // Gson returns null for the JSON text null, which also yields an empty list.
            if (beans == null) {
                return records;
            }
            for (ClassesRecentBean bean : beans) {
                // Entries with a negative class id are dropped; an id of 0 is kept.
                if (bean == null || bean.getClassId() < 0) {
                    continue;
                }
                records.add(new ReadingRecord(
                        bean.getClassId(),
                        bean.getClassesType(),
                        LanguageUtil.pickTranslation(bean.getTitleLanguageList()),
                        LanguageUtil.pickTranslation(bean.getIntroduceList()),
                        bean.getThumbUrl(),
                        bean.getClassDuration()
                ));
            }
            return records;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public RecentClassDestination resolveDestination(ReadingRecord record) {
        // When record.isEmpty() is true, the meditation lookup keys on getStart(). Otherwise the
        // fitness lookup gets getEnd() as classId and getStart() as timeStamp.
        ClassesHistoryEntity entity = record.isEmpty()
                ? historySource.findMeditationHistory(record.getStart())
                : historySource.findFitnessHistory(record.getEnd(), record.getStart());
        if (entity == null) {
            return null;
        }
        // Only records that take the fitness lookup must have non-blank stored JSON; meditation
        // rows are accepted without it.
        if (!record.isEmpty() && (entity.getClassesJson() == null || entity.getClassesJson().trim().isEmpty())) {
            return null;
        }
        // With isEmpty() false, getEnd() equal to 1 selects FITNESS and any other value selects
        // ONLINE_MEDITATION.
        RecentClassDestination.Type type = record.isEmpty()
                ? RecentClassDestination.Type.LOCAL_MEDITATION
                : (record.getEnd() == 1
                ? RecentClassDestination.Type.FITNESS
                : RecentClassDestination.Type.ONLINE_MEDITATION);
        return new RecentClassDestination(type, record, toHistoryRecord(entity));
    }

    private static RecordSummary toHistoryRecord(ClassesHistoryEntity entity) {
        return new RecordSummary(
                entity.getId(),
                entity.getClassesId(),
                entity.getClassesType(),
                orEmpty(entity.getClassesTitle()),
                entity.getSpentKcal(),
                entity.getSpentTime(),
                entity.getStartTimestamp(),
                orEmpty(entity.getClassesJson()),
                entity.getCompleteDate() == null ? 0L : entity.getCompleteDate().getTime(),
                orEmpty(entity.getClassesIntroduction())
        );
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Lookup seam between this repository and the history table, so the package-private
     * constructor can take a replacement.
     */
    interface HistorySource {
        ClassesHistoryEntity findMeditationHistory(int classId);

        ClassesHistoryEntity findFitnessHistory(int classId, int timeStamp);
    }

    private static final class DatabaseHistorySource implements HistorySource {
        @Override
        public ClassesHistoryEntity findMeditationHistory(int classId) {
            return ClassesHistoryDaoProxy.getInstance().getByKey(classId);
        }

        @Override
        public ClassesHistoryEntity findFitnessHistory(int classId, int timeStamp) {
            return ClassesHistoryDaoProxy.getInstance().getByKeyPair(classId, timeStamp);
        }
    }
}
