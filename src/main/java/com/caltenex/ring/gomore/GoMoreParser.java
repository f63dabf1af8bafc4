/*
 * Rebuilds one GoMore test record from packets pushed one at a time, where byte 4 of each packet
 * selects its type. Type 0 starts a fresh record in pendingInfo, types 1 to 5 attach a float array
 * plus a raw copy for one PPG or accelerometer channel, and type 6 fills the summary fields and
 * hands the record back. A header must arrive first: sample or summary packets with no pending
 * record are dropped. reset discards a partial record.
 */
package com.caltenex.ring.gomore;

import com.caltenex.ble.conn.bean.CRPGomoreTestInfo;
import com.caltenex.ble.util.ByteUtils;

/**
 * 解析 GoMore 测试协议中按类型分包推送的传感数据。
 * 每次调用 {@link #parse(byte[])} 处理一包，仅在收到汇总包后返回结果。
 */
public final class GoMoreParser {

    /**
     * Selects which pair of value and raw-byte setters in storeSensorSamples receives a packet.
     */
    private enum SensorChannel {
        PPG1, PPG2, ACC_X, ACC_Y, ACC_Z
    }

    /**
     * Record being assembled; null before any header, after a header that is too short, and after
     * a summary is returned.
     */
    private CRPGomoreTestInfo pendingInfo;

    /**
     * 从 srcPos 起拷贝 dst.length 字节到 dst
     */
    private static void copyBytes(byte[] src, int srcPos, byte[] dst) {
        System.arraycopy(src, srcPos, dst, 0, dst.length);
    }

    private void storeSensorSamples(byte[] data, SensorChannel channel) {
        // Samples start after the first five bytes and must form whole 4-byte floats; for example,
        // a 25-byte packet gives 20 bytes and 5 values, while a 24-byte packet gives 19 and is
        // ignored.
        int length = data.length - 5;
        if (pendingInfo == null || length <= 0 || length % 4 != 0) {
            return;
        }

        float[] values = new float[length / 4];
        byte[] temp = new byte[4];
        for (int index = 0; index < values.length; index++) {
            System.arraycopy(data, index * 4 + 5, temp, 0, 4);
            values[index] = bytesToFloat(temp);
        }

        // Cloned so that later reuse of the caller's buffer cannot change the stored raw packet.
        byte[] rawBytes = data.clone();
        switch (channel) {
            case PPG1:
                pendingInfo.setPpg1(values);
                pendingInfo.setRawBytes1(rawBytes);
                break;
            case PPG2:
                pendingInfo.setPpg2(values);
                pendingInfo.setRawBytes2(rawBytes);
                break;
            case ACC_X:
                pendingInfo.setAccx(values);
                pendingInfo.setRawBytes3(rawBytes);
                break;
            case ACC_Y:
                pendingInfo.setAccy(values);
                pendingInfo.setRawBytes4(rawBytes);
                break;
            case ACC_Z:
                pendingInfo.setAccz(values);
                pendingInfo.setRawBytes5(rawBytes);
                break;
        }
    }

    private static float bytesToFloat(byte[] bytes) {
        // Reinterprets the 4-byte integer as IEEE 754 float bits; byte order is set by the
        // ByteUtils helper.
        return Float.intBitsToFloat(ByteUtils.fourBytes2Signedlong(bytes));
    }

    private CRPGomoreTestInfo buildSummary(byte[] data) {
        // The last field read is data[44], so anything shorter than 45 bytes returns null and
        // leaves the pending record in place.
        if (pendingInfo == null || data.length < 45) {
            return null;
        }

        byte[] temp = new byte[4];
        pendingInfo.setPpgNumChannels(data[5]);
        pendingInfo.setPpgLength(data[6]);
        pendingInfo.setAccLength(data[7]);

        copyBytes(data, 8, temp);
        pendingInfo.setAltitude(bytesToFloat(temp));
        copyBytes(data, 12, temp);
        pendingInfo.setHrRef(bytesToFloat(temp));
        copyBytes(data, 16, temp);
        pendingInfo.setSpeedRef(bytesToFloat(temp));
        copyBytes(data, 20, temp);
        pendingInfo.setStepCountOut(bytesToFloat(temp));
        copyBytes(data, 24, temp);
        pendingInfo.setKcalOut(bytesToFloat(temp));
        pendingInfo.setActiveTypeOut(data[28]);
        pendingInfo.setSleepStageOut(data[29]);
        pendingInfo.setSleepStageStatusOut(data[30]);
        pendingInfo.setSleepStagePpgOnOffOut(data[31]);
        copyBytes(data, 32, temp);
        pendingInfo.setSleepPeriodStartTSOut(ByteUtils.fourBytes2long(temp));
        copyBytes(data, 36, temp);
        pendingInfo.setSleepPeriodEndTSOut(ByteUtils.fourBytes2long(temp));
        // Minute count spans bytes 40 and 41, with byte 41 passed as the first argument.
        pendingInfo.setSleepPeriodNumMinutesOut(ByteUtils.twoBytes2int(data[41], data[40]));
        pendingInfo.setSleepPeriodStatusOut(data[42]);
        pendingInfo.setWearing(data[43]);
        pendingInfo.setAccMotion(data[44]);
        pendingInfo.setRawBytes6(data.clone());

        CRPGomoreTestInfo info = pendingInfo;
        // Cleared so that a repeated summary with no new header returns null.
        pendingInfo = null;
        return info;
    }

    private void parseHeader(byte[] data) {
        // Cleared before the length check, so a short header also drops any earlier partial
        // record.
        pendingInfo = null;
        if (data.length < 11) {
            return;
        }

        CRPGomoreTestInfo info = new CRPGomoreTestInfo();
        byte[] temp = new byte[4];
        System.arraycopy(data, 5, temp, 0, 4);
        info.setTime(ByteUtils.fourBytes2long(temp));
        // Timezone spans bytes 9 and 10, with byte 10 passed first; this is why the header needs
        // at least 11 bytes.
        info.setTimezone(ByteUtils.twoBytes2int(data[10], data[9]));
        info.setRawBytes0(data.clone());
        pendingInfo = info;
    }

    public CRPGomoreTestInfo parse(byte[] data) {
        // The command byte sits at index 4, so at least five bytes are required.
        if (data == null || data.length <= 4) {
            return null;
        }

        int commandId = ByteUtils.byte2int(data[4]);

        switch (commandId) {
            case 0:
                parseHeader(data);
                break;

            case 1:
                storeSensorSamples(data, SensorChannel.PPG1);
                break;

            case 2:
                storeSensorSamples(data, SensorChannel.PPG2);
                break;

            case 3:
                storeSensorSamples(data, SensorChannel.ACC_X);
                break;

            case 4:
                storeSensorSamples(data, SensorChannel.ACC_Y);
                break;

            case 5:
                storeSensorSamples(data, SensorChannel.ACC_Z);
                break;

            case 6:
                // Only this branch can return a record; every other packet type returns null.
                return buildSummary(data);

            default:
                // Unknown command ids are ignored and keep any pending record.
                break;
        }
        return null;
    }

    public void reset() {
        pendingInfo = null;
    }

}
