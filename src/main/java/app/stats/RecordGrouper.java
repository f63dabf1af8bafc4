/*
 * Groups samples under the string their date produces in a caller-given SimpleDateFormat pattern,
 * so the pattern sets the grain; for example, "yyyy-MM" groups by month.
 */
package app.stats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class RecordGrouper {
    public List<RecordGroup> groupByFormat(List records, String format) {
        // LinkedHashMap keeps groups in the order their key first appears, and samples within a
        // group stay in input order; a null list yields no groups.
        LinkedHashMap groups = new LinkedHashMap();
        // Built on each call with the default locale, so month or day names in the pattern follow
        // the device language.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        if (records != null) {
            Iterator iterator = records.iterator();
            while (iterator.hasNext()) {
                TimedSample sample = (TimedSample) iterator.next();
                ((List) groups.computeIfAbsent(formatter.format(sample.getDate()), key -> new ArrayList())).add(sample);
            }
        }
        ArrayList result = new ArrayList();
        for (Map.Entry group : (Set<Map.Entry>) groups.entrySet()) {
            result.add(new RecordGroup((String) group.getKey(), (List) group.getValue()));
        }
        return result;
    }

    public static final class RecordGroup {
        private final String key;
        private final List records;

        RecordGroup(String key, List records) {
            this.key = key;
            this.records = new ArrayList(records);
        }

        public String getKey() {
            return key;
        }

        public List<TimedSample> getRecords() {
            return records;
        }
    }
}
