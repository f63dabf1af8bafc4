/*
 * Sets up XLog to print to logcat and to append to one dated log file per day under
 * filesDir/appLog. It then starts the separate crash-file and breadcrumb recorders and installs a
 * process-wide uncaught exception handler that records the crash before passing it on. Once
 * setup() has completed, later calls return immediately. The other static methods rebuild today's
 * file name from the current date to sync, read or measure that file, and the lifecycle hooks log
 * marker events; SyncAppendWriter does XLog's file writing.
 */
package com.dravelio.frame.dependency.xlog;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;

import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;

/**
 * XLogInitiator
 * <p>
 * 初始化 XLog
 */
public class XLogInitiator {
    private static final String TAG = "ring_tag";

    /**
     * Ten files per day: the active file plus 9 size-based backups.
     */
    private static final int MAX_DAILY_FILE_COUNT = 10;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes before a file is backed up.
     */
    private static final long MAX_LOG_FILE_SIZE_BYTES = 10 * 1024 * 1024;
    private static final long LOG_RETENTION_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Set only at the end of setup(), so a setup that throws earlier can run again.
     */
    private static volatile boolean isInitialized = false;

    public static void setup(Context context, String version) {
        if (isInitialized) {
            return;
        }

        // log 目录
        String logDir = context.getFilesDir().getPath() + File.separator + "appLog";
        File flutterDir = new File(logDir);
        if (!flutterDir.exists()) {
            flutterDir.mkdirs();
        }

        // Integer.MIN_VALUE as the level lets every priority through; thread info, a 3-frame stack
        // trace and a border are added to each message.
        XLog.init(
                new LogConfiguration.Builder()
                        .logLevel(Integer.MIN_VALUE)
                        .tag(TAG)
                        .t()
                        .enableStackTrace(3)
                        .enableBorder()
                        .build(),
                new com.elvishew.xlog.printer.AndroidPrinter(true),
                new com.elvishew.xlog.printer.file.FilePrinter.Builder(logDir)
                        .fileNameGenerator(new DailyFileNameGenerator())
                        .backupStrategy(new FileSizeBackupStrategy2(MAX_LOG_FILE_SIZE_BYTES, MAX_DAILY_FILE_COUNT - 1))
                        .cleanStrategy(new FileLastModifiedCleanStrategy(LOG_RETENTION_MILLIS))
                        .logFlattener(new com.elvishew.xlog.flattener.ClassicFlattener())
                        .writer(new SyncAppendWriter(version, logDir))
                        .build()
        );

        // 初始化独立的崩溃文件落盘通道 + 面包屑轨迹，与 XLog 写入路径隔离，
        // 保证在进程即将被硬杀时仍有可读的现场文件留下
        CrashFileRecorder.init(context, version);
        // init() leaves BreadcrumbsInit, so the XLogInitialized entry, carrying the version as
        // extra, follows right after it.
        CrashBreadcrumbs.init(context);
        CrashBreadcrumbs.leave("XLogInitialized", version);

        // 记录初始化成功
        XLog.i("XLog initialized successfully. Version: " + version);

        // The previous default handler is captured before it is replaced, so the crash can still
        // be handed on to it.
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                // Logcat comes first because it does not depend on the file writers that follow.
                Log.e(TAG, "UncaughtException in thread: " + thread.getName(), throwable);
                // 同时留下独立的面包屑和崩溃文件
                CrashBreadcrumbs.leave("UncaughtException", thread.getName());
                // The trail is synced here and again inside CrashFileRecorder.write.
                CrashBreadcrumbs.forceSync();
                CrashFileRecorder.write("uncaught", thread, throwable);
                // XLog.e goes through the file printer and SyncAppendWriter, after the separate
                // crash file already exists.
                XLog.e("UncaughtException in thread: " + thread.getName(), throwable);
                // 强制同步当前日志文件
                forceSync(context);
            } catch (Throwable handlerError) {
                Log.e(TAG, "Failed to record uncaught exception", handlerError);
            } finally {
                // Runs whether or not recording failed: the previous handler gets the crash, or
                // without one the process is killed and exit code 1 is requested.
                if (exceptionHandler != null) {
                    exceptionHandler.uncaughtException(thread, throwable);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });

        isInitialized = true;
    }

    /**
     * 记录重要的应用生命周期事件
     */
    public static void logImportantEvent(String event) {
        String message = "IMPORTANT: " + event;
        XLog.i(message);
        // 确保重要事件被写入
        try {
            // Blocks the calling thread for 10 ms after logging; an interrupt ends the wait early,
            // and the interrupt flag is restored for the caller.
            Thread.sleep(10); // 确保日志有时间被处理
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 把当前日志文件强制同步到磁盘
     */
    public static void forceSync(Context context) {
        try {
            // The path comes from today's date, not from the writer's opened file, so only the
            // active log_<date>.txt is synced, not its backups.
            File logFile = getCurrentLogFile(context);
            if (logFile.exists()) {
                try (RandomAccessFile raf = new RandomAccessFile(logFile, "r")) {
                    raf.getFD().sync();
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; callers get no sign of failure.
            e.printStackTrace();
        }
    }

    /**
     * 在应用退出前调用此方法
     */
    public static void onAppDestroy(Context context) {
        logImportantEvent("App Destroyed");
        // 确保所有缓冲区的日志都被写入
        forceSync(context);
    }

    /**
     * 在应用暂停时调用
     */
    public static void onAppPause() {
        logImportantEvent("App Paused");
    }

    /**
     * 在应用恢复时调用
     */
    public static void onAppResume() {
        logImportantEvent("App Resumed");
    }

    /**
     * 获取当前日志文件内容
     */
    public static String getCurrentLogContent(Context context) {
        File logFile = getCurrentLogFile(context);
        if (logFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(logFile);
                // The buffer is sized from the file length at this moment; a missing file or any
                // error gives the fixed fallback text.
                byte[] data = new byte[(int) logFile.length()];
                fis.read(data);
                fis.close();
                return new String(data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "No log content available";
    }

    /**
     * 获取当前日志文件路径
     */
    public static File getCurrentLogFile(Context context) {
        String logDir = context.getFilesDir().getPath() + File.separator + "appLog";
        // Uses the same log_yyyy-MM-dd.txt pattern and default locale as DailyFileNameGenerator,
        // so both give the same name for the same date.
        String fileName = "log_" +
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt";
        return new File(logDir, fileName);
    }

    /**
     * 获取当前日志文件大小
     */
    public static long getCurrentLogFileSize(Context context) {
        File logFile = getCurrentLogFile(context);
        // Returns 0 when today's file does not exist yet.
        return logFile.exists() ? logFile.length() : 0;
    }

    // 自定义文件名生成器
    private static class DailyFileNameGenerator implements com.elvishew.xlog.printer.file.naming.FileNameGenerator {
        private final SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        /**
         * The priority is ignored, so every level goes to the same daily file, named after the
         * log's timestamp.
         */
        @Override
        public String generateFileName(int priority, long timestamp) {
            // 生成文件名：log_yyyy-MM-dd.txt
            return "log_" + dateFormat.format(new Date(timestamp)) + ".txt";
        }

        /**
         * Returning true makes FilePrinter ask for the name on each log, so a new date switches to
         * a new file.
         */
        @Override
        public boolean isFileNameChangeable() {
            return true; // 文件名可变更（每天自动切换）
        }
    }

    /**
     * 自定义同步书写者
     */
    private static class SyncAppendWriter extends com.elvishew.xlog.printer.file.writer.Writer {
        /**
         * Used for the per-line prefix, the header and the restart line; each writer has its own
         * formatter.
         */
        private final SimpleDateFormat timeFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        /**
         * These three fields are set by open() and reset by close().
         */
        private File currentFile;
        private FileOutputStream currentFos;
        private String currentFileName;

        private final String version;
        private final String logDir;

        public SyncAppendWriter(String version, String logDir) {
            this.version = version;
            this.logDir = logDir;
        }

        @Override
        public boolean open(File file) {
            try {
                currentFile = file;
                currentFileName = file.getName();

                // 如果是新文件，写入头部信息
                if (!file.exists()) {
                    // A file that does not exist yet is created and gets the device and version
                    // header; an existing file gets a restart line instead.
                    file.createNewFile();
                    writeHeader(file);
                } else {
                    // 如果是现有文件，添加分隔符
                    writeRestartSeparator(file);
                }

                // 初始化文件输出流
                currentFos = new FileOutputStream(file, true); // true表示追加模式
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void appendLog(String flattenedLog) {
            // Logs that arrive before open() or after close() are dropped.
            if (currentFile == null || currentFos == null) {
                return;
            }

            try {
                String timeStamp = timeFormat.format(new Date());
                // Each line becomes "[<date> <time>] " followed by the flattened log and a
                // newline; this timestamp is added on top of whatever the flattener already
                // writes.
                String logEntry = String.format("[%s] %s\n", timeStamp, flattenedLog);

                // 使用文件锁确保同步写入
                RandomAccessFile raf = new RandomAccessFile(currentFile, "rw");
                FileLock lock = null;
                try {
                    // An exclusive lock on the whole file is held through a second
                    // RandomAccessFile handle while currentFos writes, and it is released before
                    // that handle closes.
                    lock = raf.getChannel().lock(); // 获取文件锁

                    currentFos.write(logEntry.getBytes());
                    currentFos.flush();
                } finally {
                    if (lock != null) {
                        lock.release();
                    }
                    raf.close();
                }
            } catch (Exception e) {
                // After any write or lock failure the stream is reopened for the next entry; the
                // current line is not retried.
                e.printStackTrace();
                // 尝试重新打开文件流
                reopenFileStream();
            }
        }

        @Override
        public boolean close() {
            try {
                if (currentFos != null) {
                    currentFos.close();
                    currentFos = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentFile = null;
            currentFileName = null;
            return true;
        }

        @Override
        public boolean isOpened() {
            // Also requires the file to still exist, so a file renamed or deleted by backup or
            // cleanup counts as not opened.
            return currentFile != null && currentFile.exists();
        }

        @Override
        public File getOpenedFile() {
            return currentFile;
        }

        @Override
        public String getOpenedFileName() {
            return currentFileName;
        }

        private void reopenFileStream() {
            try {
                if (currentFos != null) {
                    currentFos.close();
                }
                if (currentFile != null && currentFile.exists()) {
                    currentFos = new FileOutputStream(currentFile, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void writeHeader(File file) {
            try {
                try (FileOutputStream fos = new FileOutputStream(file, true)) { // true表示追加模式
                    // Positional %n$ indices fill the header from the device build fields, the
                    // version passed to setup() and the current time.
                    String header = String.format(">>>>>>>>>>>>>>>> Log Start >>>>>>>>>>>>>>>>\n" +
                                    "Device: %1$s %2$s\n" +
                                    "Android: %3$s (SDK %4$d)\n" +
                                    "App Version: %5$s\n" +
                                    "Log Start Time: %6$s\n" +
                                    "<<<<<<<<<<<<<<<< Log Start <<<<<<<<<<<<<<<<\n\n",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.RELEASE,
                            Build.VERSION.SDK_INT,
                            version,
                            timeFormat.format(new Date()));

                    fos.write(header.getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void writeRestartSeparator(File file) {
            try {
                try (FileOutputStream fos = new FileOutputStream(file, true)) { // true表示追加模式
                    // Written each time open() finds the file already present, marking where a new
                    // writing session begins.
                    String separator = String.format("\n---------- App Restart: %s ----------\n\n",
                            timeFormat.format(new Date()));

                    fos.write(separator.getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
