package uuid;

import java.util.UUID;

/**
 * The ring's GATT profile: the main service with its command, reply and data characteristics,
 * the bootloader service, and the standard descriptor that switches notifications on.
 */
public final class BleUuids {

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = fromShort(0x2902);

    public static final UUID SERVICE_MAIN = fromShort(0xfdd0);
    /** Step totals, readable and notified. */
    public static final UUID CHAR_STEPS = fromShort(0xfdd1);
    /** Commands from the phone. */
    public static final UUID CHAR_COMMAND = fromShort(0xfdd2);
    /** Framed replies and reports from the ring. */
    public static final UUID CHAR_REPLY = fromShort(0xfdd3);
    /** Readable day data, total steps and status. */
    public static final UUID CHAR_DAY_DATA = fromShort(0xfdd4);
    public static final UUID CHAR_UPGRADE = fromShort(0xfdd5);
    /** Flash log data. */
    public static final UUID CHAR_LOG = fromShort(0xfdd6);
    public static final UUID CHAR_WATCH_FACE = fromShort(0xfdd7);
    public static final UUID CHAR_TOTAL_STEPS = fromShort(0xfdd8);
    public static final UUID CHAR_STATUS = fromShort(0xfdd9);

    public static final UUID SERVICE_BOOTLOADER = fromShort(0xfde0);
    public static final UUID CHAR_BOOTLOADER_COMMAND = fromShort(0xfde1);
    public static final UUID CHAR_BOOTLOADER_REPLY = fromShort(0xfde2);

    public static final UUID SERVICE_BATTERY = fromShort(0x180f);
    public static final UUID CHAR_BATTERY_LEVEL = fromShort(0x2a19);

    private BleUuids() {
    }

    /**
     * Expands a 16-bit id on the Bluetooth base UUID.
     */
    public static UUID fromShort(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }
}
