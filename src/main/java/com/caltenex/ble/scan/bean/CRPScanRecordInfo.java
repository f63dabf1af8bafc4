/*
 * Holds what CRPScanRecordParser reads from a ring's manufacturer data: platform, colour, size,
 * type, the flags byte's bit 0, the feature list and the ASCII firmware type. Every field is set
 * once in the constructor and only read back afterwards. McuPlatform maps the platform byte to a
 * constant, and Function maps the feature byte's bits to a list.
 */
package com.caltenex.ble.scan.bean;

import java.util.List;

/**
 * What a ring tells about itself in its advertisement.
 */
public class CRPScanRecordInfo {
    private final McuPlatform platform;
    /**
     * Raw unsigned bytes of the advertisement, 0 to 255 each, as are size and type.
     */
    private final int color;
    private final int size;
    private final int type;
    /**
     * Bit 0 of the flags byte; the parser ignores the other seven bits.
     */
    private final boolean visable;
    /**
     * Built by the parser from the feature byte; it may be empty but is not null when the parser
     * builds it.
     */
    private final List<Function> function;
    /**
     * The bytes after the eight header bytes, read as ASCII; it is empty when the manufacturer
     * data is exactly eight bytes long.
     */
    private final String firmwareType;

    public CRPScanRecordInfo(McuPlatform platform, int color, int size, int type, boolean visable,
                             List<Function> function, String firmwareType) {
        this.platform = platform;
        this.color = color;
        this.size = size;
        this.type = type;
        this.visable = visable;
        this.function = function;
        this.firmwareType = firmwareType;
    }

    public McuPlatform getPlatform() {
        return platform;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    /**
     * The charging flag.
     */
    public boolean isVisable() {
        return visable;
    }

    public List<Function> getFunction() {
        return function;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    @Override
    public String toString() {
        return "CRPScanRecordInfo{platform=" + platform + ", color=" + color + ", size=" + size
                + ", type=" + type + ", visable=" + visable + ", function=" + function
                + ", firmwareType=" + firmwareType + '}';
    }

    public enum McuPlatform {
        PLATFORM_NONE(0),
        PLATFORM_NORDIC(1),
        PLATFORM_GOODIX(2),
        PLATFORM_BLUETRUM(3),
        PLATFORM_JIELI(4);

        private final int value;

        McuPlatform(int value) {
            this.value = value;
        }

        /**
         * Unlike the other lookups, an unknown byte falls back to PLATFORM_NONE, not null, so the
         * parser never stores a null platform; 2 gives PLATFORM_GOODIX, while 9 gives
         * PLATFORM_NONE.
         */
        public static McuPlatform getInstance(int value) {
            for (McuPlatform platform : values()) {
                if (platform.value == value) {
                    return platform;
                }
            }
            return PLATFORM_NONE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Optional features, one bit each in the advertisement; the bit is the ordinal.
     */
    public enum Function {
        /**
         * Bit 0 of the feature byte, so 0x03 still yields only FUNC_RECORD, because bits without a
         * constant are skipped; reordering the constants would shift their bits.
         */
        FUNC_RECORD
    }
}
