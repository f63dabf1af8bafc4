/*
 * Robolectric checks of the OTA strategies against a simulated ring installed through RingShadows,
 * using a plain Application. The listener helper records progress percentages, error codes and
 * completion into lists and a one-element array owned by each test. idle() advances the main
 * looper by 3 s of looper time so connection and transfer callbacks run.
 */
package app.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.caltenex.ble.CRPBleClient;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;

import ble.session.FirmwareStore;
import ota.OtaStateHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ringsim.RingShadows;
import ringsim.SimulatedRing;

/**
 * The OTA strategy follows the ring's MCU; the Goodix SDK strategy sends the image to the ring
 * stand-in block by block, a short last block included, with progress to 100; the Nordic
 * strategy refuses a bad address or a missing image with error 23 before it opens any transport;
 * an upgrade with no newer version found to download fails with the download error 17.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaStrategyTest {

    @Test
    public void strategyFollowsTheMcu() {
        // Nordic maps to the Nordic strategy, Goodix to the Goodix bootloader strategy, and
        // Bluetrum to the Goodix SDK strategy.
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_NORDIC) instanceof NordicOtaStrategy);
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_GOODIX) instanceof GoodixBootloaderOtaStrategy);
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_BLUETRUM) instanceof GoodixSdkOtaStrategy);
    }

    @Test
    public void goodixSdkSendsTheWholeImageWithProgressToTheEnd() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // The simulated ring is installed and connected, and the looper is idled, before the
        // upgrade starts, so the transfer finds an open connection.
        SimulatedRing ring = RingShadows.install(app);
        CRPBleClient.create(app).getBleDevice(SimulatedRing.ADDRESS).connect();
        idle();
        // Two full 240-byte blocks and a last one of a single byte.
        byte[] image = new byte[481];
        for (int i = 0; i < image.length; i++) {
            // The byte pattern i * 13 wraps modulo 256, giving varied bytes so the order of the
            // received image can be compared.
            image[i] = (byte) (i * 13);
        }
        File file = new File(app.getFilesDir(), "firmware.bin");
        Files.write(file.toPath(), image);
        List<Integer> progress = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        // A one-element array lets the anonymous listener set completion from inside its callback.
        boolean[] completed = {false};
        OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_BLUETRUM)
                .start(app, SimulatedRing.ADDRESS, file, listener(progress, errors, completed));
        idle();
        // 481 bytes go as 240, 240 and 1. Progress after each block is 240/481, 480/481 and
        // 481/481, reported as 33, 66 and 100.
        assertEquals(List.of(33, 66, 100), progress);
        assertTrue(errors.isEmpty());
        assertTrue(completed[0]);
        assertArrayEquals(image, ring.getReceivedFirmware());
    }

    private static void idle() {
        // Advances looper time only, so tasks posted up to 3 s ahead run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static CRPOtaListener listener(List<Integer> progress, List<Integer> errors, boolean[] completed) {
        return new CRPOtaListener() {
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
            }

            @Override
            public void onProgressChanged(int percent, float percentage) {
                progress.add(percent);
            }

            @Override
            public void onCompleted() {
                completed[0] = true;
            }

            @Override
            public void onAborted() {
            }

            @Override
            public void onError(int errorType, String errorString) {
                errors.add(errorType);
            }
        };
    }

    @Test
    public void nordicRefusesBadAddressAndMissingImage() {
        List<Integer> errors = new ArrayList<>();
        CRPOtaListener listener = listener(new ArrayList<>(), errors, new boolean[1]);
        Application app = RuntimeEnvironment.getApplication();
        NordicOtaStrategy strategy = new NordicOtaStrategy();
        // Both calls are checked without idling the looper, so each error 23 is delivered during
        // its start call.
        strategy.start(app, "not-an-address", new File("missing.bin"), listener);
        strategy.start(app, SimulatedRing.ADDRESS, new File(app.getCacheDir(), "missing.bin"), listener);
        assertEquals(List.of(23, 23), errors);
    }

    @Test
    public void upgradeWithNoNewerVersionFoundFailsAsADownloadError() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // With no version info stored, the upgrade has no newer firmware to download.
        FirmwareStore.getInstance().setVersionInfo(null);
        List<Integer> errors = new ArrayList<>();
        OtaStateHolder.getInstance().startOta(CRPOtaMcu.PLATFORM_GOODIX, listener(new ArrayList<>(), errors, new boolean[1]));
        // The download runs on its own thread and reports on the main looper.
        for (int i = 0; i < 50 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of(17), errors);
    }
}
