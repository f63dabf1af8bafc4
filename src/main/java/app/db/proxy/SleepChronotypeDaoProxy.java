/*
 * Keeps at most one chronotype row per save day. saveChronotype compares the new entity with the
 * row of highest id. When both fall on the same day it overwrites that row; otherwise it adds a
 * row. Access is through a lazily created shared instance, though the constructor is public.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.gen.SleepChronotypeEntityDao;

import app.util.DateUtils;
import db.DbManager;

import java.util.Date;
import java.util.List;

/**
 * 睡眠时间类型数据库代理类
 */
public class SleepChronotypeDaoProxy {
    private final SleepChronotypeEntityDao chronotypeDao;

    // 使用静态内部类实现线程安全的单例模式
    private static class InstanceHolder {
        /**
         * Built by the JVM the first time the holder class is used, so once only.
         */
        private static final SleepChronotypeDaoProxy instance = new SleepChronotypeDaoProxy();

        static SleepChronotypeDaoProxy getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static SleepChronotypeDaoProxy getInstance() {
        return InstanceHolder.getInstance();
    }

    public SleepChronotypeDaoProxy() {
        chronotypeDao = DbManager.getInstance().getDaoSession().getSleepChronotypeDao();
    }

    /**
     * 获取最新的时间类型数据
     */
    public SleepChronotypeEntity getLatestChronotype() {
        // Latest means highest id, not latest save date; every row is loaded and the first is
        // taken.
        List<SleepChronotypeEntity> list = chronotypeDao.queryBuilder()
                .orderDesc(SleepChronotypeEntityDao.Properties.idProperty)
                .list();

        // Null when the table is empty, which saveChronotype treats as a reason to insert.
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * 保存时间类型数据
     * 如果最新记录与其保存日期相同，则更新该记录；
     * 否则，将插入一条新记录。
     */
    public void saveChronotype(SleepChronotypeEntity entity) {
        Date saveDate = entity.getSaveDate();
        SleepChronotypeEntity latest = getLatestChronotype();
        if (latest != null) {
            boolean sameDate = DateUtils.isSameDay(saveDate, latest.getSaveDate());
            if (sameDate) {
                // The caller's entity takes the latest row's id, so the update rewrites that row
                // instead of adding a second one for the day.
                entity.setId(latest.getId());
                chronotypeDao.update(entity);
                return;
            }
        }

        // Used when the table is empty or the day differs; an id already set on the entity would
        // replace the row with that key.
        chronotypeDao.insertOrReplace(entity);
    }
}
