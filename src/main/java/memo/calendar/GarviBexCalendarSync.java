/*
 * Syncs stored voice memos with device calendar events. startCalendarSync checks calendar
 * permission and runs syncMemoCalendar on an IO thread; that pass maps each start/end minute slot
 * to a memo that already owns an event, then creates or updates one event for every memo with
 * calendarStatus 1 and saves the event id and new status through GarviBexManager. Memos landing on
 * one slot end up sharing one event, and the earlier owner loses its id.
 */
package memo.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.GarviBexEntity;

import com.dravelio.ring.common.db.proxy.GarviBexProxy;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.AppLogger;

import calendar2.CalendarPermissionHelper;

import app.garvibex.GarviBexManager;

/**
 * 语音备忘录与系统日历的同步服务。
 *
 * <p>本类负责根据 {@code memoStartTime} 在系统日历中创建对应事件，并将事件信息
 * 写回数据库 (eventId、calendarStatus)。</p>
 */
public final class GarviBexCalendarSync {

    private GarviBexCalendarSync() {} // 工具类禁止实例化

    /**
     * Only the calendar is touched; the memo's id and status stay for the caller to update.
     * Provider exceptions are caught and logged.
     */
    public static void deleteCalendarEvent(Context context, GarviBexEntity memo) {
        if (memo == null) {
            AppLogger.warn("memo calendar delete skipped: memo=null");
            return;
        }

        boolean granted = CalendarPermissionHelper.hasCalendarPermission(context);
        AppLogger.info("memo calendar delete before: memoId=" + memo.getId()
                + ", eventId=" + memo.getCalendarEventId()
                + ", calendarStatus=" + memo.getCalendarStatus()
                + ", permission=" + granted);

        if (memo.getCalendarEventId() == null || !granted) {
            AppLogger.warn("memo calendar delete skipped: memoId=" + memo.getId()
                    + ", eventId=" + memo.getCalendarEventId()
                    + ", permission=" + granted);
            return;
        }

        try {
            boolean deleted = CalendarEventProvider.deleteProviderEvent(
                    context, memo.getCalendarEventId());
            AppLogger.info("memo calendar delete after: memoId=" + memo.getId()
                    + ", eventId=" + memo.getCalendarEventId()
                    + ", providerDeleted=" + deleted);
        } catch (Exception e) {
            AppLogger.error("memo calendar delete after: memoId=" + memo.getId()
                    + ", eventId=" + memo.getCalendarEventId()
                    + ", providerDeleted=false"
                    + ", exception=" + e.getClass().getSimpleName());
        }
    }

    /**
     * Trims, then parses strictly in the default time zone; blank, malformed or out-of-range
     * input, such as month 13, yields null.
     */
    private static Long parseMemoTime(String value) {
        if (TextUtils.isEmpty(value)) return null;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setLenient(false);
            return format.parse(value.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static synchronized void syncMemoCalendar(Context context) {
        List<GarviBexEntity> memos = GarviBexProxy.getInstance().getAll();
        Map<String, GarviBexEntity> activeEvents = new HashMap<>();
        // For each memo with an event and a parseable start, putIfAbsent keeps the earliest such
        // memo in list order per slot; a null end is normalized as in the second pass, so keys
        // match.
        for (GarviBexEntity memo : memos) {
            Long startMs = parseMemoTime(memo.getMemoStartTime());
            Long endMs = parseMemoTime(memo.getMemoEndTime());
            if (memo.getCalendarEventId() != null && startMs != null) {
                activeEvents.putIfAbsent(buildTimeSlotKey(startMs, endMs), memo);
            }
        }

        for (GarviBexEntity memo : memos) {
            // 只处理 calendarStatus 为 1 且有内容和开始时间的备忘录
            if (memo.getCalendarStatus() != 1) continue;
            if (TextUtils.isEmpty(memo.getMemoItem())) continue;
            if (TextUtils.isEmpty(memo.getMemoStartTime())) continue;

            AppLogger.info("memo calendar sync start: memoId=" + memo.getId()
                    + ", eventId=" + memo.getCalendarEventId()
                    + ", startRaw=" + memo.getMemoStartTime()
                    + ", endRaw=" + memo.getMemoEndTime());

            Long startMs = parseMemoTime(memo.getMemoStartTime());
            Long endMs = parseMemoTime(memo.getMemoEndTime());
            memo.setMemoStartEpochMs(startMs);
            memo.setMemoEndEpochMs(endMs);

            // An unparseable start saves status 0 and leaves the calendar untouched.
            if (startMs == null) {
                AppLogger.error("memo calendar sync invalid start: memoId=" + memo.getId());
                memo.setCalendarStatus(0);
                GarviBexManager.getInstance().updateGarviBex(memo);
                continue;
            }

            // 确定结束时间：用户设置的 endTime 优先，否则默认开始+1小时
            if (endMs == null) endMs = startMs + 60 * 60 * 1000L;

            Long eventId = memo.getCalendarEventId();
            boolean success;
            String timeSlotKey = buildTimeSlotKey(startMs, endMs);
            GarviBexEntity conflictedMemo = activeEvents.get(timeSlotKey);

            // 同一开始/结束时间只保留一条系统日历事件。
            if (eventId == null && conflictedMemo != null
                    && conflictedMemo.getId() != null
                    && !conflictedMemo.getId().equals(memo.getId())) {
                // A memo without an event reuses the one owned by another memo in its slot, so the
                // call below updates instead of creating a duplicate.
                eventId = conflictedMemo.getCalendarEventId();
            }

            boolean isCreate = eventId == null;
            if (isCreate) {
                eventId = CalendarEventProvider.createCalendarEvent(
                        context, memo.getMemoItem(), startMs, endMs);
                success = eventId != null;
            } else {
                success = CalendarEventProvider.updateCalendarEvent(
                        context, eventId, memo.getMemoItem(), startMs, endMs);
            }
            memo.setCalendarEventId(eventId);
            // Status 3 marks success, 4 failure; a failed create stores a null eventId.
            memo.setCalendarStatus(success ? 3 : 4);

            // 成功后清空同一时间段旧记录的 eventId 并重置其状态。
            if (success && conflictedMemo != null && conflictedMemo.getId() != null
                    && !conflictedMemo.getId().equals(memo.getId())) {
                // A different id means the other memo's event duplicates this one and is deleted;
                // a shared, reused event is kept. Either way the other memo drops to status 0.
                if (conflictedMemo.getCalendarEventId() != null
                        && !conflictedMemo.getCalendarEventId().equals(eventId)) {
                    deleteCalendarEvent(context, conflictedMemo);
                }
                conflictedMemo.setCalendarEventId(null);
                conflictedMemo.setCalendarStatus(0);
                GarviBexManager.getInstance().updateGarviBex(conflictedMemo);
            }
            if (success) {
                // Later memos in this slot now resolve to this memo as owner.
                activeEvents.put(timeSlotKey, memo);
            }

            // Saved after every attempt, so a status 4 memo is skipped by later passes unless set
            // back to 1.
            GarviBexManager.getInstance().updateGarviBex(memo);

            AppLogger.info("memo calendar sync finish: memoId=" + memo.getId()
                    + ", operation=" + (isCreate ? "create" : "update")
                    + ", eventId=" + eventId
                    + ", success=" + success
                    + ", startMs=" + startMs
                    + ", endMs=" + endMs
                    + ", status=" + memo.getCalendarStatus());
        }
    }

    public static void startCalendarSync(Context context) {
        Context appCtx = context.getApplicationContext();
        if (!CalendarPermissionHelper.hasCalendarPermission(appCtx)) {
            AppLogger.warn("memo calendar sync skipped: permission=false");
            return;
        }
        // Runs once on the IO scheduler with the application context; the subscription is not kept
        // and errors are only logged.
        Completable.fromAction(() -> syncMemoCalendar(appCtx))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> AppLogger.error("memo calendar sync exception: type="
                        + throwable.getClass().getSimpleName()
                        + ", message=" + throwable.getMessage()));
    }

    /**
     * Converts both ends to whole minutes, a null end defaulting to start plus one hour: start
     * 120,000 ms with no end gives 3,720,000 ms and key "2:62". Times in the same minute share a
     * key.
     */
    static String buildTimeSlotKey(Long startMs, Long endMs) {
        Long normalizedEndMs = endMs;
        if (normalizedEndMs == null && startMs != null) {
            normalizedEndMs = startMs + 60 * 60 * 1000L;
        }
        long startMinute = startMs == null ? 0L : startMs / 60_000L;
        long endMinute = normalizedEndMs == null ? 0L : normalizedEndMs / 60_000L;
        return startMinute + ":" + endMinute;
    }
}
