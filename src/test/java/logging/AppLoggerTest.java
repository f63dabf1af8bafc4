package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void logsReachLogcatBeforeXLogIsSetUp() {
        ShadowLog.clear();
        AppLogger.info("band connected");
        AppLogger.error("sync failed", new IllegalStateException("timeout"));
        AppLogger.error("stream failed", 42);
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("ring_tag");
        assertEquals(3, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("band connected", items.get(0).msg);
        assertTrue(items.get(1).msg.contains("IllegalStateException: timeout"));
        assertEquals("stream failed: 42", items.get(2).msg);
    }
}
