package com.dravelio.ring.health.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.storage.StorageManager;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.util.RecordUtil;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;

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
public class RecordMainFragmentTest {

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
    public void theRingsRecordingsAreImportedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone has the room the import asks for (Robolectric's storage service reports none).
        Class<?> storageService = Class.forName("android.os.storage.IStorageManager");
        ReflectionHelpers.setField(app.getSystemService(StorageManager.class), "mStorageManager",
                Proxy.newProxyInstance(storageService.getClassLoader(), new Class<?>[]{storageService},
                        (proxy, method, args) -> method.getName().equals("getAllocatableBytes") ? 64L << 30 : null));
        // the shared test database, before the app's stores first bind to one, with the start's
        // default user
        TestDatabase.open();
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

        // The list shows the imported files, each with its row (a file listed twice at once may
        // be saved twice; reads pick one).
        RecordListViewModel records = new ViewModelProvider(main.get()).get(RecordListViewModel.class);
        Set<String> listed = new TreeSet<>();
        for (int i = 0; i < 160 && listed.size() < 2; i++) {
            RingShadows.idle(1);
            listed.clear();
            for (RecordingTranscription record : records.recordList.getValue()) {
                if (record.getFilePath().startsWith(app.getFilesDir().getPath())) {
                    listed.add(new File(record.getFilePath()).getName());
                }
            }
        }
        assertEquals("[REC0001.mp3, REC0002.mp3]", listed.toString());
        Set<String> imported = new TreeSet<>();
        for (RecordingTranscription row : RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions()) {
            File audio = new File(row.getFilePath());
            if (audio.getPath().startsWith(app.getFilesDir().getPath()) && audio.length() > 0) {
                imported.add(audio.getName());
            }
        }
        assertEquals(listed, imported);
    }
}
