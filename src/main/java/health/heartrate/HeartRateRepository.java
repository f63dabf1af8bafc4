/*
 * Wraps two DAO proxies, one for timed heart-rate records and one for single heart-rate readings,
 * plus the analyzer that builds a day's chart series. Apart from getLatestDate, each method passes
 * its arguments straight through.
 */
package health.heartrate;

import com.dravelio.ring.common.component.chart.HeartRateChartData;
import app.db.proxy.HeartRateDaoProxy;
import app.db.proxy.TimingHeartRateDaoProxy;
import app.health.timing.HeartRateAnalyzer;

import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;

import java.util.Date;
import java.util.List;

public class HeartRateRepository {

    private final TimingHeartRateDaoProxy timingDao = new TimingHeartRateDaoProxy();
    private final HeartRateDaoProxy heartRateDao = new HeartRateDaoProxy();

    public TimingHeartRateEntity getTimingHeartRate(Date queryDate) {
        return timingDao.getByDate(queryDate);
    }

    public HeartRateChartData getDayInfo(Date queryDate) {
        return HeartRateAnalyzer.getHeartRateSeries(queryDate);
    }

    /**
     * Returns the first dated record in the list the DAO returns from now, so the result follows
     * that list's order. A null list, or a list with no dated record, gives null.
     */
    public Date getLatestDate() {
        List<TimingHeartRateEntity> list = timingDao.getListFromNow();
        if (list == null) {
            return null;
        }
        for (TimingHeartRateEntity entity : list) {
            if (entity != null && entity.getDate() != null) {
                return entity.getDate();
            }
        }
        return null;
    }

    public List<HeartRateEntity> getHeartRates(Date queryDate, int count) {
        return heartRateDao.queryPage(queryDate, count);
    }

    public HeartRateEntity getHeartRateById(long id) {
        return heartRateDao.queryById(id);
    }

    public List<HeartRateEntity> getAllHeartRates() {
        return heartRateDao.queryAll();
    }

    /**
     * Delegates to the DAO's month query, so the span covered is decided there.
     */
    public List<TimingHeartRateEntity> getTimingHeartRates(Date queryDate) {
        return timingDao.getMonthList(queryDate);
    }

    /**
     * Delegates to the DAO's week query starting at start.
     */
    public List<TimingHeartRateEntity> getTimingRecordsAfter(Date start) {
        return timingDao.getWeekList(start);
    }
}
