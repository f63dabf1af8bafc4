/*
 * Works out the user's birthday and age from the UserEntity in UserRepository and offers a
 * 101-year list for picking a birth year. A full birthday wins over a bare birth year; with
 * neither, a year from ConfigPreferences or the current year minus 20 is used.
 */
package app.prefs;

import app.db.proxy.UserRepository;
import app.health.timing.ConfigPreferences;
import app.util.DateUtils;

import com.dravelio.ring.common.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserBirthday {

    /**
     * Years run ascending from the current year minus 100 up to the current year, 101 entries.
     */
    public static List getBirthYearOptions() {
        List values = new ArrayList();

        int today = DateUtils.getYear(new Date());
        for (int i = 0; i <= 100; i++) {
            values.add(today - 100 + i);
        }
        return values;
    }

    /**
     * Gives a position in getBirthYearOptions: age 30 gives 70, the entry for the current year
     * minus 30.
     */
    public static int getBirthYearIndex() {
        return 100 - UserBirthday.getAge();
    }

    public static Date getBirthday() {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();

        Calendar calendar = Calendar.getInstance();
        int year = 0;

        // With a stored birthday the year stays 0, so the January 1 override below is skipped.
        if (user != null && user.getBirthday() != null) {
            calendar.setTime(user.getBirthday());
        } else if (user == null || user.getBirthYear() == null) {
            year = getDefaultBirthYear();
        } else {
            year = user.getBirthYear();
        }

        // A user with only a birth year gets January 1 of that year, with the time of day kept
        // from now.
        if (year > 0) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return calendar.getTime();
    }

    public static int getAge() {
        Date birthday = getBirthday();
        return DateUtils.getAge(birthday);
    }

    public static int getDefaultBirthYear() {
        int nowYear = DateUtils.getYear(new Date());
        int defaultYear = nowYear - 20;

        int birthday = ConfigPreferences.getInstance()
                .getInt("user_birthday", defaultYear);
        return birthday;
    }

    /**
     * Only the birthday field is set; a new UserEntity is created and saved when none exists.
     */
    public static void setBirthday(Date birthday) {
        UserRepository repository = new UserRepository();
        UserEntity user = repository.getUser();
        if (user == null) {
            user = new UserEntity();
        }
        user.setBirthday(birthday);
        repository.saveUser(user);
    }

}
