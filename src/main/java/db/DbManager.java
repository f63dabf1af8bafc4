package db;

import dbsession.DaoSession;

/**
 * Holds the one DAO session of the app. DatabaseInitializer sets it when the app starts; the
 * repositories and proxies read it from then on.
 */
public class DbManager {

    private static class Holder {
        private static final DbManager INSTANCE = new DbManager();
    }

    public static DbManager getInstance() {
        return Holder.INSTANCE;
    }

    private volatile DaoSession daoSession;

    private DbManager() {
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
