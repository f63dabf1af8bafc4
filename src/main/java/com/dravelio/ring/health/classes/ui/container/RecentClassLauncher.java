/*
 * Turns a resolved recent-class destination into the matching completion screen: local meditation,
 * online meditation or fitness coach history. Each branch rebuilds the data that screen needs from
 * the destination's target record and session summary. An unlisted type, an unknown local class or
 * unreadable online class JSON opens nothing.
 */
package com.dravelio.ring.health.classes.ui.container;

import android.content.Context;

import com.google.gson.Gson;
import com.dravelio.ring.health.classes.coach.CoachCourseDoneActivity;
import com.dravelio.ring.health.classes.db.ClassesHistory;
import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;
import com.dravelio.ring.health.meditation.activity.LocalClassDoneActivity;
import com.dravelio.ring.health.meditation.activity.OnlineClassDoneActivity;
import com.dravelio.ring.health.meditation.model.LocalClassBean;
import com.dravelio.ring.health.meditation.model.MeditationLocalModel;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import java.util.Date;

import app.model2.ReadingRecord;
import app.model2.RecordSummary;

final class RecentClassLauncher {
    private RecentClassLauncher() {
    }

    static void launch(Context context, RecentClassDestination destination) {
        switch (destination.getType()) {
            case LOCAL_MEDITATION:
                openLocalClass(context, destination);
                return;
            case ONLINE_MEDITATION:
                openOnlineClass(context, destination.getSession());
                return;
            case FITNESS:
                CoachCourseDoneActivity.startFromHistory(
                        context,
                        toClassesHistory(destination.getSession())
                );
                return;
            default:
        }
    }

    private static void openLocalClass(Context context, RecentClassDestination destination) {
        ReadingRecord record = destination.getTarget();
        RecordSummary session = destination.getSession();
        // getStart() equal to 1 maps to local class 1; any other value maps to class 0.
        int localClassId = record.getStart() == 1 ? 1 : 0;
        LocalClassBean bean = MeditationLocalModel.getLocalClassById(context, localClassId);
        if (bean == null) {
            return;
        }
        int milliseconds = session.getMaxValue();
        // Rounds milliseconds to whole minutes and rounds up only above half a minute. 90000 gives
        // 1 + 0 = 1 and 90001 gives 2. Math.max below keeps sessions shorter than that at 1
        // minute.
        int minutes = milliseconds / 60000 + (milliseconds % 60000 > 30000 ? 1 : 0);
        LocalClassDoneActivity.startFromHistory(
                context,
                bean,
                Math.max(1, minutes),
                record.getEnd(),
                session.getTimestamp()
        );
    }

    private static void openOnlineClass(Context context, RecordSummary session) {
        // The session label holds the class as JSON. Gson parse errors are RuntimeExceptions, so a
        // bad label only skips the launch.
        try {
            OnlineClassBean bean = new Gson().fromJson(session.getLabel(), OnlineClassBean.class);
            if (bean != null) {
                OnlineClassDoneActivity.startFromHistory(context, bean);
            }
        } catch (RuntimeException ignored) {
            // Malformed class JSON is ignored.
        }
    }

    /**
     * Copies the summary's generic fields onto ClassesHistory one by one. For example, count
     * becomes the class id and maxValue the spent time. A zero timestamp leaves the completion
     * date null.
     */
    private static ClassesHistory toClassesHistory(RecordSummary summary) {
        ClassesHistory history = new ClassesHistory();
        history.setId(summary.getId());
        history.setClassesId(summary.getCount());
        history.setClassesType(summary.getLevel());
        history.setClassesTitle(summary.getName());
        history.setSpentKcal(summary.getMinValue());
        history.setSpentTime(summary.getMaxValue());
        history.setStartTimestamp(summary.getDuration());
        history.setClassesJson(summary.getLabel());
        history.setCompleteDate(summary.getTimestamp() == 0L ? null : new Date(summary.getTimestamp()));
        history.setClassesIntroduction(summary.getTag());
        return history;
    }
}
