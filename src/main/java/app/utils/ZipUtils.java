/*
 * Extracts a ZIP file into a folder by streaming each entry to disk, returning false on the first
 * problem instead of throwing. Each entry name goes through resolveZipEntry, which returns a file
 * only when its canonical path lies under the target folder's canonical path. unzip also caps the
 * entry count and the total bytes written across all entries. A false result can leave
 * already-written files behind, and an archive with no entries also returns false.
 */
package app.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP解压工具
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * 解压 ZIP 文件到目标目录
     *
     * @param zipPath   ZIP 文件路径
     * @param dstFolder 目标文件夹路径
     * @return 是否解压成功
     */
    public static boolean unzip(String zipPath, String dstFolder) {
        if (zipPath == null || dstFolder == null) {
            return false;
        }

        File zipFile = new File(zipPath);
        File targetFolder = new File(dstFolder);

        if (!zipFile.isFile()) {
            return false;
        }

        if (!targetFolder.exists() && !targetFolder.mkdirs()) {
            return false;
        }

        long totalExtracted = 0L;
        int entryCount = 0;

        // 获取目标文件夹的规范化路径，用于构建防御性前缀
        final String targetCanonicalPath;
        try {
            // The trailing separator makes the prefix test exact, so a sibling such as /data/out2
            // does not pass for /data/out.
            targetCanonicalPath = targetFolder.getCanonicalPath() + File.separator;
        } catch (IOException | SecurityException e) {
            return false;
        }

        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];

            while ((entry = zipInputStream.getNextEntry()) != null) {
                // The count rises before any other check, so directory entries also count toward
                // the 5000 limit.
                entryCount++;

                // 条目数量上限：防止攻击者用大量条目耗尽内存
                if (entryCount > MAX_ZIP_ENTRY_COUNT) {
                    return false;
                }

                // 计算目标文件路径，并做规范化以防范 ZIP Slip
                File entryFile = resolveZipEntry(targetFolder, targetCanonicalPath, entry.getName());
                if (entryFile == null) {
                    return false;
                }

                // 处理目录条目
                if (entry.isDirectory()) {
                    if (!entryFile.exists() && !entryFile.mkdirs()) {
                        return false;
                    }
                    // The current entry is closed before continue so the next getNextEntry starts
                    // at the following entry.
                    zipInputStream.closeEntry();
                    continue;
                }

                // 创建父目录
                File parentDir = entryFile.getParentFile();
                if (parentDir == null || (!parentDir.exists() && !parentDir.mkdirs())) {
                    return false;
                }

                // 写入文件内容
                try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(entryFile))) {
                    int read;
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        // The running total spans all entries and is checked before writing, so
                        // the chunk that crosses 2 GB is never written.
                        totalExtracted += read;

                        // 总解压量超过大小上限：拒绝继续
                        if (totalExtracted > MAX_TOTAL_EXTRACT_SIZE) {
                            return false;
                        }

                        outputStream.write(buffer, 0, read);
                    }
                }

                zipInputStream.closeEntry();
            }
        } catch (IOException | SecurityException e) {
            return false;
        }

        // Reaching this point means every entry was handled; an empty archive still returns false.
        return entryCount > 0;
    }

    /**
     * 解析ZIP条目路径：先拒绝目录穿越和绝对路径，并确认规范化路径仍在目标目录下。
     */
    static File resolveZipEntry(File targetFolder, String targetCanonicalPath, String entryName)
            throws IOException {
        // An IOException from canonicalization propagates to unzip, where its catch turns it into
        // false.
        if (entryName == null || entryName.isEmpty()) {
            return null;
        }

        // 拒绝绝对路径
        if (new File(entryName).isAbsolute()) {
            return null;
        }

        // 规范化路径必须位于目标目录下
        File entryFile = new File(targetFolder, entryName);
        // getCanonicalPath resolves .. segments and symbolic links, so a name like a/../../x
        // resolves outside the target and fails the prefix test.
        String entryCanonicalPath = entryFile.getCanonicalPath();
        if (!entryCanonicalPath.startsWith(targetCanonicalPath)) {
            return null;
        }

        return entryFile;
    }

    /** 总解压大小上限：2GB，防止磁盘填满 */
    private static final long MAX_TOTAL_EXTRACT_SIZE = 2L * 1024L * 1024L * 1024L;
    /** ZIP条目数量上限：防止恶意条目耗尽内存 */
    private static final int MAX_ZIP_ENTRY_COUNT = 5000;
}
