package com.dravelio.ring.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.storage.StorageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.util.RecordUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import app.device.BandManager;
import app.prefs.BandSettings;
import app.userinfo.UserInfoHelper;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import db.TestDatabase;

/**
 * Job 21: on the Record tab of a phone with the ring connected, the ring's two stored recordings
 * are imported over BLE into audio files with their rows, and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordMainFragmentTest.RoomyStorage.class)
public class RecordMainFragmentTest {

    /** The phone has the room the import asks for (Robolectric's storage service reports none). */
    @Implements(StorageManager.class)
    public static class RoomyStorage {
        @Implementation
        protected long getAllocatableBytes(UUID storageUuid) {
            return 64L << 30;
        }
    }

    private ActivityController<MainActivity> main;

    /** The ring link, the record tab's listeners and its settings outlive a test in this process. */
    @After
    public void tearDown() {
        BandManager.unbindBand(RuntimeEnvironment.getApplication());
        RingShadows.idle(1);
        main.destroy();
        BandSettings.setRecordTabSlot(false);
        RecordUtil.delete();
    }

    @Test
    public void theRingsRecordingsAreImportedAndListed() {
        Application app = RuntimeEnvironment.getApplication();
        // the shared test database, before the app's stores first bind to one, with the start's
        // default user
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // the profile that first use leaves, which the Today tab reads
        UserInfoHelper.getInstance().createDefaultUserInfo();
        RingShadows.install(app);
        RingShadows.freshApp(app);
        BandSettings.saveBoundDevice(SimulatedRing.NAME, SimulatedRing.ADDRESS);
        BandSettings.setBandState(true);
        BandSettings.setFirmwareType("R1");
        BandSettings.setRecordTabSlot(true);
        // Imports only; transcription has its own job.
        RecordUtil.saveAutoTranscriptionEnable(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(BandConnectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        RingShadows.idle(20);
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_record);

        RecyclerView list = null;
        for (int i = 0; i < 160 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            RingShadows.idle(1);
            list = main.get().findViewById(R.id.rv);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Each imported file has its row (a file listed twice at once may be saved twice; reads
        // pick one).
        Set<String> imported = new TreeSet<>();
        for (RecordingTranscription row : RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions()) {
            File audio = new File(row.getFilePath());
            assertTrue(audio.getName(), audio.length() > 0);
            imported.add(audio.getName());
        }
        assertEquals("[REC0001.mp3, REC0002.mp3]", imported.toString());
    }
}
