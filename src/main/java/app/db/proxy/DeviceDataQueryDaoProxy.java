/*
 * Keeps a row of Boolean flags in the database for each calendar day. Every public check or mark
 * turns a CRPHistoryDay into a date and derives an int day key from it. It then loads the row
 * whose Days equals that key, or builds a fresh unsaved entity when none exists. The has methods
 * only read one flag and never write, so checking a new day leaves no row behind; the mark methods
 * set one flag to true and save the whole row. The instance is a lazily created singleton.
 */
package app.db.proxy;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.common.db.entity.DeviceDataQueryEntity;
import com.dravelio.ring.common.db.gen.DeviceDataQueryEntityDao;

import app.text.DateConverter;
import db.DbManager;

import java.util.Calendar;
import java.util.Date;

public class DeviceDataQueryDaoProxy {
    /**
     * The holder class is initialized on the first getInstance call, which creates INSTANCE once;
     * the JVM's class initialization keeps that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DeviceDataQueryDaoProxy INSTANCE = new DeviceDataQueryDaoProxy();
    }

    public static DeviceDataQueryDaoProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final DeviceDataQueryEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getDeviceDataQueryDao();

    private DeviceDataQueryDaoProxy() {
    }

    /**
     * After this every has method returns false until the matching mark method runs again.
     */
    public void deleteAll() {
        this.dao.deleteAll();
    }

    // Day key built from the year and the day of the year.
    private int getDaysZero(CRPHistoryDay crpHistoryDay) {
        Date date = DateConverter.toDate(crpHistoryDay);
        // Calendar.getInstance uses the default time zone, so the year and day of year, and with
        // them the key, follow the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Worked keys: 1 January of year Y is Y*365 + 1 and day 365 of year Y-1 is Y*365, so
        // ordinary days stay distinct; day 366 of a leap year Y-1 would also be Y*365 + 1, which
        // the branch below replaces with -(Y-1).
        int year = calendar.get(Calendar.YEAR);
        // The 366th day would share a key with 1 January of the next year, so it gets its own key.
        return calendar.get(Calendar.DAY_OF_YEAR) == 366 ? -year : (year * 365) + calendar.get(Calendar.DAY_OF_YEAR);
    }

    private DeviceDataQueryEntity getOrCreate(int days) {
        // unique() expects at most one row per key. A new entity is not saved here; only a mark
        // method persists it.
        DeviceDataQueryEntity entity = dao.queryBuilder().where(DeviceDataQueryEntityDao.Properties.Days.eq(days)).build().unique();
        if (entity == null) {
            entity = new DeviceDataQueryEntity();
            entity.setDays((long) days);
        }
        return entity;
    }

    public boolean hasAction(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        // The null check comes first so an unset Boolean reads as false instead of failing on
        // unboxing; every other has method applies the same rule to its own flag.
        return entity.getAction() != null && entity.getAction();
    }

    public boolean hasBloodOxygen(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getBloodOxygen() != null && entity.getBloodOxygen();
    }

    public boolean hasCalorie(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getCalorie() != null && entity.getCalorie();
    }

    public boolean hasExercise(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getExercise() != null && entity.getExercise();
    }

    public boolean hasHeartRate(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getHeartRate() != null && entity.getHeartRate();
    }

    public boolean hasHrv(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getHrv() != null && entity.getHrv();
    }

    public boolean hasSteps(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getSteps() != null && entity.getSteps();
    }

    public boolean hasStepsDetails(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getStepsDetails() != null && entity.getStepsDetails();
    }

    public boolean hasStrength(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getStrength() != null && entity.getStrength();
    }

    public boolean hasStress(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getStress() != null && entity.getStress();
    }

    public boolean hasBodyTemperature(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        return entity.getBodyTemperature() != null && entity.getBodyTemperature();
    }

    public void markAction(CRPHistoryDay crpHistoryDay) {
        // Loading the existing row first keeps flags already set for that day; for a new day only
        // this flag is true and the rest stay unset. Every other mark method follows the same
        // steps.
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setAction(true);
        // insertOrReplace covers both cases: it adds the freshly built entity or overwrites the
        // loaded one.
        this.dao.insertOrReplace(entity);
    }

    public void markBloodOxygen(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setBloodOxygen(true);
        this.dao.insertOrReplace(entity);
    }

    public void markCalorie(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setCalorie(true);
        this.dao.insertOrReplace(entity);
    }

    public void markExercise(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setExercise(true);
        this.dao.insertOrReplace(entity);
    }

    public void markHeartRate(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setHeartRate(true);
        this.dao.insertOrReplace(entity);
    }

    public void markHrv(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setHrv(true);
        this.dao.insertOrReplace(entity);
    }

    public void markStepsDetails(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setStepsDetails(true);
        this.dao.insertOrReplace(entity);
    }

    public void markSteps(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setSteps(true);
        this.dao.insertOrReplace(entity);
    }

    public void markStrength(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setStrength(true);
        this.dao.insertOrReplace(entity);
    }

    public void markStress(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setStress(true);
        this.dao.insertOrReplace(entity);
    }

    public void markBodyTemperature(CRPHistoryDay crpHistoryDay) {
        DeviceDataQueryEntity entity = getOrCreate(getDaysZero(crpHistoryDay));
        entity.setBodyTemperature(true);
        this.dao.insertOrReplace(entity);
    }
}
