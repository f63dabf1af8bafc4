/*
 * Drives the home sleep card, refreshing on bind, on a sleep-records update event, or when the
 * today-progress info type becomes SLEEP. Each refresh reads today's base records, today's nap
 * records and the week's records from SleepRepository, then picks one display. Long sleep wins
 * when chart segments can be built, then naps if any record is plausible, otherwise an empty
 * state. The long-sleep path sums stage minutes and builds chart segments from each record's JSON
 * detail, inserting gap segments between consecutive records. It also shows a weekly quality
 * score. Every state writes to the shared holder and sets both content containers' visibility
 * itself, so states can replace one another in any order.
 */
package com.dravelio.ring.health.sleep;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.db.proxy.SleepRepository;
import app.sleep.SleepSegment;
import app.text.JsonUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.TimeViewHolder;
import com.dravelio.ring.health.sleep.ui.holder.SleepNapTimelineView;
import com.dravelio.ring.health.sleep.ui.holder.SleepOverviewChartView;
import com.dravelio.ring.health.sleep.utils.SleepDataUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;

public class SleepViewHolder extends TimeViewHolder {
    public SleepViewHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        // The context must be an AppCompatActivity or these casts throw ClassCastException. Both
        // observers run the same full refresh as bindViewHolder.
        RingApplication.eventViewModel.sleepRecordsUpdated.observeInActivity((AppCompatActivity) context, list -> refreshSleepCard());
        RingApplication.eventViewModel.todayProgressInfoType.observe((AppCompatActivity) context, new Observer<TodayProgressBarHelper.InfoType>() {
            @Override
            public void onChanged(TodayProgressBarHelper.InfoType infoType) {
                if (infoType == TodayProgressBarHelper.InfoType.SLEEP) {
                    refreshSleepCard();
                }
            }
        });
    }

    @Override
    public void bindViewHolder() {
        refreshSleepCard();
    }

    public void destroy() {
    }

    /**
     * Queries the repository again on every trigger instead of caching, so the card always
     * reflects the records stored at that moment.
     */
    private void refreshSleepCard() {
        Date now = new Date();
        List<SleepEntity> todaySleepData = SleepRepository.getInstance().getDayBaseRecords(now);
        List<SleepEntity> todayNapData = SleepRepository.getInstance().getDaySleepRecords(now);
        List<SleepEntity> recentWeekSleepData = SleepRepository.getInstance().getWeekRecords(now);
        renderSleepCard(todaySleepData, todayNapData, recentWeekSleepData);
    }

    /**
     * Long sleep depends only on segments. A record with positive stage minutes but no parsable
     * detail JSON therefore falls through to the nap or empty state.
     */
    private void renderSleepCard(List<SleepEntity> todaySleepData, List<SleepEntity> todayNapData, List<SleepEntity> recentWeekSleepData) {
        List<SleepSegment> segments = buildSegments(todaySleepData);
        boolean hasLongSleep = !segments.isEmpty();
        if (hasLongSleep) {
            renderLongSleepState(todaySleepData, segments, recentWeekSleepData);
            return;
        }
        if (hasValidNap(todayNapData)) {
            renderNapState(todayNapData);
            return;
        }
        renderEmptyState();
    }

    private void renderLongSleepState(List<SleepEntity> todaySleepData, List<SleepSegment> segments, List<SleepEntity> recentWeekSleepData) {
        // In setGone, false shows a view and true hides it. Here the long-sleep block is shown and
        // the nap block hidden.
        holder.setGone(R.id.ll_sleep_long_content, false);
        holder.setGone(R.id.ll_sleep_nap, true);
        int totalSleepMinutes = 0;
        for (SleepEntity entity : todaySleepData) {
            if (entity == null) {
                continue;
            }
            // Sums deep, light and REM minutes for each record. For example, 120 + 240 + 60 = 420
            // displays as 7 h 0 min.
            totalSleepMinutes += entity.getDeep() + entity.getLight() + entity.getRem();
        }
        showTotalSleepTime(totalSleepMinutes);
        showSleepQuality(recentWeekSleepData);
        ((SleepOverviewChartView) holder.getView(R.id.chart_sleep_overview)).setSegments(segments);
    }

    private void renderNapState(List<SleepEntity> todayNapData) {
        holder.setGone(R.id.ll_sleep_long_content, true);
        holder.setGone(R.id.ll_sleep_nap, false);
        int totalNapMinutes = 0;
        for (SleepEntity entity : todayNapData) {
            // Only positive nap times are summed, even for records that hasValidNap would reject.
            // For example, naps of 45 and 50 minutes show 1 h 35 min.
            if (entity == null || entity.getNapTime() <= 0) {
                continue;
            }
            totalNapMinutes += entity.getNapTime();
        }
        holder.setText(R.id.home_nap_hour, String.valueOf(totalNapMinutes / 60));
        holder.setText(R.id.home_nap_minutes, String.valueOf(totalNapMinutes % 60));

        SleepNapTimelineView napTimelineView = holder.getView(R.id.view_nap_timeline);
        napTimelineView.setNapRecords(todayNapData);
        int firstNapStartMinute = napTimelineView.getFirstNapStartMinute();
        int lastNapEndMinute = napTimelineView.getLastNapEndMinute();
        // The timeline view derives the first start and last end from the records. A negative
        // value for either falls back to the whole-day start and end labels.
        if (firstNapStartMinute >= 0 && lastNapEndMinute >= 0) {
            // The start rounds down to its hour and the end rounds up to the next hour. Naps from
            // 800 to 850 (13:20 to 14:10) show 13:00 to 15:00.
            holder.setText(R.id.tv_nap_start_time, formatNapHour(firstNapStartMinute));
            holder.setText(R.id.tv_nap_end_time, formatNapEndHour(lastNapEndMinute));
        } else {
            holder.setText(R.id.tv_nap_start_time, R.string.day_start_time);
            holder.setText(R.id.tv_nap_end_time, R.string.day_end_time);
        }
    }

    private void renderEmptyState() {
        // The empty state keeps the long-sleep layout with blank values, a hidden score and a
        // cleared chart, rather than showing the nap block.
        holder.setGone(R.id.ll_sleep_long_content, false);
        holder.setGone(R.id.ll_sleep_nap, true);
        holder.setText(R.id.tv_sleep_hour, R.string.data_blank);
        holder.setText(R.id.tv_sleep_minute, R.string.data_blank);
        holder.setGone(R.id.ll_sleep_score, true);
        ((SleepOverviewChartView) holder.getView(R.id.chart_sleep_overview)).clear();
    }

    private List<SleepSegment> buildSegments(List<SleepEntity> todaySleepData) {
        List<SleepTimeDistributionModel.DetailBean> detail = new ArrayList<>();
        if (null == todaySleepData || todaySleepData.isEmpty()) {
            AppLogger.log("SleepViewHolder buildSegments empty");
            return new ArrayList<>();
        }
        // Records are processed in list order. A record is skipped when it is null, when its
        // detail is empty, or when its detail parses to no entries.
        for (int i = 0; i < todaySleepData.size(); i++) {
            SleepEntity currentEntity = todaySleepData.get(i);
            if (null != currentEntity) {
                String detailJson = currentEntity.getDetail();
                if (!TextUtils.isEmpty(detailJson)) {
                    SleepTimeDistributionModel model = (SleepTimeDistributionModel) JsonUtils.fromJson(detailJson, SleepTimeDistributionModel.class);
                    if (model == null || model.getDetail() == null || model.getDetail().isEmpty()) {
                        continue;
                    }
                    detail.addAll(model.getDetail());
                    // Looks one record ahead, parsing the next record's detail here and again on
                    // its own iteration. A gap is added only when both records have non-empty
                    // detail lists.
                    int j = i + 1;
                    if (j < todaySleepData.size()) {
                        SleepEntity nextEntity = todaySleepData.get(j);
                        if (nextEntity != null && !TextUtils.isEmpty(nextEntity.getDetail())) {
                            SleepTimeDistributionModel nextModel = (SleepTimeDistributionModel) JsonUtils.fromJson(nextEntity.getDetail(), SleepTimeDistributionModel.class);
                            List<SleepTimeDistributionModel.DetailBean> currentList = model.getDetail();
                            if (nextModel != null && !currentList.isEmpty() && nextModel.getDetail() != null && !nextModel.getDetail().isEmpty()) {
                                // Bridge the time between two consecutive sleep records with a gap segment
                                SleepTimeDistributionModel.DetailBean gap = new SleepTimeDistributionModel.DetailBean();
                                // The gap runs from the current record's last segment end to the
                                // next record's first segment start. It has zero total so it adds
                                // no sleep time.
                                gap.setStart(currentList.get(currentList.size() - 1).getEnd());
                                gap.setEnd(nextModel.getDetail().get(0).getStart());
                                gap.setType(SleepState.GAP.getValue());
                                gap.setTotal(0);
                                detail.add(gap);
                            }
                        }
                    }
                }
            }
        }
        // The list is still empty when no record had usable detail JSON.
        if (detail.isEmpty()) {
            AppLogger.log("SleepViewHolder buildSegments empty");
            return new ArrayList<>();
        }
        List<SleepSegment> segments = SleepViewBinder.getSleepSegmentList(detail);
        // A null result becomes an empty list, so the isEmpty check in renderSleepCard cannot fail
        // on null.
        return segments == null ? new ArrayList<>() : segments;
    }

    private boolean hasValidNap(List<SleepEntity> todayNapData) {
        if (null == todayNapData) {
            return false;
        }
        for (SleepEntity entity : todayNapData) {
            if (entity == null) {
                continue;
            }
            // One record is enough to count as a valid nap. It needs positive nap minutes, both
            // times within 0 to 1440 inclusive, and times that differ. For example, 30 minutes
            // from 780 to 810 passes, while 780 to 780 fails.
            if (entity.getNapTime() > 0
                    && entity.getFallAsleepTime() >= 0
                    && entity.getFallAsleepTime() <= 1440
                    && entity.getWakeUpTime() >= 0
                    && entity.getWakeUpTime() <= 1440
                    && entity.getFallAsleepTime() != entity.getWakeUpTime()) {
                return true;
            }
        }
        return false;
    }

    private void showTotalSleepTime(int totalSleepMinutes) {
        // A total of zero or less shows blank placeholders instead of 0 h 0 min.
        if (totalSleepMinutes <= 0) {
            holder.setText(R.id.tv_sleep_hour, R.string.data_blank);
            holder.setText(R.id.tv_sleep_minute, R.string.data_blank);
            return;
        }
        int hour = totalSleepMinutes / 60;
        int minute = totalSleepMinutes % 60;
        holder.setText(R.id.tv_sleep_hour, String.valueOf(hour));
        holder.setText(R.id.tv_sleep_minute, String.valueOf(minute));
    }

    private void showSleepQuality(List<SleepEntity> recentWeekSleepData) {
        Date now = new Date();
        // Fetches the last seven days separately from recentWeekSleepData. It keeps only regular
        // entries, filtering by whether the week has Gomore data, then counts regular sleep days
        // relative to now.
        List weekDistinct = SleepRepository.getInstance().getRecentDaysRecords(now, 7);
        weekDistinct = SleepDataUtil.selectRegularSleepEntities(weekDistinct, SleepDataUtil.havaGomoreData(recentWeekSleepData));
        int regularSleepDays = SleepDataUtil.countRegularSleepDays(weekDistinct, now);

        // With Gomore data, the score uses the whole week's list. Otherwise it uses only the first
        // week record.
        int score = SleepDataUtil.havaGomoreData(recentWeekSleepData)
                ? SleepQualityCalculator.getGomoreSleepQuality(regularSleepDays, recentWeekSleepData)
                : SleepQualityCalculator.getGomoreSleepQuality(regularSleepDays, recentWeekSleepData.get(0));
        // A score of zero or less hides the score row entirely.
        if (score <= 0) {
            holder.setGone(R.id.ll_sleep_score, true);
            return;
        }
        holder.setGone(R.id.ll_sleep_score, false);
        holder.setText(R.id.tv_sleep_score, String.valueOf(score));
        holder.setText(R.id.tv_sleep_score_level, resolveQualityLevel(score));
        holder.setTextColor(R.id.tv_sleep_score, ContextCompat.getColor(context, R.color.sleep_time_asleep_accent));
    }

    /**
     * Maps the score to a label: 90 and above is excellent, 75 to 89 good, 60 to 74 medium, and
     * anything lower poor. A score of 82 is therefore good.
     */
    private int resolveQualityLevel(int score) {
        if (score >= 90) {
            return R.string.sleep_excellent;
        }
        if (score >= 75) {
            return R.string.sleep_good;
        }
        if (score >= 60) {
            return R.string.sleep_medium;
        }
        return R.string.sleep_poor;
    }

    private String formatNapHour(int minute) {
        // Integer division floors to the hour, so minute 805 gives 13 and prints "13:00".
        // Locale.US keeps the digits ASCII.
        int hourOfDay = minute / 60;
        return String.format(Locale.US, "%02d:00", hourOfDay);
    }

    private String formatNapEndHour(int minute) {
        // Adds one hour to round up and caps at 24. Minute 1439 gives 23 + 1 = 24, and 1440 would
        // give 25, which is capped to "24:00".
        int endHour = Math.min(24, minute / 60 + 1);
        return String.format(Locale.US, "%02d:00", endHour);
    }
}
