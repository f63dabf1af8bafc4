/*
 * Holds an immutable snapshot of the adapter's groups: setItems copies the source into an
 * unmodifiable list, null or clear gives the empty list, and reads go straight to it.
 */
package com.dravelio.ring.health.records;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RecordItems {

    private List items = Collections.emptyList();

    int getCount() {
        return items.size();
    }

    Object getItem(int position) {
        return items.get(position);
    }

    void setItems(List source) {
        items = source == null
                ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(source));
    }

    void clear() {
        items = Collections.emptyList();
    }
}
