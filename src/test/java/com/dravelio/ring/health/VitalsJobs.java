package com.dravelio.ring.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.wheelpicker.WheelPicker;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import app.device.BandManager;
import app.health.timing.ConfigPreferences;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * What the vitals job tests share: waiting for the screens' loads, today's hours, shown text, the
 * records screen, wheel dialogs, the ring.
 */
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

    /**
     * Today at the hour; while that hour is still to come, earlier today in the same order, so that
     * stored readings are never in the future whatever the time of day the tests run at.
     */
    public static Date todayAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        return new Date(start + Math.min(hour * 3_600_000L, (now - start) * hour / (hour + 1)));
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

    /** Opens the records screen from the header on the statistics screen and counts its rows. */
    public static int recordRows(Activity statistics, int headerId, Class<? extends Activity> records) {
        statistics.findViewById(headerId).performClick();
        Activity opened = Robolectric.buildActivity(records, shadowOf(statistics).getNextStartedActivity()).setup().get();
        idle();
        return ((RecyclerView) opened.findViewById(R.id.rcv_records)).getAdapter().getItemCount();
    }

    /** Picks a position on the wheel of the dialog that the screen opened last, and confirms. */
    public static void pick(int position, int wheelId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(wheelId);
        wheel.setSelectedItemPosition(position);
        dialog.findViewById(R.id.tv_done).performClick();
        idle();
    }

    /**
     * The ring stand-in, bound and connected as the app connects it, with the server replacement,
     * the shared test database and the default user; the wear help that the first measurement
     * shows is out of the way.
     */
    public static SimulatedRing connectRing() throws IOException {
        LocalServer.start();
        SimulatedRing ring = RingShadows.connectBound(RuntimeEnvironment.getApplication(), null);
        ConfigPreferences.getInstance().putBoolean("health_measurement_wear_help_shown", true);
        return ring;
    }

    /** The link lives in the app's singletons: unbinding closes it for the next test. */
    public static void releaseRing() {
        ConfigPreferences.getInstance().remove("health_measurement_wear_help_shown");
        BandManager.unbindBand(RuntimeEnvironment.getApplication());
        RingShadows.idle(1);
    }

    /** Whether the measurement failure dialog shows on the screen. */
    public static boolean failureShown(FragmentActivity activity) {
        return shown(activity.getSupportFragmentManager(), "HealthMeasurementFailureDialog");
    }

    private static boolean shown(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag()) || shown(fragment.getChildFragmentManager(), tag)) {
                return true;
            }
        }
        return false;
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
