package com.dravelio.ring.health.recovery;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.ConfigBandModel;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import app.db.proxy.ActivityRepository;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingStepsDaoProxy;
import app.health.timing.ConfigPreferences;
import app.util.DateUtils2;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import stubs.server.LocalServer;

/**
 * Job 16: on a ring with recovery, the synced night (450 minutes asleep) and yesterday's activity
 * go to the insights service when the Today tab loads; the Recovery tab shows the report that came
 * back (score 7.5 h / 8 h = 94), and its tips open.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTabJobTest {

    @After
    public void tearDown() {
        BandModelManager.getInstance().setBandModel(null);
    }

    @Test
    public void recoveryTabShowsTheReportForTheSyncedData() throws Exception {
        TestDatabase.open();
        LocalServer.start();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        BandConfigEntity config = new BandConfigEntity();
        config.setFeatures(new byte[]{0, 0, 0, 1});
        BandModelManager.getInstance().setBandModel(new ConfigBandModel("Ring", "00:11:22:33:44:55", config));
        ConfigPreferences prefs = ConfigPreferences.getInstance();
        for (String key : new String[]{"sleep", "hrv", "hr", "step"}) {
            prefs.putLong(key + "_last_sync_time", System.currentTimeMillis());
        }
        prefs.putBoolean("main_nav_record_tab_slot", false);

        Date yesterday = DateUtils2.addDays(new Date(), -1);
        ActivityEntity activity = new ActivityEntity();
        activity.setDate(yesterday);
        activity.setSteps(6000);
        activity.setCalories(250f);
        activity.setTime(40);
        activity.setGoalSteps(8000);
        activity.setGoalCalories(300);
        activity.setGoalDuration(60);
        ActivityRepository.getInstance().insert(activity);
        TimingStepsEntity steps = new TimingStepsEntity();
        steps.setDate(yesterday);
        steps.setSteps("[0,300,600]");
        steps.setUpdateDate(new Date());
        new TimingStepsDaoProxy().insertEntity(steps);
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
        night.setNapTime(0);
        night.setSleepType(0);
        night.setIsGoMore(false);
        SleepRepository.getInstance().insert(night);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_today);
        idle();
        tabs.setSelectedItemId(R.id.navigation_recovery);
        idle();

        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        HomeRecoveryDetailFragment recoveryTab = (HomeRecoveryDetailFragment) host.getChildFragmentManager()
                .getPrimaryNavigationFragment();
        View dayPage = null;
        for (Fragment page : recoveryTab.getChildFragmentManager().getFragments()) {
            if (page instanceof RecoveryDetailFragment && page.isResumed()) {
                dayPage = page.requireView();
            }
        }
        assertEquals("94", ((TextView) dayPage.findViewById(R.id.tv_recovery_score)).getText().toString());
        assertEquals("Recovered", ((TextView) dayPage.findViewById(R.id.tv_recovery_title)).getText().toString());

        recoveryTab.requireView().findViewById(R.id.iv_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecoveryTipsDialog);
    }
}
