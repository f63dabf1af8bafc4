package com.caltenex.ble.conn.bean;

/**
 * One stored piece of a recording session: the frame range it holds, the file it sits in, and
 * whether it came from the live stream or from a download of the ring's file.
 */
public class CRPRecordingSegmentInfo {
    private long sessionStart;
    private long startFrame;
    private long endFrame;
    private String filePath;
    private SegmentSource source;

    public CRPRecordingSegmentInfo() {
    }

    public CRPRecordingSegmentInfo(long sessionStart, long startFrame, long endFrame, String filePath, SegmentSource source) {
        this.sessionStart = sessionStart;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.filePath = filePath;
        this.source = source;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public long getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(long startFrame) {
        this.startFrame = startFrame;
    }

    public long getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(long endFrame) {
        this.endFrame = endFrame;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public SegmentSource getSource() {
        return source;
    }

    public void setSource(SegmentSource source) {
        this.source = source;
    }

    public enum SegmentSource {
        ONLINE_STREAM,
        OFFLINE_DOWNLOAD
    }
}
