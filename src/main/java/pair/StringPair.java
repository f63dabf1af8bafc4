/*
 * Plain holder of two strings. The no-argument constructor leaves both null, and no setters exist.
 */
package pair;

public class StringPair {
    private String first;
    private String second;

    public StringPair() {
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
