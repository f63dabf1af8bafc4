/*
 * The cache-cleanup step here does only one thing: it calls BandManager.unbindBand with the
 * application context.
 */
package app.export;

import android.content.Context;

import app.device.BandManager;

public final class StorageCleaner implements CacheCleanup {
    private final Context appContext;

    public StorageCleaner(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void clearAppCache() {
        BandManager.unbindBand(appContext);
    }
}
