/*
 * Decodes accelerometer samples stored as three planes rather than interleaved triples. All X
 * values come first, then all Y values, then all Z values, each two bytes wide. For example, 12
 * bytes hold two samples, with X at offsets 0 and 2, Y at 4 and 6, and Z at 8 and 10. Empty or
 * too-short input gives an empty list, never null.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPGsensorInfo;
import com.caltenex.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GsensorParser {

    private GsensorParser() {
    }

    public static List parseGsensorInfoList(byte[] bytes) {
        if (ByteUtils.isEmpty(bytes)) {
            return Collections.emptyList();
        }

        // Six bytes make one sample (three 2-byte axes). Leftover bytes beyond a multiple of six
        // are ignored.
        int gSensorCount = bytes.length / 6;
        if (gSensorCount == 0) {
            return Collections.emptyList();
        }

        List<CRPGsensorInfo> list = new ArrayList<>(gSensorCount);
        // The Y plane starts after 2 × count bytes of X, and the Z plane starts after 4 × count
        // bytes.
        int yOffset = 2 * gSensorCount;
        for (int i = 0; i < gSensorCount; i++) {
            int offset = i * 2;
            int yLsbIndex = yOffset + offset;
            int yMsbIndex = yLsbIndex + 1;
            int zOffset = 4 * gSensorCount + offset;
            int zLsbIndex = zOffset;
            int zMsbIndex = zLsbIndex + 1;
            // Each axis passes the later byte of its pair first and decodes as a signed value, so
            // readings can be negative.
            int x = ByteUtils.twoBytes2SignedInt(bytes[offset + 1], bytes[offset]);
            int y = ByteUtils.twoBytes2SignedInt(bytes[yMsbIndex], bytes[yLsbIndex]);
            int z = ByteUtils.twoBytes2SignedInt(bytes[zMsbIndex], bytes[zLsbIndex]);
            list.add(new CRPGsensorInfo(x, y, z));
        }

        return list;
    }
}
