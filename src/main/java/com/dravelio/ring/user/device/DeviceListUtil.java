/*
 * Pure list helpers for the scan screen's device list: a case-insensitive lookup by MAC address,
 * and the insert position that keeps charging devices first and orders the rest by falling signal
 * strength.
 */
package com.dravelio.ring.user.device;

import com.dravelio.ring.common.ble.BaseBandModel;

import java.util.List;

/**
 * 设备列表工具类：负责纯数据逻辑（查找、插入位置计算）。
 */
final class DeviceListUtil {

    private DeviceListUtil() {}

    /**
     * 按 MAC 地址查找列表索引（忽略大小写），未找到返回 -1。
     */
    static int indexOfAddress(List<BaseBandModel> list, String address) {
        if (list == null || address == null || address.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (address.equalsIgnoreCase(list.get(i).getAddress())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回设备应插入列表的位置（充电中优先，其余按强度降序）。
     */
    static int findChargingInsertPosition(List<BaseBandModel> list, BaseBandModel device) {
        final boolean isCharging = device.isCharging();
        if (isCharging) {
            return 0;
        }
        final int size = list.size();
        // Charging items are passed over and ties go after existing entries: with [-50 charging,
        // -60, -70] and a device at -65, the result is 2.
        for (int i = 0; i < list.size(); i++) {
            BaseBandModel item = list.get(i);
            if (!item.isCharging() && item.getRssi() < device.getRssi()) {
                return i;
            }
        }
        return size;
    }
}
