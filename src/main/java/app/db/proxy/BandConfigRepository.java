/*
 * Keeps band configuration rows and looks them up by index, name or address. The single-row
 * finders share firstOrNull, so callers get null rather than an empty list.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.db.gen.BandConfigEntityDao;

import logging.AppLogger;
import db.DbManager;

import java.util.List;

public class BandConfigRepository {
    private final BandConfigEntityDao bandConfigDao;

    public BandConfigRepository() {
        bandConfigDao = DbManager.getInstance().getDaoSession().getBandConfigDao();
    }

    private BandConfigEntity firstOrNull(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (BandConfigEntity) list.get(0);
    }

    /**
     * Every row with the index is removed in one transaction, though only the first one is logged.
     */
    public void deleteByIndex(int index) {
        List list = bandConfigDao.queryBuilder()
                .where(BandConfigEntityDao.Properties.indexProperty.eq(index))
                .list();
        if (list != null && !list.isEmpty()) {
            AppLogger.debug("delete band name: " + list.get(0));
            bandConfigDao.deleteInTx(list);
        }
    }

    public void deleteAll() {
        bandConfigDao.deleteAll();
    }

    /**
     * No ordering is set, so rows come back in the database's own order.
     */
    public List getAll() {
        return bandConfigDao.queryBuilder().build().list();
    }

    public List findAllByName(String name) {
        return bandConfigDao.queryBuilder()
                .where(BandConfigEntityDao.Properties.nameProperty.eq(name))
                .build()
                .list();
    }

    public BandConfigEntity findFirstByAddress(String address) {
        return firstOrNull(bandConfigDao.queryBuilder()
                .where(BandConfigEntityDao.Properties.addressProperty.eq(address))
                .build()
                .list());
    }

    public BandConfigEntity findFirstByName(String name) {
        return firstOrNull(findAllByName(name));
    }

    /**
     * insertOrReplace inserts a new entity and overwrites one whose key exists, so this doubles as
     * a save.
     */
    public void update(BandConfigEntity bandConfigEntity) {
        bandConfigDao.insertOrReplace(bandConfigEntity);
    }
}
