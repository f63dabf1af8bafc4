/*
 * Reads an energy consumption record made of three consecutive 4-byte floats and wraps them in one
 * info object.
 */
package app.history.parser;

import com.caltenex.ble.conn.bean.CRPGomoreEnergyConsumptionInfo;
import com.caltenex.ble.util.ByteUtils;

public final class EnergyConsumptionParser {

    private EnergyConsumptionParser() {
    }

    private static float readFloat(byte[] value, int start) {
        byte[] floatBytes = new byte[4];
        System.arraycopy(value, start, floatBytes, 0, floatBytes.length);
        return ByteUtils.fourBytes2Float(floatBytes);
    }

    public static CRPGomoreEnergyConsumptionInfo parseEnergyConsumption(byte[] bytes) {
        // The payload must be exactly 13 bytes with a leading 0x00 tag, leaving floats at offsets
        // 1, 5 and 9.
        if (bytes == null || bytes.length != 13 || bytes[0] != 0x00) {
            return null;
        }

        return new CRPGomoreEnergyConsumptionInfo(readFloat(bytes, 1), readFloat(bytes, 5), readFloat(bytes, 9));
    }

}
