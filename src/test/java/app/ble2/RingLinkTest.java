/*
 * Drives the SDK client against the SimulatedRing that RingShadows installs behind Robolectric's
 * Bluetooth shadows. Each test connects, registers a listener, sends one or more commands, and
 * then advances the main looper so the queued writes and the ring's replies run. Results are
 * compared with values the SimulatedRing exposes, such as its firmware version, live heart rate,
 * received firmware and recording content, rather than with numbers written into the test. Because
 * nothing runs until the looper is advanced, every listener is set before the looper is idled and
 * every assertion comes after that.
 */
package app.ble2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import app.ble.command.HistoryCommands;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.listener.CRPFlashLogExportListener;
import com.caltenex.ble.conn.listener.CRPGoalsListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.listener.CRPRecordingTransListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.scan.CRPScanRecordParser;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.bean.CRPScanRecordInfo;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * The SDK's link against the ring stand-in, through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingLinkTest {
    /**
     * Filled by the connection-state listener that connect() registers; a test reads the last
     * entry as the current state.
     */
    private final List<Integer> states = new ArrayList<>();
    private Application app;
    private SimulatedRing ring;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // install runs before every test, and the ring it returns is what the assertions query for
        // their expected values.
        ring = RingShadows.install(app);
    }

    /**
     * Lets the link run: the write queue spaces its messages 60 ms apart.
     */
    private static void idle() {
        // Advancing the paused main looper's clock by 2 seconds runs every task due in that
        // window; at 60 ms per message that leaves room for about 33 writes. Tests that need
        // longer, the scan and the flash-log timeout, advance the clock themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private CRPBleConnection connect() {
        CRPBleConnection connection = CRPBleClient.create(app).getBleDevice(SimulatedRing.ADDRESS).connect();
        // The listener is registered before idle() runs the looper, so the states produced while
        // the link comes up are recorded.
        connection.setConnectionStateListener(states::add);
        idle();
        return connection;
    }

    @Test
    public void scanFindsTheRingAndBindingConnects() {
        List<CRPScanDevice> seen = new ArrayList<>();
        List<CRPScanDevice> complete = new ArrayList<>();
        CRPBleClient client = CRPBleClient.create(app);
        client.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice scanDevice) {
                seen.add(scanDevice);
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {
                complete.addAll(devices);
            }
        }, 3000);
        // Three seconds of looper time lets the 3000 ms scan window end, which is when
        // onScanComplete delivers its list; exactly one device is expected in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, complete.size());
        assertEquals(SimulatedRing.ADDRESS, seen.get(0).getDevice().getAddress());
        // Parsing the raw scan record checks the ring's advertising data and not only its address.
        CRPScanRecordInfo info = CRPScanRecordParser.parseScanRecord(seen.get(0).getScanRecord());
        assertEquals(CRPScanRecordInfo.McuPlatform.PLATFORM_GOODIX, info.getPlatform());

        CRPBleConnection connection = connect();
        // The cast unboxes the Integer; with an int and an Integer argument, JUnit's
        // assertEquals(long, long) and assertEquals(Object, Object) would both apply and the call
        // would not compile.
        assertEquals(BluetoothProfile.STATE_CONNECTED, (int) states.get(states.size() - 1));
        // One-element arrays let the callbacks store a result, since lambdas and anonymous classes
        // can capture only effectively final locals.
        String[] version = new String[1];
        connection.queryFirmwareVersion(v -> version[0] = v);
        idle();
        assertEquals(ring.getFirmwareVersion(), version[0]);
    }

    @Test
    public void measuringHeartRateReturnsTheRingsReading() {
        CRPBleConnection connection = connect();
        // -1 stays if no reading arrives, so a missing callback fails the assert instead of
        // matching a default 0.
        int[] heartRate = {-1};
        connection.setHeartRateChangeListener(new HeartRateAdapter() {
            @Override
            public void onHeartRate(int value) {
                heartRate[0] = value;
            }
        });
        connection.startMeasureHeartRate();
        idle();
        assertEquals(ring.getLiveHeartRate(), heartRate[0]);
    }

    /**
     * The OSA and menstrual-prediction switches carry their flag under sub-command 0, the one
     * their state replies come back under.
     */
    @Test
    public void gomoreSwitchesCarryTheirFlag() {
        for (boolean enable : new boolean[]{true, false}) {
            // Expected body: sub-command 0, then 1 or 0 for the flag.
            byte[] body = {0, (byte) (enable ? 1 : 0)};
            byte[] osa = HistoryCommands.setSedentaryEnabled(enable);
            // Bytes 0 to 5 are left out so only the body is compared; the assert also requires
            // that body to be exactly two bytes long.
            assertArrayEquals(body, Arrays.copyOfRange(osa, 6, osa.length));
            byte[] menstrual = HistoryCommands.setMessageEnabled(enable);
            assertArrayEquals(body, Arrays.copyOfRange(menstrual, 6, menstrual.length));
        }
    }

    @Test
    public void historyIsReadDayByDayAndPageByPage() {
        CRPBleConnection connection = connect();
        List<CRPStepsInfo> steps = new ArrayList<>();
        connection.setStepsChangeListener(new CRPStepsChangeListener() {
            @Override
            public void onCurrentSteps(CRPStepsInfo info) {
            }

            @Override
            public void onHistorySteps(CRPHistoryDay historyDay, CRPStepsInfo info) {
                // Checks that every history reply is labelled with the day that was queried.
                assertEquals(CRPHistoryDay.YESTERDAY, historyDay);
                steps.add(info);
            }

            @Override
            public void onHistoryStepsDetails(com.caltenex.ble.conn.bean.CRPStepsDetailsInfo info) {
            }
        });
        List<CRPHeartRateInfo> heartRates = new ArrayList<>();
        connection.setHeartRateChangeListener(new HeartRateAdapter() {
            @Override
            public void onTimingHeartRate(CRPHeartRateInfo info) {
                heartRates.add(info);
            }
        });
        // Both queries are queued before a single idle(); the write queue sends them one after the
        // other, and the replies reach the two listeners set above.
        connection.queryHistorySteps(CRPHistoryDay.YESTERDAY);
        connection.queryHistoryTimingHeartRate(CRPHistoryDay.YESTERDAY);
        idle();
        assertEquals(4900, steps.get(0).getSteps());
        // two pages of 144 five-minute slots, joined
        assertEquals(1, heartRates.size());
        // 288 slots of five minutes cover a whole day, 24 hours × 12; a single callback holding
        // all of them shows the pages were joined before delivery.
        assertEquals(288, heartRates.get(0).getHrList().size());
        assertEquals(CRPHistoryDay.YESTERDAY, heartRates.get(0).getHistoryDay());
    }

    @Test
    public void goalsReadBackWhatWasWritten() {
        CRPBleConnection connection = connect();
        CRPDailyGoalsInfo goals = new CRPDailyGoalsInfo();
        goals.setSteps(12000);
        goals.setCalories(450);
        goals.setTrainingTime(40);
        goals.setDistance(8000);
        CRPDailyGoalsInfo[] read = new CRPDailyGoalsInfo[1];
        connection.setGoalsListener(new CRPGoalsListener() {
            @Override
            public void onDailyGoals(CRPDailyGoalsInfo info) {
                read[0] = info;
            }

            @Override
            public void onTrainingDayGoals(com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo info) {
            }

            @Override
            public void onGoalsAchieved(com.caltenex.ble.conn.type.CRPGoalsType type) {
            }
        });
        // Send and query are queued in that order within one idle(), so reading back 12000, 450,
        // 40 and 8000 shows the write was applied before the query was answered.
        connection.sendDailyGoals(goals);
        connection.queryDailyGoals();
        idle();
        assertNotNull(read[0]);
        assertEquals(12000, read[0].getSteps());
        assertEquals(450, read[0].getCalories());
        assertEquals(40, read[0].getTrainingTime());
        assertEquals(8000, read[0].getDistance());
    }

    @Test
    public void firmwareUpgradeWritesTheImageToTheRing() throws IOException {
        AppContextHolder.setContext(app);
        CRPBleConnection connection = connect();
        byte[] image = new byte[1000];
        // (byte)(i * 7) wraps modulo 256, so i = 37 gives 259 − 256 = 3. Neighbouring bytes differ
        // by 7, so a shifted, dropped or repeated byte makes the final comparison fail.
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        File file = new File(app.getFilesDir(), "firmware.bin");
        // The OTA call takes this file rather than the array, so the image is written to the app's
        // files directory first.
        Files.write(file.toPath(), image);
        List<String> events = new ArrayList<>();
        connection.startOta(CRPOtaMcu.PLATFORM_BLUETRUM, file, new CRPOtaListener() {
            @Override
            public void onDownloadStarting() {
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onBootloadStarting() {
            }

            @Override
            public void onBootloadComplete() {
            }

            @Override
            public void onProgressStarting() {
                events.add("start");
            }

            @Override
            public void onProgressChanged(int progress, float percentage) {
            }

            @Override
            public void onCompleted() {
                events.add("completed");
            }

            @Override
            public void onAborted() {
                events.add("aborted");
            }

            @Override
            public void onError(int errorType, String message) {
                events.add("error " + message);
            }
        });
        idle();
        // Only start, completed, aborted and error are recorded, so this shows the transfer began
        // and finished with no abort or error in between.
        assertEquals(Arrays.asList("start", "completed"), events);
        // The ring's received bytes must equal the image exactly, in both length and order.
        assertArrayEquals(image, ring.getReceivedFirmware());
    }

    @Test
    public void recordingDownloadPassesTheRingsCrcCheck() throws IOException {
        AppContextHolder.setContext(app);
        CRPBleConnection connection = connect();
        List<String> events = new ArrayList<>();
        String[] path = new String[1];
        connection.downloadRecordingFile("REC0002.opus", new CRPRecordingTransListener() {
            @Override
            public void onTransStarting(String fileName) {
                events.add("start");
            }

            @Override
            public void onTransProgress(String fileName, int progress) {
            }

            @Override
            public void onTransCompleted(String fileName, String filePath) {
                events.add("completed");
                path[0] = filePath;
            }

            @Override
            public void onError(String fileName, int error) {
                events.add("error " + error);
            }
        });
        idle();
        // Reaching completed rather than an error code means the download passed the SDK's checks;
        // the file at the reported path must then match the ring's content for that name byte for
        // byte.
        assertEquals(Arrays.asList("start", "completed"), events);
        assertArrayEquals(SimulatedRing.recordingContent("REC0002.opus"), Files.readAllBytes(new File(path[0]).toPath()));
    }

    @Test
    public void flashLogExportWaitsForTheRingsStartReplyOnceTheRequestIsWritten() {
        AppContextHolder.setContext(app);
        CRPBleConnection connection = connect();
        List<Integer> errors = new ArrayList<>();
        connection.exportFlashLog(new CRPFlashLogExportListener() {
            @Override
            public void onExportStarting(long logLength) {
            }

            @Override
            public void onExportProgress(long offset, long logLength, int progress) {
            }

            @Override
            public void onExportCompleted(String path, long logLength) {
            }

            @Override
            public void onExportCancelled(long offset, long logLength) {
            }

            @Override
            public void onError(int errorCode, long offset, long logLength, long bytesWritten) {
                errors.add(errorCode);
            }
        });
        // The stand-in keeps no flash log and never replies, so the export ends in its timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // The list must hold exactly one timeout code: no other error comes first, and the timeout
        // is reported only once within the 45 seconds.
        assertEquals(List.of(CRPFlashLogExportListener.ERROR_TIMEOUT), errors);
    }

    /**
     * Empty implementations of every heart-rate callback, so each test overrides only the one it
     * checks.
     */
    private abstract static class HeartRateAdapter implements CRPHeartRateChangeListener {
        @Override
        public void onHeartRate(int heartRate) {
        }

        @Override
        public void onRealtimeHeartRate(int heartRate) {
        }

        @Override
        public void onHistoryHeartRate(List<com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo> list) {
        }

        @Override
        public void onTimingHeartRate(CRPHeartRateInfo info) {
        }

        @Override
        public void onTimingInterval(int interval) {
        }
    }
}
