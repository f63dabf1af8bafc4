/*
 * Uses TableAccessor's default database manager and reports the run directory from StoragePaths as
 * a new File on each call.
 */
package app.export;

import com.dravelio.ring.common.ble.manager.StoragePaths;

import java.io.File;

public final class FileTableAccessor extends TableAccessor implements FileTableAccess {
    @Override
    public File getDirectory() {
        return new File(StoragePaths.getRunDir());
    }
}
