/*
 * Builds recording and file-transfer frames, all with id 10 and a tail that selects the operation,
 * and most builders log their result through BleLog. The queries with tails 0, 2, 3, 6, 9 and 11
 * carry no payload. Tail 5 carries a sub-operation byte from 0x00 to 0x05, followed by fixed-width
 * fields. Every filename field is the 15-byte block from padFilename, so names are matched only by
 * their first 15 UTF-8 bytes.
 */
package app.ble.command;

import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.util.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 录音指令
 *
 * 指令ID：0x0A（10）
 */
public class RecordingCommands {

    private RecordingCommands() {
    }

    public static byte[] buildDeleteAllFiles() {
        // Fills the 15-byte filename slot that buildDeleteFile uses under the same tail 4. Because
        // 0xFF never occurs in UTF-8, no padded real name can produce this block.
        byte[] payload = new byte[15];
        Arrays.fill(payload, (byte) 0xFF);
        byte[] command = buildRecordingFrame((byte) 4, payload);
        BleLog.d("Recording deleteAllFilesCmd: command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    private static byte[] buildRecordingQuery(byte sub) {
        return CommandFrame.buildFrame(10, sub);
    }

    private static byte[] buildRecordingFrame(byte sub, byte[] payload) {
        return CommandFrame.buildFrameWithPayload(10, sub, payload);
    }

    /**
     * 发起数据请求
     *
     * @param offset   数据偏移量
     * @param length   数据长度
     * @param filename 录音后的文件（java.lang.String）
     */
    public static byte[] buildRequestData(int offset, int length, String filename) {
        byte[] filenameBytes = padFilename(filename);
        // The payload holds sub 0x02, four offset bytes, four length bytes and 15 filename bytes,
        // 24 in all, which gives a 30-byte frame.
        byte[] payload = new byte[1 + 4 + 4 + 15];

        payload[0] = (byte) 0x02; // 子SUB固定为0x02
        // The int offset and length are widened to long for ByteUtils.long2fourBytes, and each
        // fills four payload bytes.
        System.arraycopy(ByteUtils.long2fourBytes(offset), 0, payload, 1, 4);
        System.arraycopy(ByteUtils.long2fourBytes(length), 0, payload, 5, 4);
        System.arraycopy(filenameBytes, 0, payload, 9, 15);

        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording requestDataCmd: offset=" + offset + ", length=" + length + ", filename=" + filename);
        return command;
    }

    /**
     * 数据校验指令
     *
     * @param crcCode  CRC码
     * @param filename 录音后的文件（java.lang.String）
     */
    public static byte[] buildVerifyCrc(int crcCode, String filename) {
        byte[] filenameBytes = padFilename(filename);
        // The payload holds sub 0x03, the two CRC bytes from ByteUtils.int2twoBytesOfBig and 15
        // filename bytes, 18 in all, which gives a 24-byte frame.
        byte[] payload = new byte[1 + 2 + 15];

        payload[0] = (byte) 0x03; // 子SUB固定为0x03
        System.arraycopy(ByteUtils.int2twoBytesOfBig(crcCode), 0, payload, 1, 2);
        System.arraycopy(filenameBytes, 0, payload, 3, 15);

        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording verifyCRCCmd: crcCode=" + crcCode + ", filename=" + filename);
        return command;
    }

    /**
     * 删除文件
     *
     * @param filename 文件名
     */
    public static byte[] buildDeleteFile(String filename) {
        byte[] filenameBytes = padFilename(filename);
        // The 15 padded bytes are the whole payload, with no sub byte, so the frame is 21 bytes. A
        // null or empty name sends 15 zeros.
        byte[] command = buildRecordingFrame((byte) 4, filenameBytes);
        BleLog.d("Recording deleteFileCmd: filename=" + filename + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 设置动态流开关
     */
    public static byte[] buildSetStreamSwitch(boolean enable) {
        // The flag goes out under tail 7, one above the tail 6 that buildGetStreamSwitch queries.
        byte[] payload = new byte[]{(byte) (enable ? 0x01 : 0x00)};
        byte[] command = buildRecordingFrame((byte) 7, payload);
        BleLog.d("Recording setStreamSwitchCmd: enable=" + enable + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 设置录音配置
     *
     * @param enable          开启/关闭
     * @param durationMinutes 录音时长（分钟）
     */
    public static byte[] buildSetRecordingConfig(boolean enable, int durationMinutes) {
        // The payload is the enable flag followed by the two duration bytes in the order
        // ByteUtils.int2twoBytes returns them, which gives a 9-byte frame. The tail is 10, one
        // above the tail 9 that buildQueryRecordingConfig uses.
        byte[] durationBytes = ByteUtils.int2twoBytes(durationMinutes);
        byte[] payload = new byte[1 + 2];

        payload[0] = (byte) (enable ? 0x01 : 0x00);
        payload[1] = durationBytes[0];
        payload[2] = durationBytes[1];
        byte[] command = buildRecordingFrame((byte) 10, payload);
        BleLog.d("Recording setRecordingConfigCmd: enable=" + enable + ", durationMinutes=" + durationMinutes
                + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 传输结束指令
     *
     * @param filename 录音后的文件（java.lang.String）
     */
    public static byte[] buildTransEnd(boolean success, String filename) {
        byte[] filenameBytes = padFilename(filename);
        byte[] payload = new byte[1 + 1 + 15];

        payload[0] = (byte) 0x04; // 子SUB固定为0x04
        // A failed transfer is sent as 0xFF rather than 0x00, so only the values 0x01 and 0xFF
        // appear in this byte.
        payload[1] = (byte) (success ? 0x01 : 0xFF);
        System.arraycopy(filenameBytes, 0, payload, 2, 15);

        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording transEndCmd: success=" + success + ", filename=" + filename);
        return command;
    }

    /**
     * 获取动态流开关
     */
    public static byte[] buildGetStreamSwitch() {
        byte[] command = buildRecordingQuery((byte) 6);
        BleLog.d("Recording getStreamSwitchCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 发送录音状态
     *
     * @param state 录音状态
     */
    public static byte[] buildSendRecordingState(byte state) {
        // The state byte is passed through unchanged as the whole payload under tail 1.
        byte[] payload = new byte[]{state};
        byte[] command = buildRecordingFrame((byte) 1, payload);
        BleLog.d("Recording sendRecordingStateCmd: state=" + state + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 查询文件映射关系
     *
     * @param virtualFilename 虚拟文件名
     */
    public static byte[] buildQueryFileMapping(String virtualFilename) {
        byte[] filenameBytes = padFilename(virtualFilename);
        // The payload is sub 0x05 followed by the 15-byte padded name. buildQueryFileSize uses the
        // same 16-byte layout with sub 0x01.
        byte[] payload = new byte[1 + 15];

        payload[0] = (byte) 0x05; // 子SUB固定为0x05
        System.arraycopy(filenameBytes, 0, payload, 1, 15);

        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording queryFileMappingCmd: virtualFilename=" + virtualFilename + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 查询文件列表
     */
    public static byte[] buildQueryFileList() {
        byte[] command = buildRecordingQuery((byte) 3);
        BleLog.d("Recording queryFileListCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 获取文件大小
     *
     * @param filename 文件名
     */
    public static byte[] buildQueryFileSize(String filename) {
        byte[] filenameBytes = padFilename(filename);
        byte[] payload = new byte[1 + 15];

        payload[0] = (byte) 0x01; // 子SUB固定为0x01
        System.arraycopy(filenameBytes, 0, payload, 1, 15);

        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording queryFileSizeCmd: filename=" + filename + ", command=" + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 获取录音配置
     */
    public static byte[] buildQueryRecordingConfig() {
        byte[] command = buildRecordingQuery((byte) 9);
        BleLog.d("Recording queryRecordingConfigCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * Returns a new 15-byte array every time. Null gives 15 zeros, a shorter name is padded with
     * zeros on the right, and a longer name is cut to its first 15 UTF-8 bytes, which can split a
     * multi-byte character. For example, "rec_001.wav" is 11 bytes followed by four zeros.
     */
    public static byte[] padFilename(String filename) {
        byte[] bytes = new byte[15];
        if (filename == null) {
            return bytes;
        }
        byte[] src = filename.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, 15));
        return bytes;
    }

    /**
     * 获取录音状态
     */
    public static byte[] buildQueryState() {
        byte[] command = buildRecordingQuery((byte) 0);
        BleLog.d("Recording queryStateCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 查询存储空间是否存在
     */
    public static byte[] buildQueryStorageExist() {
        byte[] command = buildRecordingQuery((byte) 11);
        BleLog.d("Recording queryStorageExistCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 查询存储空间大小
     */
    public static byte[] buildQueryStorageInfo() {
        byte[] command = buildRecordingQuery((byte) 2);
        BleLog.d("Recording queryStorageInfoCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }

    /**
     * 查询传输状态
     */
    public static byte[] buildQueryTransState() {
        // This is the only tail 5 frame without a filename field, which makes it a 7-byte frame.
        byte[] payload = new byte[]{0x00}; // 子SUB固定为0x00
        byte[] command = buildRecordingFrame((byte) 5, payload);
        BleLog.d("Recording queryTransStateCmd: " + com.caltenex.ble.util.ByteUtils.byte2hex(command));
        return command;
    }
}
