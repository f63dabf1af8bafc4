/*
 * Writes one crash report per call into filesDir/appLog, named crash_<timestamp>_<kind>.txt, with
 * device and app details, the breadcrumb trail and the stack trace, and syncs it to disk before
 * returning. init() stores the application context and version that the context-free write() and
 * the report header rely on. Each write first deletes crash_ files last modified more than seven
 * days ago, then syncs the breadcrumb file, then writes the new report. Failure to create the
 * directory or write the file is logged and returned as null.
 */
package com.dravelio.frame.dependency.xlog;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃现场文件落盘组件
 * <p>
 * 绕过 XLog 的日志写入路径，在 `filesDir/appLog/` 目录下同步写入一个独立的
 * `crash_<yyyyMMdd_HHmmss_SSS>_<kind>.txt` 文件。这样一来，即使进程随后被硬杀，
 * 我们也保留了崩溃现场的完整堆栈，文件保留 7 天。
 * <p>
 * 关于保留策略（每次写入前调用 `cleanExpiredCrashFiles` 完成）:
 *  - 命名前缀 `crash_` 用于与 `XLogInitiator` 的按日文本日志区分
 *  - 按 lastModified 判断是否超过保留时长
 */
public final class CrashFileRecorder {

    private static final String TAG = "ring_tag";
    private static final String LOG_DIR_NAME = "appLog";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long RETENTION_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Shared and not thread-safe, hence the synchronized block around its use in write().
     */
    private static final SimpleDateFormat FILE_TIME_FORMAT =
            new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);

    @Nullable
    private static volatile String appVersion;

    @Nullable
    private static volatile Context appContext;

    private CrashFileRecorder() {
    }

    /**
     * 初始化时记住 appVersion 与 applicationContext, 供无 Context 参数的
     * [write] 便捷入口使用
     */
    public static void init(@NonNull Context context, @Nullable String version) {
        // Keeping the application context avoids holding on to an Activity passed in by the
        // caller.
        appContext = context.getApplicationContext();
        appVersion = version;
    }

    /**
     * 同步写一份崩溃文件
     * <p>
     * @param kind   崩溃类别，例如 "uncaught"
     * @param thread 崩溃线程（可为 null）
     * @param throwable 异常对象
     * @return 写入目标 File；写入失败返回 null
     */
    @Nullable
    public static File write(@NonNull String kind, @Nullable Thread thread, @Nullable Throwable throwable) {
        Context ctx = appContext;
        // Without init() there is no context to locate filesDir, so nothing is written.
        if (ctx == null) {
            Log.e(TAG, "CrashFileRecorder not initialized");
            return null;
        }
        return write(ctx, kind, thread, throwable);
    }

    /**
     * 同步写一份崩溃文件
     * <p>
     * @param context 应用 Context，用于推断 filesDir
     * @param kind    崩溃类别，例如 "uncaught"
     * @param thread  崩溃线程（可为 null）
     * @param throwable 异常对象
     * @return 写入目标 File；写入失败返回 null
     */
    @Nullable
    public static File write(@NonNull Context context, @NonNull String kind, @Nullable Thread thread, @Nullable Throwable throwable) {
        File logDir = new File(context.getFilesDir(), LOG_DIR_NAME);
        // Fails only when the directory is missing and cannot be created.
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.e(TAG, "Unable to create appLog dir for crash file");
            return null;
        }

        cleanExpiredCrashFiles(logDir);

        // 先强制同步面包屑轨迹文件，再写 crash 文件
        CrashBreadcrumbs.forceSync();

        String safeKind = sanitizeKind(kind);
        String timestamp;
        synchronized (FILE_TIME_FORMAT) {
            timestamp = FILE_TIME_FORMAT.format(new Date());
        }
        // Two writes with the same kind in the same millisecond get the same name, and the later
        // write replaces the earlier file because append is false.
        File outFile = new File(logDir, "crash_" + timestamp + "_" + safeKind + ".txt");

        // Built outside the try, so an exception here propagates to the caller instead of giving a
        // null return.
        String content = buildContent(safeKind, thread, throwable);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile, /* append */ false);
            fos.write(content.getBytes(StandardCharsets.UTF_8));
            fos.flush();
            // 关键: 强制刷盘，保证进程被杀后崩溃文件仍然完整
            fos.getFD().sync();
            return outFile;
        } catch (Throwable t) {
            Log.e(TAG, "Failed to write crash file", t);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignore) {
                    // ignore
                }
            }
        }
    }

    @NonNull
    private static String sanitizeKind(@NonNull String kind) {
        String trimmed = kind.trim();
        // Example: "  " gives "unknown", and "oom/main thread" gives "oom_main_thread".
        if (trimmed.isEmpty()) {
            return "unknown";
        }
        // 仅保留文件名安全字符，防止 kind 中的特殊符号进入文件名
        return trimmed.replaceAll("[^a-zA-Z0-9_-]", "_");
    }

    @NonNull
    private static String buildContent(@NonNull String kind, @Nullable Thread thread, @Nullable Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        if (throwable != null) {
            // printStackTrace also writes the cause chain and suppressed exceptions.
            throwable.printStackTrace(new PrintWriter(stringWriter));
        } else {
            stringWriter.write("(no throwable)\n");
        }

        String threadName = thread != null ? thread.getName() : "(unknown)";
        // -1 marks a missing thread in the Thread line.
        long threadId = thread != null ? thread.getId() : -1L;
        String version = appVersion != null ? appVersion : "(unknown)";

        // The Time line uses a new SimpleDateFormat, so it needs no lock. The breadcrumb section
        // is whatever dump() holds at this moment, which includes the UncaughtException entry when
        // called from the XLogInitiator handler.
        return ">>>>>>>>>>>>>>>> Crash Start >>>>>>>>>>>>>>>>\n"
                + "Kind: " + kind + '\n'
                + "Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + '\n'
                + "Thread: " + threadName + " (id=" + threadId + ")\n"
                + "Device: " + Build.MANUFACTURER + ' ' + Build.MODEL + '\n'
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "App Version: " + version + '\n'
                + "<<<<<<<<<<<<<<<< Crash Start <<<<<<<<<<<<<<<<\n\n"
                + "----- Breadcrumbs -----\n"
                + CrashBreadcrumbs.dump()
                + "\n----- Stack -----\n"
                + stringWriter
                + "\n>>>>>>>>>>>>>>>> Crash End >>>>>>>>>>>>>>>>\n";
    }

    /**
     * 删除超过保留时长的崩溃文件
     */
    private static void cleanExpiredCrashFiles(@NonNull File logDir) {
        File[] files = logDir.listFiles();
        // listFiles() returns null when the directory cannot be listed, and then nothing is
        // cleaned.
        if (files == null) {
            return;
        }
        long expireTriggerTime = System.currentTimeMillis() - RETENTION_MILLIS;
        for (File file : files) {
            if (file == null || !file.isFile()) {
                continue;
            }
            String name = file.getName();
            // Only crash_ files are deleted; the daily log files and the breadcrumb trail are left
            // alone.
            if (!name.startsWith("crash_")) {
                continue;
            }
            // Example: a file last modified eight days ago is older than now minus 604,800,000 ms
            // and is deleted; one from six days ago stays.
            if (file.lastModified() < expireTriggerTime) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
