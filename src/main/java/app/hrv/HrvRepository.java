/*
 * Turns HRV rows from two DAOs into domain values: HrvDao rows become SingleReading items and
 * TimingHrvDao rows become DaySummary items. Each public method makes one DAO call and maps the
 * result through the private converters, which drop rows without a date and return an empty list,
 * never null, for a null input. The DAOs are injected or default to the proxy-backed
 * implementations.
 */
package app.hrv;

import com.google.gson.Gson;
import com.dravelio.ring.common.db.entity.HrvEntity;
import com.dravelio.ring.common.db.entity.TimingHrvEntity;
import com.dravelio.ring.health.hrv.domain.HrvData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.health.timing.HrvSaver;
import app.hrv2.DaySummary;
import app.hrv2.SingleReading;

/**
 * 1. 作用：HrvRepository 实现 HrvDataSource 接口，作为 HRV 数据仓库（Repository）。它通过 HrvDao 和 TimingHrvDao 获取 HRV 历史数据、汇总和单次读取，并转换为领域模型（SingleReading、DaySummary）。
 * 2. 处理的数据：
 *    - 输入：查询参数（如日期、周期、数量）。
 *    - 输出：SingleReading（单次 HRV 读取，包括 ID、日期、值）、DaySummary（每日汇总，包括 HRV 列表、平均、最大、最小）。
 * */
public final class HrvRepository implements app.hrv2.HrvRepository {
    private final HrvDao hrvDao;
    private final TimingHrvDao timingHrvDao;

    /**
     * Default wiring uses the proxy-backed DAO implementations; the two-argument constructor lets
     * callers substitute other DAOs.
     */
    public HrvRepository() {
        this(new HrvDaoImpl(), new TimingHrvDaoImpl());
    }

    public HrvRepository(HrvDao hrvDao, TimingHrvDao timingHrvDao) {
        this.hrvDao = hrvDao;
        this.timingHrvDao = timingHrvDao;
    }

    @Override
    public List<SingleReading> getHistory() {
        return toHrvSamples(hrvDao.getAll());
    }

    @Override
    public SingleReading getSingleReading(long id) {
        return toHrvSample(hrvDao.findById(id));
    }

    @Override
    public Date getCurrentDate() {
        List<TimingHrvEntity> list = timingHrvDao.getAll();
        // Uses the date of the first timing row in the order the DAO returns them; with no rows or
        // a null date, the current time is returned.
        if (list != null && !list.isEmpty() && list.get(0).getDate() != null) {
            // A new Date is built so that callers who modify it leave the entity's own Date
            // unchanged.
            return new Date(list.get(0).getDate().getTime());
        }
        return new Date();
    }

    @Override
    public List<SingleReading> getSingleReadings(Date date) {
        List<SingleReading> readings = toHrvSamples(hrvDao.findByDate(date));
        // Comparing right to left gives descending order, so times 10, 8, 12 come out 12, 10, 8,
        // newest first.
        readings.sort((left, right) -> right.getTime().compareTo(left.getTime()));
        return readings;
    }

    @Override
    public DaySummary getDaySummary(Date date) {
        return toTimingSummary(timingHrvDao.findTimingByDate(date));
    }

    @Override
    public SingleReading getLatestReading() {
        return toHrvSample(hrvDao.findLatest());
    }

    @Override
    public List<DaySummary> getSummaries(Date date, HrvData.Period period) {
        List<TimingHrvEntity> entities;
        // WEEK and MONTH load the span from the given date; any other period, null included, loads
        // only that day's row, wrapped as a list of zero or one.
        if (period == HrvData.Period.WEEK) {
            entities = timingHrvDao.findByWeek(date);
        } else if (period == HrvData.Period.MONTH) {
            entities = timingHrvDao.findByMonth(date);
        } else {
            TimingHrvEntity timing = timingHrvDao.findTimingByDate(date);
            entities = timing == null ? Collections.emptyList() : Collections.singletonList(timing);
        }
        List<DaySummary> list = new ArrayList<>();
        // Guards against DAO implementations that return null lists; rows the converter rejects
        // are skipped.
        if (entities == null) {
            return list;
        }
        for (TimingHrvEntity entity : entities) {
            DaySummary summary = toTimingSummary(entity);
            if (summary != null) {
                list.add(summary);
            }
        }
        return list;
    }

    @Override
    public List<SingleReading> getRecentSummaries(Date date, int limit) {
        // Reads HrvDao rows over the DAO's date range, so the result holds SingleReading items
        // rather than DaySummary items.
        return toHrvSamples(hrvDao.findByDateRange(date, limit));
    }

    @Override
    public List<DaySummary> getSummariesSince(Date startDate, int limit) {
        return toTimingSummaries(timingHrvDao.findByDateRange(startDate, limit));
    }

    private SingleReading toHrvSample(HrvEntity entity) {
        // A row without a date yields null, which the list converter filters out; a null id
        // becomes 0.
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        return new SingleReading(
                entity.getId() == null ? 0L : entity.getId(),
                entity.getDate(),
                entity.getHrv()
        );
    }

    private List<SingleReading> toHrvSamples(List<HrvEntity> entities) {
        List<SingleReading> list = new ArrayList<>();
        if (entities == null) {
            return list;
        }
        for (HrvEntity entity : entities) {
            SingleReading sample = toHrvSample(entity);
            if (sample != null) {
                list.add(sample);
            }
        }
        return list;
    }

    private DaySummary toTimingSummary(TimingHrvEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        List<Float> hrvList = new ArrayList<>();
        String hrvStr = entity.getHrvStr();
        if (hrvStr != null && !hrvStr.trim().isEmpty()) {
            try {
                // The stored string is parsed as a JSON integer array, so "[50,0,1600,null]"
                // becomes 50, 0, 0, 0 after the range check below.
                Integer[] array = new Gson().fromJson(hrvStr, Integer[].class);
                if (array != null) {
                    // values outside (0, 1500) are stored as 0
                    for (Integer value : array) {
                        float v = value == null || value <= 0 || value >= 1500 ? 0f : value;
                        hrvList.add(v);
                    }
                }
            } catch (RuntimeException ignored) {
                // Malformed JSON leaves the value list empty, but the summary is still built with
                // the stored average, max and min.
                hrvList.clear();
            }
        }
        // Missing stored aggregates default to 0 and are not recomputed from the parsed values.
        float average = entity.getAverage() == null ? 0f : entity.getAverage();
        float max = entity.getMax() == null ? 0f : entity.getMax();
        float min = entity.getMin() == null ? 0f : entity.getMin();
        // The interval is looked up from the number of parsed values, so an empty or unparsable
        // string gives the interval for a count of 0.
        return new DaySummary(
                entity.getDate(),
                hrvList,
                HrvSaver.getIntervalMinutes(hrvList.size()),
                average,
                max,
                min
        );
    }

    private List<DaySummary> toTimingSummaries(List<TimingHrvEntity> entities) {
        List<DaySummary> list = new ArrayList<>();
        if (entities == null) {
            return list;
        }
        for (TimingHrvEntity entity : entities) {
            DaySummary summary = toTimingSummary(entity);
            if (summary != null) {
                list.add(summary);
            }
        }
        return list;
    }

}
