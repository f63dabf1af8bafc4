/*
 * Performs the secure-storage reset by calling EncryptedPrefs.clearAll with the application
 * context.
 */
package app.export;

import android.content.Context;

import com.dravelio.ring.health.record.client.EncryptedPrefs;

public final class RecordDataReset implements SecureStorage {
    private final Context appContext;

    public RecordDataReset(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void reset() {
        EncryptedPrefs.clearAll(appContext);
    }
}
