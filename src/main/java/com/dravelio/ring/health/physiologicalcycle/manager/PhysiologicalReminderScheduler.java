/*
 * Shows cycle reminder dialogs over the FragmentActivity in the foreground. After register adds
 * the lifecycle callbacks, each resume stores the activity weakly and posts checkAndShow on the
 * main looper. The check re-posts itself just after each minute boundary until that activity
 * pauses. Each check loads period and reminder settings, builds four dated candidates, asks
 * PhysiologicalReminderEvaluator which are due and not yet marked in ConfigPreferences, and shows
 * the first as a dialog. The key is marked only when the dialog was actually shown. Lifecycle
 * callbacks and handler work run on the main thread, and they are the only places activityRef is
 * read or written.
 */
package com.dravelio.ring.health.physiologicalcycle.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;
import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;
import com.dravelio.ring.health.physiologicalcycle.PhysiologicalReminderDialogFragment;

import calendar2.CalendarReminderManager;

import app.db.proxy.PeriodRepository;
import app.db.proxy.PhysiologicalRemindDaoProxy;
import app.health.timing.ConfigPreferences;
import app.util.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhysiologicalReminderScheduler implements Application.ActivityLifecycleCallbacks {
    /**
     * One minute plus 100 ms; scheduleNextCheck subtracts the time already past the current
     * minute, so checks land just after each minute starts.
     */
    private static final long CHECK_DELAY = 60100L;
    private static final String DIALOG_TAG = "PhysiologicalReminderDialog";
    /**
     * Prefix for the ConfigPreferences boolean that records an evaluator key as shown.
     */
    private static final String KEY_PREFIX = "physiological_reminder_shown_";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel any pending minute check.
     */
    private final Runnable scheduledCheck = this::checkAndShow;

    /**
     * Weak so this singleton does not hold a paused or destroyed activity; it is empty until the
     * first resume.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    private boolean registered;

    private PhysiologicalReminderScheduler() {
    }

    public static PhysiologicalReminderScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The flag is never reset, so repeated calls add the callbacks only once.
     */
    public synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * This posts a new method-reference Runnable rather than scheduledCheck, so
     * removeCallbacks(scheduledCheck) does not cancel it; it does nothing if no activity has
     * resumed yet.
     */
    public void start() {
        handler.postDelayed(this::checkAndShow, 100L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Replaces any earlier activity and checks at once; checkAndShow then removes other
        // pending posts of scheduledCheck, so repeated resumes do not stack extra minute loops.
        activityRef = new WeakReference<>((FragmentActivity) activity);
        handler.post(scheduledCheck);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FragmentActivity current = activityRef.get();
        // Only a pause of the tracked activity stops the loop; a late pause from an older activity
        // after a newer resume leaves the loop running.
        if (current == activity) {
            activityRef.clear();
            handler.removeCallbacks(scheduledCheck);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void checkAndShow() {
        // Drops other pending checks so at most one scheduledCheck stays queued after this run.
        handler.removeCallbacks(scheduledCheck);
        FragmentActivity activity = activityRef.get();
        // Without a live activity the loop ends here and starts again only on the next resume.
        if (!isActivityAlive(activity)) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Showing a fragment after state is saved would throw, and a dialog under DIALOG_TAG means
        // the previous reminder is still open; in either case this check skips showing and waits
        // for the next minute.
        if (!fragmentManager.isStateSaved() && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            showReminder(fragmentManager);
        }
        scheduleNextCheck();
    }

    private boolean isActivityAlive(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void scheduleNextCheck() {
        // Example: at 20 000 ms past the minute the delay is 40 100 ms, firing 100 ms after the
        // next minute starts; the delay always lies between 101 and 60 100 ms.
        long delay = CHECK_DELAY - (System.currentTimeMillis() % 60000L);
        handler.postDelayed(scheduledCheck, delay);
    }

    private void showReminder(FragmentManager fragmentManager) {
        // When several reminders are due, only the first in candidate order is shown; the rest
        // appear on later checks once this dialog is gone.
        ReminderSnapshot snapshot = loadSnapshot();
        if (snapshot == null) {
            return;
        }
        List<PhysiologicalReminderEvaluator.ReminderCandidate> candidates = buildCandidates(snapshot);
        Set<String> shownKeys = loadShownKeys(candidates);
        List<PhysiologicalReminderEvaluator.ReminderEntry> reminders = PhysiologicalReminderEvaluator.collectReminders(
                new Date(),
                candidates,
                shownKeys
        );
        if (reminders.isEmpty()) {
            return;
        }
        PhysiologicalReminderEvaluator.ReminderEntry entry = reminders.get(0);
        DialogConfig config = buildDialogConfig(entry.type, snapshot.menstrualPeriod);
        DialogFragment dialogFragment = PhysiologicalReminderDialogFragment.newInstance(
                config.titleRes,
                config.dialogRes,
                config.dayCount
        );
        try {
            // showNow attaches the dialog synchronously, so the shown flag is written only after
            // it is really added; on IllegalStateException nothing is stored and the next check
            // retries.
            dialogFragment.showNow(fragmentManager, DIALOG_TAG);
            ConfigPreferences.getInstance().putBoolean(KEY_PREFIX + entry.key, true);
        } catch (IllegalStateException ignored) {
        }
    }

    private ReminderSnapshot loadSnapshot() {
        PeriodRepository periodRepository = new PeriodRepository();
        PhysiologicalPeriodEntity periodEntity = periodRepository.getPeriod();
        PhysiologicalRemindDaoProxy remindProxy = new PhysiologicalRemindDaoProxy();
        PhysiologicalRemindEntity remindEntity = remindProxy.getRemind();
        // A missing entity or core period field means no reminders at all.
        if (periodEntity == null
                || remindEntity == null
                || periodEntity.getLastMenstrualDate() == null
                || periodEntity.getPhysiologicalPeriod() == null
                || periodEntity.getMenstrualPeriod() == null) {
            return null;
        }
        // A missing hour or minute falls back to 10 and 0, which gives an offset of 600 minutes in
        // buildCandidates.
        int hour = remindEntity.getHour() == null ? 10 : remindEntity.getHour();
        int minute = remindEntity.getMinute() == null ? 0 : remindEntity.getMinute();
        return new ReminderSnapshot(periodEntity, remindEntity, hour, minute);
    }

    private List<PhysiologicalReminderEvaluator.ReminderCandidate> buildCandidates(ReminderSnapshot snapshot) {
        // Master switch: when it is off, no candidate is built and nothing is shown.
        if (!PhysiologicalRemindDaoProxy.isEnabled(snapshot.remindEntity)) {
            return Collections.emptyList();
        }
        Date lastMenstrualDate = snapshot.entity.getLastMenstrualDate();
        int physiologicalPeriod = snapshot.entity.getPhysiologicalPeriod();
        // This holds minutes, not seconds: 08:30 gives 8 * 60 + 30 = 510, which is passed to
        // addMinutes.
        int reminderSecond = snapshot.hour * 60 + snapshot.minute;
        List<PhysiologicalReminderEvaluator.ReminderCandidate> candidates = new ArrayList<>(4);
        // This order decides which reminder wins when several fall on the same day.
        // Boolean.TRUE.equals makes a null setting count as disabled. Date sources as written:
        // period end for MENSTRUAL, fertile end for OVULATION, fertile start for OVULATION_PEAK
        // and ovulation date for OVULATION_END.
        candidates.add(new PhysiologicalReminderEvaluator.ReminderCandidate(
                PhysiologicalReminderEvaluator.ReminderType.MENSTRUAL,
                toReminderTime(CalendarReminderManager.getPeriodEnd(lastMenstrualDate, physiologicalPeriod), reminderSecond),
                Boolean.TRUE.equals(snapshot.remindEntity.getMenstrual())
        ));
        candidates.add(new PhysiologicalReminderEvaluator.ReminderCandidate(
                PhysiologicalReminderEvaluator.ReminderType.OVULATION,
                toReminderTime(CalendarReminderManager.getFertileEnd(lastMenstrualDate, physiologicalPeriod), reminderSecond),
                Boolean.TRUE.equals(snapshot.remindEntity.getOvulation())
        ));
        candidates.add(new PhysiologicalReminderEvaluator.ReminderCandidate(
                PhysiologicalReminderEvaluator.ReminderType.OVULATION_PEAK,
                toReminderTime(CalendarReminderManager.getFertileStart(lastMenstrualDate, physiologicalPeriod), reminderSecond),
                Boolean.TRUE.equals(snapshot.remindEntity.getOvulationDay())
        ));
        candidates.add(new PhysiologicalReminderEvaluator.ReminderCandidate(
                PhysiologicalReminderEvaluator.ReminderType.OVULATION_END,
                toReminderTime(CalendarReminderManager.getOvulationDate(lastMenstrualDate, physiologicalPeriod), reminderSecond),
                Boolean.TRUE.equals(snapshot.remindEntity.getOvulationEnd())
        ));
        return candidates;
    }

    private Set<String> loadShownKeys(List<PhysiologicalReminderEvaluator.ReminderCandidate> candidates) {
        Set<String> shownKeys = new HashSet<>();
        for (PhysiologicalReminderEvaluator.ReminderCandidate candidate : candidates) {
            // These keys use the candidate's own date, while the evaluator keys by now; the two
            // agree for candidates on today's day, which are the only ones the evaluator can
            // return.
            String key = PhysiologicalReminderEvaluator.keyFor(candidate.type, candidate.date);
            if (ConfigPreferences.getInstance().getBoolean(KEY_PREFIX + key, false)) {
                shownKeys.add(key);
            }
        }
        return shownKeys;
    }

    private Date toReminderTime(Date date, int reminderSecond) {
        return DateUtils.addMinutes(date, reminderSecond);
    }

    private DialogConfig buildDialogConfig(PhysiologicalReminderEvaluator.ReminderType type, int menstrualPeriod) {
        // dayCount is the menstrual period length for MENSTRUAL, 10 for OVULATION and
        // OVULATION_END, and 0 for OVULATION_PEAK; the default branch gives any other type the
        // OVULATION_END texts.
        switch (type) {
            case MENSTRUAL:
                return new DialogConfig(
                        R.string.physiological_menstrual_Period_reminder_title,
                        R.string.physiological_menstrual_Period_reminder_dialog,
                        menstrualPeriod
                );
            case OVULATION:
                return new DialogConfig(
                        R.string.physiological_menstrual_ovulation_reminder_title,
                        R.string.physiological_menstrual_ovulation_reminder_dialog,
                        10
                );
            case OVULATION_PEAK:
                return new DialogConfig(
                        R.string.physiological_menstrual_ovulation_peak_reminder_title,
                        R.string.physiological_menstrual_ovulation_peak_reminder_dialog,
                        0
                );
            case OVULATION_END:
            default:
                return new DialogConfig(
                        R.string.physiological_menstrual_ovulation_end_reminder_title,
                        R.string.physiological_menstrual_ovulation_end_reminder_dialog,
                        10
                );
        }
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final PhysiologicalReminderScheduler INSTANCE = new PhysiologicalReminderScheduler();
    }

    private static final class ReminderSnapshot {
        final PhysiologicalPeriodEntity entity;
        final PhysiologicalRemindEntity remindEntity;
        /**
         * Unboxed in the constructor; loadSnapshot has already checked getMenstrualPeriod for
         * null.
         */
        final int menstrualPeriod;
        final int hour;
        final int minute;

        ReminderSnapshot(PhysiologicalPeriodEntity entity, PhysiologicalRemindEntity remindEntity, int hour, int minute) {
            this.entity = entity;
            this.remindEntity = remindEntity;
            this.menstrualPeriod = entity.getMenstrualPeriod();
            this.hour = hour;
            this.minute = minute;
        }
    }

    private static final class DialogConfig {
        final int titleRes;
        final int dialogRes;
        final int dayCount;

        DialogConfig(int titleRes, int dialogRes, int dayCount) {
            this.titleRes = titleRes;
            this.dialogRes = dialogRes;
            this.dayCount = dayCount;
        }
    }
}
