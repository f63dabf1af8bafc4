/*
 * Holds one settings row: a type key that saveItems uses to pick an entity flag, icon and title
 * resource ids, and a mutable enabled state that can be toggled before the row is saved.
 */
package app.indicatorlight;

public class NotificationItem {

    private int type;
    private int iconRes;
    private int titleRes;
    private boolean enabled;

    public NotificationItem(int type, int iconRes, int titleRes, boolean enabled) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.enabled = enabled;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
