/*
 * Shows the coach training history as a list with period tabs and totals, driven by a
 * ClassesHistoryViewModel built with HistoryKind.FITNESS. initBinding creates the ViewModel,
 * observes its state, sets up the list and then the tabs. Selecting a tab maps the tab position to
 * a HistoryFilter and asks the ViewModel to load; each emitted HistoryState replaces the list and
 * refreshes the totals. Tapping a row rebuilds a ClassesHistory from its RecordSummary and opens
 * CoachCourseDoneActivity, and onResume reloads so returning to the screen shows fresh data.
 */
package com.dravelio.ring.health.classes;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachHistoryBinding;
import com.dravelio.ring.health.classes.coach.CoachCourseDoneActivity;
import com.dravelio.ring.health.classes.coach.model.CoachCoursePlayedBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;
import com.dravelio.ring.health.classes.ui.history.ClassesHistoryViewModel;

import app.history.state.HistoryState;
import app.model2.RecordSummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CoachHistoryActivity extends BaseVbActivity<ActivityCoachHistoryBinding> {
    private final HistoryAdapter adapter = new HistoryAdapter();
    private ClassesHistoryViewModel viewModel;

    private void setupTabs() {
        // A tab's position is used as an index into HistoryFilter.values(). This order must
        // therefore match that enum's order, and the enum needs at least as many constants as
        // there are tabs.
        int[] tabTitles = new int[]{
                R.string.activity_day_title,
                R.string.activity_week_title,
                R.string.activity_month_title,
                R.string.unit_year,
                R.string.training_record_all
        };
        for (int tabTitle : tabTitles) {
            binding.tbRecords.addTab(binding.tbRecords.newTab().setText(tabTitle));
        }
        binding.tbRecords.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tapping the third tab (position 2) loads HistoryFilter.values()[2].
                viewModel.loadHistory(HistoryFilter.values()[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        TabLayout.Tab firstTab = binding.tbRecords.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }

        // Posted so the adjustment runs after the tab views exist and have been laid out.
        binding.tbRecords.post(this::resetTabPadding);
    }

    /**
     * Removes vertical padding and the minimum height from every tab view so the tabs shrink to
     * their text.
     */
    private void resetTabPadding() {
        for (int i = 0; i < binding.tbRecords.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tbRecords.getTabAt(i);
            if (tab == null || tab.view == null) {
                continue;
            }
            tab.view.setPadding(tab.view.getPaddingLeft(), 0, tab.view.getPaddingRight(), 0);
            tab.view.setMinimumHeight(0);
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the adapter field through this.adapter, because the adapter parameter shadows
        // it.
        RecordSummary item = this.adapter.getItem(position);
        openCourseHistory(item);
    }

    private void openCourseHistory(RecordSummary item) {
        // The label carries the course JSON that becomes classesJson, so rows without one open
        // nothing.
        if (item == null || TextUtils.isEmpty(item.getLabel())) {
            return;
        }
        // Any RuntimeException while building the record or starting the screen is swallowed, and
        // the tap then does nothing.
        try {
            ClassesHistory history = new ClassesHistory();
            history.setId(item.getId());
            // Fields are mapped across differently named getters: count to classes id, level to
            // type, min value to kcal, max value to spent time, duration to start timestamp and
            // tag to introduction. This mapping must stay in step with how RecordSummary is
            // filled.
            history.setClassesId(item.getCount());
            history.setClassesType(item.getLevel());
            history.setClassesTitle(item.getName());
            history.setSpentKcal(item.getMinValue());
            history.setSpentTime(item.getMaxValue());
            history.setStartTimestamp(item.getDuration());
            history.setClassesJson(item.getLabel());
            // The completion time falls back to the duration value when the timestamp is not
            // positive; for example, timestamp 0 and duration 5000 give Date(5000).
            long completeMillis = item.getTimestamp() > 0 ? item.getTimestamp() : item.getDuration();
            history.setCompleteDate(new Date(completeMillis));
            history.setClassesIntroduction(item.getTag());
            CoachCourseDoneActivity.startFromHistory(this, history);
        } catch (RuntimeException ignored) {
        }
    }

    private void renderState(HistoryState state) {
        // Copied into a new list so the adapter never shares the state's list.
        adapter.setNewData(new ArrayList<>(state.getRecords().getItems()));
        binding.tvEmpty.setVisibility(state.getRecords().getItems().isEmpty() ? View.VISIBLE : View.GONE);
        // Milliseconds are converted to whole minutes, truncated: 150000 ms shows as 2. The times
        // count is simply the number of records.
        binding.tvTotalSpentTime.setText(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(state.getRecords().getDuration())));
        binding.tvTotalTimes.setText(String.valueOf(state.getRecords().getItems().size()));
        binding.tvTotalSpentKcal.setText(String.valueOf(state.getRecords().getCalories()));
    }

    @Override
    protected void initBinding() {
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createHistoryFactory(HistoryKind.FITNESS))
                .get(ClassesHistoryViewModel.class);
        // The observer is registered before setupTabs selects a tab, so the first load's state is
        // rendered.
        viewModel.getState().observe(this, this::renderState);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.rvHistory.setHasFixedSize(true);
        binding.rvHistory.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onHistoryItemClick);
        setupTabs();
    }

    @Override
    protected void loadData() {
        // The initial load uses DAY, matching the first tab.
        viewModel.loadHistory(HistoryFilter.DAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume running before initBinding has assigned the ViewModel.
        if (viewModel != null) {
            viewModel.reload();
        }
    }

    private static final class HistoryAdapter extends BaseQuickAdapter<RecordSummary, BaseViewHolder> {
        private final Gson gson = new Gson();
        /**
         * The pattern gives an unpadded day of month, the abbreviated month in the default locale
         * and 24-hour time.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault());

        HistoryAdapter() {
            super(R.layout.item_coach_history);
        }

        @Override
        protected void convert(BaseViewHolder holder, RecordSummary item) {
            holder.setText(R.id.tv_title, item.getName());
            holder.setText(R.id.tv_summary, item.getMinValue() + " " + getContext().getString(R.string.fitness_course_kcal));
            // Same timestamp-or-duration fallback as on click; a zero or negative result leaves
            // the date text empty.
            long completeMillis = item.getTimestamp() > 0 ? item.getTimestamp() : item.getDuration();
            holder.setText(R.id.tv_date, completeMillis <= 0 ? "" : dateFormat.format(new Date(completeMillis)));
            String coverUrl = "";
            try {
                // The cover URL is parsed from the label JSON. On a parse error or a null result,
                // coverUrl keeps its default and the request still has the placeholder drawable
                // set.
                CoachCoursePlayedBean bean = gson.fromJson(item.getLabel(), CoachCoursePlayedBean.class);
                if (bean != null) {
                    coverUrl = bean.getCoverUrl();
                }
            } catch (RuntimeException ignored) {
            }
            ImageView imageView = holder.getView(R.id.iv_cover);
            ((RequestBuilder) Glide.with(holder.itemView)
                    .load(coverUrl)
                    .placeholder(R.drawable.shape_net_img_placeholder))
                    .into(imageView);
        }
    }
}
