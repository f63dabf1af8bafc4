/*
 * Adds a method that gives a directory on disk to the database operations.
 */
package app.export;

import java.io.File;

public interface FileTableAccess extends DatabaseAccess {
    File getDirectory();
}
