/*
 * Reads and writes GarviBexEntity rows through one dao taken from DbManager's session and shared
 * by every caller. It lists rows newest RecordedAt first, looks them up by id or StableKey,
 * inserts or replaces them, and deletes them one at a time or as a batch of ids.
 */
package com.dravelio.ring.common.db.proxy;

import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.gen.GarviBexEntityDao;

import db.DbManager;

import java.util.List;

/**
 * The voice memos stored in GARVI_BEX_ENTITY, newest recording first.
 */
public class GarviBexProxy {
    /**
     * The nested class is loaded only on the first getInstance call, and Java class initialization
     * then creates the instance once without explicit locking.
     */
    private static class Holder {
        private static final GarviBexProxy INSTANCE = new GarviBexProxy();
    }

    public static GarviBexProxy getInstance() {
        return Holder.INSTANCE;
    }

    private final GarviBexEntityDao dao;

    private GarviBexProxy() {
        dao = DbManager.getInstance().getDaoSession().getGarviBexDao();
    }

    public List<GarviBexEntity> getAll() {
        return dao.queryBuilder().orderDesc(GarviBexEntityDao.Properties.RecordedAt).list();
    }

    public GarviBexEntity getById(long id) {
        return dao.load(id);
    }

    public GarviBexEntity getByStableKey(String stableKey) {
        List<GarviBexEntity> list = dao.queryBuilder()
                .where(GarviBexEntityDao.Properties.StableKey.eq(stableKey))
                .limit(1)
                .list();
        // With no matching row the result is null; if several rows share the key, limit(1) with no
        // ordering returns an unspecified one of them.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts, or replaces the row whose id the entity carries.
     */
    public void save(GarviBexEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void delete(GarviBexEntity entity) {
        dao.delete(entity);
    }

    public void deleteByIds(List<Long> ids) {
        dao.deleteByKeyInTx(ids);
    }
}
