/*
 * Turns a device's per-day physical strength list into a TimingPhysicalStrengthEntity. Null and
 * out-of-range entries are replaced by 0 in the list itself, and the list is stored as JSON
 * together with its largest valid value.
 */
package app.convert;

import app.text.DateConverter;
import app.text.JsonUtils;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.dravelio.ring.common.db.entity.TimingPhysicalStrengthEntity;

import java.util.Date;
import java.util.List;

public class PhysicalStrengthConverter {

    public static TimingPhysicalStrengthEntity toStrengthEntity(CRPPhysicalStrengthInfo info) {
        if (info == null) {
            return null;
        }
        List<Float> strengthList = info.getPhysicalStrengthList();
        if (strengthList == null || strengthList.isEmpty()) {
            return null;
        }

        // Values in (0, 100] are valid and kept, and everything else, including null, is written
        // back as 0f. For example, [null, 45.5, 120, 80] becomes [0, 45.5, 0, 80] with max 80. If
        // no value is valid, the max stays 0.
        float validMax = 0f;
        for (int i = 0; i < strengthList.size(); i++) {
            Float item = strengthList.get(i);
            if (item == null) {
                strengthList.set(i, 0f);
                continue;
            }
            if (0 < item && item <= 100f) {
                if (validMax == 0 || validMax < item) {
                    validMax = item;
                }
                continue;
            }
            strengthList.set(i, 0f);
        }

        TimingPhysicalStrengthEntity entity = new TimingPhysicalStrengthEntity();
        entity.setDate(DateConverter.fromHistoryDay(info.getHistoryDay()));
        entity.setUpdateDate(new Date());
        entity.setStrengthStr(JsonUtils.toJsonString(strengthList));
        entity.setMax(validMax);
        return entity;
    }
}
