package db;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import dbsession.DaoMaster;
import dbsession.DaoSession;

/**
 * Hands DbManager an empty database in place of the one the app's start opened. The program's
 * singletons (ActivityRepository.getInstance, the proxies' getInstance) keep the DAOs of the first
 * session they see for the whole process, so one in-memory session serves every test of the JVM
 * and is emptied for each.
 */
public final class TestDatabase {
    private static DaoSession session;

    private TestDatabase() {
    }

    public static void open() {
        DaoSession current = DbManager.getInstance().getDaoSession();
        if (current != null && current != session) {
            current.getDatabase().close();
        }
        if (session == null) {
            Context context = RuntimeEnvironment.getApplication();
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, null) {
            };
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
        } else {
            DaoMaster.dropAllTables(session.getDatabase(), true);
            DaoMaster.createAllTables(session.getDatabase(), false);
            session.clear();
        }
        DbManager.getInstance().setDaoSession(session);
    }
}
