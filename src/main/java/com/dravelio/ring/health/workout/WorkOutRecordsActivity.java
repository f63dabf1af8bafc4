/*
 * Shows the stored workout records as a list grouped by date. loadData reads every record from
 * WorkOutRecordsDaoProxy on the calling thread, drops records that are not to be shown, and
 * converts the rest to WorkoutItem. It then walks the list once, grouping runs of consecutive
 * items whose start dates format to the same day string, and hands the groups to
 * WorkOutRecordsAdapter. When nothing is left to show, the empty layout and its animation appear
 * instead. Each onResume also schedules TrainingUtils.uploadPendingTrainings on the RxJava io
 * scheduler, and onDestroy disposes what was scheduled.
 */
package com.dravelio.ring.health.workout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.util.DateUtils;
import app.util.LocaleUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.ActivityRecordsBinding;
import com.dravelio.ring.health.HealthGroupInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import workout.TrainingUtils;
import workout.WorkoutItem;

public class WorkOutRecordsActivity extends BaseVbActivity<ActivityRecordsBinding> {
    /**
     * Created in initView; loadData calls setRecords on it, so it must exist by then.
     */
    WorkOutRecordsAdapter adapter = null;
    /**
     * Holds the upload tasks scheduled in onResume so onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, WorkOutRecordsActivity.class);
    }

    private void initView() {
        binding.bar.toolbar.setBackground(ContextCompat.getDrawable(this, R.color.main_bg_f7));
        binding.bar.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.bar.tvToolbarTitle.setText(R.string.training_records_title);
        binding.bar.toolbar.setNavigationOnClickListener(this::onNavClick);

        binding.rcvRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkOutRecordsAdapter(this);
        binding.rcvRecords.setAdapter(adapter);
    }

    private void onNavClick(View view) {
        onBackPressed();
    }

    private void subscribeRecords() {
        // A new task is added on every resume, so each return to the screen schedules the upload
        // again.
        Disposable subscribe = Schedulers.io().scheduleDirect(TrainingUtils::uploadPendingTrainings);
        disposables.add(subscribe);
    }

    @Override
    protected void initBinding() {
        initView();
    }

    @Override
    protected void loadData() {
        ArrayList<WorkoutItem> dataList = new ArrayList<>();
        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
        // getAllWorkOuts may return null; both null and an empty list lead to the empty view.
        List<WorkOutRecordsEntity> workOutRecords = workOutRecordsDaoProxy.getAllWorkOuts();

        if (workOutRecords == null || workOutRecords.isEmpty()) {
            AppLogger.log("WorkOutRecordsActivity loadData empty");
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.ivAnima.playAnimation();
            return;
        }
        AppLogger.log("WorkOutRecordsActivity loadData rawCount=" + workOutRecords.size());

        for (int i = 0; i < workOutRecords.size(); i++) {
            WorkOutRecordsEntity workOutRecordsEntity = workOutRecords.get(i);
            // Records without a training state are never shown.
            if (workOutRecordsEntity.getTrainingState() == null) {
                continue;
            }
            // 跳过已检测且保存类型为 0 或 1 的记录
            if (workOutRecords.get(i).getIsDetected() != null
                    && workOutRecords.get(i).getSaveType() != null
                    && workOutRecords.get(i).getIsDetected()
                    && (workOutRecords.get(i).getSaveType().equals(0) || workOutRecords.get(i).getSaveType().equals(1))) {
                continue;
            }
            // 只显示训练状态为 0 的记录
            if (workOutRecordsEntity.getTrainingState() != 0) {
                continue;
            }
            WorkoutItem workoutItem = new WorkoutItem();
            if (workOutRecordsEntity.getTrainingType() != null) {
                workoutItem.setName(TrainingUtils.getTrainingName(this, workOutRecordsEntity.getTrainingType()));
                workoutItem.setIconRes(TrainingUtils.getTrainingIconRes(this, workOutRecordsEntity.getTrainingType()));
            }

            if (workOutRecordsEntity.getCalories() != null) {
                workoutItem.setCalories(workOutRecordsEntity.getCalories());
            }

            // Duration is in whole minutes, rounded up: 61 seconds gives 2 and 120 gives 2.
            // Without trainingSeconds, it is taken from the end and start dates in milliseconds,
            // so 90000 ms gives ceil(1.5) = 2.
            if (workOutRecordsEntity.getTrainingSeconds() != null) {
                workoutItem.setDuration((int) Math.ceil(workOutRecordsEntity.getTrainingSeconds() / 60.0));
            } else {
                long timeFrom = workOutRecords.get(i).getStartDate().getTime();
                long timeTo = workOutRecords.get(i).getEndDate().getTime();
                workoutItem.setDuration((int) Math.ceil(((double) (timeTo - timeFrom)) / 60000));
            }

            if (workOutRecordsEntity.getHeartRate() != null) {
                workoutItem.setHeartRate(workOutRecordsEntity.getHeartRate());
            }

            // Only a true flag is copied; null or false leaves the item's own default untouched.
            if (workOutRecordsEntity.getIsDetected() != null && workOutRecordsEntity.getIsDetected()) {
                AppLogger.log("WorkOutRecordsActivity getIsDetected: " + workOutRecordsEntity.toString());
                workoutItem.setDetected(workOutRecordsEntity.getIsDetected());
            }

            workoutItem.setStartDate(workOutRecordsEntity.getStartDate());
            // The Long id is narrowed to int for the item and for the detail intents built by the
            // adapter.
            workoutItem.setId(workOutRecordsEntity.getId().intValue());

            // Records with no type get 0 when LocaleUtils.isChineseMainland() is true, and 1
            // otherwise.
            if (workOutRecordsEntity.getType() == null) {
                workoutItem.setType(LocaleUtils.isChineseMainland() ? 0 : 1);
            } else {
                workoutItem.setType(workOutRecordsEntity.getType());
            }
            if (workOutRecordsEntity.getTrainingType() != null) {
                workoutItem.setTrainingType(workOutRecordsEntity.getTrainingType());
            }
            dataList.add(workoutItem);
        }
        AppLogger.log("WorkOutRecordsActivity loadData displayCount=" + dataList.size());
        // The filters may have removed every record even when the table was not empty, so the
        // empty view is checked again here.
        if (dataList.isEmpty()) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.ivAnima.playAnimation();
            return;
        }

        // 构造数据源
        ArrayList<HealthGroupInfo<WorkoutItem>> groupList = new ArrayList<>();

        // 根据日期分组
        int i = 0;
        // Days are compared as strings in this format, so two items count as the same day when
        // their formatted start dates match.
        String dateFormat = getString(R.string.global_date_format);
        // Each pass starts a group at i and absorbs the following items while their day string
        // matches, leaving i on the first item of the next day. Only adjacent items merge, so the
        // DAO's order decides grouping: days A, A, B, A produce three groups, [A, A], [B] and [A].
        while (i < dataList.size()) {
            ArrayList<WorkoutItem> childList = new ArrayList<>();
            WorkoutItem workoutItem = dataList.get(i);
            String measureDate = DateUtils.format(workoutItem.getStartDate(), dateFormat);

            HealthGroupInfo<WorkoutItem> healthGroupInfo = new HealthGroupInfo<>();
            healthGroupInfo.setDate(measureDate);

            childList.add(workoutItem);
            i++;

            // 判断是否是同一天的
            for (int j = i; j < dataList.size(); j++) {
                WorkoutItem nextItem = dataList.get(j);
                String nextItemDate = DateUtils.format(nextItem.getStartDate(), dateFormat);
                if (measureDate.equals(nextItemDate)) {
                    childList.add(nextItem);
                    // Keeps i one past the last absorbed item so the outer loop does not start a
                    // new group with it.
                    i = j + 1;
                } else {
                    break;
                }
            }
            healthGroupInfo.setHealthInfo(childList);
            groupList.add(healthGroupInfo);
        }

        adapter.setRecords(groupList);
    }

    @Override
    protected void onDestroy() {
        // The animation only runs if loadData showed the empty view, so it is cancelled only in
        // that case.
        if (binding.ivAnima.isAnimating()) {
            binding.ivAnima.cancelAnimation();
        }
        // clear disposes any pending upload tasks.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeRecords();
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }
}
