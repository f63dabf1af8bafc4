/*
 * Records finished classes of three kinds in a class history table and keeps a short "recent
 * classes" list as a JSON array in the "config" preferences. It also reads history back, filtered
 * by kind and period. Each public method wraps its work in an RxJava Single or Completable, so
 * nothing runs until subscription and any thrown failure becomes that stream's error. A write
 * first inserts the history row (or, for local classes, may reuse an existing one) and only then
 * updates the recent list, so a failed insert throws before the list changes. Coach courses use
 * type 1, online classes type 0, and local classes the type passed in.
 */
package classes.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravelio.ring.common.db.entity.ClassesHistoryEntity;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.coach.model.CoachCoursePlayedBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;
import com.dravelio.ring.health.meditation.model.LocalClassBean;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;

import app.completion.CompletionSummary;
import app.course.CourseHistoryChecker;
import app.db.dao.ClassesHistoryDao;
import app.db.proxy.ClassesHistoryDaoProxy;
import app.model2.RecordSummary;
import app.utils.ProportionCalc;
import app.utils.TimeFormatter;

import classes.ClassOperations;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ClassesHistoryStore implements ClassOperations {
    /**
     * Key of the preferences string that holds the recent-classes array. The other keys name
     * fields inside each array element.
     */
    private static final String KEY_CLASSES_RECENT_RECORD = "classes_recent_record";
    private static final String KEY_CLASS_ID = "classId";
    private static final String KEY_CLASSES_TYPE = "classesType";
    private static final String KEY_TITLE_LANGUAGE_LIST = "titleLanguageList";
    private static final String KEY_THUMB_URL = "thumbUrl";
    private static final String KEY_BIG_IMG_URL = "bigImgUrl";
    private static final String KEY_CLASS_DURATION = "classDuration";
    private static final String KEY_INTRODUCE_LIST = "introduceList";
    private static final String KEY_CODE = "code";
    private static final String KEY_TRANSLATE = "translate";
    /**
     * Language code given to the single translation that is built when a recent item has no
     * language list.
     */
    private static final String DEFAULT_LANGUAGE_CODE = "en";

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson;

    public ClassesHistoryStore(Context context) {
        // Only the application context is kept, not the Context passed in. It serves both the
        // preferences and the level title lookup.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Builds and inserts a type 1 row for a finished coach course, then pushes the course onto the
     * recent list and returns the inserted row. An insert failure throws before the recent list is
     * touched.
     */
    private ClassesHistory buildCourseHistory(
            CoachCourseBean course,
            long startTime,
            long endTime,
            List<CoachActionPlayedBean> resultList,
            int extensionTime) throws IOException {
        CoachCoursePlayedBean playedBean = new CoachCoursePlayedBean(
                course.getId(),
                startTime,
                endTime,
                course.getCoverUrl(),
                course.getTitle(),
                course.getNameLanguageList(),
                course.getTotalDuration(),
                course.getKcal(),
                course.getLevel(),
                resultList
        );
        // extensionTime is read as seconds and stored as milliseconds, so 90 becomes 90000.
        int spentTime = toSpentTime(extensionTime);

        ClassesHistory history = new ClassesHistory();
        history.setClassesId(course.getId());
        history.setClassesType(1);
        history.setClassesTitle(orEmpty(course.getTitle()));
        history.setStartTimestamp(startTime);
        history.setSpentTime(spentTime);
        // Calories are scaled through ProportionCalc by the ratio of time spent to the course's
        // total duration.
        history.setSpentKcal(ProportionCalc.scaleByRatio(
                course.getKcal(),
                spentTime,
                course.getTotalDuration())
        );
        history.setCompleteDate(new Date(endTime));
        history.setClassesIntroduction(TimeFormatter.getLevelTitle(context, course.getLevel()));
        // The whole played bean, including the per-action results, is kept in the row as JSON.
        history.setClassesJson(gson.toJson(playedBean));

        insertHistory(history);

        // Titles come from the course's own language list. No large image or introduction list is
        // passed, so those are stored as JSON null and an empty array.
        JsonObject recentItem = buildRecentItem(
                course.getId(),
                1,
                course.getTitle(),
                course.getNameLanguageList(),
                course.getCoverUrl(),
                null,
                course.getTotalDuration(),
                null
        );
        saveRecentRecord(recentItem);

        return history;
    }

    /**
     * Builds a local class row from a duration in minutes. The row ends now and starts that many
     * minutes earlier.
     */
    private void buildLocalHistory(
            LocalClassBean bean,
            int classesType,
            int durationMinutes,
            String durationText) throws IOException {
        long endTime = System.currentTimeMillis();

        ClassesHistory history = new ClassesHistory();
        history.setClassesId(bean.getId());
        history.setClassesType(classesType);
        // The title is "1" for class id 1 and "0" for any other id; the same text goes into the
        // recent item.
        history.setClassesTitle(bean.getId() == 1 ? "1" : "0");
        history.setStartTimestamp(endTime - TimeUnit.MINUTES.toMillis(durationMinutes));
        // Minutes become milliseconds, capped at Integer.MAX_VALUE, so 10 minutes gives 600000.
        history.setSpentTime((int) Math.min(Integer.MAX_VALUE, TimeUnit.MINUTES.toMillis(durationMinutes)));
        history.setSpentKcal(0);
        history.setCompleteDate(new Date(endTime));
        history.setClassesIntroduction(durationText);
        history.setClassesJson("");
        // Unlike the other kinds, a local class reuses a matching row finished within 30 seconds
        // instead of adding a duplicate.
        insertOrMergeHistory(history);

        JsonObject recentItem = buildRecentItem(
                bean.getId(),
                classesType,
                bean.getId() == 1 ? "1" : "0",
                null,
                null,
                null,
                durationMinutes,
                null
        );
        saveRecentRecord(recentItem);
    }

    /**
     * Builds a type 0 row for an online class, marks it completed now, and stores the bean itself
     * as JSON.
     */
    private void buildOnlineHistory(OnlineClassBean bean, long startTime, int duration) throws IOException {
        ClassesHistory history = new ClassesHistory();
        history.setClassesId(bean.getId());
        history.setClassesType(0);
        history.setClassesTitle(orEmpty(bean.getTitle()));
        history.setStartTimestamp(startTime);
        // The duration is stored as given, with no unit conversion; only a negative value is
        // raised to 0.
        history.setSpentTime(Math.max(0, duration));
        history.setSpentKcal(0);
        history.setCompleteDate(new Date());
        history.setClassesIntroduction(orEmpty(bean.getIntroduction()));
        history.setClassesJson(gson.toJson(bean));

        insertHistory(history);

        // The thumbnail and large image come from MeditationImageUtils variants 0 and 2. The
        // bean's own title and introduction lists are kept.
        JsonObject recentItem = buildRecentItem(
                bean.getId(),
                0,
                bean.getTitle(),
                bean.getTitleLanguageList(),
                MeditationImageUtils.getCoverUrl(bean.getId(), 0),
                MeditationImageUtils.getCoverUrl(bean.getId(), 2),
                duration,
                bean.getIntroductionList()
        );
        saveRecentRecord(recentItem);
    }

    /**
     * Returns the earliest completion time a history row may have and still pass the filter, and
     * it changes the calendar passed in. ALL gives Long.MIN_VALUE, so every row passes.
     */
    static long filterStartMillis(HistoryFilter filter, Calendar calendar) {
        if (filter == HistoryFilter.ALL) {
            return Long.MIN_VALUE;
        }

        // Every filter except ALL starts from midnight of the calendar's day, so a filter with no
        // branch below means "since today's midnight".
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (filter == HistoryFilter.WEEK) {
            // Moves back to the locale's first weekday. For example, a Wednesday with Monday as
            // the first weekday gives Monday 00:00 of that week.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        } else if (filter == HistoryFilter.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (filter == HistoryFilter.YEAR) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Reads the stored recent list. A missing, blank, unparseable or non-array value each yields a
     * new empty array, so callers never see a parse error.
     */
    private JsonArray loadRecentRecords() {
        String raw = prefs.getString(KEY_CLASSES_RECENT_RECORD, null);
        if (raw == null || raw.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement element = JsonParser.parseString(raw);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException exception) {
            return new JsonArray();
        }
    }

    /**
     * Builds one recent-list element. Nullable fields are written as JSON null rather than left
     * out, so every element has the same keys.
     */
    private JsonObject buildRecentItem(
            int classId,
            int classesType,
            String title,
            Object titleLanguageList,
            String thumbUrl,
            String bigImgUrl,
            int duration,
            Object introList) {
        JsonObject item = new JsonObject();
        item.addProperty(KEY_CLASS_ID, classId);
        item.addProperty(KEY_CLASSES_TYPE, classesType);
        // Without a language list, the plain title is wrapped as a single "en" translation.
        item.add(KEY_TITLE_LANGUAGE_LIST, titleLanguageList == null
                ? toTranslationArray(title)
                : gson.toJsonTree(titleLanguageList));
        if (thumbUrl == null) {
            item.add(KEY_THUMB_URL, null);
        } else {
            item.addProperty(KEY_THUMB_URL, thumbUrl);
        }
        if (bigImgUrl == null) {
            item.add(KEY_BIG_IMG_URL, null);
        } else {
            item.addProperty(KEY_BIG_IMG_URL, bigImgUrl);
        }
        // A negative duration is stored as 0.
        item.addProperty(KEY_CLASS_DURATION, Math.max(0, duration));
        item.add(KEY_INTRODUCE_LIST, introList == null
                ? new JsonArray()
                : gson.toJsonTree(introList));
        return item;
    }

    /**
     * Builds [{"code":"en","translate":title}], where a null title becomes "".
     */
    private static JsonArray toTranslationArray(String title) {
        JsonObject object = new JsonObject();
        object.addProperty(KEY_CODE, DEFAULT_LANGUAGE_CODE);
        object.addProperty(KEY_TRANSLATE, orEmpty(title));

        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the default when the key is absent or its value cannot be read as an int, such as
     * JSON null or text, so malformed older entries do not stop a save.
     */
    private static int getIntOrDefault(JsonObject object, String key, int defaultValue) {
        try {
            return object.has(key) ? object.get(key).getAsInt() : defaultValue;
        } catch (RuntimeException ignored) {
            return defaultValue;
        }
    }

    /**
     * Converts seconds to milliseconds, treating negatives as 0 and capping at Integer.MAX_VALUE.
     */
    private static int toSpentTime(int seconds) {
        long millis = TimeUnit.SECONDS.toMillis(Math.max(0, seconds));
        return millis > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) millis;
    }

    /**
     * Relies on the DAO filling in the row's id. A null id after the insert is treated as a
     * failure.
     */
    private void insertHistory(ClassesHistory history) throws IOException {
        new ClassesHistoryDao().insert(history);
        if (history.getId() == null) {
            throw new IOException("course history insert failed");
        }
    }

    /**
     * Compares the new row with the first row from getAllList, treated as the latest. If class id,
     * type and spent time match and the completion times are within 30 seconds, the new row takes
     * that row's id and nothing is inserted. For example, the same 10-minute local class recorded
     * twice 5 seconds apart leaves one row.
     */
    private void insertOrMergeHistory(ClassesHistory history) throws IOException {
        List<ClassesHistoryEntity> latestList = ClassesHistoryDaoProxy.getInstance().getAllList();
        if (!latestList.isEmpty()) {
            ClassesHistoryEntity latest = latestList.get(0);
            // A row without a completion date is compared by its start time.
            long latestTime = latest.getCompleteDate() == null
                    ? latest.getStartTimestamp()
                    : latest.getCompleteDate().getTime();
            long currentTime = history.getCompleteDate() == null
                    ? 0L
                    : history.getCompleteDate().getTime();
            boolean sameRecord = latest.getClassesId() == history.getClassesId()
                    && latest.getClassesType() == history.getClassesType()
                    && latest.getSpentTime() == history.getSpentTime()
                    && Math.abs(currentTime - latestTime) <= TimeUnit.SECONDS.toMillis(30);
            if (sameRecord) {
                history.setId(latest.getId());
                return;
            }
        }
        insertHistory(history);
    }

    /**
     * Puts the new record first, then keeps older elements in order until five are kept, dropping
     * non-objects and any element with the same class id and type. It is synchronized so that two
     * saves on this store cannot interleave their read and write of the list.
     */
    private synchronized void saveRecentRecord(JsonObject record) throws IOException {
        JsonArray oldRecords = loadRecentRecords();
        JsonArray newRecords = new JsonArray();
        newRecords.add(record);

        int classId = record.get(KEY_CLASS_ID).getAsInt();
        int classesType = record.get(KEY_CLASSES_TYPE).getAsInt();
        for (JsonElement element : oldRecords) {
            // Once five elements are kept, the remaining ones are skipped.
            if (!element.isJsonObject() || newRecords.size() >= 5) {
                continue;
            }

            JsonObject oldRecord = element.getAsJsonObject();
            boolean sameClass = getIntOrDefault(oldRecord, KEY_CLASS_ID, -1) == classId;
            boolean sameType = getIntOrDefault(oldRecord, KEY_CLASSES_TYPE, -1) == classesType;
            if (sameClass && sameType) {
                continue;
            }
            newRecords.add(oldRecord);
        }

        // commit writes synchronously and reports success, so a failed write becomes an
        // IOException and the stream's error.
        boolean saved = prefs.edit()
                .putString(KEY_CLASSES_RECENT_RECORD, gson.toJson(newRecords))
                .commit();
        if (!saved) {
            throw new IOException("recent course commit failed");
        }
    }

    /**
     * Maps a row to a summary, turning null strings into "" and a missing completion date into 0.
     */
    private static RecordSummary toHistoryItem(ClassesHistoryEntity entity) {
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

    @Override
    public Single<ClassesHistory> submitCoachCourse(
            CoachCourseBean course,
            List<CoachActionPlayedBean> resultList,
            long startTime,
            long endTime,
            int extensionTime) {
        // The inserted row is emitted only after both the insert and the recent-list save succeed.
        return Single.fromCallable(() -> buildCourseHistory(course, startTime, endTime, resultList, extensionTime));
    }

    @Override
    public Completable recordOnlineClass(OnlineClassBean bean, long startTime, int duration) {
        return Completable.fromAction(() -> buildOnlineHistory(bean, startTime, duration));
    }

    @Override
    public Completable recordLocalClass(
            LocalClassBean bean,
            int classesType,
            int typeInt,
            int durationMinutes,
            String durationText) {
        return Completable.fromAction(() -> buildLocalHistory(bean, classesType, durationMinutes, durationText));
    }

    @Override
    public Single<CompletionSummary> queryHistory(HistoryKind kind, HistoryFilter filter) {
        // The period start is computed on each subscription, so a reused Single filters relative
        // to the time it runs.
        return Single.fromCallable(() -> {
            long startMillis = filterStartMillis(filter, Calendar.getInstance());
            List<RecordSummary> metrics = new ArrayList<>();
            for (ClassesHistoryEntity entity
                    : ClassesHistoryDaoProxy.getInstance().getAllList()) {
                boolean isCourse = CourseHistoryChecker.isCourseHistory(entity);
                // FITNESS keeps only rows that CourseHistoryChecker marks as course history; any
                // other kind keeps only the rest.
                if ((kind == HistoryKind.FITNESS) != isCourse) {
                    continue;
                }
                // Rows without a completion date are placed by their start time. Rows before the
                // period start are dropped, and the DAO's order is kept.
                long completeTime = entity.getCompleteDate() == null
                        ? entity.getStartTimestamp()
                        : entity.getCompleteDate().getTime();
                if (completeTime < startMillis) {
                    continue;
                }
                metrics.add(toHistoryItem(entity));
            }
            return new CompletionSummary(metrics);
        });
    }
}
