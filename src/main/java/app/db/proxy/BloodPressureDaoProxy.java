package app.db.proxy;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;
import com.dravelio.ring.common.db.gen.BloodPressureEntityDao;

import db.DbManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BloodPressureDaoProxy {

    private final BloodPressureEntityDao dao = DbManager
            .getInstance()
            .getDaoSession()
            .getBloodPressureEntityDao();

    public List<BloodPressureEntity> getListFromNow() {
        return dao.J().p(BloodPressureEntityDao.Properties.dateProperty.g(new Date())).o(BloodPressureEntityDao.Properties.dateProperty).c().d();
    }

    public BloodPressureEntity getByTime(long time) {
        List<BloodPressureEntity> list = dao.J().p(BloodPressureEntityDao.Properties.idProperty.b(time)).c().d();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns one row that meets the date condition and both pressure conditions against 0, or
     * null when none does.
     */
    public BloodPressureEntity getLatestValid() {
        List<BloodPressureEntity> list = dao.J().p(BloodPressureEntityDao.Properties.dateProperty.e(), BloodPressureEntityDao.Properties.dateProperty.g(new Date()), BloodPressureEntityDao.Properties.systolicProperty.d(0), BloodPressureEntityDao.Properties.diastolicProperty.d(0)).m(BloodPressureEntityDao.Properties.dateProperty).k(1).l();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public List<BloodPressureEntity> getListOfDay(Date date) {
        // A null date means today.
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            date = new Date();
        }
        calendar.setTime(date);
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so the start
        // becomes local midnight.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // The start is cloned so that moving the end does not also move the start.
        Calendar calendar2 = (Calendar) calendar.clone();
        // Field 5 is the day of month. Adding 1 rolls over month and year ends, e.g. 31 Dec 00:00
        // becomes 1 Jan 00:00.
        calendar2.add(5, 1);
        return this.dao.J().p(BloodPressureEntityDao.Properties.dateProperty.c(calendar.getTime()), BloodPressureEntityDao.Properties.dateProperty.h(calendar2.getTime())).o(BloodPressureEntityDao.Properties.dateProperty).l();
    }

    public List<BloodPressureEntity> getListBetween(Date date, Date date2) {
        return dao.J().p(BloodPressureEntityDao.Properties.dateProperty.c(date), BloodPressureEntityDao.Properties.dateProperty.h(date2)).o(BloodPressureEntityDao.Properties.dateProperty).l();
    }

    public void insertEntity(BloodPressureEntity bloodPressureEntity) {
        dao.x(bloodPressureEntity);
    }
}
