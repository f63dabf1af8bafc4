package com.dravelio.ring.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.storage.StorageManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.BandConnectService;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.util.RecordUtil;
import com.dravelio.ring.health.record.util.RecordingEnhancedPaths;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;
import com.dravelio.ring.health.record.widget.RecordingWaveContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import app.device.BandManager;
import app.prefs.BandSettings;
import ringsim.RingShadows;

/**
 * On the Record tab of a phone with the ring connected, the ring's two stored recordings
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
        RecordLanguageUtil.saveLanguageCode("");
    }

    /**
     * The phone with the ring connected, on the Record tab; returns its recordings list.
     */
    private RecordListViewModel openRecordTab(Application app) throws Exception {
        // The phone has the room the import asks for (Robolectric's storage service reports none).
        Class<?> storageService = Class.forName("android.os.storage.IStorageManager");
        ReflectionHelpers.setField(app.getSystemService(StorageManager.class), "mStorageManager",
                Proxy.newProxyInstance(storageService.getClassLoader(), new Class<?>[]{storageService},
                        (proxy, method, args) -> method.getName().equals("getAllocatableBytes") ? 64L << 30 : null));
        RingShadows.bindRing(app, "R1");
        // as binding this ring, which advertises recording, leaves them
        BandSettings.setBoundDeviceSupportsRecord(true);
        BandSettings.setRecordTabSlot(true);
        // Imports only; transcription has its own job.
        RecordUtil.saveAutoTranscriptionEnable(false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(BandConnectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        RingShadows.idle(20);
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_record);
        return new ViewModelProvider(main.get()).get(RecordListViewModel.class);
    }

    /**
     * The names of the files in the tab's list, once it has count of them.
     */
    private static Set<String> listed(Application app, RecordListViewModel records, int count) {
        Set<String> listed = new TreeSet<>();
        for (int i = 0; i < 160 && listed.size() < count; i++) {
            RingShadows.idle(1);
            listed.clear();
            for (RecordingTranscription record : records.recordList.getValue()) {
                if (record.getFilePath().startsWith(app.getFilesDir().getPath())) {
                    listed.add(new File(record.getFilePath()).getName());
                }
            }
        }
        return listed;
    }

    @Test
    public void theRingsRecordingsAreImportedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordListViewModel records = openRecordTab(app);

        // The list shows the imported files, each with its row (a file listed twice at once may
        // be saved twice; reads pick one).
        Set<String> listed = listed(app, records, 2);
        assertEquals("[REC0001.mp3, REC0002.mp3]", listed.toString());
        Set<String> imported = new TreeSet<>();
        Set<String> enhanced = new TreeSet<>();
        for (RecordingTranscription row : RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions()) {
            File audio = new File(row.getFilePath());
            if (audio.getPath().startsWith(app.getFilesDir().getPath()) && audio.length() > 0) {
                imported.add(audio.getName());
                // with the enhanced copy that "Export audio" shares
                if (RecordingEnhancedPaths.getValidMp3File(audio) != null) {
                    enhanced.add(audio.getName());
                }
            }
        }
        assertEquals(listed, imported);
        assertEquals(imported, enhanced);
    }

    /**
     * Tapping record while the ring's recordings are still coming in shows why it can't, and the
     * ring is not set recording.
     */
    @Test
    public void noRecordingStartsDuringAnImport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordListViewModel records = openRecordTab(app);
        for (int i = 0; i < 20 && !records.isRecordingFileImportInProgress(); i++) {
            RingShadows.idle(1);
        }
        assertTrue(records.isRecordingFileImportInProgress());

        main.get().findViewById(R.id.iv_overlay_recording).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        listed(app, records, 2);
        assertFalse(records.isRecording.getValue());
    }

    /**
     * A live recording started on the tab streams from the ring, and once finished is
     * saved on the ring, imported and listed.
     */
    @Test
    public void aLiveRecordingStreamsAndIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordListViewModel records = openRecordTab(app);
        // the ring's stored recordings come in first: no live recording starts during an import
        assertEquals(2, listed(app, records, 2).size());

        main.get().findViewById(R.id.iv_overlay_recording).performClick();
        Intent open = null;
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            open = next.getComponent() != null ? next : open;
        }
        assertEquals(LiveRecordingActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LiveRecordingActivity> live = Robolectric.buildActivity(LiveRecordingActivity.class, open).setup();
        RingShadows.idle(6);
        // the ring's stream is drawn as it comes
        RecordingWaveContainerView wave = live.get().findViewById(R.id.wave_container);
        assertTrue(wave.getDurationMs() > 0);
        // a transcription language picked in the live settings is kept for the next connection
        live.get().findViewById(R.id.btn_translate_language).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.ll_record_language).performClick();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        languages.measure(0, 0);
        languages.layout(0, 0, 1080, 1920);
        languages.findViewHolderForAdapterPosition(3).itemView.performClick();
        settings.findViewById(R.id.tv_confirm).performClick();
        assertEquals("fr-FR", RecordLanguageUtil.queryLanguageCode());

        live.get().findViewById(R.id.btn_finish).performClick();
        live.destroy();
        assertTrue(listed(app, records, 3).contains("REC0003.mp3"));
    }
}
