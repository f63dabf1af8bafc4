/*
 * Packs a list of existing files into one password-protected ZIP archive using standard ZIP
 * encryption, then checks the result. createEncryptedZip validates its inputs, adds each file at
 * the archive root and returns the same File it was given.
 */
package com.dravelio.ring.user.about;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

final class LogZipper {

    private LogZipper() {
    }

    static File createEncryptedZip(File zipFile, List<File> sourceFiles) throws ZipException {
        if (zipFile == null || sourceFiles == null || sourceFiles.isEmpty()) {
            throw new IllegalArgumentException("App Log zip target and source files are required");
        }

        ZipFile zipArchive = new ZipFile(zipFile, "ZIP_PASSWORD_PLACEHOLDER".toCharArray());
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);

        for (File sourceFile : sourceFiles) {
            // A bad entry partway through throws after the earlier files have already been written
            // into the archive.
            if (sourceFile == null || !sourceFile.isFile()) {
                throw new IllegalArgumentException("App Log source file is invalid");
            }
            // Entries are stored by bare file name, so sources with the same name in different
            // folders get the same entry path.
            zipParameters.setFileNameInZip(sourceFile.getName());
            zipArchive.addFile(sourceFile, zipParameters);
        }

        // Runs after all additions; an archive that fails validation or is not reported as
        // encrypted raises instead of being returned.
        if (!zipArchive.isValidZipFile() || !zipArchive.isEncrypted()) {
            throw new IllegalStateException("App Log encrypted zip validation failed");
        }

        return zipFile;
    }
}
