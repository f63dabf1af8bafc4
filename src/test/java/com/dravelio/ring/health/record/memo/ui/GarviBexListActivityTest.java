package com.dravelio.ring.health.record.memo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.proxy.GarviBexProxy;
import com.dravelio.ring.health.record.util.RecordUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.garvibex.GarviBexManager;
import app.memo.MemoImporter;
import app.prefs.BandSettings;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import ringsim.RingShadows;
import ringsim.SimulatedRing;
import stubs.server.LocalServer;

/**
 * From the Record tab the memo list opens; it asks for calendar permission, and once given
 * the memo's to-do becomes a calendar event; a memo whose transcription failed is edited, saved
 * and listed with its new text.
 */
@RunWith(RobolectricTestRunner.class)
public class GarviBexListActivityTest {
    private ActivityController<MainActivity> main;

    /**
     * The shared test database, before the app's stores first bind to one. The memo store keeps
     * the DAO of the first session it saw, which may be another test's: memos are emptied through it.
     */
    @Before
    public void emptyMemos() {
        TestDatabase.open();
        for (GarviBexEntity memo : GarviBexProxy.getInstance().getAll()) {
            GarviBexProxy.getInstance().delete(memo);
        }
    }

    /** The record tab's listeners and its settings outlive a test in this process. */
    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        // Delivers the memo list that a sync posted, so the next test's post is not held back.
        ShadowLooper.idleMainLooper();
        BandSettings.setRecordTabSlot(false);
        RecordUtil.delete();
    }

    private static GarviBexEntity memo(String key, int transcriptionStatus, long recordedAt) {
        GarviBexEntity memo = new GarviBexEntity();
        memo.setStableKey(key);
        memo.setRecordedAt(recordedAt);
        memo.setTranscriptionStatus(transcriptionStatus);
        GarviBexProxy.getInstance().save(memo);
        return memo;
    }

    private static String listedText(GarviBexListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_memos);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text))
                .getText().toString();
    }

    /** The phone's calendar provider, holding one writable calendar. */
    private static ShadowContentResolver calendar(Application app) {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        return resolver;
    }

    @Test
    public void aToDoGoesToTheCalendarAndAnEditedMemoIsListed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowContentResolver resolver = calendar(app);
        BandSettings.setRecordTabSlot(true);
        RecordUtil.saveAutoTranscriptionEnable(false);
        // the profile that first use leaves, which the Today tab reads
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // The list shows the newest first: the failed memo, then the to-do.
        memo("failed", 4, System.currentTimeMillis());
        GarviBexEntity toDo = memo("todo", 1, System.currentTimeMillis() - 60_000);
        toDo.setDisplayText("Dentist tomorrow at nine");
        toDo.setMemoItem("Dentist");
        toDo.setMemoStartTime("2031-06-02 09:00:00");
        toDo.setCalendarStatus(1);
        GarviBexProxy.getInstance().save(toDo);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_record);
        RingShadows.idle(2);
        main.get().findViewById(R.id.layout_memo_home).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GarviBexListActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<GarviBexListActivity> controller = Robolectric.buildActivity(GarviBexListActivity.class, open).setup();
        GarviBexListActivity list = controller.get();
        RingShadows.idle(2);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(resolver.getInsertStatements().isEmpty());
        // Given in the phone's settings, the permission counts when the list shows again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        controller.pause().resume();
        RingShadows.idle(2);
        ShadowContentResolver.InsertStatement event = resolver.getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals("Dentist", event.getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(3, GarviBexProxy.getInstance().getById(toDo.getId()).getCalendarStatus());

        RecyclerView rows = list.findViewById(R.id.rv_memos);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        GarviBexEditActivity editor = Robolectric.buildActivity(GarviBexEditActivity.class, edit).setup().get();
        ViewGroup items = editor.findViewById(R.id.layout_edit_items);
        ((EditText) items.getChildAt(1)).setText("Call the garage");
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());

        controller.pause().resume();
        RingShadows.idle(2);
        assertEquals("Call the garage", listedText(list, 0));
    }

    /**
     * A voice memo that the ring's import hands on is transcribed, and the to-do that the service
     * names in it becomes a calendar event at the memo's recording time.
     */
    @Test
    public void anImportedMemosToDoReachesTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start();
        RecordingManager.getInstance().setContext(app);
        ShadowContentResolver resolver = calendar(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        File ringMemo = new File(app.getFilesDir(), "1765800000.oput");
        Files.write(ringMemo.toPath(), SimulatedRing.recordingContent(ringMemo.getName()));

        new MemoImporter().importGarviBex(ringMemo, 16000, 1, 32, new MemoImporter.MemoImportCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        // 3: the memo's event is in the calendar. Read from the list that the sync's last save
        // posts, so that post is delivered in this test and not dropped at its end, which would
        // hold back every later post of the memo list in this process.
        GarviBexEntity memo = null;
        for (int i = 0; i < 60 && (memo == null || memo.getCalendarStatus() != 3); i++) {
            RingShadows.idle(1);
            List<GarviBexEntity> listed = GarviBexManager.getInstance().getLiveData().getValue();
            // Another test's memo list may still be the last value: wait for this memo's.
            memo = listed == null || listed.isEmpty() || listed.get(0).getRecordedAt() != 1765800000000L
                    ? null : listed.get(0);
        }
        assertEquals(3, memo.getCalendarStatus());
        ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(memo.getDisplayText(), event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1765800000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
    }
}
