/*
 * Mutable description of the ring's recording storage. It holds the audio format as four enum
 * values (sample rate, bitrate, format and channels), plus ints for file count, total space, used
 * space and file name length. Each is filled through its setter after the no-argument constructor.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPRecordingBitrate;
import com.caltenex.ble.conn.type.CRPRecordingChannels;
import com.caltenex.ble.conn.type.CRPRecordingFormat;
import com.caltenex.ble.conn.type.CRPRecordingSampleRate;

public class CRPRecordingStorageInfo {
    private CRPRecordingSampleRate sampleRate;
    private CRPRecordingBitrate bitrate;
    private CRPRecordingFormat format;
    private CRPRecordingChannels channels;
    private int fileCount;
    /**
     * Total and used space are independent plain ints, and nothing here checks that used stays
     * within total, so total minus used can come out negative.
     */
    private int totalSpace;
    private int usedSpace;
    /**
     * Only a length is held here; the file names themselves are not part of this class.
     */
    private int filenameLength;

    /**
     * Until the setters run, the four enum fields are null and the ints are 0, so a reader should
     * check sampleRate, bitrate, format and channels for null before using them.
     */
    public CRPRecordingStorageInfo() {
    }

    public CRPRecordingSampleRate getSampleRate() {
        return sampleRate;
    }

    public CRPRecordingBitrate getBitrate() {
        return bitrate;
    }

    public CRPRecordingFormat getFormat() {
        return format;
    }

    public CRPRecordingChannels getChannels() {
        return channels;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    public int getUsedSpace() {
        return usedSpace;
    }

    public int getFilenameLength() {
        return filenameLength;
    }

    public void setSampleRate(CRPRecordingSampleRate sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setBitrate(CRPRecordingBitrate bitrate) {
        this.bitrate = bitrate;
    }

    public void setFormat(CRPRecordingFormat format) {
        this.format = format;
    }

    public void setChannels(CRPRecordingChannels channels) {
        this.channels = channels;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setUsedSpace(int usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void setFilenameLength(int filenameLength) {
        this.filenameLength = filenameLength;
    }
}
