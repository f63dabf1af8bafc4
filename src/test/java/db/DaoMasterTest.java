/*
 * Exercises every greenDAO DAO of the session by reflection on an emptied test database. For each
 * DAO the entity class comes from readEntity's return type and every setter gets a fixed sample
 * value. The row is then inserted and read back both through loadAll and through refresh after the
 * session cache is cleared. A second test runs the helper's upgrade from 59 to 62 on the filled
 * database and checks each table still has one row.
 */
package db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Date;

import dbsession.DaoSession;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Before
    public void setUp() {
        TestDatabase.open();
    }

    /**
     * Every DAO of the session writes a row with a value in each column through bindValues and reads
     * it back through both readEntity overloads, so a column that is bound and read at different
     * places, or as another type, fails here.
     */
    @Test
    public void everyDaoStoresAndReloadsEachColumn() throws Exception {
        DaoSession session = DbManager.getInstance().getDaoSession();
        // A fixed count, so adding or removing a DAO fails here until the number is updated.
        assertEquals(35, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            roundTrip(dao);
        }
    }

    /**
     * An upgrade that skips a version (59 to 62) takes the generic path, which drops and re-creates
     * every table, so each table must still hold its row afterwards.
     */
    @Test
    public void skippedVersionUpgradeKeepsEveryTablesRows() throws Exception {
        DaoSession session = DbManager.getInstance().getDaoSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            roundTrip(dao);
        }
        new DbOpenHelper(RuntimeEnvironment.getApplication(), null)
                .onUpgrade((SQLiteDatabase) session.getDatabase().getRawDatabase(), 59, 62);
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 1, dao.count());
        }
    }

    private static <T> void roundTrip(AbstractDao<T, ?> dao) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) dao.getClass().getMethod("readEntity", android.database.Cursor.class, int.class).getReturnType();
        T entity = type.getConstructor().newInstance();
        for (Method setter : type.getMethods()) {
            // setId is skipped so a Long key stays null and the database assigns it.
            if (setter.getName().startsWith("set") && setter.getParameterCount() == 1 && !setter.getName().equals("setId")) {
                setter.invoke(entity, sample(setter.getParameterTypes()[0]));
            }
        }
        // A key of another type is not assigned by the database, so the id is set to 5 by
        // reflection.
        if (dao.getPkProperty().type != Long.class) {
            type.getMethod("setId", dao.getPkProperty().type).invoke(entity, 5);
        }
        dao.insert(entity);
        // Clears the identity scope so the reads below build new objects from the cursor rather
        // than returning the inserted instance.
        dao.detachAll();

        T loaded = dao.loadAll().get(0);
        T refreshed = dao.loadAll().get(0);
        dao.detachAll();
        // refresh fills an existing object through the other readEntity overload, so both read
        // paths are compared against the inserted values.
        dao.refresh(refreshed);
        for (Property property : dao.getProperties()) {
            // The getter name is the property name with its first letter capitalised, e.g.
            // "startDate" becomes getStartDate.
            Method getter = type.getMethod("get" + Character.toUpperCase(property.name.charAt(0)) + property.name.substring(1));
            String column = dao.getTablename() + "." + property.columnName;
            assertSame(column, getter.invoke(entity), getter.invoke(loaded));
            assertSame(column, getter.invoke(entity), getter.invoke(refreshed));
        }
        assertEquals(dao.getTablename(), 1, dao.count());
    }

    /**
     * byte[] compares by identity in equals, so arrays are checked element by element.
     */
    private static void assertSame(String message, Object expected, Object actual) {
        if (expected instanceof byte[]) {
            assertArrayEquals(message, (byte[]) expected, (byte[]) actual);
        } else {
            assertEquals(message, expected, actual);
        }
    }

    private static Object sample(Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return 7;
        }
        if (type == long.class || type == Long.class) {
            return 7L;
        }
        if (type == float.class || type == Float.class) {
            return 1.5f;
        }
        if (type == double.class || type == Double.class) {
            return 2.5;
        }
        if (type == boolean.class || type == Boolean.class) {
            return true;
        }
        if (type == Date.class) {
            return new Date(1000L);
        }
        if (type == byte[].class) {
            return new byte[]{1, 2};
        }
        // Any other parameter type gets a String.
        return "s";
    }
}
