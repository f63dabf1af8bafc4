/*
 * Counts started activities, keeps them in a most-recent-first list and leaves a crash breadcrumb
 * for each lifecycle event it receives. The first start after being in the background reports the
 * app as foreground. When the count drops back to zero it reports background and force-syncs both
 * the crash breadcrumbs and xlog. The counters only move when the platform calls these callbacks,
 * so the shared instance from getInstance has to be registered with the Application.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.frame.dependency.xlog.CrashBreadcrumbs;
import com.dravelio.frame.dependency.xlog.XLogInitiator;
import com.dravelio.ring.health.sleep.utils.SleepEndManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so a value above zero means at
     * least one activity is between start and stop.
     */
    private int startedActivityCount = 0;

    /**
     * The newest started activity sits at index 0. An activity leaves the list when it stops,
     * whatever its position.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    /**
     * The JVM creates INSTANCE when this holder class is first loaded, which happens on the first
     * getInstance call. Class initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Makes each transition fire once: it is set on the first start and cleared when the started
     * count returns to zero.
     */
    private boolean foregroundReported = false;

    private void onAppBackground(@NonNull Activity activity) {
        CrashBreadcrumbs.leave("AppBackground");
        // App 进入后台：强制同步崩溃记录
        CrashBreadcrumbs.forceSync();
        // 强制同步 xlog
        XLogInitiator.forceSync(activity);
    }

    private void onAppForeground() {
        CrashBreadcrumbs.leave("AppForeground");
    }

    public int getStartedCount() {
        return startedActivityCount;
    }

    /**
     * Example: A starts, then B starts, giving [B, A], so B is returned. After B stops the list is
     * [A] and A is returned. With nothing started the result is null.
     */
    public Activity getTopActivity() {
        if (startedActivityCount > 0) {
            return activityStack.get(0);
        }
        return null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        CrashBreadcrumbs.leave("ActivityCreated", getActivityName(activity));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        CrashBreadcrumbs.leave("ActivityDestroyed", getActivityName(activity));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        CrashBreadcrumbs.leave("ActivityPaused", getActivityName(activity));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        CrashBreadcrumbs.leave("ActivityResumed", getActivityName(activity));
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++;
        activityStack.add(0, activity);
        CrashBreadcrumbs.leave("ActivityStarted", getActivityName(activity));
        // Runs on every activity start, not only on the foreground transition.
        SleepEndManager.getInstance().endSleep();
        // Activity started——App 已进入前台
        if (!foregroundReported && startedActivityCount > 0) {
            foregroundReported = true;
            onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
        // The count is decremented whether or not the activity was found in the list.
        activityStack.remove(activity);
        CrashBreadcrumbs.leave("ActivityStopped", getActivityName(activity));
        // 最后一个已启动的 Activity 停止时，App 进入后台
        if (foregroundReported && startedActivityCount == 0) {
            foregroundReported = false;
            onAppBackground(activity);
        }
    }

}
