/*
 * Feeds the today screen's multi-type RecyclerView with health cards, mapping each integer item
 * type to a layout. setNewInstance filters incoming items to supportedTypes and orders them by
 * getSortOrder. It then adds a core-data header and a more-data header in front of their groups,
 * and skips the base update when the result matches the current data. convert binds type 21 items
 * that carry an id through a WorkoutViewHolder and keeps it in workoutViewHolders, so
 * updateWorkout can refresh that card later. Every other type is bound through
 * HealthViewHolderFactory.
 */
package com.dravelio.ring.health;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.AppLogger;

import today.WorkoutViewHolder;

public class BandDataAdapter extends BaseMultiItemQuickAdapter<ItemData, BaseViewHolder> {

    private final Context context;
    /**
     * Raw list of boxed Integers. contains compares by value, so the autoboxed type from getType
     * matches.
     */
    private final List supportedTypes = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Keyed by the Long id of ItemWithId items. updateWorkout's long argument autoboxes to Long,
     * so lookups match on value.
     */
    private Map workoutViewHolders = new HashMap<>();

    public BandDataAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        addItemType(1, R.layout.item_today_add_smart_device);
        addItemType(14, R.layout.item_today_sleep_clock);
        addItemType(2, R.layout.item_today_band_activity);
        addItemType(21, R.layout.item_today_workout_detected);
        addItemType(19, R.layout.item_today_insights);
        addItemType(20, R.layout.item_today_insights_reminder);

        addItemType(12, R.layout.item_today_band_workout_records);
        addItemType(3, R.layout.item_today_band_sleep);
        addItemType(15, R.layout.item_today_recovery);
        addItemType(34, R.layout.item_today_recovery_click);
        addItemType(17, R.layout.item_today_zennevik);

        addItemType(8, R.layout.item_today_band_heart_rate);
        addItemType(6, R.layout.item_today_band_single_blood_oxygen);
        addItemType(9, R.layout.item_today_band_hrv);
        addItemType(11, R.layout.item_today_band_single_stress);
        addItemType(13, R.layout.item_band_physiological_cycle);
        addItemType(22, R.layout.item_today_band_blood_pressure);
        addItemType(23, R.layout.item_today_band_blood_oxygen);
        addItemType(24, R.layout.item_today_band_stress);
        addItemType(25, R.layout.item_today_band_skin_temperature);
        addItemType(33, R.layout.item_today_recovery_exertion);
        // Types 152 and 151 are the section headers created by insertHeaders. They are absent from
        // supportedTypes, so headers in incoming lists are dropped and rebuilt.
        addItemType(152, R.layout.item_today_core_data_header);
        addItemType(151, R.layout.item_today_more_data_header);

        // Only these item types are kept by setNewInstance.
        supportedTypes.add(1);
        supportedTypes.add(14);
        supportedTypes.add(19);
        supportedTypes.add(20);
        supportedTypes.add(2);
        supportedTypes.add(15);
        supportedTypes.add(34);
        supportedTypes.add(21);
        supportedTypes.add(12);
        supportedTypes.add(17);
        supportedTypes.add(3);
        supportedTypes.add(8);
        supportedTypes.add(6);
        supportedTypes.add(9);
        supportedTypes.add(11);
        supportedTypes.add(13);
        supportedTypes.add(22);
        supportedTypes.add(23);
        supportedTypes.add(24);
        supportedTypes.add(25);
        supportedTypes.add(33);

        // Child click ids registered here are reported through the base adapter's child-click
        // listener for whichever card layout contains them.
        addChildClickViewIds(R.id.btn_add_band, R.id.fl_measure,
                R.id.ll_start_workout, R.id.ic_close_anim, R.id.iv_insight_close, R.id.tv_reminder_ok, R.id.ic_close_workout_detected
                , R.id.tv_edit, R.id.tv_confirm, R.id.ic_close_sleep_clock);
    }

    /**
     * Compares positionally: the lists must be the same size and have the same type at each index.
     * Where either item is an ItemWithId, both must be one and their ids must be equal. Fields
     * other than type and id play no part.
     */
    private boolean isSameData(List data) {
        List<ItemData> oldData = getData();
        if (oldData == null || oldData.size() != data.size()) {
            return false;
        }
        for (int i = 0; i < oldData.size(); i++) {
            ItemData olderItem = oldData.get(i);
            ItemData newerItem = (ItemData) data.get(i);
            if (olderItem == null || newerItem == null || olderItem.getType() != newerItem.getType()) {
                return false;
            }
            // Rejects a pair where only one side has an id, or both have ids that differ.
            // Objects.equals counts two null ids as equal.
            if ((olderItem instanceof ItemWithId || newerItem instanceof ItemWithId)
                    && (!(olderItem instanceof ItemWithId)
                    || !(newerItem instanceof ItemWithId)
                    || !Objects.equals(((ItemWithId) olderItem).getId(), ((ItemWithId) newerItem).getId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sort ranks, lowest first. OTHER (20) falls between core (10) and more (30), so types such as
     * 1 and 14 land between the two header groups.
     */
    private static final int TYPE_SORT_NEW_WORKOUT_DETECTED = 0   ;
    private static final int TYPE_SORT_WORKOUT = 1;
    private static final int TYPE_SORT_INSIGHTS = 2;
    private static final int TYPE_SORT_INSIGHTS_REMINDER = 3;
    private static final int TYPE_SORT_CORE_DATA = 10;
    private static final int TYPE_SORT_MORE_DATA = 30;
    private static final int TYPE_SORT_OTHER = 20;

    private void insertHeaders(List list) {
        boolean coreHeaderInserted = false;
        boolean moreHeaderInserted = false;

        // Expects a list already sorted by getSortOrder, so each group is contiguous. The i++
        // steps past the inserted header so the same item is not checked twice. Example [2,3,8,9]:
        // type 3 gets 152 in front of it, and type 9 gets 151, giving [2,152,3,8,151,9].
        for (int i = 0; i < list.size(); i++) {
            int type = ((ItemData) list.get(i)).getType();
            if (!coreHeaderInserted && isCoreDataType(type)) {
                list.add(i, new ItemData(152));
                i++;
                coreHeaderInserted = true;
            } else if (!moreHeaderInserted && isMoreDataType(type)) {
                list.add(i, new ItemData(151));
                i++;
                moreHeaderInserted = true;
            }
        }
    }

    /**
     * Members of the rank-10 group that gets the 152 header. The header types themselves are not
     * members, so an inserted header never triggers another insert.
     */
    static boolean isCoreDataType(int type) {
        return type == 15
                || type == 34
                || type == 33
                || type == 3
                || type == 8
                || type == 12;
    }

    public static boolean isMoreDataType(int type) {
        return type == 9
                || type == 17
                || type == 22
                || type == 6
                || type == 23
                || type == 25
                || type == 11
                || type == 24
                || type == 13;
    }

    /**
     * Examples: 21 gives 0, 2 gives 1, 8 gives 10, 14 gives 20 and 9 gives 30.
     */
    static int getSortOrder(int type) {
        if (type == 21) {
            return TYPE_SORT_NEW_WORKOUT_DETECTED;
        }
        if (type == 2) {
            return TYPE_SORT_WORKOUT;
        }
        if (type == 19) {
            return TYPE_SORT_INSIGHTS;
        }
        if (type == 20) {
            return TYPE_SORT_INSIGHTS_REMINDER;
        }
        if (isCoreDataType(type)) {
            return TYPE_SORT_CORE_DATA;
        }
        if (isMoreDataType(type)) {
            return TYPE_SORT_MORE_DATA;
        }
        return TYPE_SORT_OTHER;
    }

    /**
     * Does nothing unless a type 21 item with this id has been bound by convert.
     */
    public void updateWorkout(long id) {
        if (workoutViewHolders.containsKey(id)) {
            WorkoutViewHolder workoutViewHolder =
                    (WorkoutViewHolder) workoutViewHolders.get(id);
            AppLogger.log("workoutViewHolder: " + workoutViewHolder);
            if (workoutViewHolder != null) {
                workoutViewHolder.refresh();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemData item) {
        // A type 21 item that is not an ItemWithId falls through to the factory.
        if (item.getType() == 21 && item instanceof ItemWithId) {
            Long id = ((ItemWithId) item).getId();
            WorkoutViewHolder workoutHolder = new WorkoutViewHolder(context, holder, id);
            workoutHolder.bindViewHolder();
            workoutViewHolders.put(id, workoutHolder);
            return; 
        }

        // A null result leaves the inflated card unbound.
        BaseHealthViewHolder viewHolder = HealthViewHolderFactory.create(context, holder, item.getType());
        if (viewHolder != null) {
            viewHolder.bindViewHolder();
        }
    }
    @Override
    public void setNewInstance(List list) {
        List<ItemData> oldData = new ArrayList<>();
        if (list != null) {
            // The unchecked cast means any element that is not an ItemData throws
            // ClassCastException. A null list yields an empty list, which is still sorted and
            // compared.
            for (ItemData item : (List<ItemData>) list) {
                if (supportedTypes.contains(item.getType())) {
                    oldData.add(item);
                }
            }
        }
        // Collections.sort is stable, so items with the same rank keep their incoming order.
        Collections.sort(oldData, Comparator.comparingInt(item -> getSortOrder(item.getType())));
        insertHeaders(oldData);
        // When the list matches by type and id, the current data stays in place and no rebind
        // happens.
        if (isSameData(oldData)) {
            return;
        }
        super.setNewInstance(oldData);
    }
}
