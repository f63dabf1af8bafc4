package tmpvitals;

import static com.dravelio.ring.health.VitalsJobs.idle;
import static com.dravelio.ring.health.VitalsJobs.selectTab;
import static com.dravelio.ring.health.VitalsJobs.todayAt;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.heartrate.ui.statistics.HeatRateStatisticsActivity;
import com.dravelio.ring.health.skintemperature.SkinTempStatisticsActivity;
import com.dravelio.ring.health.stress.StressStatisticsActivity;
import com.dravelio.ring.health.bloodpressure.BloodPressureStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import db.TestDatabase;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        TestDatabase.open();
        Application app = RuntimeEnvironment.getApplication();
        Object[][] cases = {
                {HeatRateStatisticsActivity.getCallingIntent(app, new Date(), 8, false), R.id.tab_heart_rate_bar, "heart_rate_calendar_history_date_selected"},
                {SkinTempStatisticsActivity.getCallingIntent(app, new Date(), 25, false), R.id.tab_skin_temp_bar, "skin_temperature_calendar_history_date_selected"},
                {StressStatisticsActivity.getCallingIntent(app, new Date(), 11, false), R.id.tab_stress_bar, "stress_calendar_history_date_selected"},
                {BloodPressureStatisticsActivity.getCallingIntent(app, new Date(), 22, false), R.id.tab_blood_pressure_bar, "blood_pressure_calendar_history_date_selected"}};
        for (Object[] c : cases) {
            Intent intent = (Intent) c[0];
            Class cl = Class.forName(intent.getComponent().getClassName());
            FragmentActivity a = (FragmentActivity) Robolectric.buildActivity(cl, intent).setup().get();
            idle();
            for (int tab : new int[]{1, 2, 0}) {
                try {
                    selectTab(a, (Integer) c[1], tab);
                    Bundle b = new Bundle();
                    b.putSerializable("extra_date", new Date(System.currentTimeMillis() - 40L * 86400000L));
                    a.getSupportFragmentManager().setFragmentResult((String) c[2], b);
                    idle();
                    System.out.println("PROBE " + cl.getSimpleName() + " tab " + tab + " ok title=" + ((TextView) a.findViewById(R.id.tv_date)).getText());
                } catch (Throwable e) {
                    System.out.println("PROBE FAIL " + cl.getSimpleName() + " tab " + tab + " " + e);
                    try { idle(); } catch (Throwable e2) { System.out.println("PROBE FAIL2 " + e2); }
                }
            }
        }
    }
}
