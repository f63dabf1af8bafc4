/*
 * Stores a recording session's audio as segment files in a per-session directory, keeps a JSON
 * list of registered offline segments, and concatenates all segments into one output file.
 * appendStreamData appends live bytes to stream_<startFrame>.opus, and addOfflineSegment records
 * downloaded files in meta.json, keyed by session and frame range. mergeSession reloads that list,
 * adds stream files that are not listed, sorts by start frame and copies the bytes in that order.
 * Both meta.json and the merged output are written to a .tmp file first and then swapped in by
 * rename. Failures are logged rather than thrown, and mergeSession reports them by returning null.
 */
package recording;

import com.caltenex.ble.conn.bean.CRPRecordingSegmentInfo;
import com.caltenex.ble.log.BleLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分段录音合并管理器
 *
 * <p>职责：
 * <ol>
 *   <li>将 Stream 数据追加写入 session 目录下的文件</li>
 *   <li>登记 Offline 片段信息到 meta.json</li>
 *   <li>合并：读取 meta.json 并补充未登记的 stream 文件，按 startFrame 升序串联文件 → 单个文件</li>
 * </ol>
 *
 * <p>文件目录结构：
 * <pre>
 * {filesDir}/recording/
 *     segments/
 *         {sessionStart}/
 *             stream_{startFrame}.opus   ← Stream 实时写入
 *             meta.json                  ← 片段元信息（持久化）
 *     {sessionStart}_merged.opus         ← 合并输出
 * </pre>
 *
 * <p>meta.json 格式：
 * <pre>
 * [
 *   {"sessionStart":1,"startFrame":1,"endFrame":1200,"filePath":"...","source":"OFFLINE_DOWNLOAD"}
 * ]
 * </pre>
 */
public class SegmentManager {

    private static final String META_FILE = "meta.json";
    private static final String MERGED_SUFFIX = "_merged.opus";

    /**
     * Parent of every per-session directory; it is created by the constructor, while mergedDir is
     * only created when mergeSession runs.
     */
    private final File sessionsDir;
    private final File mergedDir;

    public SegmentManager() {
        // Both defaults resolve under the app's internal files directory through AppContextHolder
        // when this constructor runs.
        this(defaultSegmentsDir(), defaultMergedDir());
    }

    /**
     * Package-private constructor that takes explicit directories instead of the defaults under
     * the files directory.
     */
    SegmentManager(File segmentsDir, File mergedDirParam) {
        this.sessionsDir = segmentsDir;
        if (!sessionsDir.exists()) {
            sessionsDir.mkdirs();
        }
        this.mergedDir = mergedDirParam;
    }

    // ========== Stream 段操作 ==========

    /**
     * 将 Stream 数据追加写入 session 目录下的文件。
     * Stream 文件命名：stream_{startFrame}.opus
     */
    public void appendStreamData(long sessionStart, long startFrame, byte[] data) {
        File dir = sessionDir(sessionStart);
        // The name is keyed by startFrame alone, so repeated calls with the same startFrame grow
        // one file; supplementWithStreamFiles later parses this number back out of the name.
        String fileName = "stream_" + startFrame + ".opus";
        File file = new File(dir, fileName);
        // Append mode keeps any existing bytes and creates the file if it is absent.
        try (FileOutputStream fos = new FileOutputStream(file, true)) {
            fos.write(data);
        } catch (IOException e) {
            // Write errors are only logged, so the caller is not told that the data was lost.
            BleLog.e("SegmentManager appendStreamData error: " + e.getMessage());
        }
    }

    // ========== Offline 段操作 ==========

    /**
     * 将 Offline 片段登记到该 session 的 meta.json。
     * 帧范围相同的已有 Offline 片段会被替换；路径也相同时忽略。
     *
     * @param sessionStart 所属会话标识
     * @param startFrame   Offline 片段起始帧编号
     * @param endFrame     Offline 片段结束帧编号
     * @param filePath     Offline audio 文件保存路径
     */
    public void addOfflineSegment(long sessionStart, long startFrame, long endFrame, String filePath) {
        File audioFile = filePath == null ? null : new File(filePath);
        // Null paths, directories, missing files and zero-length files are rejected before
        // meta.json is read.
        if (audioFile == null || !audioFile.isFile() || audioFile.length() <= 0L) {
            BleLog.e("SegmentManager addOfflineSegment: invalid file, path=" + filePath);
            return;
        }

        // Loading goes through deduplicate, so repeated entries already in meta.json are collapsed
        // before the lookup below.
        DedupResult deduped = deduplicate(loadMeta(sessionStart));
        List<CRPRecordingSegmentInfo> segments = deduped.segments;
        CRPRecordingSegmentInfo segment =
                new CRPRecordingSegmentInfo(sessionStart, startFrame, endFrame, filePath,
                        CRPRecordingSegmentInfo.SegmentSource.OFFLINE_DOWNLOAD);
        // Only OFFLINE_DOWNLOAD entries with the same session:start:end key can match, so stream
        // entries never block a new offline segment.
        int existing = findOfflineSegment(segments, segment);

        if (existing >= 0) {
            CRPRecordingSegmentInfo old = segments.get(existing);
            // Same range and same absolute path means there is nothing new to record; meta.json is
            // rewritten only when deduplication changed the loaded list.
            if (isSamePath(old.getFilePath(), filePath)) {
                if (deduped.hasDuplicates) {
                    saveMeta(sessionStart, segments);
                }
                BleLog.d("SegmentManager addOfflineSegment: duplicate ignored, " + segment);
                return;
            }
            // Same range with a different file replaces the entry in place. For example, re-adding
            // frames 1–1200 with a new path swaps the path and keeps one entry.
            segments.set(existing, segment);
            BleLog.d("SegmentManager addOfflineSegment: duplicate replaced, old=" + old + ", new=" + segment);
        } else {
            segments.add(segment);
            BleLog.d("SegmentManager addOfflineSegment: " + segment);
        }

        // Keeps meta.json ordered by startFrame; for example, adding 1–1200 after 1201–2400 is
        // stored first.
        sortByStartFrame(segments);
        saveMeta(sessionStart, segments);
    }

    // ========== 合并 ==========

    /**
     * 将 meta.json 中的片段及目录中未登记的 stream 文件按 startFrame 升序串联合并成一个文件。
     *
     * @param sessionStart 要合并的会话标识
     * @return 合并后文件路径，失败返回 null
     */
    public String mergeSession(long sessionStart) {
        // Duplicates found while loading are written back at once, so meta.json is cleaned even if
        // the merge fails later.
        DedupResult deduped = deduplicate(loadMeta(sessionStart));
        List<CRPRecordingSegmentInfo> segments = deduped.segments;
        if (deduped.hasDuplicates) {
            BleLog.i("SegmentManager merge: removed duplicate offline segments, count="
                    + deduped.duplicateCount + ", session=" + sessionStart);
            saveMeta(sessionStart, segments);
        }

        // 补充 meta.json 中未记录的 stream 文件
        supplementWithStreamFiles(sessionStart, segments);

        // An empty list means neither meta.json entries nor stream files exist for this session.
        if (segments.isEmpty()) {
            BleLog.e("SegmentManager merge: no segments for session " + sessionStart);
            return null;
        }

        // 按 startFrame 升序排序
        sortByStartFrame(segments);

        // For session 1 the output is 1_merged.opus. Bytes go to 1_merged.opus.tmp first, so an
        // existing merged file stays intact if copying fails.
        File merged = new File(mergedDir, sessionStart + MERGED_SUFFIX);
        File tempMerged = new File(mergedDir, merged.getName() + ".tmp");

        if (!mergedDir.exists() && !mergedDir.mkdirs()) {
            BleLog.e("SegmentManager merge: unable to create output dir " + mergedDir);
            return null;
        }

        // Every segment must be a non-empty regular file before any byte is written; a single
        // missing or empty file fails the whole merge.
        for (CRPRecordingSegmentInfo s : segments) {
            if (!hasContent(s.getFilePath())) {
                BleLog.e("SegmentManager merge: segment file not found: " + s.getFilePath());
                return null;
            }
        }

        // Segments are concatenated raw in sorted order, with no headers or separators; for
        // example, files of 100 and 250 bytes give a 350-byte output.
        try (FileOutputStream out = new FileOutputStream(tempMerged)) {
            for (CRPRecordingSegmentInfo segment : segments) {
                File file = new File(segment.getFilePath());
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
            // Syncing to the device before the rename makes sure the swapped-in file holds all the
            // copied bytes.
            out.getFD().sync();
        } catch (IOException e) {
            // On an I/O error the partial temp file is removed, and any previous merged output is
            // kept.
            deleteQuietly(tempMerged);
            BleLog.e("SegmentManager merge error: " + e.getMessage());
            return null;
        }

        if (!replaceFile(tempMerged, merged)) {
            deleteQuietly(tempMerged);
            BleLog.e("SegmentManager merge: replace output failed, path=" + merged.getAbsolutePath());
            return null;
        }

        BleLog.i("SegmentManager merge completed: " + merged.getAbsolutePath());

        // ── 合成结构完整性检查 ──
        checkMergeIntegrity(sessionStart, segments, merged);

        // The integrity check only logs, and its findings do not change the returned path.
        return merged.getAbsolutePath();
    }

    // ========== 内部方法 ==========

    /**
     * 合并后校验：检查合成文件是否靠谱。
     * 输出结构化日志到 BleLog。
     */
    private void checkMergeIntegrity(long sessionStart, List<CRPRecordingSegmentInfo> segments, File merged) {
        BleLog.i("SegmentManager ====== merge integrity check start, session=" + sessionStart + " ======");

        // ① 帧编号连续性——相邻片段 endFrame+1 == nextStartFrame
        long expectedFrame = -1;
        boolean frameContinuous = true;
        for (CRPRecordingSegmentInfo s : segments) {
            // expectedFrame holds the previous segment's endFrame, and -1 skips the check for the
            // first segment. For example, 1–1200 then 1201–2400 passes, while 1–1200 then 1300
            // logs a gap.
            if (expectedFrame >= 0 && s.getStartFrame() != expectedFrame + 1) {
                BleLog.e("SegmentManager frame gap/overlap: prevEnd=" + expectedFrame
                        + ", nextStart=" + s.getStartFrame());
                frameContinuous = false;
            }
            expectedFrame = s.getEndFrame();
        }
        BleLog.i("SegmentManager [frame coverage] " + (frameContinuous ? "OK" : "HAS GAPS/OVERLAPS"));

        // ② Stream / Offline 段数核对
        int streamCount = 0;
        int offlineCount = 0;
        for (CRPRecordingSegmentInfo s : segments) {
            // Any source other than ONLINE_STREAM, including null, is counted as offline.
            if (s.getSource() == CRPRecordingSegmentInfo.SegmentSource.ONLINE_STREAM) {
                streamCount++;
            } else {
                offlineCount++;
            }
        }
        int actualSegments = segments.size();
        boolean segmentCountOk = (streamCount + offlineCount) == actualSegments;
        BleLog.i("SegmentManager [segment count] " + "online=" + streamCount
                + ", offline=" + offlineCount + ", merged=" + actualSegments
                + " (" + (segmentCountOk ? "OK" : "MISMATCH") + ")");

        // ③ 总帧数
        long totalFrames = 0;
        for (CRPRecordingSegmentInfo s : segments) {
            // Ranges are inclusive, so 1–1200 counts 1200 frames; a supplemented stream segment
            // has start equal to end and counts as 1 frame whatever its file size.
            totalFrames += s.getEndFrame() - s.getStartFrame() + 1;
        }
        BleLog.i("SegmentManager [total frames] " + totalFrames);

        // ④ 合成文件大小核对——所有片段文件求和应等于合成文件大小
        long totalSize = 0;
        for (CRPRecordingSegmentInfo s : segments) {
            File segFile = new File(s.getFilePath());
            // Files that have vanished since the copy add nothing to the expected total.
            if (segFile.exists()) {
                totalSize += segFile.length();
            }
        }
        long mergedSize = merged.length();
        boolean sizeOk = (totalSize == mergedSize);
        BleLog.i("SegmentManager [file size] " + "expected=" + totalSize
                + ", merged=" + mergedSize + " (" + (sizeOk ? "OK" : "MISMATCH") + ")");

        BleLog.i("SegmentManager ====== merge integrity check end ======");
    }

    /**
     * Also used by loadMeta and saveMeta, so even reading metadata creates the session directory.
     */
    private File sessionDir(long sessionStart) {
        File dir = new File(sessionsDir, String.valueOf(sessionStart));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private static File defaultSegmentsDir() {
        return new File(com.dravelio.ring.health.meditation.utils.AppContextHolder.getContext().getFilesDir(), "recording/segments");
    }

    private static File defaultMergedDir() {
        return new File(com.dravelio.ring.health.meditation.utils.AppContextHolder.getContext().getFilesDir(), "recording");
    }

    /**
     * Null and absent files are accepted silently; only a failed delete of an existing file is
     * logged.
     */
    private void deleteQuietly(File file) {
        if (file != null && file.exists() && !file.delete()) {
            BleLog.e("SegmentManager delete failed: " + file.getAbsolutePath());
        }
    }

    /**
     * Truncates, writes and syncs, so the temp file is complete on disk before replaceFile renames
     * it.
     */
    private void writeUtf8(File file, String content) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(content.getBytes("UTF-8"));
            fos.getFD().sync();
        }
    }

    /**
     * The buffer is sized from file.length() and filled with a single read; an I/O error yields
     * null, which loadMeta treats as no metadata.
     */
    private String readText(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            fis.read(buf);
            return new String(buf, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * meta.json 中没有记录的 Stream 片段 → 扫描目录中的 stream_*.opus / stream_*.pcm 文件补充。
     */
    private void supplementWithStreamFiles(long sessionStart, List<CRPRecordingSegmentInfo> segments) {
        // Unlike sessionDir, this lookup does not create the directory, so merging an unknown
        // session adds nothing here.
        File dir = new File(sessionsDir, String.valueOf(sessionStart));
        if (!dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;

        // Paths are compared in absolute form, so a relative filePath in meta.json still matches
        // its file on disk.
        Set<String> knownPaths = new HashSet<>();
        for (CRPRecordingSegmentInfo s : segments) {
            knownPaths.add(new File(s.getFilePath()).getAbsolutePath());
        }

        for (File f : files) {
            String name = f.getName();
            if (!name.startsWith("stream_")) continue;
            if (!isAudioFile(name)) continue;
            String absPath = f.getAbsolutePath();
            if (knownPaths.contains(absPath)) continue;

            // Strips the prefix and suffix: stream_1201.opus gives "1201", which becomes
            // startFrame 1201, while stream_abc.opus is logged and skipped.
            String raw = name.substring("stream_".length(), name.length() - audioSuffix(name).length());
            try {
                long startFrame = Long.parseLong(raw);
                // Only the start frame is known from the name, so the range is one frame; these
                // entries exist only in the in-memory list and are not saved to meta.json.
                CRPRecordingSegmentInfo seg = new CRPRecordingSegmentInfo(
                        sessionStart, startFrame, startFrame, absPath,
                        CRPRecordingSegmentInfo.SegmentSource.ONLINE_STREAM);
                segments.add(seg);
            } catch (NumberFormatException ignored) {
                BleLog.e("SegmentManager supplementWithStreamFiles: bad filename " + name);
            }
        }
    }

    private void sortByStartFrame(List<CRPRecordingSegmentInfo> segments) {
        // Collections.sort is stable, so entries with equal startFrame keep their relative order,
        // such as a meta entry ahead of a supplemented stream file.
        Collections.sort(segments, new Comparator<CRPRecordingSegmentInfo>() {
            @Override
            public int compare(CRPRecordingSegmentInfo a, CRPRecordingSegmentInfo b) {
                return Long.compare(a.getStartFrame(), b.getStartFrame());
            }
        });
    }

    /**
     * Returns the index of the first offline entry whose key matches target, or -1.
     */
    private int findOfflineSegment(List<CRPRecordingSegmentInfo> segments,
                                   CRPRecordingSegmentInfo target) {
        String targetKey = segmentKey(target);
        for (int i = 0; i < segments.size(); i++) {
            CRPRecordingSegmentInfo segment = segments.get(i);
            if (segment.getSource() != CRPRecordingSegmentInfo.SegmentSource.OFFLINE_DOWNLOAD) {
                continue;
            }
            if (targetKey.equals(segmentKey(segment))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first occurrence of each offline key fixes its position, and non-offline entries pass
     * through unchanged. Each repeat counts as one duplicate.
     */
    private DedupResult deduplicate(List<CRPRecordingSegmentInfo> loaded) {
        List<CRPRecordingSegmentInfo> unique = new ArrayList<>();
        Map<String, Integer> offlineIndex = new HashMap<>();
        int duplicateCount = 0;

        for (CRPRecordingSegmentInfo segment : loaded) {
            if (segment.getSource() != CRPRecordingSegmentInfo.SegmentSource.OFFLINE_DOWNLOAD) {
                unique.add(segment);
                continue;
            }

            String key = segmentKey(segment);
            Integer existing = offlineIndex.get(key);
            if (existing == null) {
                offlineIndex.put(key, unique.size());
                unique.add(segment);
                continue;
            }

            CRPRecordingSegmentInfo old = unique.get(existing);
            boolean newUsable = hasContent(segment.getFilePath());
            boolean oldUsable = hasContent(old.getFilePath());
            // A later entry wins unless its file is unusable while the kept one still has content.
            // For example, A(ok) then B(missing) keeps A; A(missing) then B(ok) keeps B; if both
            // are missing, B is kept.
            if (newUsable || !oldUsable) {
                unique.set(existing, segment);
            }
            duplicateCount++;
        }

        return new DedupResult(unique, duplicateCount);
    }

    private String segmentKey(CRPRecordingSegmentInfo segment) {
        // For session 1 with frames 1–1200 the key is "1:1:1200"; path and source are not part of
        // the key.
        return segment.getSessionStart() + ":" + segment.getStartFrame() + ":" + segment.getEndFrame();
    }

    /**
     * Two nulls are equal; otherwise the absolute forms are compared as strings, without resolving
     * ".." or links.
     */
    private boolean isSamePath(String leftPath, String rightPath) {
        if (leftPath == null || rightPath == null) {
            return leftPath == null && rightPath == null;
        }
        File left = new File(leftPath);
        File right = new File(rightPath);
        return left.getAbsolutePath().equals(right.getAbsolutePath());
    }

    private boolean hasContent(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0L;
    }

    /**
     * Tries a direct rename first. If that fails, an existing target is moved to .bak, the source
     * is renamed in and the backup is deleted. If that second rename fails and the target is gone,
     * the backup is restored. A false result means the source was not moved, and callers then
     * delete it.
     */
    private boolean replaceFile(File source, File target) {
        File backup = new File(target.getParentFile(), target.getName() + ".bak");
        if (source.renameTo(target)) {
            deleteQuietly(backup);
            return true;
        }

        if (target.exists()) {
            deleteQuietly(backup);
            if (!target.renameTo(backup)) {
                return false;
            }
        }
        if (source.renameTo(target)) {
            deleteQuietly(backup);
            return true;
        }
        if (backup.exists() && !target.exists() && !backup.renameTo(target)) {
            BleLog.e("SegmentManager replaceFile: failed to restore backup " + backup.getAbsolutePath());
        }
        return false;
    }

    private boolean isAudioFile(String name) {
        return name.endsWith(".opus") || name.endsWith(".pcm");
    }

    /**
     * Only called after isAudioFile has passed, so any name not ending in .opus is treated as
     * .pcm.
     */
    private String audioSuffix(String name) {
        return name.endsWith(".opus") ? ".opus" : ".pcm";
    }

    /**
     * A missing, unreadable, empty or malformed meta.json yields an empty list. One bad entry,
     * such as a missing key or an unknown source name, discards every entry in the file, not just
     * that one.
     */
    private List<CRPRecordingSegmentInfo> loadMeta(long sessionStart) {
        File metaFile = new File(sessionDir(sessionStart), META_FILE);
        if (!metaFile.exists()) return new ArrayList<>();
        try {
            String json = readText(metaFile);
            if (json == null || json.isEmpty()) return new ArrayList<>();
            JSONArray arr = new JSONArray(json);
            List<CRPRecordingSegmentInfo> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                CRPRecordingSegmentInfo info = new CRPRecordingSegmentInfo();
                info.setSessionStart(obj.getLong("sessionStart"));
                info.setStartFrame(obj.getLong("startFrame"));
                info.setEndFrame(obj.getLong("endFrame"));
                info.setFilePath(obj.getString("filePath"));
                info.setSource(CRPRecordingSegmentInfo.SegmentSource.valueOf(obj.getString("source")));
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            BleLog.e("SegmentManager loadMeta error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Serialises every field, including source as its enum name, to meta.json.tmp, then swaps the
     * temp file in, so a failed write leaves the previous meta.json in place.
     */
    private boolean saveMeta(long sessionStart, List<CRPRecordingSegmentInfo> segments) {
        File metaFile = new File(sessionDir(sessionStart), META_FILE);
        File tempFile = new File(metaFile.getParentFile(), META_FILE + ".tmp");
        try {
            JSONArray arr = new JSONArray();
            for (CRPRecordingSegmentInfo s : segments) {
                JSONObject obj = new JSONObject();
                obj.put("sessionStart", s.getSessionStart());
                obj.put("startFrame", s.getStartFrame());
                obj.put("endFrame", s.getEndFrame());
                obj.put("filePath", s.getFilePath());
                obj.put("source", s.getSource().name());
                arr.put(obj);
            }
            writeUtf8(tempFile, arr.toString());
            if (!replaceFile(tempFile, metaFile)) {
                deleteQuietly(tempFile);
                BleLog.e("SegmentManager saveMeta error: replace failed, path=" + metaFile.getAbsolutePath());
                return false;
            }
            return true;
        } catch (Exception e) {
            deleteQuietly(tempFile);
            BleLog.e("SegmentManager saveMeta error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Holds the new deduplicated list, which callers go on to modify and save, together with the
     * number of dropped duplicates.
     */
    private static class DedupResult {
        final List<CRPRecordingSegmentInfo> segments;
        final int duplicateCount;
        final boolean hasDuplicates;

        DedupResult(List<CRPRecordingSegmentInfo> segments, int duplicateCount) {
            this.segments = segments;
            this.duplicateCount = duplicateCount;
            this.hasDuplicates = duplicateCount > 0;
        }
    }
}
