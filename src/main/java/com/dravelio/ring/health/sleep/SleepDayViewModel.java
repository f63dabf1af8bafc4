/*
 * Builds the sleep summary for one day and exposes it to the UI. getSleepStatisticsData first sets
 * a loading state. It then computes nap minutes and the long-sleep stage minutes, including the
 * primary record's asleep and in-bed times and the previous day's in-bed time. Next it builds the
 * list of stage segments, and finally it packs these into a content SleepDayUiState. Each step
 * writes its result into a LiveData field with setValue, and publishUiState reads those fields
 * back, so the steps must run in this order on the main thread. totalSleepTime is the sum of
 * allLongSleepStageTime and the nap value, recomputed by updateTotalSleepTime after either part
 * changes.
 */
package com.dravelio.ring.health.sleep;

import app.text.JsonUtils;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DateUtils;
import app.util.DecimalUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.health.sleep.data.SleepMetricsRepository;
import com.dravelio.ring.health.sleep.domain.SleepMetricsRequester;
import com.dravelio.ring.health.sleep.domain.calculator.SleepRecordCalculator;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;

import pair.ListedPair;

import app.sleep.SleepSegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class SleepDayViewModel extends AndroidViewModel {
    /**
     * Sum of deep, light and rem minutes over every long-sleep record of the day being loaded;
     * reset in updateLongSleepTime and combined with naps in updateTotalSleepTime.
     */
    private int allLongSleepStageTime;
    private final MutableLiveData<SleepDayUiState> uiState = new MutableLiveData<>(SleepDayUiState.initial());
    private final MutableLiveData<List<ListedPair>> sleepRibbonListLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<SleepSegment>> sleepListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sleepTotalHour = new MutableLiveData<>();
    private final MutableLiveData<String> sleepTotalMinute = new MutableLiveData<>();
    private final MutableLiveData<Integer> sleepTotalTime = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalSleepTime = new MutableLiveData<>();
    private final MutableLiveData<Integer> longSleepTimeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> primaryTimeInBedLiveData = new MutableLiveData<>();
    /**
     * -1 marks that the previous day has no usable primary in-bed time; publishUiState also falls
     * back to -1 when this is null.
     */
    private final MutableLiveData<Integer> yesterdayPrimaryTimeInBedLiveData = new MutableLiveData<>(-1);
    private final MutableLiveData<Integer> napTimeLiveData = new MutableLiveData<>();
    private final SleepMetricsRequester metricsRequester = new SleepMetricsRequester(new SleepMetricsRepository());

    public SleepDayViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getNapTime() {
        return napTimeLiveData;
    }

    public MutableLiveData<Integer> getLongSleepTimeLiveData() {
        return longSleepTimeLiveData;
    }

    public MutableLiveData<Integer> getPrimaryTimeInBedLiveData() {
        return primaryTimeInBedLiveData;
    }

    public LiveData<SleepDayUiState> getUiState() {
        return uiState;
    }

    /**
     * 获取睡眠分段列表 分段折先图数据
     */
    public LiveData<List<SleepSegment>> getSleepSegmentList() {
        return sleepListLiveData;
    }

    public LiveData<List<ListedPair>> getSleepRibbonList() {
        return sleepRibbonListLiveData;
    }

    private boolean isEmptySleep(SleepRecord sleepRecord) {
        return sleepRecord == null || TextUtils.isEmpty(sleepRecord.getDetail());
    }

    public MutableLiveData<String> getSleepTotalHour() {
        return sleepTotalHour;
    }

    public MutableLiveData<String> getSleepTotalMinute() {
        return sleepTotalMinute;
    }

    public MutableLiveData<Integer> getSleepTotalTime() {
        return sleepTotalTime;
    }


    public MutableLiveData<Integer> getTotalSleepTime() {
        return totalSleepTime;
    }

    /**
     * A null nap value counts as 0; for example, 420 stage minutes plus 30 nap minutes gives 450.
     * Inside getSleepStatisticsData, updateNapTime calls this before allLongSleepStageTime is
     * recomputed for the new date, and the later call from updateLongSleepTime sets the value that
     * publishUiState reads.
     */
    public void updateTotalSleepTime() {
        int napSleep;
        if (napTimeLiveData.getValue() == null) {
            napSleep = 0;
        } else {
            napSleep = napTimeLiveData.getValue();
        }
        AppLogger.log("RecoveryLog:::napSleep " + napSleep + " allLongSleepStageTime" + allLongSleepStageTime);
        totalSleepTime.setValue(allLongSleepStageTime + napSleep);
    }

    /**
     * SleepRecord转换成当天对应的数据信息
     */
    public void getSleepStatisticsData(Date date) {
        // A null date leaves every value unchanged and does not even set the loading state.
        if (date == null) {
            return;
        }
        // 显示当天的睡眠相关信息
        uiState.setValue(SleepDayUiState.loading(date));
        // Order matters: publishUiState reads the LiveData values that these steps have just set.
        updateNapTime(date);
        updateLongSleepTime(date);
        updateSegmentView(date);
        publishUiState(date);
    }

    private void updateNapTime(Date date) {
        List<SleepRecord> sleepRecordList = metricsRequester.dayNapSleepRecords(date);
        if (sleepRecordList == null || sleepRecordList.isEmpty()) {
            napTimeLiveData.setValue(0);
            updateTotalSleepTime();
            return;
        }
        // 计算小睡时间
        int napTime = 0;
        for (SleepRecord sleepRecord : sleepRecordList) {
            // Nap minutes from all of the day's nap records are added up, so records of 20 and 15
            // give 35.
            napTime += sleepRecord.getNapTime();
        }
        napTimeLiveData.setValue(napTime);
        napTimeLiveData.setValue(napTime);

        //刷新总睡眠时长
        updateTotalSleepTime();
    }

    private void updateLongSleepTime(Date date) {
        List<SleepRecord> longRecords = metricsRequester.dayLongSleepRecords(date);
        //计算总睡眠时长所需睡眠阶段的时间
        allLongSleepStageTime = 0;
        // Runs before the empty check, so yesterday's in-bed value is refreshed even when today
        // has no long sleep.
        updateYesterdayTimeInBed(date);
        if (longRecords == null || longRecords.isEmpty()) {
            longSleepTimeLiveData.setValue(0);
            primaryTimeInBedLiveData.setValue(0);
            updateTotalSleepTime();
            return;
        }
        for (SleepRecord record : longRecords) {
            // Every record counts toward the stage total (records with 300 and 60 stage minutes
            // give 360), while the asleep and in-bed values below come only from the record chosen
            // by longestWhole.
            allLongSleepStageTime += (record.getDeep() + record.getLight() + record.getRem());
        }

        SleepRecord targetRecord = SleepRecordCalculator.longestWhole(longRecords);
        int primaryAsleep = SleepRecordCalculator.primaryAsleep(targetRecord);
        int primaryTimeInBed = SleepRecordCalculator.timeInBed(targetRecord);

        longSleepTimeLiveData.setValue(primaryAsleep);
        primaryTimeInBedLiveData.setValue(primaryTimeInBed);
        //刷新总睡眠时长
        updateTotalSleepTime();
    }

    private void updateYesterdayTimeInBed(Date date) {
        Date yesterday = DateUtils.addDays(date, -1);
        List<SleepRecord> yesterdayLongRecords = metricsRequester.dayLongSleepRecords(yesterday);
        if (yesterdayLongRecords == null || yesterdayLongRecords.isEmpty()) {
            yesterdayPrimaryTimeInBedLiveData.setValue(-1);
            return;
        }
        SleepRecord yesterdayPrimary = SleepRecordCalculator.longestWhole(yesterdayLongRecords);
        int minutes = SleepRecordCalculator.timeInBed(yesterdayPrimary);
        // A zero or negative in-bed time is stored as -1, the same as having no records.
        yesterdayPrimaryTimeInBedLiveData.setValue(minutes > 0 ? minutes : -1);
    }

    private void updateSegmentView(Date date) {
        // Long records are fetched again here rather than reused from updateLongSleepTime.
        List<SleepRecord> longRecords = metricsRequester.dayLongSleepRecords(date);
        if (longRecords == null || longRecords.isEmpty()) {
            showEmptySleep();
            showSleepDetail(new ArrayList<>());
            return;
        }

        List<SleepTimeDistributionModel.DetailBean> distributionList = new ArrayList<>();
        // End time of the last record merged so far; null until one record with details has been
        // added, so no gap comes before the first.
        String lastEnd = null;
        for (int recordIndex = 0; recordIndex < longRecords.size(); recordIndex++) {
            String recordDetail = longRecords.get(recordIndex).getDetail();
            // Records with empty detail, a null parse result or no detail entries are skipped
            // without touching lastEnd, so the next gap starts from the last record that did
            // contribute.
            if (TextUtils.isEmpty(recordDetail)) {
                continue;
            }

            SleepTimeDistributionModel distributionModel = JsonUtils.fromJsonSafe(recordDetail, SleepTimeDistributionModel.class);
            if (distributionModel == null) {
                continue;
            }
            List<SleepTimeDistributionModel.DetailBean> detailList = distributionModel.getDetail();
            if (detailList == null || detailList.isEmpty()) {
                continue;
            }
            if (lastEnd != null) {
                // A GAP entry with a total of 0 covers the time from the previous record's end to
                // this record's first start, separating two long-sleep records in the segment
                // view.
                SleepTimeDistributionModel.DetailBean gapDetailBean = new SleepTimeDistributionModel.DetailBean();
                gapDetailBean.setStart(lastEnd);
                gapDetailBean.setEnd(detailList.get(0).getStart());
                gapDetailBean.setType(SleepState.GAP.getValue());
                gapDetailBean.setTotal(0);
                distributionList.add(gapDetailBean);
            }
            distributionList.addAll(detailList);
            lastEnd = detailList.get(detailList.size() - 1).getEnd();
        }
        showSleepDetail(distributionList);
    }

    private void showEmptySleep() {
        // With no long-sleep records, the hour and minute texts become "--" placeholders.
        sleepTotalHour.setValue("--");
        sleepTotalMinute.setValue("--");
        String emptySleep = getApplication().getString(R.string.data_blank);
        String fallAsleep = getApplication().getString(R.string.sleep_fail_asleep, emptySleep);
        String wakeUp = getApplication().getString(R.string.sleep_wake_up, emptySleep);

    }

    /**
     * Splits minutes into hours and zero-padded minutes: 452 gives "7" and "32", and 65 gives "1"
     * and "05".
     */
    private void showTotalSleepTime(int totalSleeptime) {
        int hour = totalSleeptime / 60;
        int minu = totalSleeptime % 60;
        String minuStr = DecimalUtils.formatWithPattern(minu, "00");
        sleepTotalHour.setValue(String.valueOf(hour));
        sleepTotalMinute.setValue(minuStr);
        sleepTotalTime.setValue(totalSleeptime);
    }

    private void showSleepDetail(List<SleepTimeDistributionModel.DetailBean> detailList) {
        // If the binder returns null, the previously published segment list stays in place.
        List<SleepSegment> sleepList = SleepViewBinder.getSleepSegmentList(detailList);
        if (sleepList == null) {
            return;
        }
        sleepListLiveData.setValue(sleepList);
    }

    private void publishUiState(Date date) {
        // Null LiveData values fall back to 0, with -1 for yesterday's in-bed time and an empty
        // list for the segments.
        int totalMinutes = totalSleepTime.getValue() == null ? 0 : totalSleepTime.getValue();
        int longMinutes = longSleepTimeLiveData.getValue() == null ? 0 : longSleepTimeLiveData.getValue();
        int primaryTimeInBed = primaryTimeInBedLiveData.getValue() == null ? 0 : primaryTimeInBedLiveData.getValue();
        int yesterdayPrimaryTimeInBed = yesterdayPrimaryTimeInBedLiveData.getValue() == null ? -1 : yesterdayPrimaryTimeInBedLiveData.getValue();
        int napMinutes = napTimeLiveData.getValue() == null ? 0 : napTimeLiveData.getValue();
        List<SleepSegment> segments = sleepListLiveData.getValue();
        uiState.setValue(SleepDayUiState.content(
                date,
                totalMinutes,
                longMinutes,
                primaryTimeInBed,
                yesterdayPrimaryTimeInBed,
                napMinutes,
                segments == null ? new ArrayList<>() : segments
        ));
    }


}
