/*
 * Holds seven ints and raises any negative argument to 0 in the constructor, so every getter
 * returns a value of at least 0. There are no setters, so values never change after construction.
 */
package app.model;

/** Simple value object holding 7 counts, clamped to non-negative values. */
public final class ClampedCounts {
    private final int first;
    private final int second;
    private final int third;
    private final int fourth;
    private final int fifth;
    private final int sixth;
    private final int seventh;

    /**
     * Each argument goes through Math.max(0, x): for example -3 is stored as 0, while 0 and 5 stay
     * as they are.
     */
    public ClampedCounts(int first, int second, int third, int fourth, int fifth, int sixth, int seventh) {
        this.first = Math.max(0, first);
        this.second = Math.max(0, second);
        this.third = Math.max(0, third);
        this.fourth = Math.max(0, fourth);
        this.fifth = Math.max(0, fifth);
        this.sixth = Math.max(0, sixth);
        this.seventh = Math.max(0, seventh);
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public int getFirst() {
        return first;
    }

    public int getFifth() {
        return fifth;
    }

    public int getSeventh() {
        return seventh;
    }

    public int getSixth() {
        return sixth;
    }

    public int getSecond() {
        return second;
    }
}
