/*
 * Keeps the last 64 timestamped event lines in a shared in-memory queue and rewrites the whole
 * queue to breadcrumb_trail.txt after every leave() call. init() sets the target file and leaves a
 * first entry. leave() calls made before init() stay in memory until a later leave() persists
 * them. dump() returns the queue for embedding in crash files, and forceSync() asks the file
 * system to push the trail file to disk.
 */
package com.dravelio.frame.dependency.xlog;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃现场的轻量面包屑轨迹
 * <p>
 * 在关键节点（例如 XLog 初始化、全局异常处理）调 `leave()`，
 * 每条事件带毫秒时间戳后同步写入 `filesDir/appLog/breadcrumb_trail.txt`，
 * 与 XLog 的写入路径相互独立。即使进程随后被杀，
 * 最后写下的条目也已写入文件，可通过 [dump] 导出最近若干步操作。
 * <p>
 * 写路径:
 *  - 每次记录后把整个快照覆盖写入文件，[forceSync] 通过 getFD().sync() 强制刷盘
 *  - 内存环形队列同步维护最近 [MAX_ENTRIES] 条
 *  - 超过上限时丢弃最早的一条，文件不会无限增长
 * <p>
 * 配合 [CrashFileRecorder] 一起使用:
 *  - CrashFileRecorder.write(...) 会把 [dump] 的内容内嵌到每个 crash_*.txt 中
 */
public final class CrashBreadcrumbs {

    private static final String TAG = "ring_tag";

    /**
     * 内存中保留的面包屑最大条数
     */
    private static final int MAX_ENTRIES = 64;

    /**
     * 单份快照文件名，放在 appLog 目录
     */
    private static final String TRAIL_FILE_NAME = "breadcrumb_trail.txt";

    /**
     * SimpleDateFormat is not thread-safe, so every use is wrapped in a synchronized block on this
     * instance.
     */
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * Also serves as the lock for both the queue and the file write, so an entry and its file
     * snapshot change together.
     */
    private static final ArrayDeque<String> ENTRIES = new ArrayDeque<>(MAX_ENTRIES);

    /**
     * Null until init() and again after clearForTest(); persistLocked and forceSync skip disk work
     * while it is null.
     */
    @Nullable
    private static volatile File trailFile;

    private CrashBreadcrumbs() {
    }

    /**
     * 初始化面包屑落盘目标文件，应在应用早期调用
     */
    public static void init(@NonNull Context context) {
        File dir = new File(context.getFilesDir(), "appLog");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        trailFile = new File(dir, TRAIL_FILE_NAME);
        // This entry also writes the file at once, including any entries left before init.
        leave("BreadcrumbsInit");
    }

    /**
     * 记一条事件。出于效率考虑，调用方应传入有限长度的摘要，不要塞完整对象
     */
    public static void leave(@NonNull String event) {
        leave(event, null);
    }

    /**
     * 记一条事件 + 附加上下文（例如 "page=HomeFrag"、"reason=crash-recover"）
     */
    public static void leave(@NonNull String event, @Nullable String extra) {
        String line;
        synchronized (TIME_FORMAT) {
            String timestamp = TIME_FORMAT.format(new Date());
            if (extra == null || extra.isEmpty()) {
                line = timestamp + ' ' + event;
            } else {
                line = timestamp + ' ' + event + " | " + extra;
            }
        }

        synchronized (ENTRIES) {
            // Example: with 64 entries held, the 65th removes the oldest, so the size never goes
            // above 64.
            if (ENTRIES.size() >= MAX_ENTRIES) {
                ENTRIES.removeFirst();
            }
            ENTRIES.addLast(line);
            persistLocked();
        }
    }

    /**
     * 返回当前内存中的面包屑快照（按时间顺序），用于崩溃时内嵌到 crash 文件或 UI 展示。
     * 返回的字符串以 '\n' 结尾，方便直接拼接
     */
    @NonNull
    public static String dump() {
        synchronized (ENTRIES) {
            if (ENTRIES.isEmpty()) {
                return "(empty)\n";
            }
            // 48 characters per line is only an initial capacity estimate; longer lines simply
            // grow the builder.
            StringBuilder sb = new StringBuilder(ENTRIES.size() * 48);
            for (String entry : ENTRIES) {
                sb.append(entry).append('\n');
            }
            return sb.toString();
        }
    }

    /**
     * 强制同步把当前快照落盘，供崩溃路径调用，确保任何未刷盘的条目都已写入
     */
    public static void forceSync() {
        File file = trailFile;
        // Returns quietly when init() has not run or no write has created the file yet.
        if (file == null || !file.exists()) {
            return;
        }
        // Opened in append mode so the handle can be synced without truncating the trail.
        try (FileOutputStream fos = new FileOutputStream(file, /* append */ true)) {
            fos.getFD().sync();
        } catch (Throwable throwable) {
            Log.w(TAG, "breadcrumb trail sync failed", throwable);
        }
    }

    /**
     * 仅用于单元测试：以全新状态启动
     */
    static void clearForTest() {
        synchronized (ENTRIES) {
            ENTRIES.clear();
            trailFile = null;
        }
    }

    /**
     * 把当前快照整体写入文件（覆盖），每次 leave 后调用。
     * 注意调用方已持有 ENTRIES 的 monitor
     */
    private static void persistLocked() {
        File file = trailFile;
        if (file == null) {
            return;
        }
        // The file gets a header line that dump() does not include.
        StringBuilder sb = new StringBuilder(ENTRIES.size() * 48);
        sb.append("----- Breadcrumb Trail -----\n");
        for (String entry : ENTRIES) {
            sb.append(entry).append('\n');
        }
        FileOutputStream fos = null;
        try {
            // 覆盖写而非追加，避免文件无界增长
            fos = new FileOutputStream(file, /* append */ false);
            fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            fos.flush();
        } catch (Throwable throwable) {
            // Write failures are logged and swallowed, so disk errors do not reach callers of
            // leave().
            Log.w(TAG, "breadcrumb trail write failed", throwable);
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
}
