/*
 * List adapter for bands found in a scan, one row per address. addData works as an upsert: it
 * finds an existing row by address and keeps the list in the order that DeviceListUtil gives for
 * charging state. convert fills a row with the band image for its color, name, address and
 * charging icon.
 */
package com.dravelio.ring.user.device;

import app.prefs.BandSettings;
import app.text.JsonUtils;
import logging.AppLogger;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BaseBandModel;

import java.util.List;

public class BandScanAdapter extends BaseQuickAdapter<BaseBandModel, BaseViewHolder> {

    public BandScanAdapter() {
        super(R.layout.item_device_scan);
    }

    /**
     * Same address and same charging state: the row is replaced in place. Charging state changed,
     * or a new address: the row is inserted at a computed position. Example: A at index 3 not
     * charging, rescan says charging, so removeAt(3) runs, then A is reinserted.
     */
    @Override
    public void addData(BaseBandModel model) {
        AppLogger.log("addOrUpdateData address: " + model.getAddress() + " isCharging: " + model.isCharging());
        List<BaseBandModel> data = getData();
        int existedIndex = DeviceListUtil.indexOfAddress(data, model.getAddress());
        if (existedIndex >= 0) {
            BaseBandModel old = data.get(existedIndex);
            if (old.isCharging() == model.isCharging()) {
                setData(existedIndex, model);
                return;
            }
            // Charging state changed: remove the old entry and insert it again below.
            removeAt(existedIndex);
        }
        // getData() is read again so that after a removal the position is computed over the list
        // without the old entry.
        int insertIndex = DeviceListUtil.findChargingInsertPosition(getData(), model);
        super.addData(insertIndex, model);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBandModel item) {
        AppLogger.log("convert: " + JsonUtils.toJsonString(item));
        ImageView imageView = helper.getView(R.id.iv_device);
        // Rows are recycled, so the previous band image is cleared before setBandSnapshot draws
        // this item's.
        imageView.setImageDrawable(null);
        int color = item.getColor();
        AppLogger.log("convert showColor: " + BandSettings.isColorSet(color) + " color: " + color);
        item.setBandSnapshot(imageView, color);
        helper.setText(R.id.tv_device_name, item.getBroadcastName());
        helper.setText(R.id.tv_mac_address, item.getAddress());
        AppLogger.log("convert showColor: " + BandSettings.isColorSet(color) + " color: " + color);
        StringBuilder infoBuilder = new StringBuilder();
        String colorName = BandSettings.getColorName(getContext(), color);
        // With no color name the text is only the size title and size; otherwise it reads "color,
        // title size".
        if (TextUtils.isEmpty(colorName)) {
            infoBuilder.append(getContext().getString(R.string.firmware_device_size_title)).append(" ").append(item.getSize());
        } else {
            infoBuilder.append(colorName)
                    .append(", ")
                    .append(getContext().getString(R.string.firmware_device_size_title))
                    .append(" ")
                    .append(item.getSize());
        }
        AppLogger.log("convert deviceInfoStr: " + infoBuilder.toString());
        helper.setVisible(R.id.iv_charging, item.isCharging());
    }
}
