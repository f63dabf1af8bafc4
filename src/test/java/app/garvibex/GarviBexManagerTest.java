package app.garvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.common.db.proxy.GarviBexProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import db.DbManager;
import db.TestDatabase;

/**
 * Memos: imported memos are stored once per key, listed newest first, edited, and shown
 * with the edit before the transcript, or a failure note when there is no text.
 */
@RunWith(RobolectricTestRunner.class)
public class GarviBexManagerTest {

    @Before
    public void setUp() {
        // The proxy keeps the DAO of the first session it saw, so memos are emptied through it.
        if (DbManager.getInstance().getDaoSession() == null) {
            TestDatabase.open();
        }
        for (GarviBexEntity memo : GarviBexProxy.getInstance().getAll()) {
            GarviBexProxy.getInstance().delete(memo);
        }
    }

    private static GarviBexEntity memo(String key, long recordedAt, String displayText) {
        GarviBexEntity memo = new GarviBexEntity();
        memo.setStableKey(key);
        memo.setRecordedAt(recordedAt);
        memo.setDisplayText(displayText);
        return memo;
    }

    @Test
    public void memosAreListedEditedAndReadBack() {
        GarviBexManager manager = GarviBexManager.getInstance();
        GarviBexEntity first = manager.saveIfAbsent(memo("k1", 1000L, "buy milk"));
        manager.saveIfAbsent(memo("k2", 2000L, "call Ann"));
        assertSame(first, manager.saveIfAbsent(first));
        assertEquals(first.getId(), manager.saveIfAbsent(memo("k1", 3000L, "other")).getId());

        manager.refresh();
        ShadowLooper.idleMainLooper();
        List<GarviBexEntity> listed = manager.getLiveData().getValue();
        assertEquals(2, listed.size());
        assertEquals("call Ann", GarviBexManager.getTextContent(listed.get(0)));

        manager.updateEditedText(first.getId(), "  buy oat milk ");
        manager.updateEditedText(first.getId(), "   ");
        assertEquals("buy oat milk", GarviBexManager.getTextContent(manager.getGarviBex(first.getId())));
        // Delivers the list the edit posted: a post left queued is dropped with the looper, and
        // the manager's list then takes no later post in this process.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMemoWithoutTextShowsItsFailureOnlyWhenTranscriptionFailed() {
        Context context = RuntimeEnvironment.getApplication();
        GarviBexEntity memo = memo("k", 1L, " null ");
        memo.setTranscriptionJson("{\"items\":[{\"text\":\" \"},{\"text\":\"from transcript\"}]}");
        assertEquals("from transcript", GarviBexManager.getDisplayTextOrStatus(context, memo));
        memo.setTranscriptionJson(null);
        memo.setTranscriptionStatus(1);
        assertEquals("", GarviBexManager.getDisplayTextOrStatus(context, memo));
        memo.setTranscriptionStatus(3);
        assertTrue(GarviBexManager.isTranscriptionFinished(memo));
        assertEquals(context.getString(R.string.ai_voice_memo_no_valid_audio), GarviBexManager.getDisplayTextOrStatus(context, memo));
    }
}
