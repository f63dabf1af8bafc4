/*
 * Saves a device's raw scan-record bytes under its address as JSON array text through JsonUtils,
 * and turns them back into a byte array on read. Each instance fetches its DAO in the constructor.
 */
package app.db.proxy;

import android.text.TextUtils;

import com.dravelio.ring.common.db.entity.DeviceScanRecordEntity;
import com.dravelio.ring.common.db.gen.DeviceScanRecordEntityDao;

import app.text.JsonUtils;
import db.DbManager;

import java.util.List;

public class DeviceScanRecordDaoProxy {
    private DeviceScanRecordEntityDao dao;

    public DeviceScanRecordDaoProxy() {
        this.dao = DbManager
                .getInstance()
                .getDaoSession()
                .getDeviceScanRecordDao();
    }

    private DeviceScanRecordEntity findByAddress(String address) {
        // No order clause, so with several rows for one address the first one returned is used.
        List<DeviceScanRecordEntity> list = dao.queryBuilder().where(DeviceScanRecordEntityDao.Properties.Address.eq(address)).list();
        if (list == null || list.isEmpty()) return null;
        return list.get(0);
    }

    public byte[] getScanRecord(String address) {
        DeviceScanRecordEntity entity = findByAddress(address);
        if (entity == null) return null;
        // The JSON is parsed into boxed Byte values, then copied one by one into a primitive array
        // below; a missing row or a null parse result gives null.
        Byte[] jsonArray = (Byte[]) JsonUtils.fromJsonArray(entity.getScanRecordBytes(), Byte[].class);
        if (jsonArray == null) return null;
        byte[] bytes = new byte[jsonArray.length];
        for (int i = 0; i < jsonArray.length; i++) {
            bytes[i] = jsonArray[i];
        }
        return bytes;
    }

    public void saveScanRecord(String name, String address, byte[] scanRecord) {
        // A null or empty name or address skips the save without notice.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) return;
        DeviceScanRecordEntity entity = findByAddress(address);
        // An existing row keeps its stored name; only the bytes change.
        if (entity == null) {
            entity = new DeviceScanRecordEntity();
            entity.setName(name);
            entity.setAddress(address);
        }
        entity.setScanRecordBytes(JsonUtils.toJsonString(scanRecord));
        dao.insertOrReplace(entity);
    }
}
