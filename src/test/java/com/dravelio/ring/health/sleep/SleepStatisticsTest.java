/*
 * Stores two nights, an afternoon nap and two days of five-minute heart rate samples in the
 * Robolectric test database the way a sync would. It then reads them back through the statistics
 * view model, the day view model and the period requester. All three readers share those rows, so
 * every figure asserted here comes from the night ending on the 10th, the shorter night ending on
 * the 9th and the nap.
 */
package com.dravelio.ring.health.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.db.proxy.SleepRepository;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.sleep.SleepSegment;

import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.health.sleep.data.LocalSleepStatisticsRepository;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodRequest;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodRequester;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pair.ListedPair;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import db.TestDatabase;

/**
 * The sleep page's figures of a night stored as a sync stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepStatisticsTest {

    /**
     * Clearing first zeroes the milliseconds and every unset field, so equal arguments give equal
     * dates in the default time zone.
     */
    private static Date at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTime();
    }

    /**
     * Nap time is the deep, light and REM sum only for sleepType 2, the type these tests use for
     * naps; every other type stores 0. Detail may be null, as it is for the nap.
     */
    private static SleepEntity sleep(Date date, int fallAsleep, int wakeUp, int deep, int light, int rem, int awake,
                                     int sleepType, String detail) {
        SleepEntity entity = new SleepEntity();
        entity.setDate(date);
        entity.setFallAsleepTime(fallAsleep);
        entity.setWakeUpTime(wakeUp);
        entity.setDeep(deep);
        entity.setLight(light);
        entity.setRem(rem);
        entity.setAwake(awake);
        entity.setNapTime(sleepType == 2 ? deep + light + rem : 0);
        entity.setSleepType(sleepType);
        entity.setIsGoMore(false);
        entity.setDetail(detail);
        return entity;
    }

    /** 288 five-minute samples: the value inside [from, to) minutes, the other value elsewhere. */
    private static TimingHeartRateEntity heartRates(Date day, int from, int to, int inside, int outside) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 288; i++) {
            // Sample i stands for minute i * 5 of the day; with from 1380 and to 1440, samples 276
            // to 287, twelve in all, take the inside value. Only the first sample goes without a
            // leading comma.
            json.append(i == 0 ? "" : ",").append(i * 5 >= from && i * 5 < to ? inside : outside);
        }
        TimingHeartRateEntity entity = new TimingHeartRateEntity();
        entity.setDate(day);
        entity.setHeartRate(json.append(']').toString());
        entity.setUpdateDate(day);
        return entity;
    }

    @Test
    public void storedNightShowsItsStagesHeartRateNapAndWeekAverage() {
        TestDatabase.open();
        // Two spans, 30 minutes of type 0 then 450 of type 1; the day view later expects the
        // second as its LIGHT segment.
        String detail = "{\"detail\":[{\"start\":\"23:00\",\"end\":\"23:30\",\"total\":30,\"type\":0},"
                + "{\"start\":\"23:30\",\"end\":\"07:00\",\"total\":450,\"type\":1}]}";
        SleepRepository sleeps = SleepRepository.getInstance();
        // The night of the 9th to the 10th, 23:00 to 07:00, belongs to the 10th; a nap that afternoon.
        sleeps.insert(sleep(at(10, 7, 0), 23 * 60, 7 * 60, 120, 240, 90, 30, 0, detail));
        sleeps.insert(sleep(at(10, 14, 30), 14 * 60, 14 * 60 + 30, 0, 30, 0, 0, 2, null));
        // The night ending on the 9th runs from 01:00 to 06:00 with 100 + 180 + 50 = 330 minutes
        // asleep; it feeds the week and month averages, not the day's figures.
        sleeps.insert(sleep(at(9, 6, 0), 60, 6 * 60, 100, 180, 50, 30, 0, detail));
        TimingHeartRateDaoProxy heartRateDao = new TimingHeartRateDaoProxy();
        // Each row covers a whole day from midnight; the outside values, 90 and 80, are never
        // expected in the night's curve, whose maximum is 70.
        heartRateDao.insertEntity(heartRates(at(9, 0, 0), 23 * 60, 24 * 60, 70, 90));
        heartRateDao.insertEntity(heartRates(at(10, 0, 0), 0, 7 * 60, 55, 80));

        SleepStaticsViewModel metrics = new SleepStaticsViewModel(RuntimeEnvironment.getApplication());
        metrics.getSleepStatisticsData(at(10, 0, 0));
        // The state is read right after the load call with no looper idling, so the assertions
        // expect the figures in place once the call returns.
        SleepMetricsUiState state = metrics.getMetricsUiState().getValue();

        assertEquals(SleepMetricsStatus.CONTENT, state.getStatus());
        assertEquals("23:00", state.getStartSleepTime());
        assertEquals("07:00", state.getEndSleepTime());
        // 12 samples of 70 from the evening before, 84 of 55 after midnight.
        ListedPair heartRate = state.getHeartRate().get(0);
        assertEquals(96, heartRate.getItems().size());
        // (12 * 70 + 84 * 55) / 96 = 5460 / 96 = 56.875, shown as 57.
        assertEquals("57", state.getAverageHeartRate());
        assertEquals("70", state.getMaxHeartRate());
        assertEquals(Integer.valueOf(55), state.getMinHeartRateValue());
        // Stage minutes in the order awake, REM, light, deep.
        assertArrayEquals(new int[]{30, 90, 240, 120}, state.getSleepRatio());
        // 450 asleep of 480 in bed is 93.75%, shown as 94; the midpoint, 240 minutes after 23:00,
        // is 03:00, that is 180 minutes past midnight.
        assertEquals(94, state.getAnalysis().getEfficiencyValue());
        assertEquals(180f, state.getAnalysis().getSleepMidTime(), 0f);
        assertEquals(1, state.getNapSleep().size());
        assertEquals(30, state.getNapSleep().get(0).getNapTime());
        // Nights of 450 and 330 asleep minutes over the last seven days.
        assertEquals(390, state.getTrends().getAverageSleepTime());

        SleepDayViewModel day = new SleepDayViewModel(RuntimeEnvironment.getApplication());
        day.getSleepStatisticsData(at(10, 0, 0));
        SleepDayUiState dayState = day.getUiState().getValue();
        // The day total adds the nap to the night: 450 + 30 = 480.
        assertEquals(480, dayState.getTotalSleepMinutes());
        assertEquals(30, dayState.getNapMinutes());
        List<SleepSegment> segments = day.getSleepSegmentList().getValue();
        assertEquals(SleepState.LIGHT, segments.get(1).getType());
        assertEquals(450, segments.get(1).getDuration());

        // blockingGet waits for the month result; the nap stays out, so (450 + 330) / 2 = 390
        // matches the week figure.
        int average = new SleepPeriodRequester(new LocalSleepStatisticsRepository())
                .execute(new SleepPeriodRequest(at(10, 0, 0), SleepPeriod.MONTH))
                .blockingGet()
                .getAveragePrimaryAsleepMinutes();
        assertEquals(390, average);
    }
}
