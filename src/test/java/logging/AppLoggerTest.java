/*
 * Checks that AppLogger writes info and error lines to logcat under the tag "ring_tag" while XLog
 * reports not being initialised, rendering a throwable by class and message and a plain value
 * after a colon.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.elvishew.xlog.XLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /** RingApplication sets XLog up first, so the test puts XLog back in its state before setup. */
    @Test
    public void logsReachLogcatBeforeXLogIsSetUp() throws Exception {
        // The private static flag is reached by reflection; its old value is kept so the finally
        // block restores it for later tests in the same JVM.
        Field initialized = XLog.class.getDeclaredField("sIsInitialized");
        initialized.setAccessible(true);
        boolean wasInitialized = initialized.getBoolean(null);
        initialized.setBoolean(null, false);
        try {
            ShadowLog.clear();
            AppLogger.info("band connected");
            AppLogger.error("sync failed", new IllegalStateException("timeout"));
            AppLogger.error("stream failed", 42);
            // The app's own threads may log meanwhile, so only this test's lines are kept.
            List<ShadowLog.LogItem> items = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ring_tag")) {
                if (item.msg.matches("(?s).*(band connected|sync failed|stream failed).*")) {
                    items.add(item);
                }
            }
            assertEquals(3, items.size());
            assertEquals(Log.INFO, items.get(0).type);
            assertEquals("band connected", items.get(0).msg);
            assertTrue(items.get(1).msg.contains("IllegalStateException: timeout"));
            // A non-throwable second argument is appended after a colon and a space, so 42 becomes
            // ": 42".
            assertEquals("stream failed: 42", items.get(2).msg);
        } finally {
            initialized.setBoolean(null, wasInitialized);
        }
    }
}
