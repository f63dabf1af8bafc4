/*
 * Opens the writable "caltenex-db" database through DbOpenHelper, which runs any pending schema
 * upgrade. It then builds a DAO session and publishes it on the DbManager singleton for the rest
 * of the app.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dbsession.DaoMaster;
import dbsession.DaoSession;

public class DatabaseInitializer {

    public void openDatabase(Context context) {
        DbOpenHelper dbOpenHelper = new DbOpenHelper(context, "caltenex-db");
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        DaoSession daoSession = daoMaster.newSession();
        DbManager.getInstance().setDaoSession(daoSession);
    }
}
