package com.dravelio.ring.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** What the vitals job tests share: waiting for the screens' loads, today's hours, shown text. */
public final class VitalsJobs {
    private VitalsJobs() {
    }

    /** Lets the view models' background loads post and the main looper deliver. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static Date todayAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a period tab (0 day, 1 week, 2 month) and waits for its page. */
    public static void selectTab(Activity activity, int tabsId, int position) {
        TabLayout tabs = activity.findViewById(tabsId);
        tabs.selectTab(tabs.getTabAt(position));
        idle();
    }

    /** The text of a view on the page that is on screen: the resumed page of the resumed period. */
    public static String shownText(FragmentActivity activity, int id) {
        View page = shownPage(activity.getSupportFragmentManager());
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View shownPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isResumed()) {
                View inner = shownPage(fragment.getChildFragmentManager());
                return inner != null ? inner : fragment.getView();
            }
        }
        return null;
    }
}
