/*
 * Read-only firmware version description: a type, a version string, two change-note strings and an
 * mcu value, all fixed by the constructor.
 */
package com.caltenex.ble.conn.bean;

public class CRPFirmwareVersionInfo {
    private int type;
    private String version;
    private String changeNotes;
    private String changeNotesEn;
    private int mcu;

    /**
     * The strings are stored as passed, so any of them may be null, and no getter replaces null
     * with a default.
     */
    public CRPFirmwareVersionInfo(int type, String version, String changeNotes, String changeNotesEn, int mcu) {
        this.type = type;
        this.version = version;
        this.changeNotes = changeNotes;
        this.changeNotesEn = changeNotesEn;
        this.mcu = mcu;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getChangeNotes() {
        return changeNotes;
    }

    public String getChangeNotesEn() {
        return changeNotesEn;
    }

    public int getMcu() {
        return mcu;
    }
}
