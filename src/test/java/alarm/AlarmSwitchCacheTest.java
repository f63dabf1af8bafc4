package alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.text.AlarmRepeat;

/**
 * The alarm list's rules: a switch the user just flipped holds until the ring confirms it, and the
 * repeat mask's bit 0 is Sunday.
 */
public class AlarmSwitchCacheTest {

    private static AlarmEntity alarm(int id, boolean on) {
        AlarmEntity entity = new AlarmEntity();
        entity.setAlarm_id(id);
        entity.setSwitchOn(on);
        return entity;
    }

    @Test
    public void flippedSwitchHoldsUntilTheRingConfirmsIt() {
        AlarmSwitchCache.cacheSwitch(1, true);
        // The ring still reports the old state: the user's choice is shown.
        AlarmSwitchCache.updateFromAlarms(Collections.singletonList(new CRPAlarmInfo(1, 7, 30, 0, false)));
        AlarmEntity stale = alarm(1, false);
        AlarmSwitchCache.applyCachedSwitch(stale);
        assertTrue(stale.getSwitchOn());

        // Once the ring agrees the override is gone, so a later ring state shows as it is.
        AlarmSwitchCache.updateFromAlarms(Collections.singletonList(new CRPAlarmInfo(1, 7, 30, 0, true)));
        AlarmEntity later = alarm(1, false);
        AlarmSwitchCache.applyCachedSwitch(later);
        assertFalse(later.getSwitchOn());
    }

    @Test
    public void alarmTheRingNoLongerListsLosesItsOverride() {
        AlarmSwitchCache.cacheSwitch(2, true);
        AlarmSwitchCache.updateFromAlarms(Arrays.asList(new CRPAlarmInfo(3, 8, 0, 0, true), null));
        AlarmEntity entity = alarm(2, false);
        AlarmSwitchCache.applyCachedSwitch(entity);
        assertFalse(entity.getSwitchOn());

        AlarmSwitchCache.cacheSwitch(4, false);
        AlarmSwitchCache.invalidate(4);
        AlarmEntity deleted = alarm(4, true);
        AlarmSwitchCache.applyCachedSwitch(deleted);
        assertTrue(deleted.getSwitchOn());
    }

    @Test
    public void repeatMaskBitZeroIsSunday() {
        // Monday to Friday, as the edit screen builds it from its day boxes.
        assertArrayEquals(new boolean[]{false, true, true, true, true, true, false},
                AlarmRepeat.toWeekdayFlags(0b0111110));
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, true},
                AlarmRepeat.toWeekdayFlags(0b1000001));
        assertArrayEquals(new boolean[7], AlarmRepeat.toWeekdayFlags(0));
    }
}
