/*
 * Decides whether a recording imported from the device matches an existing index entry by
 * comparing normalized names and block ids. It answers MISS, DUPLICATE, or ADOPT when the names
 * match but the device has no block id.
 */
package com.dravelio.ring.health.record.util;

import java.util.Locale;

/** 匹配从设备导入的录音与已有 index 条目的关系。 */
public final class ImportedRecordingMatcher {

    private ImportedRecordingMatcher() {
    }

    public enum Result {
        MISS,
        /** 名称匹配，且 deviceBlockId 与 currentBlockId 相同 */
        DUPLICATE,
        /** 名称匹配，且 deviceBlockId 为空，可采纳 id */
        ADOPT,
    }

    /**
     * @param remoteFullDebugName 优先比较的名称；为 null 或无法规范化时改用 {@code fallbackDebugName}。
     */
    public static Result matchRecording(
            String currentBlockId,
            String currentDebugName,
            String deviceBlockId,
            String remoteFullDebugName,
            String fallbackDebugName,
            boolean deviceEnabled) {
        // A disabled device, a blank current id or an unusable current name each give MISS before
        // any device value is looked at.
        if (!deviceEnabled) {
            return Result.MISS;
        }
        String curId = normalizeKey(currentBlockId);
        if (curId == null) {
            return Result.MISS;
        }
        String curName = normalizeName(currentDebugName);
        if (curName == null) {
            return Result.MISS;
        }
        String devName = normalizeName(remoteFullDebugName);
        // fallbackDebugName is used only when the remote name normalizes to null.
        if (devName == null) {
            devName = normalizeName(fallbackDebugName);
        }
        if (devName == null || !curName.equals(devName)) {
            return Result.MISS;
        }
        String devId = normalizeKey(deviceBlockId);
        // For example, with equal names, device id " ab1 " and current id "AB1" both normalize to
        // "AB1" and give DUPLICATE, while a blank device id gives ADOPT.
        if (devId == null) {
            return Result.ADOPT;
        }
        if (!curId.equals(devId)) {
            return Result.MISS;
        }
        return Result.DUPLICATE;
    }

    /** 去除首尾空白后转为大写；为 null 或空时返回 null。 */
    public static String normalizeKey(String blockId) {
        if (blockId == null) {
            return null;
        }
        String t = blockId.trim();
        return t.isEmpty() ? null : t.toUpperCase(Locale.US);
    }

    public static String normalizeName(String debugName) {
        // A null result is treated by matchRecording as a name that cannot match.
        return OpusFileNames.toOpusFileName(debugName);
    }
}
