/*
 * Handles blood-oxygen data from the band: single readings are stored and reported to
 * ManualMeasureController, history lists are saved in bulk, and the reported support type decides
 * whether timed data is fetched. Timed daily records start a walk back through earlier days, as
 * far as DAYS_AGO_6, that requests each day the local store lacks; each reply arrives in
 * onTimingBloodOxygen and continues the walk. Reaching an end of the walk reports BLOOD_OXYGEN
 * progress, answering the requestInfoType made when a timed-capable type is reported.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.type.CRPBloodOxygenType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;

import java.util.Date;
import java.util.List;

import app.convert.BloodOxygenConverter;
import app.db.proxy.BloodOxygenRepository;
import app.db.proxy.DeviceDataQueryDaoProxy;
import app.db.proxy.TimingBloodOxygenDaoProxy;
import app.health.timing.BloodOxygenSaver;
import app.prefs.BandSettings;
import app.prefs.BloodOxygenSettings;
import logging.AppLogger;
import app.text.DateConverter;
import app.text.JsonUtils;
import app.util.DateUtils;

public class BloodOxygenListener implements CRPBloodOxygenChangeListener {
    /**
     * Stores single readings and history lists.
     */
    private final BloodOxygenRepository bloodOxygenCache = new BloodOxygenRepository();
    /**
     * Reads stored timed daily records to decide whether a day must be requested.
     */
    private final TimingBloodOxygenDaoProxy timingBloodOxygenProxy = new TimingBloodOxygenDaoProxy();

    /**
     * 多日血氧数据向前递归同步：
     * - 某日本地已有血氧记录、与当前连接设备匹配且更新时间已晚于记录当天，或本地无记录但该天已标记过，则继续检查更早的日期；
     * - 否则向设备发起对应日期的血氧查询，等待异步回调后再处理更早的日期；
     * - 到达 6 天前（DAYS_AGO_6）或日期无法换算时停止，并上报血氧进度。
     */
    private void syncBloodOxygenDay(CRPHistoryDay historyDay) {
        // Progress is reported on both stopping paths, so any walk that reaches an end answers the
        // request made in onSupportBloodOxygenType.
        if (historyDay == CRPHistoryDay.DAYS_AGO_6) {
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.BLOOD_OXYGEN);
            return;
        }
        CRPHistoryDay nextHistoryDay = historyDay.nextDay();
        Date date = DateConverter.toDate(nextHistoryDay);
        if (date == null) {
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.BLOOD_OXYGEN);
            return;
        }

        TimingBloodOxygenEntity bloodOxygenEntity = timingBloodOxygenProxy.getByDate(date);
        // Any stored row is checked here, with no field required to be set.
        if (bloodOxygenEntity != null) {
            String existEntityAddress = bloodOxygenEntity.getAddress();
            String currentAddress = BandSettings.getMacAddress();
            // 判断数据更新时间是否已晚于记录当天
            Date existEntityUpdateDate = bloodOxygenEntity.getUpdateDate();
            Date existEntityDate = bloodOxygenEntity.getDate();
            // A row from another band, or with daysBetween below 1 between its date and its update
            // date, is requested again.
            if (currentAddress.equals(existEntityAddress)
                    && DateUtils.daysBetween(existEntityDate, existEntityUpdateDate) >= 1) {
                syncBloodOxygenDay(nextHistoryDay);
                return;
            }
        } else {
            // The marker is set in onTimingBloodOxygen, so a day already answered is not requested
            // twice.
            if (DeviceDataQueryDaoProxy.getInstance().hasBloodOxygen(nextHistoryDay)) {
                syncBloodOxygenDay(nextHistoryDay);
                return;
            }
        }

        // No progress is reported on this path; the reply resumes the walk through
        // onTimingBloodOxygen.
        RingBleManager.getInstance().queryTimingBloodOxygen(nextHistoryDay);
    }

    @Override
    public void onBloodOxygen(int bloodOxygen) {
        ManualMeasureController controller = ManualMeasureController.getInstance();
        // 0xff is the value this listener treats as a device-side measurement failure.
        if (bloodOxygen == 0xff) {
            controller.onDeviceFailure(ManualMeasureType.BLOOD_OXYGEN, "onBloodOxygen", "0xFF");
            return;
        }
        BloodOxygenEntity bloodOxygenEntity = BloodOxygenConverter.createBloodOxygenEntity(bloodOxygen);
        // A reading the converter cannot turn into an entity is reported as unmatched and is not
        // stored.
        if (bloodOxygenEntity == null) {
            controller.onUnmatchedResult(ManualMeasureType.BLOOD_OXYGEN, "onBloodOxygen", String.valueOf(bloodOxygen));
            return;
        }

        try {
            // A duplicate reading is neither stored nor posted, but it still counts as a
            // successful measurement.
            if (!bloodOxygenCache.isDuplicateEntity(bloodOxygenEntity)) {
                bloodOxygenCache.insert(bloodOxygenEntity);
                RingApplication.eventViewModel.bloodOxygen.postValue(bloodOxygenEntity);
            }
            controller.onMeasureSuccess(ManualMeasureType.BLOOD_OXYGEN, "onBloodOxygen");
        } catch (RuntimeException e) {
            controller.onPersistFailed(ManualMeasureType.BLOOD_OXYGEN, "onBloodOxygen", e);
        }
    }

    @Override
    public void onHistoryBloodOxygen(List historyBloodOxygenInfos) {
        AppLogger.debug("onHistoryBloodOxygen :" + JsonUtils.toJsonString(historyBloodOxygenInfos));
        // History lists are only saved; they do not start the day walk or report progress.
        bloodOxygenCache.saveHistory(historyBloodOxygenInfos);
    }

    @Override
    public void onSupportBloodOxygenType(CRPBloodOxygenType type) {
        AppLogger.debug("onSupportBloodOxygenType: " + type);
        // Stored codes are 0 for none, 1 for sleep oxygen and 2 for timed oxygen. Both supported
        // types query the timing state and register a progress request that the day walk later
        // reports.
        switch (type) {
            case NOT_SUPPORT:
                BloodOxygenSettings.setSupportBloodOxygenType(0);
                RingApplication.eventViewModel.bloodOxygenSupportType.postValue(0);
                break;
            case SLEEP_OXYGEN:
                BloodOxygenSettings.setSupportBloodOxygenType(1);
                RingBleManager.getInstance().queryTimingBloodOxygenState();
                RingApplication.eventViewModel.bloodOxygenSupportType.postValue(1);
                TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.BLOOD_OXYGEN);
                break;
            case TIMING_OXYGEN:
                BloodOxygenSettings.setSupportBloodOxygenType(2);
                RingBleManager.getInstance().queryTimingBloodOxygenState();
                RingApplication.eventViewModel.bloodOxygenSupportType.postValue(2);
                TodayProgressBarHelper.getInstance().requestInfoType(TodayProgressBarHelper.InfoType.BLOOD_OXYGEN);
                break;
        }
    }

    @Override
    public void onTimingBloodOxygen(CRPTimingBloodOxygenInfo crpTimingBloodOxygenInfo) {
        AppLogger.debug("onTimingBloodOxygen: " + crpTimingBloodOxygenInfo);
        CRPHistoryDay historyDay = crpTimingBloodOxygenInfo.getHistoryDay();
        // Marked before conversion, so the day counts as answered even if no entity is created.
        DeviceDataQueryDaoProxy.getInstance().markBloodOxygen(historyDay);

        TimingBloodOxygenEntity bloodOxygenEntity = BloodOxygenConverter.createTimingBloodOxygenEntity(crpTimingBloodOxygenInfo);
        if (bloodOxygenEntity != null) {
            BloodOxygenSaver.saveDailyBloodOxygen(bloodOxygenEntity);

            // Only today's record is pushed to the live today view.
            if (historyDay == CRPHistoryDay.TODAY) {
                RingApplication.eventViewModel.todayTimingBloodOxygen.postValue(bloodOxygenEntity);
            }
        }

        // Continues the walk from this day whether or not anything was saved.
        syncBloodOxygenDay(historyDay);
    }

    /**
     * Stores the interval and posts any value above 0 as timed measurement enabled; every interval
     * report also triggers a fresh query for today's oxygen.
     */
    @Override
    public void onTimingInterval(int interval) {
        AppLogger.debug("BloodOxygen onTimingMeasure: " + interval);
        BloodOxygenSettings.setTimingBloodOxygenInterval(interval);
        RingBleManager.getInstance().queryTodayBloodOxygen();
        RingApplication.eventViewModel.timingBloodOxygenEnabled.postValue(interval > 0);
    }
}
