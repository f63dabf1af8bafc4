package app.history.parser;

import com.caltenex.ble.conn.bean.CRPRecordingConfigInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStateInfo;
import com.caltenex.ble.conn.bean.CRPRecordingStorageInfo;
import com.caltenex.ble.conn.type.CRPRecordingBitrate;
import com.caltenex.ble.conn.type.CRPRecordingChannels;
import com.caltenex.ble.conn.type.CRPRecordingFormat;
import com.caltenex.ble.conn.type.CRPRecordingSampleRate;
import com.caltenex.ble.conn.type.CRPRecordingState;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储录音响应解析器
 */
public class RecordingParser {

    // 用于累积多次返回的文件名
    private static List<String> cachedFileNames = new ArrayList<>();
    // 当前累积的剩余条目数
    private static int remainingFiles = 0;

    private static final int HEADER_BYTES = 4;      // 已同步条目数(2) + 剩余条目数(2)
    private static final int ITEM_BYTE_SIZE = 15;   // 每条录音文件名 15 字节

    // 用于累积多次返回的文件映射结果
    private static List<FileMapping> cachedMappings = new ArrayList<>();
    // 当前累积的剩余条目数
    private static int remainingMappings = 0;

    private RecordingParser() {}

    /**
    * 解码以\u0000结尾的字符串
    */
    public static String decodeString(byte[] dataArray) {
        if (dataArray == null || dataArray.length == 0) {
            return "";
        }

        int endIndex = dataArray.length;

        // 从开始查找第一个\u0000的位置
        for (int i = 0; i < dataArray.length; i++) {
            if (dataArray[i] == '\u0000') {  // 使用\u0000字符表示
                endIndex = i;
                break;
            }
        }

        if (endIndex == 0) {
            return "";
        }

        return new String(dataArray, 0, endIndex, StandardCharsets.UTF_8);
    }

    /**
     * 从原始数据的指定位置解码固定长度的字符串
     * 使用现有的decodeString方法来解码以\u0000结尾的字符串
     */
    public static String decodeFixedString(byte[] data, int startIndex) {
        if (data == null || startIndex < 0 || startIndex + ITEM_BYTE_SIZE > data.length) {
            return null;
        }

        byte[] stringBytes = new byte[ITEM_BYTE_SIZE];
        System.arraycopy(data, startIndex, stringBytes, 0, ITEM_BYTE_SIZE);

        // 使用现有的decodeString方法来解码以\u0000结尾的字符串
        return decodeString(stringBytes);
    }


    /**
     * 重置文件列表缓存
     */
    public static void resetFileListCache() {
        cachedFileNames.clear();
        remainingFiles = 0;
        BleLog.d("Recording resetFileListCache");
    }

    private static boolean isUnsetValue(long value) {
        return value == 0xFFFFFFFFL || value == -1L;
    }

    private static boolean isUnsetPair(long startFrame, long endFrame) {
        return isUnsetValue(startFrame) && isUnsetValue(endFrame);
    }

    /**
     * 解析录音文件列表
     * 格式：[syncedCount(2), remaining(2), filenames...]
     * 若尚有剩余条目，返回当前批次的文件名及剩余数量
     * 若全部接收完毕，返回包含所有文件名的 FileListResult
     */
    public static FileListResult parseFileList(byte[] data) {
        if (data == null || data.length < HEADER_BYTES) {
            BleLog.e("Recording parseFileList: invalid data length");
            return null;
        }

        int syncedCount = ((data[1] & 0xFF) << 8) | (data[0] & 0xFF);
        int remainingItems = ((data[3] & 0xFF) << 8) | (data[2] & 0xFF);

        BleLog.d("Recording parseFileList: syncedCount=" + syncedCount + ", remaining=" + remainingItems);

        int offset = HEADER_BYTES;
        List<String> currentFiles = new ArrayList<>();

        // 解析当前 syncedCount 个文件名
        for (int i = 0; i < syncedCount && offset + ITEM_BYTE_SIZE <= data.length; i++) {
            String fileName = decodeFixedString(data, offset);
            if (!fileName.isEmpty()) {
                currentFiles.add(fileName);
            }
            offset += ITEM_BYTE_SIZE;
        }

        // 初始化累积状态（第一次调用时）
        if (cachedFileNames.isEmpty() && remainingFiles == 0) {
            remainingFiles = remainingItems + syncedCount;
        }

        // 累积当前批次的文件名
        cachedFileNames.addAll(currentFiles);
        remainingFiles -= syncedCount;

        BleLog.d("Recording parseFileList: currentFiles=" + currentFiles.size() + ", cachedTotal=" + cachedFileNames.size() + ", remaining=" + remainingFiles);

        // 判断是否完成：剩余数量小于等于0表示没有更多数据
        if (remainingFiles <= 0) {
            List<String> result = new ArrayList<>(cachedFileNames);
            resetFileListCache();
            return new FileListResult(result, 0);
        }

        // 数据尚未接收完毕，返回当前批次的文件列表，remaining表示还需要接收的数量
        return new FileListResult(currentFiles, remainingFiles);
    }

    /**
     * 重置文件映射缓存
     */
    public static void resetFileMappingCache() {
        cachedMappings.clear();
        remainingMappings = 0;
        BleLog.d("Recording resetFileMappingCache");
    }

    /**
     * 解析录音文件映射信息
     * 格式（首字节不解析）：
     * - 找不到文件：[_, 0xFF, 0xFF, 0xFF, 0xFF]
     * - 找到文件：[_, syncedCount(2), remaining(2), 映射数据...]
     * 若尚有剩余条目，返回 null
     * 若全部接收完毕，返回包含所有映射结果的 FileMapping List
     * 
     * 映射数据结构 (23 bytes per item):
     * - startFrame (4 bytes)
     * - endFrame (4 bytes)
     * - realFilename (15 bytes)
     */
    public static List<FileMapping> parseFileMapping(byte[] data) {
        if (data == null || data.length < 5) {
            BleLog.e("Recording parseFileMapping: invalid data length");
            return null;
        }

        // 检查找不到文件的情况 [_, 0xFF, 0xFF, 0xFF, 0xFF]
        if ((data[1] & 0xFF) == 0xFF && 
            (data[2] & 0xFF) == 0xFF && 
            (data[3] & 0xFF) == 0xFF && 
            (data[4] & 0xFF) == 0xFF) {
            // 清空缓存并返回空列表
            resetFileMappingCache();
            BleLog.d("Recording parseFileMapping: file not found");
            return new ArrayList<>();
        }

        // 解析映射信息 [_, syncedCount(2), remaining(2), 映射数据...]
        int syncedCount = ((data[2] & 0xFF) << 8) | (data[1] & 0xFF);
        int remainingItems = ((data[4] & 0xFF) << 8) | (data[3] & 0xFF);

        BleLog.d("Recording parseFileMapping: syncedCount=" + syncedCount + ", remaining=" + remainingItems);

        // 初始化累积状态（第一次调用时）
        if (cachedMappings.isEmpty() && remainingMappings == 0) {
            remainingMappings = remainingItems + syncedCount;
        }

        int offset = 5; // 从第6个字节开始(索引为5)
        List<FileMapping> currentMappings = new ArrayList<>();
        
        // 映射数据项的字节大小: startFrame(4) + endFrame(4) + realFilename(15) = 23
        int mappingItemSize = 23;

        // 解析当前 syncedCount 个映射
        for (int i = 0; i < syncedCount && offset + mappingItemSize <= data.length; i++) {
            FileMapping mapping = new FileMapping();
            
            // 解析 startFrame (4 bytes)
            byte[] startFrameBytes = new byte[4];
            System.arraycopy(data, offset, startFrameBytes, 0, 4);
            mapping.startFrame = ByteUtils.fourBytes2long(startFrameBytes);
            offset += 4;
            
            // 解析 endFrame (4 bytes)
            byte[] endFrameBytes = new byte[4];
            System.arraycopy(data, offset, endFrameBytes, 0, 4);
            mapping.endFrame = ByteUtils.fourBytes2long(endFrameBytes);
            offset += 4;
            
            // 解析 realFilename (15 bytes)
            byte[] filenameBytes = new byte[ITEM_BYTE_SIZE];
            System.arraycopy(data, offset, filenameBytes, 0, ITEM_BYTE_SIZE);
            mapping.realFilename = decodeString(filenameBytes);
            offset += ITEM_BYTE_SIZE;
            
            if (isUnsetPair(mapping.startFrame, mapping.endFrame)) {
                BleLog.d("Recording parseFileMapping: skip invalid frame mapping, filename=" + mapping.realFilename);
                continue;
            }

            currentMappings.add(mapping);
        }

        // 累积当前批次的映射信息
        cachedMappings.addAll(currentMappings);
        remainingMappings -= syncedCount;

        // 判断是否完成：剩余数量小于等于0表示没有更多数据
        if (remainingMappings <= 0) {
            List<FileMapping> result = new ArrayList<>(cachedMappings);
            resetFileMappingCache();
            BleLog.d("Recording parseFileMapping: complete, total=" + result.size());
            return result;
        }

        // 数据尚未接收完毕，返回null
        BleLog.d("Recording parseFileMapping: partial, waiting for " + remainingMappings + " more");
        return null;
    }

    /**
     * 解析录音配置信息
     * 格式：[enabled(1), duration(2)]
     */
    public static CRPRecordingConfigInfo parseRecordingConfig(byte[] data) {
        if (data == null || data.length < 3) {
            BleLog.e("Recording parseLimit: invalid data length");
            return null;
        }

        boolean enabled = ByteUtils.byte2int(data[0]) == 1;
        int duration = ByteUtils.twoBytes2int(data[2], data[1]);
        CRPRecordingConfigInfo configInfo = new CRPRecordingConfigInfo(enabled, duration);
        BleLog.d("Recording parseLimit: " + configInfo);
        return configInfo;
    }

    /**
     * 解析录音实时状态
     * 格式：[state(1), startTimestamp(4), duration(4), endTimestamp(4)]
     */
    public static CRPRecordingStateInfo parseRecordingState(byte[] data) {
        if (data == null || data.length < 9) {
            BleLog.e("Recording parseState: invalid data length");
            return null;
        }

        CRPRecordingState state = CRPRecordingState.fromValue(ByteUtils.byte2int(data[0]));

        byte[] startTimeBytes = new byte[4];
        System.arraycopy(data, 1, startTimeBytes, 0, 4);
        int startTime = ByteUtils.fourBytes2long(startTimeBytes);

        byte[] durationBytes = new byte[4];
        System.arraycopy(data, 5, durationBytes, 0, 4);
        long duration = ByteUtils.fourBytes2long(durationBytes);

        // 默认 endTimestamp 为 0
        long endTimestamp = 0;
        if (data.length >= 13) {
            byte[] endTimestampBytes = new byte[4];
            System.arraycopy(data, 9, endTimestampBytes, 0, 4);
            endTimestamp = ByteUtils.fourBytes2long(endTimestampBytes);
        }

        CRPRecordingStateInfo stateInfo = new CRPRecordingStateInfo(state, startTime, duration, endTimestamp);
        BleLog.d("Recording parseState: " + stateInfo);
        return stateInfo;
    }

    /**
     * 解析录音存储信息
     * 格式：[sampleRate(1), bitrate(1), format(1), channels(1), fileCount(4), totalSpace(4), usedSpace(4), filenameLength(1)]
     * 总长度：17 字节
     */
    public static CRPRecordingStorageInfo parseStorageInfo(byte[] data) {
        if (data == null || data.length < 17) {
            BleLog.e("Recording parseStorageInfo: invalid data length=" + (data != null ? data.length : 0));
            return null;
        }

        CRPRecordingStorageInfo info = new CRPRecordingStorageInfo();

        // 采样率
        int sampleRateValue = ByteUtils.byte2int(data[0]);
        info.setSampleRate(CRPRecordingSampleRate.fromValue(sampleRateValue));

        // 码率
        int bitrateValue = ByteUtils.byte2int(data[1]);
        info.setBitrate(CRPRecordingBitrate.fromValue(bitrateValue));

        // 格式
        int formatValue = ByteUtils.byte2int(data[2]);
        info.setFormat(CRPRecordingFormat.fromValue(formatValue));

        // 声道
        int channelsValue = ByteUtils.byte2int(data[3]);
        info.setChannels(CRPRecordingChannels.fromValue(channelsValue));

        // 文件总数（4 字节）
        byte[] fileCountBytes = new byte[4];
        System.arraycopy(data, 4, fileCountBytes, 0, 4);
        info.setFileCount(ByteUtils.fourBytes2long(fileCountBytes));

        // 总空间（4 字节）
        byte[] totalSpaceBytes = new byte[4];
        System.arraycopy(data, 8, totalSpaceBytes, 0, 4);
        info.setTotalSpace(ByteUtils.fourBytes2long(totalSpaceBytes));

        // 已用空间（4 字节）
        byte[] usedSpaceBytes = new byte[4];
        System.arraycopy(data, 12, usedSpaceBytes, 0, 4);
        info.setUsedSpace(ByteUtils.fourBytes2long(usedSpaceBytes));

        // 文件名长度
        int filenameLength = ByteUtils.byte2int(data[16]);
        info.setFilenameLength(filenameLength);

        BleLog.d("Recording parseStorageInfo: " + info);
        return info;
    }

    /**
     * Result class for file list parsing
     */
    public static class FileListResult {
        private final List<String> files;
        private final int remaining;

        public FileListResult(List<String> files, int remaining) {
            this.files = files;
            this.remaining = remaining;
        }

        public List<String> getFiles() {
            return files;
        }
    }

    /**
     * Result class for file mapping parsing
     */
    public static class FileMapping {
        public long startFrame;
        public long endFrame;
        public String realFilename;

        @Override
        public String toString() {
            return "FileMappingResult{" +
                    "startFrame=" + startFrame +
                    ", endFrame=" + endFrame +
                    ", realFilename='" + realFilename + '\'' +
                    '}';
        }
    }
}
