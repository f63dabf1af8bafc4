package com.dravelio.ring.health.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.db.proxy.SleepRepository;
import app.prefs.BandSettings;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * Job 13: the night that a sync stored (23:00 to 07:00: 120 deep, 240 light, 90 REM, 30 awake
 * minutes) shows on the main screen's Sleep tab, on the day page that opens first.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTabJobTest {

    @Test
    public void sleepTabShowsTheStoredNightsTotalsAndStages() throws InterruptedException {
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // A ring that an earlier test of this JVM linked may have synced its own night into today.
        BleConnectionManager.getInstance().disconnect(false);
        // and a ring that records, bound by an earlier test, leaves Record in the tab's slot
        BandSettings.setRecordTabSlot(false);
        SleepRepository.getInstance().deleteToday();
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.set(Calendar.HOUR_OF_DAY, 7);
        wakeUp.set(Calendar.MINUTE, 0);
        SleepEntity night = new SleepEntity();
        night.setDate(wakeUp.getTime());
        night.setUpdateDate(wakeUp.getTime());
        night.setFallAsleepTime(23 * 60);
        night.setWakeUpTime(7 * 60);
        night.setDeep(120);
        night.setLight(240);
        night.setRem(90);
        night.setAwake(30);
        night.setSleepType(0);
        night.setIsGoMore(false);
        night.setDetail("{\"detail\":[{\"start\":\"23:00\",\"end\":\"23:30\",\"total\":30,\"type\":0},"
                + "{\"start\":\"23:30\",\"end\":\"01:30\",\"total\":120,\"type\":2},"
                + "{\"start\":\"01:30\",\"end\":\"05:30\",\"total\":240,\"type\":1},"
                + "{\"start\":\"05:30\",\"end\":\"07:00\",\"total\":90,\"type\":3}]}");
        SleepRepository.getInstance().insert(night);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_sleep);
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }

        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        HomeSleepDetailFragment sleepTab = (HomeSleepDetailFragment) host.getChildFragmentManager()
                .getPrimaryNavigationFragment();
        View dayPage = null;
        for (Fragment pager : sleepTab.getChildFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page instanceof SleepDayStatisticsFragment && page.isResumed()) {
                    dayPage = page.requireView();
                }
            }
        }
        assertNotNull(dayPage);
        // 450 minutes asleep of 480 in bed
        assertEquals("7", text(dayPage, R.id.tv_sleep_time_hour));
        assertEquals("30", text(dayPage, R.id.tv_sleep_time_minute));
        assertEquals("23:00", text(dayPage, R.id.tv_stage_start_time));
        assertEquals("07:00", text(dayPage, R.id.tv_stage_end_time));
        assertEquals("2", text(dayPage, R.id.tv_restful_hour));
        assertEquals("4", text(dayPage, R.id.tv_light_hour));
        assertEquals("30", text(dayPage, R.id.tv_rem_minute));
        assertEquals("25", text(dayPage, R.id.tv_restful_percent));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
