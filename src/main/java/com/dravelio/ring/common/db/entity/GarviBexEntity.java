/*
 * Mutable record for one audio recording that tracks its file identity, transcription progress and
 * result, display and user-edited text, an extracted memo with start and end times, and a linked
 * calendar event. The class holds no logic: every accessor reads or writes one field directly, and
 * the two groups of int constants give the legal codes for transcriptionStatus and calendarStatus.
 * Instances come from either the no-argument constructor followed by setters, or the all-field
 * constructor at the end.
 */
package com.dravelio.ring.common.db.entity;

public class GarviBexEntity {
    /**
     * Codes 0 to 4 for transcriptionStatus; a new instance starts at 0, TRANSCRIPTION_NONE,
     * because int fields default to 0.
     */
    public static final int TRANSCRIPTION_NONE = 0;
    public static final int TRANSCRIPTION_RUNNING = 1;
    public static final int TRANSCRIPTION_EMPTY = 2;
    public static final int TRANSCRIPTION_FAILED = 3;
    public static final int TRANSCRIPTION_READY = 4;

    /**
     * Codes for calendarStatus reuse the numbers 0 to 4, so a value such as 3 means
     * CALENDAR_CREATED here but TRANSCRIPTION_FAILED in the other group, and passing a constant
     * from the wrong group still compiles. A new instance starts at CALENDAR_NONE.
     */
    public static final int CALENDAR_NONE = 0;
    public static final int CALENDAR_PENDING_PERMISSION = 1;
    public static final int CALENDAR_CREATING = 2;
    public static final int CALENDAR_CREATED = 3;
    public static final int CALENDAR_FAILED = 4;

    /**
     * Boxed, so it stays null until set; the no-argument constructor leaves it null.
     */
    private Long id;

    private String stableKey;
    private String sourceFileNameHash;
    private String fileMd5;
    private String audioPath;
    /**
     * recordedAt and durationMs are primitive and default to 0, so an unset value cannot be told
     * apart from a real 0.
     */
    private long recordedAt;
    private long durationMs;
    private String transcriptionTaskId;
    private int transcriptionStatus;
    private String transcriptionJson;
    /**
     * displayText, editedText and userEdited are stored independently; nothing here chooses which
     * text to show or clears userEdited when editedText changes.
     */
    private String displayText;
    private String editedText;
    private boolean userEdited;
    private String memoItem;
    /**
     * The memo times are kept twice, as strings and as epoch Longs, and setting one form never
     * updates the other, so callers must write both together.
     */
    private String memoStartTime;
    private String memoEndTime;
    private Long memoStartEpochMs;
    private Long memoEndEpochMs;
    /**
     * calendarEventId may be null while calendarStatus holds any code; the class does not tie the
     * two together.
     */
    private Long calendarEventId;
    private int calendarStatus;
    private long createdAt;
    private long updatedAt;

    /**
     * Leaves object fields null, numbers at 0 and userEdited false, so both status fields start at
     * their NONE codes.
     */
    public GarviBexEntity() {
    }

    public String getAudioPath() {
        return audioPath;
    }

    public Long getCalendarEventId() {
        return calendarEventId;
    }

    public int getCalendarStatus() {
        return calendarStatus;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDisplayText() {
        return displayText;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getEditedText() {
        return editedText;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public Long getId() {
        return id;
    }

    public Long getMemoEndEpochMs() {
        return memoEndEpochMs;
    }

    public String getMemoEndTime() {
        return memoEndTime;
    }

    public String getMemoItem() {
        return memoItem;
    }

    public Long getMemoStartEpochMs() {
        return memoStartEpochMs;
    }

    public String getMemoStartTime() {
        return memoStartTime;
    }

    public long getRecordedAt() {
        return recordedAt;
    }

    public String getSourceFileNameHash() {
        return sourceFileNameHash;
    }

    public String getStableKey() {
        return stableKey;
    }

    public String getTranscriptionJson() {
        return transcriptionJson;
    }

    public int getTranscriptionStatus() {
        return transcriptionStatus;
    }

    public String getTranscriptionTaskId() {
        return transcriptionTaskId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the same field as isUserEdited, so both accessor names give the same value.
     */
    public boolean getUserEdited() {
        return userEdited;
    }

    public boolean isUserEdited() {
        return userEdited;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCalendarEventId(Long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public void setCalendarStatus(int calendarStatus) {
        this.calendarStatus = calendarStatus;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setEditedText(String editedText) {
        this.editedText = editedText;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemoEndEpochMs(Long memoEndEpochMs) {
        this.memoEndEpochMs = memoEndEpochMs;
    }

    public void setMemoEndTime(String memoEndTime) {
        this.memoEndTime = memoEndTime;
    }

    public void setMemoItem(String memoItem) {
        this.memoItem = memoItem;
    }

    public void setMemoStartEpochMs(Long memoStartEpochMs) {
        this.memoStartEpochMs = memoStartEpochMs;
    }

    public void setMemoStartTime(String memoStartTime) {
        this.memoStartTime = memoStartTime;
    }

    public void setRecordedAt(long recordedAt) {
        this.recordedAt = recordedAt;
    }

    public void setSourceFileNameHash(String sourceFileNameHash) {
        this.sourceFileNameHash = sourceFileNameHash;
    }

    public void setStableKey(String stableKey) {
        this.stableKey = stableKey;
    }

    public void setTranscriptionJson(String transcriptionJson) {
        this.transcriptionJson = transcriptionJson;
    }

    public void setTranscriptionStatus(int transcriptionStatus) {
        this.transcriptionStatus = transcriptionStatus;
    }

    public void setTranscriptionTaskId(String transcriptionTaskId) {
        this.transcriptionTaskId = transcriptionTaskId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserEdited(boolean userEdited) {
        this.userEdited = userEdited;
    }

    /**
     * Parameters follow field declaration order; neighbours of the same type, such as the run of
     * Strings or the three trailing Longs, can be swapped by mistake without a compile error.
     */
    public GarviBexEntity(Long id, String stableKey, String sourceFileNameHash, String fileMd5, String audioPath,
            long recordedAt, long durationMs, String transcriptionTaskId, int transcriptionStatus,
            String transcriptionJson, String displayText, String editedText, boolean userEdited, String memoItem,
            String memoStartTime, String memoEndTime, Long memoStartEpochMs, Long memoEndEpochMs, Long calendarEventId,
            int calendarStatus, long createdAt, long updatedAt) {
        this.id = id;
        this.stableKey = stableKey;
        this.sourceFileNameHash = sourceFileNameHash;
        this.fileMd5 = fileMd5;
        this.audioPath = audioPath;
        this.recordedAt = recordedAt;
        this.durationMs = durationMs;
        this.transcriptionTaskId = transcriptionTaskId;
        this.transcriptionStatus = transcriptionStatus;
        this.transcriptionJson = transcriptionJson;
        this.displayText = displayText;
        this.editedText = editedText;
        this.userEdited = userEdited;
        this.memoItem = memoItem;
        this.memoStartTime = memoStartTime;
        this.memoEndTime = memoEndTime;
        this.memoStartEpochMs = memoStartEpochMs;
        this.memoEndEpochMs = memoEndEpochMs;
        this.calendarEventId = calendarEventId;
        this.calendarStatus = calendarStatus;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
