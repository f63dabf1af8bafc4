/*
 * Holds an immutable sync result: a code, a date, an item list, a date list, an optional error and
 * an empty flag, built only through of, ofError and createEmpty. The date and each Date in the
 * date list are copied on the way in, and getDate copies again on the way out. The item list is
 * copied shallowly, and both lists are wrapped unmodifiable.
 */
package result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class SyncResult {
    private final int code;
    private final boolean empty;
    private final Date date;
    private final List items;
    private final List dates;
    private final Throwable error;

    private SyncResult(boolean empty, int code, Date date, List items, List dates, Throwable error) {
        this.empty = empty;
        this.code = code;
        this.date = date == null ? null : new Date(date.getTime());
        this.items = copyList(items);
        this.dates = copyDates(dates);
        this.error = error;
    }

    public static SyncResult of(int code, Date date, List items, List dates) {
        return new SyncResult(false, code, date, items, dates, null);
    }

    /**
     * An error result has code 0, the current time as its date, empty lists, and isEmpty false.
     */
    public static SyncResult ofError(Throwable error) {
        return new SyncResult(false, 0, new Date(), null, null, error);
    }

    private static List copyDates(List dates) {
        if (dates == null) {
            return Collections.emptyList();
        }
        List copy = new ArrayList(dates.size());
        Iterator iterator = dates.iterator();
        while (iterator.hasNext()) {
            Date date = (Date) iterator.next();
            Date dateCopy = date == null ? null : new Date(date.getTime());
            copy.add(dateCopy);
        }
        return Collections.unmodifiableList(copy);
    }

    private static List copyList(List items) {
        if (items == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList(items));
    }

    /**
     * The only factory that sets isEmpty to true; its date is null and both lists are empty, never
     * null.
     */
    public static SyncResult createEmpty() {
        return new SyncResult(true, 0, null, null, null, null);
    }

    public Date getDate() {
        if (this.date == null) {
            return null;
        }
        return new Date(this.date.getTime());
    }

    public Throwable getError() {
        return this.error;
    }

    /**
     * copyDates casts each element to Date during construction, so a list with a non-Date element
     * already fails there with ClassCastException.
     */
    public List<Date> getDates() {
        return this.dates;
    }

    public List getItems() {
        return this.items;
    }

    public int getCode() {
        return this.code;
    }

    public boolean isEmpty() {
        return this.empty;
    }
}
