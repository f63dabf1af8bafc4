/*
 * StringPair that also carries a raw List, stored as the same reference the caller passed, with no
 * copy.
 */
package pair;

import java.util.List;

public class ListedPair extends StringPair {
    private final List items;

    public ListedPair(List items, String first, String second) {
        super(first, second);
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
