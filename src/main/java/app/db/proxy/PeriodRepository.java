package app.db.proxy;

import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;
import com.dravelio.ring.common.db.gen.PhysiologicalPeriodEntityDao;

import db.DbManager;

import java.util.List;

/**
 * The cycle settings: last menstrual date, menstrual and cycle length. The newest row is the one
 * in force.
 */
public class PeriodRepository {
    private final PhysiologicalPeriodEntityDao dao;

    public PeriodRepository() {
        dao = DbManager.getInstance().getDaoSession().getPhysiologicalPeriodDao();
    }

    /**
     * Every row, oldest first.
     */
    public List<PhysiologicalPeriodEntity> getAll() {
        return dao.queryBuilder().orderAsc(PhysiologicalPeriodEntityDao.Properties.idProperty).list();
    }

    /**
     * The newest row, or null.
     */
    public PhysiologicalPeriodEntity getLastPeriod() {
        List<PhysiologicalPeriodEntity> list = dao.queryBuilder()
                .orderDesc(PhysiologicalPeriodEntityDao.Properties.idProperty)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public PhysiologicalPeriodEntity getPeriod() {
        return getLastPeriod();
    }

    public PhysiologicalPeriodEntity getPeriodEntity() {
        return getLastPeriod();
    }
}
