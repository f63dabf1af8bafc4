/*
 * Holds a name with a read-only snapshot of a list. The constructor copies the given list, so
 * later changes to the caller's list are not seen.
 */
package common.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedItems {

    private final String name;
    private final List items;

    public NamedItems(String name, List items) {
        this.name = name;
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List getItems() { return items; }

    public String getName() { return name; }
}
