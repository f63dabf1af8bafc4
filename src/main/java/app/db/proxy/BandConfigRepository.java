package app.db.proxy;

import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.db.gen.BandConfigEntityDao;

import logging.AppLogger;
import db.DbManager;

import java.util.List;

public class BandConfigRepository {
    private final BandConfigEntityDao bandConfigDao;

    public BandConfigRepository() {
        bandConfigDao = DbManager.getInstance().getDaoSession().getBandConfigEntityDao();
    }

    /**
     * Null or empty gives null. Otherwise the result is the first element in the order the query
     * returned.
     */
    private BandConfigEntity firstOrNull(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (BandConfigEntity) list.get(0);
    }

    /**
     * Every row with this index is passed for deletion, though only the first is logged.
     */
    public void deleteByIndex(int i) {
        List list = bandConfigDao.J()
                .p(BandConfigEntityDao.Properties.indexProperty.b(i))
                .l();
        if (list != null && !list.isEmpty()) {
            AppLogger.debug("delete band name: " + list.get(0));
            bandConfigDao.k(list);
        }
    }

    public void deleteAll() {
        bandConfigDao.g();
    }

    public List getAll() {
        return bandConfigDao.J().c().d();
    }

    public List findAllByName(String str) {
        return bandConfigDao.J()
                .p(BandConfigEntityDao.Properties.nameProperty.b(str))
                .c()
                .d();
    }

    /**
     * Several rows may share an address; only the first is returned.
     */
    public BandConfigEntity findFirstByAddress(String str) {
        return firstOrNull(bandConfigDao.J()
                .p(BandConfigEntityDao.Properties.addressProperty.b(str))
                .c()
                .d());
    }

    public BandConfigEntity findFirstByName(String str) {
        return firstOrNull(findAllByName(str));
    }

    public void update(BandConfigEntity bandConfigEntity) {
        bandConfigDao.x(bandConfigEntity);
    }
}
