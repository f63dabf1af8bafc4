/*
 * Shows the stored alarms in a swipeable list. initBinding observes the app-wide alarm list event
 * and then asks the view model to post the list; each emission passes through onAlarmListChanged
 * into updateAdapter, which attaches the adapter on first use and then refreshes rows. Adding and
 * editing open AlarmSetActivity with request code 1, and a RESULT_OK return reloads the list. A
 * swipe delete removes the row here and through the view model, and the footer hint and add icon
 * follow the alarm count against the view model's limit.
 */
package com.dravelio.ring.user.alarm;

import app.text.JsonUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.db.entity.AlarmEntity;
import com.dravelio.ring.databinding.ActivityAlarmAddBinding;
import com.dravelio.ring.user.alarm.adapter.BandAlarmAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.List;

import alarm.AlarmSwitchCache;

import logging.AppLogger;

public class AlarmMainActivity extends BaseGrayStatusBarVbActivity<ActivityAlarmAddBinding> {

    private final BandAlarmAdapter adapter = new BandAlarmAdapter();
    private AlarmAddViewModel viewModel;
    private View footerView;

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModelProvider().get(AlarmAddViewModel.class);
    }

    @Override
    protected void initBinding() {
        setTitle();
        setupWindowInsets();
        setupRecyclerView();
        setupAddButton();
        // The event is app-wide, so a list posted by reload or from elsewhere also refreshes this
        // screen while it is at least started.
        RingApplication.eventViewModel.alarmListChangeEvent.observe(this, (Observer<List>) list -> onAlarmListChanged(list));
        viewModel.postAlarmList();
    }

    /**
     * Adds the status bar height to the app bar's top padding and the navigation bar height to the
     * list's bottom padding, always starting from the base paddings captured in setupWindowInsets.
     * Repeated inset passes therefore do not add up: a base top of 0 and a 24 px status bar give
     * 24 on every pass, not 48 on the second.
     */
    private WindowInsetsCompat applyWindowInsets(int padLeft, int padTop, int padRight, int padBottom,
                                                 int recLeft, int recTop, int recRight, int recBottom,
                                                 View v, WindowInsetsCompat insets) {
        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        binding.bar.appbar.setPadding(
                padLeft,
                padTop + statusBarInsets.top,
                padRight,
                padBottom);
        binding.rcvAlarm.setPadding(
                recLeft,
                recTop,
                recRight,
                recBottom + navigationBarInsets.bottom);
        return insets;
    }

    private void onAlarmItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmEntity item = (AlarmEntity) adapter.getData().get(position);
        openAlarmEdit(item.getAlarm_id());
    }

    private void onAlarmListChanged(List<AlarmEntity> list) {
        // An empty list shows the no-data view and hides the list and footer without calling
        // updateAdapter, so the adapter keeps its previous rows while hidden.
        if (list == null || list.isEmpty()) {
            updateEmptyState(false);
            setFooterVisible(false);
            binding.rcvAlarm.setVisibility(View.GONE);
        } else {
            AppLogger.debug("alarmListChangeEvent: " + JsonUtils.toJsonString(list));
            // updateEmptyState shows the add icon first, and updateAdapter may hide it again when
            // the limit is reached, so this order must be kept.
            updateEmptyState(true);
            updateAdapter(list);
        }
    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The dp_100 size sets the width of the single remove item, and only the right menu
        // receives it.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_100);
        rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.main_main_assist))
                .setText(getString(R.string.setting_alarm_remove))
                .setTextSize(16)
                .setTextColor(ContextCompat.getColor(this, R.color.assist_assist_5_ff))
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed before the delete, so no open swipe state is left on a row that is
        // being removed.
        menuBridge.closeMenu();
        deleteAlarm(adapterPosition);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onAddClick(View v) {
        openAddAlarm();
    }

    private void onHistoryClick(View v) {
        openAddAlarm();
    }

    /**
     * Example with the limit of 8: a size of 8 shows the footer hint and hides the add icon, while
     * a size of 7 hides the footer and shows the icon.
     */
    private void updateAddButtonState(int currentSize) {
        int maxCount = viewModel.getMaxCount();
        boolean maxReached = currentSize >= maxCount;
        setFooterVisible(maxReached);
        binding.bar.ivHistory.setVisibility(maxReached ? View.GONE : View.VISIBLE);
    }

    private void setFooterVisible(boolean visible) {
        // footerView stays null until setupRecyclerView runs, and calls made before then do
        // nothing.
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupAddButton() {
        binding.btnAddAlarm.setOnClickListener(this::onAddClick);
    }

    private void openAlarmEdit(int alarmId) {
        // Request code 1 is the code that onActivityResult checks before it reloads.
        startActivityForResult(
                AlarmSetActivity.createEditAlarmIntent(this, alarmId, viewModel.isFull()),
                1);
    }

    private void setTitle() {
        binding.bar.tvTitle.setText(R.string.setting_alarm_title);
        binding.bar.tvExpandedTitle.setText(R.string.setting_alarm_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
        binding.bar.ivHistory.setImageResource(R.drawable.ic_btn_add);
        binding.bar.ivHistory.setOnClickListener(this::onHistoryClick);
    }

    private void setupWindowInsets() {
        int padLeft = binding.bar.appbar.getPaddingLeft();
        int padTop = binding.bar.appbar.getPaddingTop();
        int padRight = binding.bar.appbar.getPaddingRight();
        int padBottom = binding.bar.appbar.getPaddingBottom();
        int recLeft = binding.rcvAlarm.getPaddingLeft();
        int recTop = binding.rcvAlarm.getPaddingTop();
        int recRight = binding.rcvAlarm.getPaddingRight();
        int recBottom = binding.rcvAlarm.getPaddingBottom();
        binding.rcvAlarm.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                (v, insets) -> applyWindowInsets(padLeft, padTop, padRight, padBottom,
                        recLeft, recTop, recRight, recBottom, v, insets));
        ViewCompat.requestApplyInsets(binding.getRoot());
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes the list; a cancelled add or edit leaves it as it is.
        if (1 == requestCode && RESULT_OK == resultCode) {
            viewModel.reload();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private final SwipeMenuCreator menuCreator = this::createSwipeMenu;

    private final OnItemMenuClickListener itemMenuClickListener = this::onSwipeMenuItemClick;

    private void deleteAlarm(int position) {
        // The item is read before remove, because removing shifts the later rows into this
        // position.
        AlarmEntity item = adapter.getItem(position);
        adapter.remove(position);
        viewModel.deleteAlarm(item, position);
        // When the last row is gone the screen switches to the empty state; otherwise the footer
        // and add icon are recomputed for the new count.
        if (adapter.getData().size() == 0) {
            binding.rcvAlarm.setVisibility(View.GONE);
            setFooterVisible(false);
            updateEmptyState(false);
        } else {
            updateAddButtonState(adapter.getData().size());
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rcvAlarm.setLayoutManager(layoutManager);
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // updateAdapter adds it as the footer when the adapter is first set.
        footerView = getLayoutInflater().inflate(R.layout.footer_alarm_max_hint, binding.rcvAlarm, false);
        adapter.setOnItemClickListener(this::onAlarmItemClick);
    }


    public void openAddAlarm() {
        startActivityForResult(
                AlarmSetActivity.createNewAlarmIntent(this, viewModel.getMaxCount()),
                1);
    }

    public void updateEmptyState(boolean hasData) {
        if (hasData) {
            binding.clContainerNoData.setVisibility(View.GONE);
            binding.bar.ivHistory.setVisibility(View.VISIBLE);
        } else {
            binding.clContainerNoData.setVisibility(View.VISIBLE);
            binding.bar.ivHistory.setVisibility(View.GONE);
        }
    }

    public void updateAdapter(List<AlarmEntity> data) {
        // The swipe menu, menu listener and footer are wired once, on the first call, before the
        // adapter is attached to the list.
        if (binding.rcvAlarm.getAdapter() == null) {
            binding.rcvAlarm.setSwipeMenuCreator(menuCreator);
            binding.rcvAlarm.setOnItemMenuClickListener(itemMenuClickListener);
            adapter.addFooterView(footerView);
            binding.rcvAlarm.setAdapter(adapter);
        }
        if (data == null || data.isEmpty()) {
            binding.clContainerNoData.setVisibility(View.VISIBLE);
            binding.rcvAlarm.setVisibility(View.GONE);
            setFooterVisible(false);
        } else {
            binding.clContainerNoData.setVisibility(View.GONE);
            binding.rcvAlarm.setVisibility(View.VISIBLE);
            updateAddButtonState(data.size());
        }
        // Cached switch states are applied to every incoming alarm before the comparison, so the
        // diff below sees the cached values.
        for (AlarmEntity alarm : data) {
            AlarmSwitchCache.applyCachedSwitch(alarm);
        }
        List<AlarmEntity> oldData = adapter.getData();
        // When the sizes match, only changed rows are replaced in the adapter's own list and
        // rebound, e.g. three old and three new alarms where only the second differs rebind row 1.
        // A different size or an empty adapter replaces the whole list through setNewData. Changes
        // are found with AlarmEntity.equals.
        if (!oldData.isEmpty() && data.size() == oldData.size()) {
            for (int i = 0; i < data.size(); i++) {
                AlarmEntity newEntity = data.get(i);
                AlarmEntity oldEntity = oldData.get(i);
                if (!newEntity.equals(oldEntity)) {
                    oldData.set(i, newEntity);
                    adapter.notifyItemChanged(i);
                }
            }
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    protected void setActionBar() {
        new AppBarLinkage(binding.bar.appbar)
                    .bindOffsetListener(binding.bar.tvTitle, binding.bar.tvExpandedTitle);
        setSupportActionBar(binding.bar.toolbar);
        binding.bar.ivTitleBack.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
