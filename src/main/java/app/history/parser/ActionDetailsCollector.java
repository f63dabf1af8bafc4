/*
 * Assembles one day's action-detail history from eight sequential BLE pages numbered 0 to 7.
 * startDay arms a day and sets the expected page to 0. onPageReceived stores each in-order page,
 * asks the page requester for the next one, and on page 7 merges all pages, closes the day and
 * returns the result. The three maps and the set share day keys and are read and changed under the
 * instance lock. Pages that are out of order, duplicated or for a day that is not armed are logged
 * or dropped.
 */
package app.history.parser;

import app.common.time.DayClock;
import app.ble.command.ParamCommands;
import app.ble.message.MessageKeys;
import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionDetailsCollector {
    /**
     * Per day, maps a page number (boxed as Integer) to the values parsed from that page.
     */
    private final Map pagesByDay;
    private final Set pendingDays;
    /**
     * Holds the next page number each armed day will accept; any other page for that day is
     * ignored.
     */
    private final Map expectedPageIndex;
    private final PageRequester pageRequester;

    public ActionDetailsCollector() {
        this((day, page) -> ActionDetailsCollector.sendRequest(day, page));
    }

    /**
     * Concatenates pages 0 through 7 in order and returns null if any is absent. For today,
     * entries after the DayClock index are zeroed: with index 10 and 96 merged values, positions
     * 11 to 95 become 0.
     */
    private CRPActionDetailsInfo buildDetails(byte day, Map pages) {
        List mergedPages = new ArrayList();
        for (int pageIndex = 0; pageIndex <= 7; ++pageIndex) {
            List pageValues = (List)pages.get(pageIndex);
            if (pageValues == null) {
                return null;
            }
            mergedPages.addAll(pageValues);
        }
        if (day == CRPHistoryDay.TODAY.getValue()) {
            int fromIndex = DayClock.getCurrentIndex() + 1;
            if (fromIndex < mergedPages.size()) {
                for (int i = fromIndex; i < mergedPages.size(); ++i) {
                    mergedPages.set(i, 0);
                }
            }
        }
        return new CRPActionDetailsInfo(CRPHistoryDay.getInstance(day), mergedPages);
    }

    /**
     * Converts every byte from startIndex onward with ByteUtils.byte2int. When data is exactly
     * startIndex bytes long, the list is empty, not null.
     */
    private List parsePageValues(byte[] data, int startIndex) {
        if (data == null || data.length < startIndex) {
            return null;
        }
        ArrayList values = new ArrayList();
        for (int i = startIndex; i < data.length; ++i) {
            values.add(ByteUtils.byte2int(data[i]));
        }
        return values;
    }

    private static void sendRequest(byte day, byte page) {
        byte[] command = ParamCommands.setParamPair(day,page);
        BleWriteCharacteristicProxy.getInstance().insertBleMessage(command, MessageKeys.keyFor("queryActionDetails",day));
    }

    private void scheduleNextPage(byte day, byte nextPage) {
        pageRequester.request(day, nextPage);
    }

    public synchronized CRPActionDetailsInfo onPageReceived(byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        byte day = data[0];
        byte page = data[1];
        // page is a signed byte, so page < 0 rejects raw values 0x80 and above.
        if (!pendingDays.contains(day) || page < 0 || page > 7) {
            return null;
        }
        BleLog.d("index: " + page);
        Byte expected = (Byte)expectedPageIndex.get(day);
        if (expected != null && page == expected) {
            Map pages = (Map)pagesByDay.get(day);
            if (pages == null) {
                pages = new HashMap();
                pagesByDay.put(day, pages);
            }
            pages.put((int) page, parsePageValues(data, 2));
            // Page 7 is the last page. The day is cancelled after building, so later pages for it
            // are rejected until startDay is called again.
            if (7 == (page & 0xFF)) {
                CRPActionDetailsInfo result = buildDetails(day,pages);
                cancelDay(day);
                return result;
            }
            // Masking keeps the increment unsigned; since page is at most 6 here, nextPage is 1 to
            // 7.
            byte nextPage = (byte)((page & 0xFF) + 1);
            expectedPageIndex.put(day, nextPage);
            scheduleNextPage(day, nextPage);
            return null;
        }
        BleLog.i("ignore out-of-order action details page: day=" + day + ", index=" + page + ", expected=" + expected);
        return null;
    }

    public synchronized void clear() {
        pagesByDay.clear();
        pendingDays.clear();
        expectedPageIndex.clear();
    }

    /**
     * Only arms state: it sends no request for page 0 and always returns true. Calling it again
     * discards any pages already gathered for that day.
     */
    public synchronized boolean startDay(byte day) {
        pendingDays.add(day);
        pagesByDay.remove(day);
        expectedPageIndex.put(day, (byte)0);
        return true;
    }

    public synchronized void cancelDay(byte day) {
        pagesByDay.remove(day);
        pendingDays.remove(day);
        expectedPageIndex.remove(day);
    }

    /**
     * Takes the requester so next-page requests can be routed elsewhere; the no-argument
     * constructor writes them to the BLE message queue instead.
     */
    ActionDetailsCollector(PageRequester pageRequester) {
        this.pagesByDay = new HashMap();
        this.pendingDays = new HashSet();
        this.expectedPageIndex = new HashMap();
        this.pageRequester = pageRequester;
    }

    interface PageRequester {
        void request(byte day, byte nextPage);
    }
}
