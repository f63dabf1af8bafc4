package app.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The OTA strategy follows the ring's MCU, and the Nordic strategy refuses a bad address or a
 * missing image with error 23 before it opens any transport.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaHandlerFactoryTest {

    @Test
    public void strategyFollowsTheMcu() {
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_NORDIC) instanceof NordicOtaStrategy);
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_GOODIX) instanceof GoodixBootloaderOtaStrategy);
        assertTrue(OtaHandlerFactory.createHandler(CRPOtaMcu.PLATFORM_BLUETRUM) instanceof GoodixSdkOtaStrategy);
    }

    @Test
    public void nordicRefusesBadAddressAndMissingImage() {
        List<Integer> errors = new ArrayList<>();
        CRPOtaListener listener = new CRPOtaListener() {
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
            public void onProgressChanged(int progress, float percentage) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onAborted() {
            }

            @Override
            public void onError(int errorType, String errorString) {
                errors.add(errorType);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        NordicOtaStrategy strategy = new NordicOtaStrategy();
        strategy.start(app, "not-an-address", new File("missing.bin"), listener);
        strategy.start(app, "C0:FF:EE:00:00:01", new File(app.getCacheDir(), "missing.bin"), listener);
        assertEquals(List.of(23, 23), errors);
    }
}
