/*
 * Serializable holder for one recording file and the work done on it: transcription, scene,
 * summaries and their task ids, file location and timestamps, the source device, a user-given name
 * and a selection flag. Apart from accessors, getDisplayName chooses a label: customName first,
 * then transcriptionTitle, and only when both are empty a name built by
 * AudioFileNames.formatTimeName from fileName and lastModifiedMills. The short constructor fills
 * only the five file fields, and the long one fills every field except isSelect.
 */
package com.dravelio.ring.common.db.entity;

import app.text.AudioFileNames;

import android.text.TextUtils;

import java.io.Serializable;

public class RecordingTranscription implements Serializable {
    /**
     * A fixed serialVersionUID keeps the class identity stable for Java serialization when fields
     * are added or removed, so newly added fields read back from older data take their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getId and setId.
     */
    public Long id;

    private String fileMd5;

    /**
     * time and lastModifiedMills are separate primitive longs that both default to 0; only
     * lastModifiedMills is used by getDisplayName.
     */
    private long time;

    private String transcriptionTaskId;

    private String transcription;

    private int transcriptionStatus;

    private String scene;

    private String summaryTaskId;

    private String summary;

    private String summaryMindMap;

    private String segmentedSummaryTaskId;

    private String segmentedSummary;

    private String fileName;

    private String filePath;

    /**
     * lastModifiedTime is a preformatted string stored next to lastModifiedMills, and nothing
     * keeps the two consistent.
     */
    private String lastModifiedTime;

    private long lastModifiedMills;

    private String timeDuration;

    private String transcriptionTitle;

    private String customName;

    private String deviceAddress;

    private String deviceFileName;

    /**
     * Set by neither field-taking constructor, so it starts false; it is not transient and is
     * written out with the other fields on serialization.
     */
    private boolean isSelect;

    /**
     * Fills only the file-listing fields; id stays null, transcriptionStatus stays 0 and every
     * task, summary and name field stays null.
     */
    public RecordingTranscription(String fileName, String filePath, String lastModifiedTime, long lastModifiedMills, String timeDuration) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.lastModifiedTime = lastModifiedTime;
        this.lastModifiedMills = lastModifiedMills;
        this.timeDuration = timeDuration;
    }

    public RecordingTranscription() {
    }

    public String getCustomName() {
        return customName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceFileName() {
        return deviceFileName;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty customName falls through. For
     * example, customName "" with transcriptionTitle "Team sync" returns "Team sync"; if both are
     * null, the result comes from formatTimeName(fileName, lastModifiedMills), which receives 0
     * for the millis when that field was never set.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }
        if (!TextUtils.isEmpty(transcriptionTitle)) {
            return transcriptionTitle;
        }
        return AudioFileNames.formatTimeName(fileName, lastModifiedMills);
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public long getLastModifiedMills() {
        return lastModifiedMills;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getScene() {
        return scene;
    }

    public String getSegmentedSummary() {
        return segmentedSummary;
    }

    public String getSegmentedSummaryTaskId() {
        return segmentedSummaryTaskId;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryMindMap() {
        return summaryMindMap;
    }

    public String getSummaryTaskId() {
        return summaryTaskId;
    }

    public long getTime() {
        return time;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public String getTranscription() {
        return transcription;
    }

    public int getTranscriptionStatus() {
        return transcriptionStatus;
    }

    public String getTranscriptionTaskId() {
        return transcriptionTaskId;
    }

    public String getTranscriptionTitle() {
        return transcriptionTitle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceFileName(String deviceFileName) {
        this.deviceFileName = deviceFileName;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastModifiedMills(long lastModifiedMills) {
        this.lastModifiedMills = lastModifiedMills;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSegmentedSummary(String segmentedSummary) {
        this.segmentedSummary = segmentedSummary;
    }

    public void setSegmentedSummaryTaskId(String segmentedSummaryTaskId) {
        this.segmentedSummaryTaskId = segmentedSummaryTaskId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummaryMindMap(String summaryMindMap) {
        this.summaryMindMap = summaryMindMap;
    }

    public void setSummaryTaskId(String summaryTaskId) {
        this.summaryTaskId = summaryTaskId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public void setTranscriptionStatus(int transcriptionStatus) {
        this.transcriptionStatus = transcriptionStatus;
    }

    public void setTranscriptionTaskId(String transcriptionTaskId) {
        this.transcriptionTaskId = transcriptionTaskId;
    }

    public void setTranscriptionTitle(String transcriptionTitle) {
        this.transcriptionTitle = transcriptionTitle;
    }

    /**
     * Lists every field except deviceAddress and deviceFileName, and prints the full transcription
     * and summary strings, so output for a long recording can be large.
     */
    @Override
    public String toString() {
        return "RecordingTranscription{" +
                "id=" + id +
                ", fileMd5='" + fileMd5 + '\'' +
                ", time=" + time +
                ", transcriptionTaskId='" + transcriptionTaskId + '\'' +
                ", transcription='" + transcription + '\'' +
                ", transcriptionStatus=" + transcriptionStatus +
                ", scene='" + scene + '\'' +
                ", summaryTaskId='" + summaryTaskId + '\'' +
                ", summary='" + summary + '\'' +
                ", summaryMindMap='" + summaryMindMap + '\'' +
                ", segmentedSummaryTaskId='" + segmentedSummaryTaskId + '\'' +
                ", segmentedSummary='" + segmentedSummary + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", lastModifiedTime='" + lastModifiedTime + '\'' +
                ", lastModifiedMills=" + lastModifiedMills +
                ", timeDuration='" + timeDuration + '\'' +
                ", transcriptionTitle='" + transcriptionTitle + '\'' +
                ", customName='" + customName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Covers every field except isSelect, in declaration order; many neighbouring String
     * parameters can be swapped without a compile error, so callers must follow this order
     * exactly.
     */
    public RecordingTranscription(Long id, String fileMd5, long time,
            String transcriptionTaskId, String transcription, int transcriptionStatus, String scene,
            String summaryTaskId, String summary, String summaryMindMap, String segmentedSummaryTaskId,
            String segmentedSummary, String fileName, String filePath, String lastModifiedTime,
            long lastModifiedMills, String timeDuration, String transcriptionTitle, String customName,
            String deviceAddress, String deviceFileName) {
        this.id = id;
        this.fileMd5 = fileMd5;
        this.time = time;
        this.transcriptionTaskId = transcriptionTaskId;
        this.transcription = transcription;
        this.transcriptionStatus = transcriptionStatus;
        this.scene = scene;
        this.summaryTaskId = summaryTaskId;
        this.summary = summary;
        this.summaryMindMap = summaryMindMap;
        this.segmentedSummaryTaskId = segmentedSummaryTaskId;
        this.segmentedSummary = segmentedSummary;
        this.fileName = fileName;
        this.filePath = filePath;
        this.lastModifiedTime = lastModifiedTime;
        this.lastModifiedMills = lastModifiedMills;
        this.timeDuration = timeDuration;
        this.transcriptionTitle = transcriptionTitle;
        this.customName = customName;
        this.deviceAddress = deviceAddress;
        this.deviceFileName = deviceFileName;
    }
}
