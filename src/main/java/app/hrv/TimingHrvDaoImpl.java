/*
 * Maps each TimingHrvDao query onto one TimingHrvDaoProxy call; getAll reads the proxy's
 * getListFromNow, so its order and reach are whatever that method returns.
 */
package app.hrv;

import com.dravelio.ring.common.db.entity.TimingHrvEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.db.proxy.TimingHrvDaoProxy;

/**
 *
 * 1. 作用：TimingHrvDaoImpl 是 TimingHrvDao 接口的实现，封装了对定时 HRV（心率变异性）数据的查询。它通过代理类 TimingHrvDaoProxy 执行查询，并在列表结果为 null 时返回空列表。
 * 2. 处理的数据：
 *    - 输入：时间相关的查询条件（日期 date、月 month、周 week、数量 limit）。
 *    - 输出：TimingHrvEntity（定时 HRV 记录）对象或列表，包括按日期查询、周/月列表、范围列表等。
 * */
public final class TimingHrvDaoImpl implements TimingHrvDao {
    private final TimingHrvDaoProxy timingDao;

    public TimingHrvDaoImpl() {
        // The default constructor takes the proxy from TimingHrvDaoProxy.getInstance, and the
        // package-private constructor accepts any proxy.
        this(TimingHrvDaoProxy.getInstance());
    }

    TimingHrvDaoImpl(TimingHrvDaoProxy timingDao) {
        this.timingDao = timingDao;
    }

    @Override
    public TimingHrvEntity findTimingByDate(Date date) {
        // The single-day lookup keeps null, which HrvRepository turns into a null summary or an
        // empty list.
        return timingDao.getByDate(date);
    }

    @Override
    public List<TimingHrvEntity> findByWeek(Date weekStart) {
        List<TimingHrvEntity> list = timingDao.getWeekList(weekStart);
        // Null lists become an immutable empty list, so callers can iterate without a check but
        // must not add to that result.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public List<TimingHrvEntity> findByMonth(Date monthStart) {
        List<TimingHrvEntity> list = timingDao.getMonthList(monthStart);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public List<TimingHrvEntity> findByDateRange(Date startDate, int limit) {
        List<TimingHrvEntity> list = timingDao.getLimitedList(startDate, limit);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public List<TimingHrvEntity> getAll() {
        List<TimingHrvEntity> list = timingDao.getListFromNow();
        return list == null ? Collections.emptyList() : list;
    }
}
