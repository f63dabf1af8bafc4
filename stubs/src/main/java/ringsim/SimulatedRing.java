package ringsim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ring, which is a device: a plain simulated ring at the GATT link. It offers the
 * ring's GATT services, takes the command frames that the app writes to the command
 * characteristic and answers on the reply characteristic with the frames that the SDK's parsers
 * read, computed from a small ring state: battery, firmware version, eight days of history
 * (steps, sleep, heart rate, HRV, SpO2, stress, temperature), live measurements, and settings that
 * read back what was written. Under Robolectric, a test hands it the GATT and callback of the
 * app's connection (ShadowBluetoothDevice / ShadowBluetoothGatt) and advertises it through
 * ShadowBluetoothLeScanner.
 *
 * Frames both ways are FD DA, flags (bit 0: ninth length bit), length, type, feature, body. A
 * reply carries the type and feature of the command it answers.
 */
public class SimulatedRing {
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    public static final String NAME = "RING-0001";

    static final UUID SERVICE_MAIN = uuid(0xfdd0);
    static final UUID CHAR_STEPS = uuid(0xfdd1);
    static final UUID CHAR_COMMAND = uuid(0xfdd2);
    static final UUID CHAR_REPLY = uuid(0xfdd3);
    static final UUID CHAR_LOG = uuid(0xfdd6);
    static final UUID SERVICE_BATTERY = uuid(0x180f);
    static final UUID CHAR_BATTERY = uuid(0x2a19);
    static final UUID CCC = uuid(0x2902);

    /** Company id and MCU platform in the advertisement, as the SDK's scan record parser reads. */
    private static final int COMPANY_ID = 0xFDDA;
    private static final int PLATFORM_GOODIX = 2;
    /** Notification size: the default 23-byte ATT MTU less its 3-byte header. */
    private static final int NOTIFY_CHUNK = 20;
    static final int DAYS = 8;
    private static final int SLOTS_PER_DAY = 288;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService mainService;
    private final BluetoothGattService batteryService;
    private final BluetoothGattCharacteristic replyCharacteristic;
    private final ByteArrayOutputStream pendingCommand = new ByteArrayOutputStream();
    private int pendingLength;

    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;

    // Ring state
    private int battery = 82;
    private String firmwareVersion = "RS1-1.2.3";
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final List<byte[]> receivedCommands = new ArrayList<>();
    private int liveHeartRate = 72;
    private int liveHrv = 48;
    private int liveBloodOxygen = 98;
    private int liveStress = 35;
    private int liveSystolic = 118;
    private int liveDiastolic = 76;
    private int liveTemperatureTenths = 365;

    public SimulatedRing() {
        mainService = new BluetoothGattService(SERVICE_MAIN, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mainService.addCharacteristic(notifying(CHAR_STEPS, BluetoothGattCharacteristic.PROPERTY_READ));
        mainService.addCharacteristic(new CommandCharacteristic());
        replyCharacteristic = notifying(CHAR_REPLY, 0);
        mainService.addCharacteristic(replyCharacteristic);
        mainService.addCharacteristic(notifying(CHAR_LOG, 0));
        batteryService = new BluetoothGattService(SERVICE_BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic batteryLevel = notifying(CHAR_BATTERY, BluetoothGattCharacteristic.PROPERTY_READ);
        batteryLevel.setValue(new byte[]{(byte) battery});
        batteryService.addCharacteristic(batteryLevel);
    }

    private static UUID uuid(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    private static BluetoothGattCharacteristic notifying(UUID id, int extraProperties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(id,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | extraProperties,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * The services the ring offers to discovery.
     */
    public List<BluetoothGattService> getServices() {
        return Arrays.asList(mainService, batteryService);
    }

    /**
     * The characteristics whose notifications the app switches on.
     */
    public List<BluetoothGattCharacteristic> getNotifyingCharacteristics() {
        List<BluetoothGattCharacteristic> list = new ArrayList<>();
        for (BluetoothGattService service : getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    list.add(characteristic);
                }
            }
        }
        return list;
    }

    /**
     * Links the ring to the app's connection: replies go to the app's callback for this GATT.
     * Returns the callback to install on the GATT in its place: it hands every event on to the
     * app, write confirmations after the write call has returned, as the radio does.
     */
    public BluetoothGattCallback attach(BluetoothGatt gatt, BluetoothGattCallback appCallback) {
        this.gatt = gatt;
        this.callback = new AirLink(appCallback);
        return callback;
    }

    /**
     * The link between the ring and the app's GATT callback.
     */
    private final class AirLink extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        AirLink(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            app.onReadRemoteRssi(gatt, rssi, status);
        }
    }

    /**
     * The raw advertisement: flags, the name, and the manufacturer data (company id, platform,
     * colour, size, type, flags, feature bits, firmware type).
     */
    public byte[] getAdvertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        byte[] firmwareType = firmwareVersion.substring(0, firmwareVersion.lastIndexOf('-')).getBytes(StandardCharsets.US_ASCII);
        out.write(9 + firmwareType.length);
        out.write(0xFF);
        out.write(COMPANY_ID & 0xFF);
        out.write(COMPANY_ID >> 8);
        out.write(PLATFORM_GOODIX);
        out.write(1);
        out.write(9);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(firmwareType, 0, firmwareType.length);
        return out.toByteArray();
    }

    public int getBattery() {
        return battery;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getLiveHeartRate() {
        return liveHeartRate;
    }

    /**
     * Every command frame received so far, in order.
     */
    public List<byte[]> getReceivedCommands() {
        return receivedCommands;
    }

    // ---- commands ----

    /**
     * The command characteristic: each chunk the app writes lands in setValue.
     */
    private final class CommandCharacteristic extends BluetoothGattCharacteristic {
        CommandCharacteristic() {
            super(CHAR_COMMAND, PROPERTY_WRITE | PROPERTY_WRITE_NO_RESPONSE, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            boolean result = super.setValue(value);
            onCommandChunk(value);
            return result;
        }
    }

    private synchronized void onCommandChunk(byte[] chunk) {
        if (chunk == null || chunk.length == 0) {
            return;
        }
        if (pendingCommand.size() == 0) {
            if (chunk.length < 4 || chunk[0] != (byte) 0xFD || chunk[1] != (byte) 0xDA) {
                return;
            }
            pendingLength = ((chunk[2] & 0x01) << 8) | (chunk[3] & 0xFF);
        }
        pendingCommand.write(chunk, 0, chunk.length);
        if (pendingCommand.size() >= pendingLength) {
            final byte[] frame = Arrays.copyOf(pendingCommand.toByteArray(), pendingLength);
            pendingCommand.reset();
            receivedCommands.add(frame);
            // Answered after the write completes, as a device answers over the air.
            handler.post(() -> onCommand(frame));
        }
    }

    void onCommand(byte[] frame) {
        if (frame.length < 6) {
            return;
        }
        int type = frame[4] & 0xFF;
        int feature = frame[5] & 0xFF;
        byte[] body = Arrays.copyOfRange(frame, 6, frame.length);
        byte[] reply = answer(type, feature, body);
        if (reply != null) {
            send(type, feature, reply);
        }
    }

    /**
     * The reply body for a command, or null for a command the ring only obeys.
     */
    byte[] answer(int type, int feature, byte[] body) {
        switch (type) {
            case 1:
                return set(feature, body);
            case 2:
                return query(feature, body);
            case 3:
                if (feature == 3) {
                    return firmwareVersion.getBytes(StandardCharsets.UTF_8);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Type 1: a setting is stored; a measurement switch (body 1) answers with its result.
     */
    private byte[] set(int feature, byte[] body) {
        boolean start = body.length > 0 && body[0] == 1;
        switch (feature) {
            case 9:
                return start ? new byte[]{(byte) liveHeartRate} : null;
            case 10:
                return start ? new byte[]{(byte) liveHrv} : null;
            case 11:
                return start ? new byte[]{(byte) liveBloodOxygen} : null;
            case 14:
                return start ? new byte[]{(byte) liveStress} : null;
            case 25:
                return start ? new byte[]{(byte) liveSystolic, (byte) liveDiastolic} : null;
            case 32:
                return start ? le16(liveTemperatureTenths) : null;
            default:
                settings.put(feature, body);
                return null;
        }
    }

    /**
     * Type 2: history pages by day (and page index), else the stored setting.
     */
    private byte[] query(int feature, byte[] body) {
        int day = body.length > 0 ? body[0] & 0xFF : 0;
        int page = body.length > 1 ? body[1] & 0xFF : 0;
        if (day >= DAYS && feature >= 13 && feature <= 22) {
            return null;
        }
        switch (feature) {
            case 13:
                return historySteps(day);
            case 14:
                return historySleep(day);
            case 15:
                return page(day, page, 2, 1, slot -> heartRate(day, slot));
            case 16:
                return page(day, page, 4, 2, slot -> 40 + (slot + day) % 25);
            case 17:
                return page(day, page, 2, 1, slot -> 95 + (slot + day) % 4);
            case 18:
                return stepsDetails(day);
            case 22:
                return page(day, page, 4, 2, slot -> 360 + (slot + day) % 6);
            case 47:
                return page(day, page, 2, 1, slot -> 20 + (slot * 7 + day) % 50);
            default:
                return settings.get(feature);
        }
    }

    private interface SlotValue {
        int at(int slot);
    }

    /**
     * One page of a day of five-minute slots: day, page index, then the page's values, each in
     * width bytes (little endian).
     */
    private byte[] page(int day, int page, int pages, int width, SlotValue value) {
        if (page >= pages) {
            return null;
        }
        int perPage = SLOTS_PER_DAY / pages;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        out.write(page);
        for (int slot = page * perPage; slot < (page + 1) * perPage; slot++) {
            int v = value.at(slot);
            out.write(v & 0xFF);
            if (width == 2) {
                out.write((v >> 8) & 0xFF);
            }
        }
        return out.toByteArray();
    }

    static int stepsOfDay(int day) {
        return 4000 + 900 * day;
    }

    static int heartRate(int day, int slot) {
        // Lower at night (first 84 slots: 00:00 to 07:00)
        return (slot < 84 ? 55 : 68) + (slot + day) % 12;
    }

    private byte[] historySteps(int day) {
        int steps = stepsOfDay(day);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        writeLe32(out, steps);
        writeLe32(out, steps * 4 / 100);
        writeLe32(out, steps * 7 / 10);
        writeLe32(out, steps / 100);
        return out.toByteArray();
    }

    /**
     * Steps per half hour, 48 two-byte values summing to the day's steps.
     */
    private byte[] stepsDetails(int day) {
        int steps = stepsOfDay(day);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        for (int slot = 0; slot < 48; slot++) {
            int v = slot >= 16 && slot < 44 ? steps / 28 + (slot == 16 ? steps % 28 : 0) : 0;
            out.write(v & 0xFF);
            out.write(v >> 8);
        }
        return out.toByteArray();
    }

    /**
     * Stage starts as (type, hour, minute); types 0 awake, 1 light, 2 deep, 3 REM. The night
     * begins at 23:00 and ends awake at 07:00.
     */
    private byte[] historySleep(int day) {
        int shift = day % 3 * 5;
        int[][] stages = {{1, 23, shift}, {2, 0, 30 + shift}, {3, 2, shift}, {1, 3, shift}, {2, 4, 30}, {3, 5, 30}, {0, 7, 0}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        for (int[] stage : stages) {
            out.write(stage[0]);
            out.write(stage[1]);
            out.write(stage[2]);
        }
        return out.toByteArray();
    }

    private static byte[] le16(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    private static void writeLe32(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    // ---- replies ----

    /**
     * Frames a reply and notifies it in chunks of the default notification size.
     */
    void send(int type, int feature, byte[] body) {
        int length = body.length + 6;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFD;
        frame[1] = (byte) 0xDA;
        frame[2] = (byte) (0x10 | ((length >> 8) & 0x01));
        frame[3] = (byte) length;
        frame[4] = (byte) type;
        frame[5] = (byte) feature;
        System.arraycopy(body, 0, frame, 6, body.length);
        for (int offset = 0; offset < frame.length; offset += NOTIFY_CHUNK) {
            notify(replyCharacteristic, Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + NOTIFY_CHUNK)));
        }
    }

    @SuppressWarnings("deprecation")
    private void notify(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (callback == null) {
            return;
        }
        characteristic.setValue(value);
        callback.onCharacteristicChanged(gatt, characteristic);
    }
}
