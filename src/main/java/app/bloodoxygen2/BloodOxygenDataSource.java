/*
 * Thin facade over two persistence objects, one for realtime blood-oxygen readings and one for
 * timed summaries. Every method forwards its arguments unchanged to a single DAO call and returns
 * that result as is, so null and empty handling is whatever the DAO does.
 */
package app.bloodoxygen2;

import app.db.proxy.TimingBloodOxygenDaoProxy;

import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import java.util.Date;
import java.util.List;

public final class BloodOxygenDataSource {
    /**
     * Both DAOs are created with the instance and nothing here replaces them.
     */
    private final app.db.proxy.BloodOxygenRepository realtimeDao = new app.db.proxy.BloodOxygenRepository();
    private final TimingBloodOxygenDaoProxy timingDao = new TimingBloodOxygenDaoProxy();

    public List<BloodOxygenEntity> getRealtimeRecords() {
        return realtimeDao.getToday();
    }

    public BloodOxygenEntity getRealtimeRecordById(long id) {
        return realtimeDao.getById(id);
    }

    public BloodOxygenEntity getLatestRealtimeRecord() {
        return realtimeDao.getLatest();
    }

    /**
     * count is passed straight through; whether it limits days or rows is decided by the DAO.
     */
    public List<BloodOxygenEntity> getRealtimeRecordsForDays(Date startDate, int count) {
        return realtimeDao.getRecentFromDate(startDate, count);
    }

    public List<BloodOxygenEntity> getRealtimeRecordsForMonths(Date startDate, int count) {
        return realtimeDao.getDayRecordsLimited(startDate, count);
    }

    public List<TimingBloodOxygenEntity> getTimingRecords() {
        return timingDao.getListFromNow();
    }

    public List<TimingBloodOxygenEntity> getTimingRecordsForWeek(Date anchorDate) {
        return timingDao.getWeekList(anchorDate);
    }

    public List<TimingBloodOxygenEntity> getTimingRecordsForDay(Date date) {
        return timingDao.getMonthList(date);
    }

    public TimingBloodOxygenEntity getTimingRecordForDate(Date date) {
        return timingDao.getByDate(date);
    }
}
