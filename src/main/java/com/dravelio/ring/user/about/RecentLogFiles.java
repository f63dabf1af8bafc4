/*
 * Picks the files in a log directory that fall inside a window of recent days. listRecentFiles
 * works out the window start with startOfDayMillis, then checks each regular file with
 * isRecentFile. All the checks share one non-lenient yyyy-MM-dd format. A file's day comes from a
 * name part like log_yyyy-MM-dd or a leading crash_yyyyMMdd_, else from its modification time. A
 * file named breadcrumb_trail.txt is always kept.
 */
package com.dravelio.ring.user.about;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecentLogFiles {

    /**
     * find() is used on this pattern, so the log_ date may sit anywhere in the name, and only the
     * first match counts.
     */
    private static final Pattern logNamePattern = Pattern.compile("log_(\\d{4}-\\d{2}-\\d{2})");
    /**
     * Anchored with ^, so it only matches names that start with crash_, eight digits and an
     * underscore.
     */
    private static final Pattern crashNamePattern = Pattern.compile("^crash_(\\d{4})(\\d{2})(\\d{2})_");

    private RecentLogFiles() {
    }

    static List<File> listRecentFiles(File logDir, long nowMillis, int days) {
        List<File> files = new ArrayList<>();
        // A null directory, a path that is not a directory, or a days value of zero or less all
        // give an empty, mutable list.
        if (logDir == null || !logDir.isDirectory() || days <= 0) {
            return files;
        }

        // File.listFiles returns null on an I/O error, so null and empty are both treated as
        // "nothing to return".
        File[] children = logDir.listFiles();
        if (children == null || children.length == 0) {
            return files;
        }

        long startMillis = startOfDayMillis(nowMillis, days);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Non-lenient parsing rejects out-of-range month or day digits with a ParseException, so
        // such names fall back to the modification time instead of rolling over into another date.
        format.setLenient(false);

        for (File file : children) {
            if (file.isFile() && isRecentFile(file, startMillis, format)) {
                files.add(file);
            }
        }
        return files;
    }

    // Midnight of the first day of a window of the given number of days ending with today.
    static long startOfDayMillis(long nowMillis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        // Going back days - 1 days and then zeroing the time counts today as one of the days: with
        // days = 7 at 15:30 today, the start is midnight six days ago, and days = 1 gives midnight
        // today.
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // Uses the date in the file name when present, otherwise the modification time.
    static boolean isRecentFile(File file, long startMillis, SimpleDateFormat format) {
        String name = file.getName();
        Matcher matcher = logNamePattern.matcher(name);
        if (matcher.find()) {
            try {
                Date date = format.parse(matcher.group(1));
                // The parsed name date is local midnight, the same base as startMillis, so a file
                // named for the window's first day gives equal times and is kept.
                return date != null && date.getTime() >= startMillis;
            } catch (ParseException e) {
                return file.lastModified() >= startMillis;
            }
        }

        matcher = crashNamePattern.matcher(name);
        if (matcher.find()) {
            try {
                // The three digit groups are joined into yyyy-MM-dd so the same format parses both
                // naming styles.
                Date date = format.parse(matcher.group(1) + "-" + matcher.group(2) + "-" + matcher.group(3));
                return date != null && date.getTime() >= startMillis;
            } catch (ParseException e) {
                return file.lastModified() >= startMillis;
            }
        }

        // The breadcrumb file is kept whatever its age, but only when its name did not already
        // match one of the dated patterns.
        if ("breadcrumb_trail.txt".equals(name)) {
            return true;
        }
        return file.lastModified() >= startMillis;
    }
}
