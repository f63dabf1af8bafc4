package app.history.parser;

import com.caltenex.ble.log.BleLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-day page assembler. Add ordered page batches, returns either the next
 * page index for the caller to send out, or the merged item list once the
 * last page has arrived.
 */
final class PageAssembler {
    /**
     * Prefix for every log line, so output from the several assemblers can be told apart.
     */
    private final String label;
    /**
     * One PageState per day, keyed by the unsigned day value (0..255).
     */
    private final Map pages = new HashMap<>();

    PageAssembler(String label) {
        this.label = label;
    }

    /**
     * Masking stops negative bytes from becoming negative keys. For example, (byte) -1 becomes key
     * 255, and addPage and reset hit the same entry for it.
     */
    private int toUnsigned(byte day) {
        return day & 0xFF;
    }

    /**
     * Add a single page for the given day.
     *
     * @param day        raw history day from the BLE response
     * @param index      page index reported by the device
     * @param items      values in this page (null is rejected as invalid)
     * @param minIndex   inclusive lower bound for valid page indexes
     * @param maxIndex   inclusive upper bound for valid page indexes
     *
     * @return {@code ofNextIndex} (caller should send a follow-up
     * query for that index), {@code ofItems} (caller should dispatch the
     * full list to the SDK consumer) or {@code none} when the page is ignored.
     */
    synchronized PageResult addPage(byte day, int index, List items, int minIndex, int maxIndex) {
        int key = toUnsigned(day);
        PageState state = (PageState) pages.get(key);
        // State is created before validation, so even a rejected page registers the day with
        // nextIndex = minIndex.
        if (state == null) {
            state = new PageState(minIndex);
            pages.put(key, state);
        }

        // A null list is treated like an out-of-range index. The page is dropped and no follow-up
        // query is requested.
        if (index < minIndex || index > maxIndex || items == null) {
            BleLog.e(label + " ignore invalid page, day=" + key + ", index=" + index);
            return PageResult.none();
        }

        // A completed day stays closed until reset() or clear() replaces its state. Otherwise a
        // re-sent last page would emit the list a second time.
        if (state.complete) {
            BleLog.d(label + " ignore late page after completion, day=" + key + ", index=" + index);
            return PageResult.none();
        }

        // Pages must arrive strictly in order. An earlier index was already merged, so adding it
        // again would duplicate items.
        if (index < state.nextIndex) {
            BleLog.d(label + " ignore duplicate page, day=" + key + ", index=" + index);
            return PageResult.none();
        }

        // A page that skips ahead is dropped rather than buffered. The caller keeps waiting for
        // nextIndex.
        if (index > state.nextIndex) {
            BleLog.d(label + " ignore future page, day=" + key + ", index=" + index
                    + ", expected=" + state.nextIndex);
            return PageResult.none();
        }

        state.items.addAll(items);
        // Reaching maxIndex here means every page from minIndex to maxIndex was accepted in order.
        // The caller gets a copy and the internal list is emptied.
        if (index == maxIndex) {
            state.complete = true;
            List copy = new ArrayList<>(state.items);
            state.items.clear();
            return PageResult.ofItems(copy);
        }
        // With min 0 and max 3, pages 0, 1 and 2 return next indexes 1, 2 and 3, and page 3
        // returns the items.
        state.nextIndex++;
        return PageResult.ofNextIndex(state.nextIndex);
    }

    /**
     * Drops the state of every day, including completed ones.
     */
    synchronized void clear() {
        pages.clear();
    }

    /** Reset the page state for a single day so it can be re-fetched. */
    synchronized void reset(byte day, int startIndex) {
        // Replaces any partial items and the complete flag, so the day can be assembled again from
        // startIndex.
        pages.put(toUnsigned(day), new PageState(startIndex));
    }

    private static final class PageState {
        private int nextIndex;
        private final List items = new ArrayList<>();
        private boolean complete;

        private PageState(int nextIndex) {
            this.nextIndex = nextIndex;
        }
    }

    /**
     * Result of a {@link #addPage} call. At most one of {@code hasItems()}
     * (with {@link #getItems()}) or {@code getNextIndex() >= 0} is set.
     */
    static final class PageResult {
        private final List items;
        private final int nextIndex;

        private PageResult(List items, int nextIndex) {
            this.items = items;
            this.nextIndex = nextIndex;
        }

        static PageResult ofNextIndex(int nextIndex) {
            return new PageResult(null, nextIndex);
        }

        static PageResult ofItems(List items) {
            // -1 marks "no follow-up query"; valid page indexes are never negative here.
            return new PageResult(items, -1);
        }

        static PageResult none() {
            return new PageResult(null, -1);
        }

        List getItems() {
            return items;
        }

        int getNextIndex() {
            return nextIndex;
        }

        boolean hasItems() {
            return items != null;
        }
    }
}
