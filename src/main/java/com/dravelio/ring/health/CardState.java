/*
 * Pairs an index with a visibility flag; the empty constructor leaves 0 and false.
 */
package com.dravelio.ring.health;

public class CardState {
    private int index;
    private boolean visible;

    public CardState(int index, boolean visible) {
        this.index = index;
        this.visible = visible;
    }

    public CardState() {

    }
}
