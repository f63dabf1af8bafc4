package app.card;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One card on the edit-cards page, named by its today-card type. TYPE_MORE is the marker that
 * splits the cards shown on the home page from the rest; it is the value that an unset entry has
 * in the stored card list. Two metrics are equal when their types are equal.
 */
public class EditCardMetric {
    public static final int TYPE_MORE = -1;

    private int type;
    @StringRes
    private int titleRes;
    @DrawableRes
    private int iconRes;
    /**
     * Whether the card is shown on the home page, that is above the TYPE_MORE marker.
     */
    private boolean pinned;

    public EditCardMetric() {
    }

    public EditCardMetric(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @StringRes
    public int getTitle() {
        return titleRes;
    }

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    @DrawableRes
    public int getIconResId() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * A card on the home page that is not of a core type keeps this flag from its position.
     */
    public boolean isSecondary() {
        return pinned;
    }

    public void setSelected(boolean selected) {
        this.pinned = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EditCardMetric && ((EditCardMetric) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
