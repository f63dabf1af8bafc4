package app.bloodpressure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标识项目
 */
public final class LabelledItems {

    private final String label;
    private final List<BpRecordSummary> items;

    public LabelledItems(String label, List<BpRecordSummary> items) {
        this.label = label;
        // Copied, so later changes to the caller's list are not seen. A
        // null list throws NullPointerException.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public String getLabel() {
        return label;
    }

    public List<BpRecordSummary> getItems() {
        return items;
    }

}
