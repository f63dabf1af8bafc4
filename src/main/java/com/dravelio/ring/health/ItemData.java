package com.dravelio.ring.health;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One today card, named by its card type. The card list is stored as JSON of these items, and two
 * items are equal when their types are equal, so lists find and remove cards by type.
 */
public class ItemData implements MultiItemEntity {
    private final int type;

    public ItemData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCardId() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemData && ((ItemData) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
