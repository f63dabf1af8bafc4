package ringsim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TimeZone;
import java.util.UUID;

import checksum.CrcUtil;
import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

/**
 * Stand-in for the ring, which is a device: a plain simulated ring at the GATT link. It offers the
 * ring's GATT services, takes the command frames that the app writes to the command
 * characteristic and answers on the reply characteristic with the frames that the SDK's parsers
 * read, computed from a small ring state: battery, firmware version, the clock the phone set,
 * eight days of history (steps, calories, active minutes, sleep and its movement, heart rate,
 * HRV, SpO2, stress, temperature, energy), live measurements (heart rate, HRV, SpO2, stress,
 * blood pressure, temperature; taken off the finger by a test, each fails) and
 * the log of those taken, settings, alarms, vibration, activation and the touch control (what it
 * controls, the reading mode) that read back what was written, the PIN of the phone it is bound
 * to, a workout
 * run on the phone's command (streaming heart rate and steps) and kept in its training history
 * when it ends, a walk it detected, a recorder
 * holding two recordings that records more on the phone's command and streams them live, a firmware image written over the air, how often it was asked to ring
 * (find ring) and the light types of the phone notifications forwarded to it; a test can make
 * the wearer's camera gesture, which fires the phone's shutter. A factory reset clears what the
 * phone set and restarts it; a test can restart it in its bootloader, where it offers only the
 * bootloader's service and takes a firmware image.
 * Under Robolectric, a test hands it the GATT and callback of the app's connection
 * (ShadowBluetoothDevice / ShadowBluetoothGatt) and advertises it through
 * ShadowBluetoothLeScanner; src/test/java/ringsim/RingShadows does that.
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
    static final UUID CHAR_UPGRADE = uuid(0xfdd5);
    static final UUID CHAR_LOG = uuid(0xfdd6);
    static final UUID SERVICE_BATTERY = uuid(0x180f);
    /** The bootloader's service: image blocks are written to its command characteristic. */
    static final UUID SERVICE_BOOTLOADER = uuid(0xfde0);
    static final UUID CHAR_BOOTLOADER_COMMAND = uuid(0xfde1);
    static final UUID CHAR_BOOTLOADER_REPLY = uuid(0xfde2);
    static final UUID CHAR_BATTERY = uuid(0x2a19);
    static final UUID CCC = uuid(0x2902);

    /** Company id and MCU platform in the advertisement, as the SDK's scan record parser reads. */
    private static final int COMPANY_ID = 0xFDDA;
    private static final int PLATFORM_GOODIX = 2;
    /** Notification size: the default 23-byte ATT MTU less its 3-byte header. */
    private static final int NOTIFY_CHUNK = 20;
    static final int DAYS = 8;
    private static final int BATTERY_MILLIVOLTS = 3950;
    private static final int FILE_NAME_BYTES = 15;
    private static final int RECORDING_BYTES = 6000;
    /** Seed of the transfer's CRC-16, as the app's downloader starts it. */
    private static final int CRC_SEED = 0xFDDA;
    /** The model in the advertisement, as the app's band configuration lists it. */
    private static final String FIRMWARE_TYPE = "R1";
    private static final String[] RECORDINGS = {"REC0001.opus", "REC0002.opus"};
    /** Settings keys apart from the type 1 features: the recorder's configuration, vibration. */
    private static final int RECORDING_CONFIG = 0x1000;
    private static final int VIBRATION = 0x1001;
    /**
     * Type 2 queries that read a setting stored under another type 1 feature: stress and
     * temperature timing, auto lock, brightness, display features, RF power, reading mode, SOS,
     * shutter.
     */
    private static final int[][] READ_BACK = {{45, 39}, {41, 36}, {42, 37}, {44, 38}, {39, 34}, {34, 23}, {32, 22}, {38, 33}};
    private static final int SLOTS_PER_DAY = 288;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService mainService;
    private final BluetoothGattService batteryService;
    private final BluetoothGattService bootloaderService;
    /** It restarts in its bootloader, which offers only the bootloader's service. */
    private boolean inBootloader;
    private final BluetoothGattCharacteristic replyCharacteristic;
    private final BluetoothGattCharacteristic logCharacteristic;
    private final ByteArrayOutputStream pendingCommand = new ByteArrayOutputStream();
    private final ByteArrayOutputStream firmwareImage = new ByteArrayOutputStream();
    private int pendingLength;

    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;
    private LinkListener linkListener;

    // Ring state
    private final int battery = 82;
    private final String firmwareVersion = "RNG-R12-1.2.3";
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final Map<Integer, byte[]> alarms = new TreeMap<>();
    private byte[] boundPin;
    /** Single measurements taken on the ring by feature: value and the ring's clock in seconds. */
    private final Map<Integer, List<int[]>> measured = new HashMap<>();
    /** The ring's clock: the seconds the phone last set, less the phone's own seconds then. */
    private long clockOffsetSeconds;
    private final int liveHeartRate = 72;
    private final int liveHrv = 48;
    private final int liveBloodOxygen = 98;
    private final int liveStress = 35;
    private final int liveSystolic = 118;
    private final int liveDiastolic = 76;
    private final int liveTemperatureTenths = 365;
    /** Off the finger it can't measure: a single measurement (blood pressure, temperature) answers 0xFF. */
    private boolean worn = true;
    private byte activationState;
    private long activationMillis;
    private int findRequests;
    /** The workout: its type and state (0 none, 1 running, 2 paused), its seconds and steps. */
    private int trainingType;
    private int trainingState;
    private int trainingSeconds;
    private int workoutSteps;
    private int workoutHeartRate;
    /**
     * The running workout's start on its clock, the command that started it (type and goal), its
     * steps then, its running milliseconds before the last start or resume, and its heart rates.
     */
    private int trainingStart;
    private byte[] trainingGoal;
    private int trainingStartSteps;
    private long runningMillis;
    private long runningSince;
    private final List<Integer> trainingHeartRates = new ArrayList<>();
    /** Its training history: each finished workout's detail as queried, and its heart rates. */
    private final List<byte[]> trainingDetails = new ArrayList<>();
    private final List<List<Integer>> trainingHeartRateLists = new ArrayList<>();
    /** Heart rates in one page of a workout's history. */
    private static final int HEART_RATE_PAGE = 100;
    private int detectedWalkStart;
    private final Runnable trainingTick = this::trainingTick;
    /** While a workout runs it reports heart rate and steps this often. */
    private static final int TRAINING_TICK_SECONDS = 5;
    private final List<Integer> notifications = new ArrayList<>();
    /** The recordings on board by name: the two it came with, then those recorded on it. */
    private final Map<String, byte[]> recordings = new TreeMap<>();
    /**
     * The recorder: its state (0 none, 1 recording, 2 paused), its start on the ring's clock, the
     * Opus frames taken so far, and whether the phone asked for them live.
     */
    private int recorderState;
    private long recorderStart;
    /** How many recordings it has made, which numbers the next one. */
    private int recordingNumber = RECORDINGS.length;
    private final ByteArrayOutputStream taking = new ByteArrayOutputStream();
    private byte[] tone;
    private boolean streaming;
    private final Runnable recorderTick = this::recorderTick;
    /** While recording it takes, and streams, five 20 ms frames this often. */
    private static final int RECORDER_TICK_MILLIS = 100;

    public SimulatedRing() {
        mainService = new BluetoothGattService(SERVICE_MAIN, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic stepsToday = notifying(CHAR_STEPS, BluetoothGattCharacteristic.PROPERTY_READ);
        stepsToday.setValue(todaySteps());
        mainService.addCharacteristic(stepsToday);
        mainService.addCharacteristic(new CommandCharacteristic());
        replyCharacteristic = notifying(CHAR_REPLY, 0);
        mainService.addCharacteristic(replyCharacteristic);
        logCharacteristic = notifying(CHAR_LOG, 0);
        mainService.addCharacteristic(logCharacteristic);
        mainService.addCharacteristic(new UpgradeCharacteristic(CHAR_UPGRADE));
        bootloaderService = new BluetoothGattService(SERVICE_BOOTLOADER, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        bootloaderService.addCharacteristic(new UpgradeCharacteristic(CHAR_BOOTLOADER_COMMAND));
        bootloaderService.addCharacteristic(notifying(CHAR_BOOTLOADER_REPLY, 0));
        batteryService = new BluetoothGattService(SERVICE_BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic batteryLevel = notifying(CHAR_BATTERY, BluetoothGattCharacteristic.PROPERTY_READ);
        batteryLevel.setValue(new byte[]{(byte) battery});
        batteryService.addCharacteristic(batteryLevel);
        outOfTheBox();
        for (String name : RECORDINGS) {
            recordings.put(name, recordingContent(name));
        }
    }

    /**
     * Out of the box it measures blood oxygen and stress every 30 minutes, temperature on a timer,
     * and its heart-rate alert is off, at 160.
     */
    private void outOfTheBox() {
        settings.put(5, new byte[]{0, (byte) 160});
        settings.put(8, new byte[]{30});
        settings.put(39, new byte[]{30});
        settings.put(13, new byte[]{1});
        // its touch control, on the music player
        settings.put(16, new byte[]{2});
    }

    /**
     * A factory reset: it forgets its settings, alarms, measurements, activation and the phone it
     * was bound to, then restarts, which drops the link until the phone connects again.
     */
    private void factoryReset() {
        settings.clear();
        alarms.clear();
        measured.clear();
        boundPin = null;
        activationState = 0;
        activationMillis = 0;
        outOfTheBox();
        restart();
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
        return inBootloader ? Arrays.asList(bootloaderService) : Arrays.asList(mainService, batteryService);
    }

    /**
     * Restarts in its bootloader, as a ring whose upgrade broke off does: the link drops, and the
     * phone that connects again finds only the bootloader's service.
     */
    public void restartInBootloader() {
        inBootloader = true;
        restart();
    }

    /**
     * A restart drops the link.
     */
    private void restart() {
        handler.post(() -> callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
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
     * Hears the radio link go up or down (BluetoothProfile states) before the app does, so the
     * phone's Bluetooth can report the link to the app.
     */
    public interface LinkListener {
        void onLinkState(int state);
    }

    public void setLinkListener(LinkListener listener) {
        linkListener = listener;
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
            if (linkListener != null) {
                linkListener.onLinkState(newState);
            }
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
            // Once its notifications are on, the ring reports its battery level.
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            if (CHAR_BATTERY.equals(characteristic.getUuid())) {
                handler.post(() -> SimulatedRing.this.notify(characteristic, new byte[]{(byte) battery}));
            }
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
        byte[] firmwareType = FIRMWARE_TYPE.getBytes(StandardCharsets.US_ASCII);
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

    /**
     * The version the ring runs: the one at the head of a firmware image written to it (its
     * version in ASCII, a 0 byte, its code), else the one it came with.
     */
    public synchronized String getFirmwareVersion() {
        byte[] image = firmwareImage.toByteArray();
        for (int i = 0; i < image.length && image[0] != 0; i++) {
            if (image[i] == 0) {
                return new String(image, 0, i, StandardCharsets.US_ASCII);
            }
        }
        return firmwareVersion;
    }

    public int getLiveHeartRate() {
        return liveHeartRate;
    }

    public int getLiveHrv() {
        return liveHrv;
    }

    public int getLiveBloodOxygen() {
        return liveBloodOxygen;
    }

    public int getLiveStress() {
        return liveStress;
    }

    public int getLiveSystolic() {
        return liveSystolic;
    }

    /**
     * The heart rate it last reported during a workout.
     */
    public int getWorkoutHeartRate() {
        return workoutHeartRate;
    }

    public int getLiveDiastolic() {
        return liveDiastolic;
    }

    /**
     * How often the phone asked it to ring.
     */
    public int getFindRequests() {
        return findRequests;
    }

    /**
     * The light types of the notifications forwarded to it, in order.
     */
    public List<Integer> getNotifications() {
        return notifications;
    }

    /**
     * The firmware image written so far through the upgrade characteristic.
     */
    public byte[] getReceivedFirmware() {
        return firmwareImage.toByteArray();
    }

    /**
     * The wearer makes the camera gesture: while the phone has the ring's shutter switched on
     * (type 1 feature 33), the ring sends the shutter event (type 3 feature 23). Returns whether
     * it sent it.
     */
    public synchronized boolean makeCameraGesture() {
        byte[] shutter = settings.get(33);
        if (shutter == null || shutter.length == 0 || shutter[0] != 1) {
            return false;
        }
        send(3, 23, new byte[0]);
        return true;
    }

    // ---- commands ----

    /**
     * The upgrade characteristic: blocks of a firmware image, each a 2-byte block index (little
     * endian) and the block's bytes, in order.
     */
    private final class UpgradeCharacteristic extends BluetoothGattCharacteristic {
        UpgradeCharacteristic(UUID id) {
            super(id, PROPERTY_WRITE, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            boolean result = super.setValue(value);
            synchronized (SimulatedRing.this) {
                int index = (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
                if (index == 0) {
                    firmwareImage.reset();
                }
                firmwareImage.write(value, 2, value.length - 2);
            }
            return result;
        }
    }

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
                if (feature == 0) {
                    factoryReset();
                    return null;
                }
                if (feature == 3) {
                    return getFirmwareVersion().getBytes(StandardCharsets.UTF_8);
                }
                if (feature == 4) {
                    // the code hash of the firmware it runs
                    return String.format("%08x", getFirmwareVersion().hashCode()).getBytes(StandardCharsets.UTF_8);
                }
                if (feature == 6) {
                    // battery level and cell voltage in millivolts
                    return new byte[]{(byte) battery, (byte) BATTERY_MILLIVOLTS, (byte) (BATTERY_MILLIVOLTS >> 8)};
                }
                return null;
            case 4:
                // asked for its bootloader state, the ring reports it ready for an upgrade
                return feature == 4 ? new byte[]{0, 1} : null;
            case 5:
                // product type: a band without a screen
                return feature == 17 ? new byte[]{1} : activation(feature, body);
            case 7:
                return daily(feature, body);
            case 9:
                if (feature == 2) {
                    // find ring: it vibrates, and answers nothing
                    findRequests++;
                }
                return feature == 0 ? vibration(body) : feature == 1 ? alarms(body) : null;
            case 10:
                return recording(feature, body);
            default:
                return null;
        }
    }

    /**
     * Type 7: the workouts it detected today (a walk, by its start), one of them (id 0) and its
     * heart-rate zones (none kept), and energy in tenths, now or for a day in pages of five-minute
     * slots.
     */
    private byte[] daily(int feature, byte[] body) {
        boolean walk = body.length > 0 && body[0] == 0;
        switch (feature) {
            case 8: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                writeLe32(out, detectedWalkStart());
                return out.toByteArray();
            }
            case 9:
                return walk ? detectedWalk() : null;
            case 21:
                return walk ? new byte[11] : null;
            case 12:
                return le16(energy(0, (int) ((System.currentTimeMillis() / 1000 + clockOffsetSeconds + 8 * 3600) % 86400 / 300)));
            case 14: {
                int day = body.length > 0 ? body[0] & 0xFF : DAYS;
                return day < DAYS ? page(day, body.length > 1 ? body[1] & 0xFF : 0, 4, 2, slot -> energy(day, slot)) : null;
            }
            default:
                return null;
        }
    }

    /**
     * The start of the walk it detected, on its clock: 40 minutes that ended half an hour before
     * the phone first asked.
     */
    private int detectedWalkStart() {
        if (detectedWalkStart == 0) {
            detectedWalkStart = (int) (System.currentTimeMillis() / 1000 + clockOffsetSeconds) - 70 * 60;
        }
        return detectedWalkStart;
    }

    /**
     * The detected walk: its id, then its type (1, walking), start and end, steps, kcal and average
     * heart rate, four bytes each, little endian.
     */
    private byte[] detectedWalk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        int start = detectedWalkStart();
        for (int value : new int[]{1, start, start + 40 * 60, 4000, 160, 96}) {
            writeLe32(out, value);
        }
        return out.toByteArray();
    }

    /**
     * Energy in tenths: it builds up in the night's sleep and is spent through the day.
     */
    static int energy(int day, int slot) {
        return slot < 84 ? 400 + slot * 6 - day * 10 : 900 - day * 10 - (slot - 84) * 3;
    }

    /**
     * Activation (the warranty start): feature 6 sets the state and its time (8 bytes, little
     * endian, milliseconds); feature 7 asks for them, answered as the state and the time in
     * seconds on the ring's GMT+8 clock (4 bytes, little endian).
     */
    private byte[] activation(int feature, byte[] body) {
        if (feature == 6 && body.length >= 9) {
            activationState = body[0];
            activationMillis = ByteBuffer.wrap(body, 1, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
            return null;
        }
        if (feature != 7) {
            return null;
        }
        long seconds = (activationMillis + TimeZone.getDefault().getRawOffset() - 8 * 3600_000L) / 1000;
        return new byte[]{activationState, (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)};
    }

    /**
     * Vibration: a two-byte body (mode, level) sets it; a shorter one asks for it.
     */
    private byte[] vibration(byte[] body) {
        if (body.length >= 2) {
            settings.put(VIBRATION, body);
            return null;
        }
        byte[] stored = settings.get(VIBRATION);
        return stored != null ? stored : new byte[]{0, 2};
    }

    /**
     * Alarms, 8 bytes each, kept by id. The first body byte is the operation: 0 set, 1 delete one,
     * 2 delete all, 3 list (answered with the operation, the count and the alarms).
     */
    private byte[] alarms(byte[] body) {
        if (body.length == 0) {
            return null;
        }
        switch (body[0]) {
            case 0:
                if (body.length >= 9) {
                    alarms.put((int) body[1], Arrays.copyOfRange(body, 1, 9));
                }
                return null;
            case 1:
                if (body.length >= 2) {
                    alarms.remove((int) body[1]);
                }
                return null;
            case 2:
                alarms.clear();
                return null;
            case 3: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(3);
                out.write(alarms.size());
                for (byte[] alarm : alarms.values()) {
                    out.write(alarm, 0, alarm.length);
                }
                return out.toByteArray();
            }
            default:
                return null;
        }
    }

    /**
     * Type 10: the ring's recorder. It keeps its recordings on board, records and deletes on command.
     */
    private byte[] recording(int feature, byte[] body) {
        switch (feature) {
            case 0:
                return recorderState();
            case 1:
                // the phone sets the state: 1 record (or resume), 2 pause, 0 stop
                setRecorderState(body.length > 0 ? body[0] : 0);
                return null;
            case 2: {
                // sample rate 16 kHz, 32 kbit/s, Opus, mono, file count, total and used space,
                // file name length
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(1);
                out.write(1);
                out.write(1);
                out.write(0);
                writeLe32(out, recordings.size());
                writeLe32(out, 64 * 1024 * 1024);
                int used = 0;
                for (byte[] content : recordings.values()) {
                    used += content.length;
                }
                writeLe32(out, used);
                out.write(FILE_NAME_BYTES);
                return out.toByteArray();
            }
            case 3: {
                // count and remaining (2 bytes each), then the names, 15 bytes each
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(recordings.size());
                out.write(0);
                out.write(0);
                out.write(0);
                for (String name : recordings.keySet()) {
                    byte[] padded = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), FILE_NAME_BYTES);
                    out.write(padded, 0, padded.length);
                }
                return out.toByteArray();
            }
            case 4: {
                // deletes the named recording, or all for a name of 0xFF bytes; answers done and the name
                String name = new String(body, 0, Math.min(body.length, FILE_NAME_BYTES), StandardCharsets.US_ASCII).trim();
                boolean all = body.length > 0 && body[0] == (byte) 0xFF;
                if (all) {
                    recordings.clear();
                }
                boolean done = all || recordings.remove(name) != null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(done ? 1 : 0);
                out.write(Arrays.copyOf(body, FILE_NAME_BYTES), 0, FILE_NAME_BYTES);
                return out.toByteArray();
            }
            case 5:
                return transfer(body);
            case 6:
                return new byte[]{(byte) (streaming ? 1 : 0)};
            case 7:
                // the phone asks for the recording live
                streaming = true;
                return new byte[]{1};
            case 9: {
                byte[] config = settings.get(RECORDING_CONFIG);
                return config != null ? config : new byte[]{0, 30, 0};
            }
            case 10:
                settings.put(RECORDING_CONFIG, body);
                return null;
            case 11:
                // onboard storage present
                return new byte[]{1};
            default:
                return null;
        }
    }

    /**
     * A recording's bytes: a tone that differs per file, in the ring's Opus frames (16 kHz mono,
     * 20 ms of constant bitrate in 40 bytes each).
     */
    public static byte[] recordingContent(String name) {
        byte[] content = new byte[RECORDING_BYTES];
        short[] pcm = new short[320];
        int hz = 300 + Math.floorMod(name.hashCode(), 500);
        try {
            OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setBitrate(16000);
            encoder.setUseVBR(false);
            for (int frame = 0; frame * 40 < content.length; frame++) {
                for (int i = 0; i < pcm.length; i++) {
                    pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * (frame * 320 + i) / 16000.0));
                }
                encoder.encode(pcm, 0, pcm.length, content, frame * 40, 40);
            }
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
        return content;
    }

    /**
     * The recorder's state: state, start, duration in seconds and end (4 bytes each, little endian).
     */
    private byte[] recorderState() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(recorderState);
        writeLe32(out, (int) recorderStart);
        writeLe32(out, taking.size() / 40 / 50);
        writeLe32(out, 0);
        return out.toByteArray();
    }

    /**
     * Starts, pauses, resumes or stops the recorder and reports its state. A stopped recording is
     * stored on board under the next name.
     */
    private void setRecorderState(int state) {
        if (state == recorderState || state < 0 || state > 2) {
            return;
        }
        if (recorderState == 0) {
            recorderStart = System.currentTimeMillis() / 1000 + clockOffsetSeconds;
            tone = recordingContent(String.format("REC%04d.opus", recordingNumber + 1));
        }
        handler.removeCallbacks(recorderTick);
        recorderState = state;
        if (state == 1) {
            handler.postDelayed(recorderTick, RECORDER_TICK_MILLIS);
        } else if (state == 0 && taking.size() > 0) {
            recordings.put(String.format("REC%04d.opus", ++recordingNumber), taking.toByteArray());
            taking.reset();
        }
        send(10, 0, recorderState());
    }

    /**
     * Takes the next frames of its tone and, when asked for them, streams them to the phone.
     */
    private void recorderTick() {
        int offset = taking.size() % tone.length;
        byte[] frames = Arrays.copyOfRange(tone, offset, Math.min(tone.length, offset + 5 * 40));
        taking.write(frames, 0, frames.length);
        if (streaming) {
            send(10, 8, frames);
        }
        handler.postDelayed(recorderTick, RECORDER_TICK_MILLIS);
    }

    /**
     * A recording's transfer; the first body byte is the step: 1 size, 2 a piece (offset and
     * length, little endian), 3 the check of the CRC-16 the app computed. Each step names the file
     * in 15 bytes at its end. A piece is announced with its length, then sent on the log
     * characteristic.
     */
    private byte[] transfer(byte[] body) {
        if (body.length < 1 + FILE_NAME_BYTES) {
            return null;
        }
        int step = body[0];
        String name = new String(body, body.length - FILE_NAME_BYTES, FILE_NAME_BYTES, StandardCharsets.US_ASCII).trim();
        byte[] content = recordings.get(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(step);
        switch (step) {
            case 1:
                writeLe32(out, content == null ? -1 : content.length);
                break;
            case 2: {
                if (content == null || body.length < 9 + FILE_NAME_BYTES) {
                    return null;
                }
                int offset = le32(body, 1);
                int length = Math.max(0, Math.min(le32(body, 5), content.length - offset));
                writeLe32(out, length);
                final byte[] piece = Arrays.copyOfRange(content, offset, offset + length);
                handler.post(() -> {
                    for (int i = 0; i < piece.length; i += NOTIFY_CHUNK) {
                        notify(logCharacteristic, Arrays.copyOfRange(piece, i, Math.min(piece.length, i + NOTIFY_CHUNK)));
                    }
                });
                break;
            }
            case 3: {
                int crc = ((body[1] & 0xFF) << 8) | (body[2] & 0xFF);
                boolean match = content != null && crc == CrcUtil.update(content, CRC_SEED);
                out.write(match ? 1 : 0);
                break;
            }
            default:
                return null;
        }
        byte[] padded = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), FILE_NAME_BYTES);
        out.write(padded, 0, padded.length);
        return out.toByteArray();
    }

    private static int le32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8
                | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }

    /**
     * Type 1: a setting is stored; a measurement switch (body 1) answers with its result.
     */
    private byte[] set(int feature, byte[] body) {
        boolean start = body.length > 0 && body[0] == 1;
        switch (feature) {
            case 1:
                clockOffsetSeconds = le32(body, 0) - System.currentTimeMillis() / 1000;
                return null;
            case 9:
                return start ? measure(feature, liveHeartRate) : null;
            case 10:
                return start ? measure(feature, liveHrv) : null;
            case 11:
                return start ? measure(feature, liveBloodOxygen) : null;
            case 14:
                return start ? measure(feature, liveStress) : null;
            case 25:
                return !start ? null : worn ? new byte[]{(byte) liveSystolic, (byte) liveDiastolic} : new byte[]{-1, -1};
            case 32:
                return start ? le16(worn ? liveTemperatureTenths : 0xFF) : null;
            case 41:
                return pin(body);
            case 12:
                return training(body);
            case 18:
                // a forwarded phone notification: its light type
                notifications.add(body[0] & 0xFF);
                return null;
            case 20:
                // the phone it is bound to lets it go
                boundPin = null;
                return null;
            default:
                settings.put(feature, body);
                return null;
        }
    }

    /**
     * A workout: with none running the first body byte is the type of one to start; during one it
     * is the new state (2 pause, 3 resume, 4 end). Answered with the state it is in (1 training,
     * 2 paused, 4 ended); an ended workout joins its training history.
     */
    private byte[] training(byte[] body) {
        if (body.length == 0) {
            return null;
        }
        int reply = trainingState;
        long now = System.currentTimeMillis();
        if (trainingState == 0) {
            trainingType = body[0];
            trainingSeconds = 0;
            trainingStart = (int) (now / 1000 + clockOffsetSeconds);
            trainingGoal = body;
            trainingStartSteps = workoutSteps;
            runningMillis = 0;
            trainingHeartRates.clear();
            reply = 1;
        } else if (body[0] == 2 || body[0] == 3) {
            reply = body[0] == 2 ? 2 : 1;
        } else if (body[0] == 4) {
            reply = 4;
        }
        if (trainingState == 1 && reply != 1) {
            runningMillis += now - runningSince;
        } else if (trainingState != 1 && reply == 1) {
            runningSince = now;
        }
        if (reply == 4) {
            keepTraining((int) (now / 1000 + clockOffsetSeconds));
        }
        trainingState = reply == 4 ? 0 : reply;
        handler.removeCallbacks(trainingTick);
        if (trainingState == 1) {
            handler.postDelayed(trainingTick, TRAINING_TICK_SECONDS * 1000L);
        }
        return new byte[]{(byte) reply};
    }

    /**
     * A running workout: the heart rate climbs from 110 to 150 over its first ten minutes, about
     * 170 steps a minute are counted, and both are reported as a measurement and today's steps.
     */
    private void trainingTick() {
        if (trainingState != 1 || callback == null) {
            return;
        }
        trainingSeconds += TRAINING_TICK_SECONDS;
        workoutSteps += 14;
        workoutHeartRate = 110 + Math.min(40, trainingSeconds / 15);
        send(1, 9, new byte[]{(byte) workoutHeartRate});
        trainingHeartRates.add(workoutHeartRate);
        // today's totals in kcal and metres
        notify(mainService.getCharacteristic(CHAR_STEPS), steps(0, 1, 1));
        handler.postDelayed(trainingTick, TRAINING_TICK_SECONDS * 1000L);
    }

    /**
     * Keeps an ended workout as the training detail answers it: sub-type 3, its index (set when
     * queried), start and end on its clock, running seconds (two bytes), its type, steps, distance
     * (none: it has no GPS), kcal (two bytes, 0.04 a step), goal type (two bytes) and goal value
     * as the phone gave them; all little endian.
     */
    private void keepTraining(int end) {
        int steps = workoutSteps - trainingStartSteps;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(3);
        out.write(0);
        writeLe32(out, trainingStart);
        writeLe32(out, end);
        out.write(le16((int) ((runningMillis + 500) / 1000)), 0, 2);
        out.write(0);
        out.write(trainingType);
        writeLe32(out, steps);
        writeLe32(out, 0);
        out.write(le16(steps * 4 / 100), 0, 2);
        out.write(le16(trainingGoal.length > 1 ? trainingGoal[1] & 0xFF : 0), 0, 2);
        out.write(trainingGoal.length > 5 ? trainingGoal : new byte[6], 2, 4);
        trainingDetails.add(out.toByteArray());
        trainingHeartRateLists.add(new ArrayList<>(trainingHeartRates));
    }

    /**
     * Type 2 feature 20, its training history: 0 lists the ended workouts (sub-type 1, then each
     * one's start on its clock and type); 2 and an index ask for one's detail; 4, an index and an
     * offset (two bytes, high first) for a page of its heart rates (sub-type 5, the index, the
     * next offset or FFFF after the last, then the values).
     */
    private byte[] trainingHistory(byte[] body) {
        int index = body.length > 1 ? body[1] & 0xFF : trainingDetails.size();
        if (body.length > 0 && body[0] == 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(1);
            for (byte[] detail : trainingDetails) {
                out.write(detail, 2, 4);
                out.write(detail[13]);
            }
            return out.toByteArray();
        }
        if (index >= trainingDetails.size()) {
            return null;
        }
        if (body[0] == 2) {
            byte[] detail = trainingDetails.get(index).clone();
            detail[1] = (byte) index;
            return detail;
        }
        if (body[0] != 4 || body.length < 4) {
            return null;
        }
        List<Integer> heartRates = trainingHeartRateLists.get(index);
        int offset = Math.min((body[2] & 0xFF) << 8 | body[3] & 0xFF, heartRates.size());
        int next = Math.min(offset + HEART_RATE_PAGE, heartRates.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        out.write(index);
        out.write(next == heartRates.size() ? 0xFF : next >> 8);
        out.write(next == heartRates.size() ? 0xFF : next);
        for (int heartRate : heartRates.subList(offset, next)) {
            out.write(heartRate);
        }
        return out.toByteArray();
    }

    /** A test takes it off the finger, or puts it back on. */
    public void setWorn(boolean worn) {
        this.worn = worn;
    }

    private byte[] measure(int feature, int value) {
        if (!worn) {
            return new byte[]{(byte) 0xFF};
        }
        int time = (int) (System.currentTimeMillis() / 1000 + clockOffsetSeconds);
        measured.computeIfAbsent(feature, k -> new ArrayList<>()).add(new int[]{value, time});
        return new byte[]{(byte) value};
    }

    /**
     * The single measurements of one kind: their count, then each value (width bytes, little
     * endian) and its time in the ring's clock (4 bytes).
     */
    private byte[] measurements(int feature, int width) {
        List<int[]> list = measured.containsKey(feature) ? measured.get(feature) : new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(list.size());
        for (int[] record : list) {
            out.write(record[0]);
            if (width == 2) {
                out.write(record[0] >> 8);
            }
            writeLe32(out, record[1]);
        }
        return out.toByteArray();
    }

    /**
     * The binding PIN: 0 asks whether one is set, 1 (length, text) sets it, or checks it against
     * the one set (reply code 0 when it is taken), 0xFF clears it. Replies lead with the operation.
     */
    private byte[] pin(byte[] body) {
        if (body.length == 0) {
            return null;
        }
        switch (body[0]) {
            case 0:
                return new byte[]{0, (byte) (boundPin != null ? 1 : 0)};
            case 1: {
                byte[] text = Arrays.copyOfRange(body, 2, body.length);
                boolean taken = boundPin == null || Arrays.equals(boundPin, text);
                if (taken) {
                    boundPin = text;
                }
                return new byte[]{1, (byte) (taken ? 0 : 1)};
            }
            case -1:
                boundPin = null;
                return new byte[]{-1, 0};
            default:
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
            case 19:
                // movement in the night's sleep, flagged with the high bit
                return page(day, page, 8, 1, slot -> slot < 84 ? 0x80 + (slot * 7 + day) % 5 : 0);
            case 20:
                return trainingHistory(body);
            case 12:
                // the workouts it can record: walking, running, yoga, GPS walking and running
                return new byte[]{5, 0, 1, 12, 30, 31};
            case 23:
                // the workout's type and state
                return new byte[]{(byte) trainingType, (byte) trainingState};
            case 22:
                return page(day, page, 4, 2, slot -> 360 + (slot + day) % 6);
            case 47:
                return page(day, page, 2, 1, slot -> 20 + (slot * 7 + day) % 50);
            case 55:
                return day < DAYS ? halfHours(day, 4, slot -> slotSteps(day, slot) * 400) : null;
            case 56:
                return day < DAYS ? halfHours(day, 1, slot -> slotSteps(day, slot) / 100) : null;
            case 9:
                return measurements(9, 1);
            case 10:
                return measurements(10, 2);
            case 11:
                return measurements(11, 1);
            case 25:
                return measurements(14, 1);
            case 21: {
                // timing temperature: on or off, then the kind (1, measured on a timer)
                byte[] on = settings.get(13);
                return new byte[]{on != null ? on[0] : 1, 1};
            }
            case 37:
                // blood oxygen measured on a timer
                return new byte[]{2};
            case 29:
                // the notifications it lights for, by the app's feature numbers: WeChat, QQ,
                // Facebook, Twitter, Instagram, WhatsApp, Line, email, Messenger, other apps
                return new byte[]{2, 3, 4, 5, 6, 8, 9, 11, 12, (byte) 128};
            case 26:
                // touch control (a ring with tap motion answers feature 40 instead): on, then
                // what it controls
                return new byte[]{1, settings.get(16)[0]};
            case 43:
                // count, then the display features it supports: time, steps, heart rate, calories
                return new byte[]{4, 0, 1, 2, 3};
            default:
                for (int[] pair : READ_BACK) {
                    if (pair[0] == feature) {
                        return settings.get(pair[1]);
                    }
                }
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

    public static int stepsOfDay(int day) {
        return 4000 + 900 * day;
    }

    static int heartRate(int day, int slot) {
        // Lower at night (first 84 slots: 00:00 to 07:00)
        return (slot < 84 ? 55 : 68) + (slot + day) % 12;
    }

    /**
     * Today's totals as the steps characteristic holds them: steps, calories, distance and time,
     * three bytes each, little endian.
     */
    private byte[] todaySteps() {
        int steps = stepsOfDay(0) + workoutSteps;
        int[] fields = {steps, steps * 4 / 100, steps * 7 / 10, steps / 100};
        byte[] value = new byte[12];
        for (int i = 0; i < fields.length; i++) {
            value[i * 3] = (byte) fields[i];
            value[i * 3 + 1] = (byte) (fields[i] >> 8);
            value[i * 3 + 2] = (byte) (fields[i] >> 16);
        }
        return value;
    }

    private byte[] historySteps(int day) {
        // history holds calories in 1/10000 kcal and distance in centimetres
        return steps(day, 10000, 100);
    }

    /**
     * A day's totals: the day, then steps, calories (0.04 kcal a step), distance (0.7 m a step)
     * and minutes, four bytes each, little endian; calories and distance in the given fractions.
     */
    private byte[] steps(int day, int calorieUnits, int distanceUnits) {
        int steps = stepsOfDay(day) + (day == 0 ? workoutSteps : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        writeLe32(out, steps);
        writeLe32(out, steps * 4 * calorieUnits / 100);
        writeLe32(out, steps * 7 * distanceUnits / 10);
        writeLe32(out, steps / 100);
        return out.toByteArray();
    }

    /**
     * Steps per half hour, in two bytes each.
     */
    private byte[] stepsDetails(int day) {
        return halfHours(day, 2, slot -> slotSteps(day, slot));
    }

    /**
     * A day's steps in its half hour: walking from 08:00 to 22:00, summing to the day's steps.
     */
    static int slotSteps(int day, int slot) {
        int steps = stepsOfDay(day);
        return slot >= 16 && slot < 44 ? steps / 28 + (slot == 16 ? steps % 28 : 0) : 0;
    }

    /**
     * A day in half hours: the day, then 48 values of width bytes (little endian).
     */
    private byte[] halfHours(int day, int width, SlotValue value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(day);
        for (int slot = 0; slot < 48; slot++) {
            int v = value.at(slot);
            for (int i = 0; i < width; i++) {
                out.write(v >> (8 * i));
            }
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
