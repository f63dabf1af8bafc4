/*
 * Immutable record of start and end positions, a title, start and end time strings and a sample
 * count.
 */
package app.model2;

public final class ReadingRecord {
    private final int start;
    private final int end;
    private final String title;
    private final String startTime;
    private final String endTime;
    private final int sampleCount;

    public ReadingRecord(int start, int end, String name, String time, String duration, int count) {
        this.start = start;
        this.end = end;
        this.title = name;
        this.startTime = time;
        this.endTime = duration;
        // Negative counts are clamped, so -3 is stored as 0.
        this.sampleCount = Math.max(0, count);
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return end;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() { return this.title; }

    public boolean isEmpty() {
        // Empty depends only on the end time being null; title, positions and count are not
        // checked.
        return this.endTime == null;
    }
}
