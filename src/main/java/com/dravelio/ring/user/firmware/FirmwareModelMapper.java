/*
 * Converts the BLE library's firmware version info into the app's FirmwareModel. It keeps the
 * type, version and MCU fields and one language of change notes.
 */
package com.dravelio.ring.user.firmware;

import app.util.LocaleUtils;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;

/**
 * 固件模型转换器。
 */
public class FirmwareModelMapper {

    private FirmwareModelMapper() {

    }

    /**
     * {@link CRPFirmwareVersionInfo} 转 {@link FirmwareModel}。
     */
    public static FirmwareModel toFirmwareModel(CRPFirmwareVersionInfo firmwareUpgradeInfo) {
        // Chinese locales get the Chinese notes and every other locale gets the English ones; a
        // null argument throws here.
        String chageNote = LocaleUtils.isChinese() ?
                firmwareUpgradeInfo.getChangeNotes() : firmwareUpgradeInfo.getChangeNotesEn();

        return new FirmwareModel(
                firmwareUpgradeInfo.getType(),
                firmwareUpgradeInfo.getVersion(),
                chageNote,
                firmwareUpgradeInfo.getMcu());
    }
}
