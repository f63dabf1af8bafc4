/*
 * Mutable state for one tag: its position in a source array, its text, whether it is selected, and
 * its type, which defaults to FEELINGS.
 */
package app.zennevik;

import com.dravelio.ring.health.zennevik.ZenneVikType;

public class ZenneVikState {
    /**
     * Starts at -1, outside any valid array index, until setSourceArrayIndex runs.
     */
    private int sourceArrayIndex = -1;
    private String tagStr = "";
    private boolean selected = false;
    private ZenneVikType type = ZenneVikType.FEELINGS;

    public int getSourceArrayIndex() {
        return sourceArrayIndex;
    }

    public String getTagStr() {
        return tagStr;
    }

    public ZenneVikType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSourceArrayIndex(int sourceArrayIndex) {
        this.sourceArrayIndex = sourceArrayIndex;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public void setType(ZenneVikType type) {
        this.type = type;
    }

    /**
     * The label printed is ZenneVikTags, not the class name, so search logs for that label.
     */
    public String toString() {
        return "ZenneVikTags{sourceArrayIndex=" + this.sourceArrayIndex + ", tagStr='" + this.tagStr + "', isSelected=" + this.selected + ", type=" + this.type + "}";
    }
}
