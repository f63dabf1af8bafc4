/*
 * Holds one pending list snapshot: store copies it and raises a flag, and take hands it back once
 * and clears both, turning a stored null into an empty list.
 */
package com.dravelio.ring.common.ble.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PendingListHolder {

    private boolean pending;
    private List pendingList;

    void store(List list) {
        pending = true;
        pendingList = list == null ? null : new ArrayList(list);
    }

    boolean hasPending() {
        return pending;
    }

    List take() {
        if (!pending) {
            return null;
        }
        pending = false;
        List list = pendingList;
        pendingList = null;
        return list == null ? Collections.emptyList() : list;
    }
}
