/*
 * Drives GarviBexCalendarSync.startCalendarSync against memos saved through GarviBexProxy and
 * Robolectric's shadow content resolver. It then checks the inserts and deletes the resolver
 * recorded and the calendar status written back to each memo. setUp empties the memo table, moves
 * Rx io work onto the calling thread and gives the provider one calendar with id 7, and tearDown
 * undoes the scheduler change. Statuses seen here are 1 as memo() saves it (and as it stays
 * without permission), 3 once an event is written, 0 for a start that does not parse and 4 for an
 * end before the start.
 */
package memo.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;

import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.proxy.GarviBexProxy;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import db.DbManager;
import db.TestDatabase;

/**
 * Memo to calendar event mapping: a memo whose transcription named a to-do and a time becomes one
 * event in the first writable calendar, through the calendar provider.
 */
@RunWith(RobolectricTestRunner.class)
public class GarviBexCalendarSyncTest {
    private Application app;
    private ShadowContentResolver resolver;

    @Before
    public void setUp() {
        // The proxy keeps the DAO of the first session it saw, so memos are emptied through it.
        if (DbManager.getInstance().getDaoSession() == null) {
            TestDatabase.open();
        }
        // Deleting each memo rather than recreating the database leaves every test with an empty
        // memo table.
        for (GarviBexEntity memo : GarviBexProxy.getInstance().getAll()) {
            GarviBexProxy.getInstance().delete(memo);
        }
        // Rx work scheduled on Schedulers.io() now runs on the calling thread before the call
        // returns, so the asserts right after startCalendarSync already see its inserts and status
        // updates.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        resolver = shadowOf(app.getContentResolver());
        // The calendar query answers a single row whose _ID is 7, the calendar id that an inserted
        // event is expected to carry.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Delivers the memo list that the sync posted, so the next test's post is not held back.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves a pending memo with status 1 and returns the saved entity, so a test can change fields
     * and save it again; start and end use the yyyy-MM-dd HH:mm:ss form, and a null end leaves the
     * end to the sync.
     */
    private static GarviBexEntity memo(String key, String item, String start, String end) {
        GarviBexEntity memo = new GarviBexEntity();
        memo.setStableKey(key);
        memo.setMemoItem(item);
        memo.setMemoStartTime(start);
        memo.setMemoEndTime(end);
        memo.setCalendarStatus(1);
        GarviBexProxy.getInstance().save(memo);
        return memo;
    }

    /**
     * Turns a wall-clock string into epoch milliseconds in the JVM's default time zone, the value
     * DTSTART, DTEND and memoStartEpochMs are compared with.
     */
    private static long millis(String value) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value).getTime();
    }

    @Test
    public void withoutCalendarPermissionNothingIsWritten() {
        memo("a", "Dentist", "2026-12-16 09:00:00", null);
        GarviBexCalendarSync.startCalendarSync(app);
        // Without READ_CALENDAR and WRITE_CALENDAR granted, no insert reaches the resolver and the
        // memo keeps the status 1 it was saved with.
        assertEquals(0, resolver.getInsertStatements().size());
        assertEquals(1, GarviBexProxy.getInstance().getAll().get(0).getCalendarStatus());
    }

    @Test
    public void memosBecomeEventsWithDefaultHourAndBadStartsAreDropped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        memo("a", "Dentist", "2026-12-16 09:00:00", null);
        // Month 13, day 40 is not a valid date, so this memo must add no insert.
        memo("b", "Call back", "2026-13-40 09:00:00", null);
        GarviBexCalendarSync.startCalendarSync(app);

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Dentist", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(millis("2026-12-16 09:00:00"), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // With no end given, the event ends one hour after its start: 09:00 becomes 10:00.
        assertEquals(millis("2026-12-16 10:00:00"), (long) event.getAsLong(CalendarContract.Events.DTEND));
        // The second insert is the event's reminder; exactly two inserts means the bad memo added
        // none.
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
        assertEquals(2, inserts.size());

        List<GarviBexEntity> stored = GarviBexProxy.getInstance().getAll();
        // The order getAll returns is not relied on; the two memos are told apart by their item
        // text.
        GarviBexEntity dentist = stored.get(0).getMemoItem().equals("Dentist") ? stored.get(0) : stored.get(1);
        GarviBexEntity bad = dentist == stored.get(0) ? stored.get(1) : stored.get(0);
        assertEquals(3, dentist.getCalendarStatus());
        // The parsed start is also stored on the memo as epoch milliseconds.
        assertEquals(Long.valueOf(millis("2026-12-16 09:00:00")), dentist.getMemoStartEpochMs());
        assertEquals(0, bad.getCalendarStatus());
        assertNull(bad.getCalendarEventId());
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndMarkedFailed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // An 18:00 start with a 17:00 end, so neither an event nor a reminder is inserted and the
        // memo gets status 4.
        memo("a", "Gym", "2026-12-16 18:00:00", "2026-12-16 17:00:00");
        GarviBexCalendarSync.startCalendarSync(app);
        assertEquals(0, resolver.getInsertStatements().size());
        assertEquals(4, GarviBexProxy.getInstance().getAll().get(0).getCalendarStatus());
    }

    @Test
    public void aPendingMemoWithItsOwnEventRemovesTheEventItReplacesInTheSameSlot() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        GarviBexEntity earlier = memo("a", "Dentist", "2026-12-16 09:00:00", null);
        // The earlier memo already has event 11 written, as status 3 shows.
        earlier.setCalendarEventId(11L);
        earlier.setCalendarStatus(3);
        earlier.setRecordedAt(2);
        GarviBexProxy.getInstance().save(earlier);
        GarviBexEntity later = memo("b", "Dentist at nine", "2026-12-16 09:00:00", null);
        // The later memo is still pending with status 1 but carries event 12; both start at 09:00
        // on the same day, so they share one time slot.
        later.setCalendarEventId(12L);
        later.setRecordedAt(1);
        GarviBexProxy.getInstance().save(later);
        GarviBexCalendarSync.startCalendarSync(app);

        // The only delete is event 11, the written memo's event; event 12 stays, and the written
        // memo's event id is cleared in the database.
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 11L)),
                resolver.getDeletedUris());
        assertNull(GarviBexProxy.getInstance().getById(earlier.getId()).getCalendarEventId());
    }

    @Test
    public void timeSlotKeysDropSecondsAndDefaultTheEndToOneHour() {
        // 1_700_000_000_000 ms / 60_000 = 28_333_333.3, kept as the whole minute 28333333; a null
        // end adds 60 minutes, giving 28333393.
        assertEquals("28333333:28333393", GarviBexCalendarSync.buildTimeSlotKey(1_700_000_000_000L, null));
        // 1_700_000_010_000 ms is 10 s later but still minute 28333333, and its null end yields
        // the same key as an explicit end exactly one hour after 1_700_000_000_000.
        assertEquals(GarviBexCalendarSync.buildTimeSlotKey(1_700_000_000_000L, 1_700_003_600_000L),
                GarviBexCalendarSync.buildTimeSlotKey(1_700_000_010_000L, null));
    }
}
