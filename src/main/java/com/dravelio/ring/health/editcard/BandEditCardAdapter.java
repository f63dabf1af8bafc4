/*
 * Shows an edit-cards screen as one RecyclerView list. Three metric lists (core, active,
 * available) are flattened into `rows` after a toolbar, an activity preview and two section
 * headers. Every list change calls rebuildRows before any notify call, so positions always match
 * the lists. Drag callbacks swap items only within the core group or only within the active group,
 * then refresh that group's backgrounds through a payload. Tapping an item's state icon moves it
 * between active and available, and buildConfig returns the lists in their current order.
 */
package com.dravelio.ring.health.editcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.card.EditCardMetric;
import app.sampling.SampleData;
import app.util.DecimalUtils;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BandEditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types double as row kinds; types 3, 5 and 6 share one item layout and differ only in
     * how bindItem and updateItemBackground treat them.
     */
    private static final int TYPE_TOOLBAR = 0;
    private static final int TYPE_ACTIVITY = 1;
    private static final int TYPE_CORE_HEADER = 2;
    private static final int TYPE_CORE_ITEM = 3;
    private static final int TYPE_MORE_HEADER = 4;
    private static final int TYPE_ACTIVE_ITEM = 5;
    private static final int TYPE_AVAILABLE_ITEM = 6;
    /**
     * A bare Object compares by identity, so payloads.contains matches only this marker and never
     * a payload from elsewhere.
     */
    private static final Object PAYLOAD_REFRESH = new Object();

    private final Runnable onCloseClick;
    private final Runnable onConfirmClick;

    /**
     * These three lists hold the state that buildConfig returns; `rows` is only derived from them.
     */
    private final List<EditCardMetric> coreItems = new ArrayList<>();
    private final List<EditCardMetric> activeItems = new ArrayList<>();
    private final List<EditCardMetric> availableItems = new ArrayList<>();
    /**
     * Rebuilt by rebuildRows whenever a list changes; every position the adapter reports indexes
     * into it.
     */
    private final List<RowItem> rows = new ArrayList<>();

    /**
     * Null makes the preview show blank values.
     */
    @Nullable
    private BandEditCardViewModel.SummaryStats activityData;
    @Nullable
    private EditCardMetric draggingItem;
    /**
     * NO_POSITION (-1) marks that no group is being dragged; it cannot clash with a real view
     * type, since those run from 0 to 6.
     */
    private int dragViewType = RecyclerView.NO_POSITION;

    public BandEditCardAdapter(@NonNull BandEditCardViewModel.CardGroups initialConfig,
                               @NonNull Runnable onCloseClick,
                               @NonNull Runnable onConfirmClick) {
        // The items themselves are shared with initialConfig, so setSelected calls later change
        // those same objects.
        coreItems.addAll(initialConfig.getPinnedCards());
        activeItems.addAll(initialConfig.getSecondaryCards());
        availableItems.addAll(initialConfig.getOtherCards());
        this.onCloseClick = onCloseClick;
        this.onConfirmClick = onConfirmClick;
        // Rows exist before the first bind; with 2 core, 3 active and 1 available items there are
        // 4 fixed rows plus 6, so 10.
        rebuildRows();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TOOLBAR) {
            return new ToolbarHolder(inflater.inflate(R.layout.item_edit_card_toolbar, parent, false));
        }
        if (viewType == TYPE_ACTIVITY) {
            return new ActivityHolder(inflater.inflate(R.layout.item_edit_card_activity_preview, parent, false));
        }
        // Both headers use one layout; onBindViewHolder picks the title from the row type.
        if (viewType == TYPE_CORE_HEADER || viewType == TYPE_MORE_HEADER) {
            return new SectionHeaderHolder(inflater.inflate(R.layout.item_edit_card_section_header, parent, false));
        }
        // Any other type (core, active or available item) falls through to the item layout.
        return new ItemHolder(inflater.inflate(R.layout.item_edit_card_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowItem row = rows.get(position);
        // Dispatch goes by holder class, which onCreateViewHolder fixed from the view type.
        if (holder instanceof ToolbarHolder) {
            bindToolbar((ToolbarHolder) holder);
            return;
        }
        if (holder instanceof ActivityHolder) {
            bindActivityPreview((ActivityHolder) holder);
            return;
        }
        if (holder instanceof SectionHeaderHolder) {
            ((SectionHeaderHolder) holder).titleText.setText(
                    row.type == TYPE_CORE_HEADER
                            ? R.string.home_core_data_title
                            : R.string.home_more_data_title
            );
            return;
        }
        bindItem((ItemHolder) holder, row, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 @NonNull List<Object> payloads) {
        // The refresh payload updates only margins and background, leaving titles, icons and
        // listeners as bound; the dragged item keeps the dragging shape set in onDragStateChanged.
        if ((holder instanceof ItemHolder) && payloads.contains(PAYLOAD_REFRESH)) {
            EditCardMetric item = rows.get(position).item;
            // 正在拖拽的项保持拖拽背景，其余项只更新分组背景。
            if (item != draggingItem) {
                updateItemBackground(holder.itemView, rows.get(position).type, position);
            }
            return;
        }
        // Without the marker, the base class falls back to the full bind above.
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Only core and active item rows can move; toolbar, preview, headers, available items and
     * out-of-range positions give false.
     */
    public boolean isDraggable(int position) {
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        int type = rows.get(position).type;
        return type == TYPE_CORE_ITEM || type == TYPE_ACTIVE_ITEM;
    }

    @NonNull
    public BandEditCardViewModel.CardGroups buildConfig() {
        // Builds the result from the adapter's own lists in their current order, including swaps
        // and moves made while editing.
        return new BandEditCardViewModel.CardGroups(coreItems, activeItems, availableItems);
    }

    /**
     * Rebinds only the first preview row, which rebuildRows always places at index 1.
     */
    public void setActivityData(@Nullable BandEditCardViewModel.SummaryStats stats) {
        activityData = stats;
        // 只刷新活动预览行。
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type == TYPE_ACTIVITY) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void onDragStateChanged(@NonNull RecyclerView.ViewHolder holder, boolean isDragging) {
        // May be NO_POSITION if the holder is no longer bound to a row.
        int position = holder.getBindingAdapterPosition();
        // Lifts the row by 4dp while held and drops it back to 0 on release.
        holder.itemView.setElevation(isDragging ? dp(holder.itemView, 4) : 0f);
        if (isDragging) {
            // The group is recorded only for a draggable row, but the dragging background is
            // applied either way.
            if (position != RecyclerView.NO_POSITION && isDraggable(position)) {
                RowItem row = rows.get(position);
                draggingItem = row.item;
                // 记录所属分组，释放后刷新该分组。
                dragViewType = row.type;
            }
            holder.itemView.setBackgroundResource(R.drawable.shape_edit_card_dragging);
        } else {
            // State is cleared before notifying so the payload bind no longer skips the released
            // item and restores its group background; with no recorded group, that single row is
            // fully rebound.
            int previousDragType = dragViewType;
            draggingItem = null;
            dragViewType = RecyclerView.NO_POSITION;
            if (previousDragType != RecyclerView.NO_POSITION) {
                notifyTypeChanged(previousDragType);
            } else if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position);
            }
        }
    }

    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both ends must be item rows of a draggable group.
        if (!isDraggable(fromPosition) || !isDraggable(toPosition)) {
            return false;
        }
        RowItem fromRow = rows.get(fromPosition);
        RowItem toRow = rows.get(toPosition);
        // 不同分组之间不允许交换。
        if (fromRow.type != toRow.type) {
            return false;
        }
        // Equal types here mean both rows are core or both are active.
        List<EditCardMetric> targetList = fromRow.type == TYPE_CORE_ITEM
                ? coreItems
                : activeItems;
        // indexOf uses equals, so with duplicate entries the first match is swapped.
        int fromListPosition = targetList.indexOf(fromRow.item);
        int toListPosition = targetList.indexOf(toRow.item);
        if (fromListPosition < 0 || toListPosition < 0) {
            return false;
        }
        // Example: core items A, B at rows 3 and 4; moving 3 to 4 swaps them in coreItems,
        // rebuildRows puts B at 3 and A at 4, notifyItemMoved animates, and the group refresh
        // fixes backgrounds whose first or last status changed.
        Collections.swap(targetList, fromListPosition, toListPosition);
        rebuildRows();
        notifyItemMoved(fromPosition, toPosition);
        notifyTypeChanged(fromRow.type);
        return true;
    }

    private void bindToolbar(@NonNull ToolbarHolder holder) {
        // Listeners are set again on every bind, since holders are recycled.
        holder.closeButton.setOnClickListener(this::onCloseClicked);
        holder.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void bindActivityPreview(@NonNull ActivityHolder holder) {
        BandEditCardViewModel.SummaryStats stats = activityData;
        // With no data only the three value texts are set; goal texts and rings are not touched.
        if (stats == null) {
            holder.stepsText.setText(R.string.data_blank);
            holder.caloriesText.setText(R.string.data_blank);
            holder.durationText.setText(R.string.data_blank);
            return;
        }
        String blank = holder.itemView.getContext().getString(R.string.data_blank);
        // Zero or negative values show the blank string instead of a number.
        holder.stepsText.setText(stats.getSteps() > 0 ? String.valueOf(stats.getSteps()) : blank);
        holder.caloriesText.setText(stats.getCalories() > 0
                ? DecimalUtils.formatWithPattern(stats.getCalories(), "0")
                : blank);
        holder.durationText.setText(stats.getActiveMinutes() > 0
                ? String.valueOf(stats.getActiveMinutes())
                : blank);
        // Example: a steps goal of 8000 shows "/8000 " followed by the step unit string.
        holder.stepsGoalText.setText("/" + stats.getStepsGoal() + " "
                + holder.itemView.getContext().getString(R.string.unit_step));
        holder.caloriesGoalText.setText("/" + stats.getCaloriesGoal() + " "
                + holder.itemView.getContext().getString(R.string.unit_calorie));
        holder.durationGoalText.setText("/" + stats.getDurationGoal() + " "
                + holder.itemView.getContext().getString(R.string.unit_minute));
        bindRing(holder.stepsRing, stats.getStepPercent(), R.color.activity_day_steps, R.drawable.ic_activity_goal_steps_endpoint);
        bindRing(holder.caloriesRing, stats.getCaloriePercent(), R.color.activity_day_calories, R.drawable.ic_activity_goal_calories_endpoint);
        bindRing(holder.timeRing, stats.getTimePercent(), R.color.activity_day_time, R.drawable.ic_activity_goal_time_endpoint);
    }

    private void bindItem(@NonNull ItemHolder holder, @NonNull RowItem row, int position) {
        EditCardMetric item = row.item;
        // Core items are pinned and have no add or remove action.
        boolean isCoreItem = row.type == TYPE_CORE_ITEM;
        holder.titleText.setText(item.getTitle());
        holder.metricIcon.setImageResource(item.getIconResId());

        // 置顶项不能移除，隐藏状态图标并去掉数据图标的起始边距。
        holder.stateIcon.setVisibility(isCoreItem ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams iconParams =
                (ViewGroup.MarginLayoutParams) holder.metricIcon.getLayoutParams();
        // Core rows drop the start margin because their state icon is hidden; others get 8dp after
        // the visible icon.
        iconParams.setMarginStart(isCoreItem ? 0 : dp(holder.itemView, 8));
        holder.metricIcon.setLayoutParams(iconParams);

        // Available items are not draggable, so their sort handle is hidden.
        holder.sortIcon.setVisibility(row.type == TYPE_AVAILABLE_ITEM ? View.GONE : View.VISIBLE);
        // Core rows keep whatever image the recycled view had, which stays hidden.
        if (row.type == TYPE_ACTIVE_ITEM) {
            holder.stateIcon.setImageResource(R.drawable.ic_edit_delete_h);
        } else if (row.type == TYPE_AVAILABLE_ITEM) {
            holder.stateIcon.setImageResource(R.drawable.ic_edit_add);
        }
        // The captured row type decides the direction of the move when tapped.
        holder.stateIcon.setOnClickListener(isCoreItem ? null : view -> onItemActionClick(item, row, view));
        updateItemBackground(holder.itemView, row.type, position);
    }

    /**
     * Core rows each get a standalone card with a 12dp bottom gap; active and available rows are
     * shaped by whether the rows next to them share their type. Example: active A, B then
     * available C gives A top, B bottom, and C single with a 12dp top gap.
     */
    private void updateItemBackground(@NonNull View itemView, int type, int position) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Margins are reset first because a recycled view may carry values from another row type.
        params.topMargin = 0;
        params.bottomMargin = type == TYPE_CORE_ITEM ? dp(itemView, 12) : 0;
        if (type == TYPE_CORE_ITEM) {
            itemView.setBackgroundResource(R.drawable.shape_edit_card_core);
        } else {
            // Position 0 is the toolbar, so the bounds checks only protect the neighbor lookups.
            boolean first = position == 0 || rows.get(position - 1).type != type;
            boolean last = position == rows.size() - 1 || rows.get(position + 1).type != type;
            if (type == TYPE_AVAILABLE_ITEM && first) {
                params.topMargin = dp(itemView, 12);
            }
            if (first && last) {
                itemView.setBackgroundResource(R.drawable.shape_edit_card_group_single);
            } else if (first) {
                itemView.setBackgroundResource(R.drawable.shape_edit_card_group_top);
            } else {
                if (last) {
                    itemView.setBackgroundResource(R.drawable.shape_edit_card_group_bottom);
                } else {
                    itemView.setBackgroundResource(R.drawable.shape_edit_card_group_middle);
                }
            }
        }
        // Setting the params again makes the view apply the changed margins.
        itemView.setLayoutParams(params);
    }

    private void bindRing(@NonNull ConcentricCircleProgressView ring,
                          float progressPercent,
                          int trackColorResId,
                          int endpointDrawableResId) {
        // Progress is clamped to 0–100, so 130 becomes 100 and -5 becomes 0; the track color id
        // goes through setSampleCount and the endpoint drawable id through setMaxValue.
        SampleData data = new SampleData(Math.max(0f, Math.min(100f, progressPercent)), 0);
        data.setSampleCount(trackColorResId);
        data.setActive(true);
        data.setMaxValue(endpointDrawableResId);
        ring.setProgressList(Collections.singletonList(data), false, true);
    }

    private void onItemActionClick(@NonNull EditCardMetric item,
                                   @NonNull RowItem row,
                                   @NonNull View ignored) {
        // An active row's tap moves the item to available; an available row's tap moves it to
        // active.
        setItemSelected(item, row.type == TYPE_ACTIVE_ITEM);
    }

    private void onCloseClicked(@NonNull View ignored) {
        onCloseClick.run();
    }

    private void onConfirmClicked(@NonNull View ignored) {
        onConfirmClick.run();
    }

    /**
     * Row order is toolbar, preview, core header, core items, more header, active items, available
     * items; each item type thus forms one contiguous run.
     */
    private void rebuildRows() {
        rows.clear();
        rows.add(new RowItem(TYPE_TOOLBAR, null));
        rows.add(new RowItem(TYPE_ACTIVITY, null));
        rows.add(new RowItem(TYPE_CORE_HEADER, null));
        for (EditCardMetric item : coreItems) {
            rows.add(new RowItem(TYPE_CORE_ITEM, item));
        }
        rows.add(new RowItem(TYPE_MORE_HEADER, null));
        for (EditCardMetric item : activeItems) {
            rows.add(new RowItem(TYPE_ACTIVE_ITEM, item));
        }
        for (EditCardMetric item : availableItems) {
            rows.add(new RowItem(TYPE_AVAILABLE_ITEM, item));
        }
    }

    /**
     * 用刷新载荷刷新指定类型所在的行范围。
     */
    private void notifyTypeChanged(int type) {
        // Finds the first and last row of the type and relies on the run being contiguous; active
        // rows at 6 to 8 give a range of 3 from 6, and a type with no rows sends nothing.
        int start = RecyclerView.NO_POSITION;
        int end = RecyclerView.NO_POSITION;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).type == type) {
                if (start == RecyclerView.NO_POSITION) {
                    start = i;
                }
                end = i;
            }
        }
        if (start != RecyclerView.NO_POSITION) {
            notifyItemRangeChanged(start, end - start + 1, PAYLOAD_REFRESH);
        }
    }

    /**
     * The item is appended to the end of the other list with its selected flag flipped; a full
     * refresh follows because every later row shifts position.
     */
    private void setItemSelected(@NonNull EditCardMetric item, boolean active) {
        if (active) {
            activeItems.remove(item);
            item.setSelected(false);
            availableItems.add(item);
        } else {
            availableItems.remove(item);
            item.setSelected(true);
            activeItems.add(item);
        }
        rebuildRows();
        notifyDataSetChanged();
    }

    private static int dp(@NonNull View view, int value) {
        // Converts dp to pixels with rounding; 4dp at density 2.75 gives 11 pixels.
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }

    /**
     * Item is null for toolbar, preview and header rows.
     */
    private static final class RowItem {
        private final int type;
        private final EditCardMetric item;

        private RowItem(int type, EditCardMetric item) {
            this.type = type;
            this.item = item;
        }
    }

    private static final class ToolbarHolder extends RecyclerView.ViewHolder {
        private final View closeButton;
        private final View confirmButton;

        private ToolbarHolder(@NonNull View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.btn_close);
            confirmButton = itemView.findViewById(R.id.btn_confirm);
        }
    }

    private static final class ActivityHolder extends RecyclerView.ViewHolder {
        private final TextView stepsText;
        private final TextView caloriesText;
        private final TextView durationText;
        private final TextView stepsGoalText;
        private final TextView caloriesGoalText;
        private final TextView durationGoalText;
        private final ConcentricCircleProgressView stepsRing;
        private final ConcentricCircleProgressView caloriesRing;
        private final ConcentricCircleProgressView timeRing;

        private ActivityHolder(@NonNull View itemView) {
            super(itemView);
            stepsText = itemView.findViewById(R.id.tv_steps);
            caloriesText = itemView.findViewById(R.id.tv_calories);
            durationText = itemView.findViewById(R.id.tv_duration);
            stepsGoalText = itemView.findViewById(R.id.tv_steps_goal);
            caloriesGoalText = itemView.findViewById(R.id.tv_calories_goal);
            durationGoalText = itemView.findViewById(R.id.tv_duration_goal);
            stepsRing = itemView.findViewById(R.id.goal_steps_ring);
            caloriesRing = itemView.findViewById(R.id.goal_calories_ring);
            timeRing = itemView.findViewById(R.id.goal_time_ring);
        }
    }

    private static final class SectionHeaderHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        private SectionHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // The header layout's root view is itself the TextView, so it is cast directly.
            titleText = (TextView) itemView;
        }
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView stateIcon;
        private final ImageView metricIcon;
        private final ImageView sortIcon;
        private final TextView titleText;

        private ItemHolder(@NonNull View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(R.id.iv_edit_card_state);
            metricIcon = itemView.findViewById(R.id.iv_edit_card_metric);
            sortIcon = itemView.findViewById(R.id.iv_edit_card_sort);
            titleText = itemView.findViewById(R.id.tv_edit_card_title);
        }
    }
}
