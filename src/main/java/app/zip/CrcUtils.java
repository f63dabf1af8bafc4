package app.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public class CrcUtils {
    /**
     * 计算指定文件的CRC32值。
     * 每读取一块数据都会更新进度监视器中的已完成工作量，并检查任务是否已被取消。
     * 如果任务被取消，则返回0，否则返回实际的CRC32值。
     *
     * @param file 要计算CRC的文件
     * @param progressMonitor 进度监视器，可为null
     * @return 文件的CRC32值
     * @throws ZipException 如果文件为空、不存在或无法读取
     * @throws IOException 如果读取文件时出现IO错误
     */
    public static long calculateCrc(File file, ProgressMonitor progressMonitor) throws IOException {
        // Fails early with ZipException, which is an IOException, if the file is null, missing or
        // unreadable.
        if (file == null || !file.exists() || !file.canRead()) {
            throw new ZipException("input file is null or does not exist or cannot read. Cannot calculate CRC for the file");
        }

        // Reads in 16384-byte chunks. Progress grows by each chunk's actual byte count.
        byte[] buff = new byte[16384];
        int readLen;
        CRC32 crc32 = new CRC32();

        try (InputStream inputStream = new FileInputStream(file)) {
            while ((readLen = inputStream.read(buff)) != -1) {
                crc32.update(buff, 0, readLen);
                if (progressMonitor != null) {
                    progressMonitor.updateWorkCompleted(readLen);
                    // When isCancelAllTasks() returns true, the result is set to CANCELLED, the
                    // state to READY, and 0 is returned without reading further.
                    // try-with-resources still closes the stream.
                    if (progressMonitor.isCancelAllTasks()) {
                        progressMonitor.setResult(ProgressMonitor.Result.CANCELLED);
                        progressMonitor.setState(ProgressMonitor.State.READY);
                        return 0;
                    }
                }
            }
            // An empty file yields 0, which is the CRC32 of no input.
            return crc32.getValue();
        }
    }

}
