package db;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import dbsession.DaoMaster;

/**
 * Opens a fresh database the way DatabaseInitializer does and hands its session to DbManager.
 */
public final class TestDatabase {
    private static final String NAME = "test-db";

    private TestDatabase() {
    }

    public static void open() {
        Context context = RuntimeEnvironment.getApplication();
        if (DbManager.getInstance().getDaoSession() != null) {
            DbManager.getInstance().getDaoSession().getDatabase().close();
        }
        context.deleteDatabase(NAME);
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, NAME) {
        };
        DbManager.getInstance().setDaoSession(new DaoMaster(helper.getWritableDatabase()).newSession());
    }
}
