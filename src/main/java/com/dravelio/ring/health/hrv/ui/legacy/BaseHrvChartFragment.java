/*
 * Base screen for HRV day, week and month charts: day charts show the line chart and the others
 * show the bar chart. loadData creates the view model, observes its state and loads the chart for
 * the argument date and the subclass period. Dragging the handle or a chart moves the handle and
 * highlights the entry under it; on day charts it also selects the item in the view model, whose
 * next state updates the shown value and date. Ending a drag starts a 3-second timer that restores
 * the average, clears the selection and moves the handle off screen; starting a chart drag cancels
 * that timer.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentHrvChartStatisticsBinding;
import com.dravelio.ring.health.hrv.domain.HrvData;
import com.dravelio.ring.health.hrv.ui.statistics.HrvChartViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.hrv.wiring.HrvViewModelFactories;

import logging.AppLogger;

import statisticsstate.HrvState;

public abstract class BaseHrvChartFragment extends BaseVbFragment<FragmentHrvChartStatisticsBinding> {

    /**
     * Null until loadData runs, which is why the drag and timer code checks it.
     */
    private HrvChartViewModel viewModel;
    /**
     * Pending 3-second reset; each scheduleRedisplay replaces it.
     */
    private Disposable redisplayDisposable;

    /**
     * Rounded average from the last non-loading state, shown again when the reset timer fires.
     */
    private int currentValue = 0;
    /**
     * -1 means nothing is selected; it stops a drag from sending selectItem again while it stays
     * over the same index.
     */
    private int lastSelectedIndex = -1;

    /**
     * Last state passed through onStateChanged, used to skip redrawing unchanged chart data;
     * cleared with the view so a new view always draws.
     */
    private HrvState lastRenderedState;

    @Override
    protected void initBinding() {
        initHandleView();
        showDateText();
        if (isDayChart()) {
            // 日图表，展示 ColorsGraphLineChart
            binding.chartDayHrv.setVisibility(View.VISIBLE);
            binding.hrvBarChart.setVisibility(View.GONE);
        } else {
            // 周图表/月图表，展示 MultiColorBarChart
            binding.chartDayHrv.setVisibility(View.GONE);
            binding.hrvBarChart.setVisibility(View.VISIBLE);
        }
        binding.chartDayHrv.setNeedSlideTouchEvent(true);
        binding.chartDayHrv.setOnHandleDrawChangeListener(new ColorsGraphLineChart.DragChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            // Half the handle width plus touchPointX gives the handle's centre. For example, width
            // 40 and touch 100 give 120, and with 20dp at density 2 (40px) the second value is
            // 160.
            @Override
            public void onDragChange(int touchPointX) {
                // hrvHandleView 宽度的一半
                int handleViewWH = binding.hrvHandleView.getWidth() / 2;
                // 获取间距
                int offset = DensityUtils.dp2px(requireContext(), 20.0F);

                // 更新 hrvHandleView
                updateHandleViewPosition(touchPointX, touchPointX);

                // 下面的图表更新锚点，切换开始和结束日期
                showScrollHighlight(touchPointX + handleViewWH, touchPointX + offset + handleViewWH);
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }
        });
        binding.hrvBarChart.setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
            @Override
            public void onStarted() {
                cancelRedisplayTotalSleep();
            }

            // Same computation as the line chart listener; here the second value reaches
            // highlightAt as its second coordinate.
            @Override
            public void onDragChange(int touchPointX) {
                // hrvHandleView 宽度的一半
                int handleViewWH = binding.hrvHandleView.getWidth() / 2;
                // 获取间距
                int offset = DensityUtils.dp2px(requireContext(), 20.0F);

                // 更新 hrvHandleView
                updateHandleViewPosition(touchPointX, touchPointX);

                // 下面图表更新状态，切换开始日期和结束日期
                showScrollHighlight(touchPointX + handleViewWH, touchPointX + offset + handleViewWH);
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }
        });
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(this, HrvViewModelFactories.chartViewModelFactory())
                .get(HrvChartViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), state -> onStateChanged(state));
        // Effects are only logged, and null values are ignored.
        viewModel.getEffects().observe(getViewLifecycleOwner(), effect -> {
            if (effect == null) {
                return;
            }
            AppLogger.logError("HRV chart effect", effect.getError());
        });
        viewModel.loadChart(getDate(), getPeriod());
    }

    @Override
    public void onDestroyView() {
        // The pending timer is disposed so onRedisplayTimer does not run after the view is gone.
        super.onDestroyView();
        if (redisplayDisposable != null) {
            redisplayDisposable.dispose();
        }
        lastRenderedState = null;
    }

    private void onStateChanged(HrvState state) {
        if (state == null) {
            return;
        }
        // Loading states are skipped, so the value, date and chart keep their previous content
        // until the load finishes.
        if (state.isLoading()) {
            return;
        }

        // Always the average, even on day charts, so that the reset timer goes back to the period
        // average rather than the selected point. For example, 42.6 becomes 43.
        currentValue = Math.round(state.getAverageValue());

        showValue(Math.round(isDayChart() ? state.getSelectedValue() : state.getAverageValue()));

        // 当前选中的正方形位置
        if (isDayChart()) {
            int selectedIndex = state.getSelectedIndex();
            // A negative index means no point is selected, so the subclass's default date text is
            // shown.
            if (selectedIndex >= 0) {
                updateSelectedDate(selectedIndex);
            } else {
                showDateText();
            }
        } else {
            showDateText();
        }

        // showState only runs when the chart data differs, so a change of selection alone does not
        // redraw the chart.
        if (isStateChanged(state)) {
            showState(state);
        }

        lastRenderedState = state;
    }

    /**
     * Compares entries, count, labels, colors and date range with equals; the first state after
     * creation or onDestroyView always counts as changed.
     */
    private boolean isStateChanged(HrvState state) {
        HrvState last = lastRenderedState;
        if (last == null) {
            return true;
        }
        return !last.getEntries().equals(state.getEntries())
                || last.getCount() != state.getCount()
                || !last.getLabels().equals(state.getLabels())
                || !last.getColors().equals(state.getColors())
                || !last.getDateRange().equals(state.getDateRange());
    }

    private void showValue(int value) {
        binding.viewDataFieldMainData.tvDataPartOneUnit.setText(R.string.unit_hrv);
        // A rounded value of 0, for example an average below 0.5, shows the blank placeholder
        // instead of a number.
        if (value == 0) {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(R.string.data_blank);
        } else {
            binding.viewDataFieldMainData.tvDataPartOneValue.setText(String.valueOf(value));
        }
    }

    protected void showDate(Date date) {
        // Day charts use the home item format and other charts use the global format; the average
        // unit is appended after a space.
        String formatDate = DateUtils.format(date, isDayChart()
                ? getString(R.string.home_item_date_format)
                : getString(R.string.global_date_format));
        String unit = getString(R.string.unit_average);
        String dateText = formatDate + " " + unit;
        binding.viewDataFieldMainData.tvDate.setText(dateText);
    }

    private void initHandleView() {
        binding.hrvHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.hrvHandleView.setHandleView(R.drawable.handle_sleep);
        binding.hrvHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onDragChange(int touchPointX, int dragOffsetY) {
                updateHandleViewPosition(touchPointX, dragOffsetY);

                // hrvHandleView 宽度的一半
                int leftOffset = binding.hrvHandleView.getWidth() / 2;
                // 计算得到此刻正方形的左上角
                int square = touchPointX + leftOffset;
                // 获取间距
                DensityUtils.dp2px(requireContext(), 20.0F);
                // 下面的图表更新锚点，切换开始和结束日期
                showScrollHighlight(square, dragOffsetY);
            }

            @Override
            public void onCompleted() {
                scheduleRedisplay();
            }
        });
    }

    /**
     * 根据选中位置刷新显示的日期
     *
     */
    private void updateSelectedDate(int selectedIndex) {
        // Builds the date from the start of the argument day. On day charts the subclass field is
        // set to index*30. For example, if that field is Calendar.MINUTE, index 5 gives 150, which
        // the lenient calendar resolves to 02:30 that day. On other charts it is set to index+1.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(DateUtils.getDayStart(getDate()));
        if (isDayChart()) {
            calendar.set(getCalendarOffsetField(), selectedIndex * 30);
        } else {
            calendar.set(getCalendarOffsetField(), selectedIndex + 1);
        }
        // 切换 时间
        showDate(calendar.getTime());
    }

    /**
     * 根据 touchPointX 获取指定 position 并高亮显示
     *
     * @param touchPointX 拖动的结束 x 轴
     * @param dragOffsetY 拖动的结束 y 轴
     */
    private void showScrollHighlight(int touchPointX, int dragOffsetY) {
        // On day charts, only a new non-negative index reaches the view model, and the resulting
        // state then updates the value and date. Bar charts only highlight and record the index.
        if (isDayChart()) {
            int index = binding.chartDayHrv.getIndexAt(touchPointX);
            if (index >= 0 && index != lastSelectedIndex) {
                lastSelectedIndex = index;
                binding.chartDayHrv.getEntry(index);
                if (viewModel != null) {
                    viewModel.selectItem(index);
                }
            }
        } else {
            binding.hrvBarChart.highlightAt(touchPointX, dragOffsetY);
            int index = binding.hrvBarChart.entryIndexAt(touchPointX);
            if (index >= 0 && index != lastSelectedIndex) {
                lastSelectedIndex = index;
            }
        }
    }

    private void updateHandleViewPosition(int touchPointX, int dragOffsetY) {
        binding.hrvHandleView.setPosition(touchPointX, dragOffsetY);
    }

    private void cancelRedisplayTotalSleep() {
        // Null before any drag has ended, since the timer is only created in scheduleRedisplay.
        if (redisplayDisposable == null) {
            return;
        }
        redisplayDisposable.dispose();
    }

    protected void scheduleRedisplay() {
        // Fires once after 3 seconds and is delivered on the main thread because it touches views.
        redisplayDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRedisplayTimer);
    }

    private void onRedisplayTimer(Long tick) {
        // The timer can outlive the view, so it does nothing once the binding is gone.
        if (binding == null) {
            return;
        }

        showValue(currentValue);

        // 选中项复原
        if (viewModel != null) {
            viewModel.clearChart();
        }
        // 选中状态复原
        lastSelectedIndex = -1;
        // hrvHandleView 移出屏幕外
        binding.hrvHandleView.setPosition(DensityUtils.dp2px(requireContext(), -20.0F), 0);
        // 清除highlight
        if (!isDayChart()) {
            binding.hrvBarChart.clearHighlight();
        }
        // 时间复原
        showDateText();
    }

    protected Date getDate() {
        // Falls back to the current time when there are no arguments or no "extra_date" value, the
        // key newInstance-style factories write.
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    /**
     * Subclass hooks: the chart type, the period to load, the default date text, the Calendar
     * field used for selected dates, and how a changed state is drawn.
     */
    protected abstract boolean isDayChart();
    protected abstract HrvData.Period getPeriod();
    protected abstract void showDateText();
    protected abstract int getCalendarOffsetField();
    protected abstract void showState(HrvState state);
}
