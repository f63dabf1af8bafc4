package com.dravelio.ring.health;

/**
 * A today card that stands for one record, such as a detected workout keyed by its start time.
 */
public class ItemWithId extends ItemData {
    private final Long id;

    public ItemWithId(int type, long id) {
        super(type);
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public long getTimeStamp() {
        return id;
    }
}
