/*
 * Gives raw SQL access to the main greenDAO database that DbManager provides: listing tables,
 * reading a whole table into row maps and deleting all rows. Every operation goes through
 * getSession and getDatabase, which throw IllegalStateException at once when either is
 * unavailable. Table names pass through quoteTableName before reaching SQL.
 */
package app.export;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import db.DbManager;
import dbsession.DaoSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableAccessor implements DatabaseAccess {
    private final DbManager sessionProvider;

    /**
     * The no-argument form binds to the DbManager singleton, while the other constructor takes a
     * specific manager.
     */
    public TableAccessor() {
        this(DbManager.getInstance());
    }

    public TableAccessor(DbManager sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public List<String> listTables() {
        ArrayList<String> tables = new ArrayList<>();
        // Reads sqlite_master sorted by name. The result still includes internal tables such as
        // sqlite_sequence, which DbNames.isSystemTable recognizes. try-with-resources closes the
        // cursor even when reading fails.
        try (Cursor cursor = getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                String table = cursor.getString(0);
                if (table != null) {
                    tables.add(table);
                }
            }
        }
        return tables;
    }

    @Override
    public void deleteTable(String tableName) {
        // Removes every row but keeps the table and its schema.
        getDatabase().execSQL("DELETE FROM " + quoteTableName(tableName));
    }

    @Override
    public List<Map<String, Object>> queryTable(String tableName) {
        String quotedTableName = quoteTableName(tableName);
        ArrayList<Map<String, Object>> records = new ArrayList<>();
        // Every column of every row is loaded into memory at once, and each row map keeps the
        // cursor's column order.
        try (Cursor cursor = getDatabase().rawQuery("SELECT * FROM " + quotedTableName, null)) {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                LinkedHashMap<String, Object> record = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    record.put(columns[i], readColumnValue(cursor, i));
                }
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public void clearIdentityScope() {
        // Clears greenDAO's cached entities, so objects loaded before raw SQL changes are not
        // returned from the cache.
        getSession().clear();
    }

    protected DaoSession getSession() {
        DaoSession session = sessionProvider.getDaoSession();
        if (session == null) {
            throw new IllegalStateException("main database session unavailable");
        }
        return session;
    }

    protected Database getDatabase() {
        Database database = getSession().getDatabase();
        if (database == null) {
            throw new IllegalStateException("main database unavailable");
        }
        return database;
    }

    /**
     * Only letters, digits and underscores pass validation. The name is then wrapped in double
     * quotes as an SQL identifier, so user_data becomes "user_data".
     */
    static String quoteTableName(String tableName) {
        if (!DbNames.isValidTableName(tableName)) {
            throw new IllegalArgumentException("unsafe database table name");
        }
        return "\"" + tableName.replace("\"", "\"\"") + "\"";
    }

    /**
     * Maps SQLite storage classes to Java types: INTEGER to Long, FLOAT to Double, TEXT to String,
     * BLOB to byte[] and NULL to null. The byte[] values are the type JsonCodec writes as Base64.
     */
    private static Object readColumnValue(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return null;
        }
    }
}
