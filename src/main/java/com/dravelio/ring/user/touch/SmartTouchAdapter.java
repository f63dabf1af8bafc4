/*
 * Binds each SmartTouchModel to the item_smart_touch row layout, which shows either a reading
 * layout with two check boxes for page direction or a common layout with one check box and an
 * active-state text. Clicks are passed to the single OnItemClickListener; the adapter only mirrors
 * each model's checked state, and the listener decides which model is checked.
 */
package com.dravelio.ring.user.touch;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.dahalo.R;

public class SmartTouchAdapter extends BaseQuickAdapter<SmartTouchModel, BaseViewHolder> {
    /**
     * Package-private, so only classes in this package, such as the selection dialog, can
     * implement it.
     */
    interface OnItemClickListener {
        void onItemClick(SmartTouchModel superviseModel);
    }

    private OnItemClickListener onItemClickListener;

    public SmartTouchAdapter() {
        super(R.layout.item_smart_touch);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, SmartTouchModel model) {
        // READER rows hide the common layout and show the reading layout; every other type does
        // the reverse.
        if (model.getTouchType() == CRPRemoteControlType.READER) {
            holder.setGone(R.id.rl_touch_common, true);
            holder.setGone(R.id.ll_touch_read, false);

            CheckBox cbReadUp = (CheckBox) holder.getView(R.id.cb_touch_read_type_up);
            CheckBox cbReadLeft = (CheckBox) holder.getView(R.id.cb_touch_read_type_left);
            holder.setImageResource(R.id.iv_smart_touch_read, model.getIcon());
            holder.setText(R.id.tv_smart_touch_type_read, model.getName());
            // At most one direction box is checked: an unchecked row clears both, while a checked
            // row ticks "up" for PAGE_UP_DOWN and "left" for any other read mode.
            if (model.isChecked()) {
                if (model.getReadBookMode() == CRPReadBookMode.PAGE_UP_DOWN) {
                    cbReadUp.setChecked(true);
                    cbReadLeft.setChecked(false);
                } else {
                    cbReadUp.setChecked(false);
                    cbReadLeft.setChecked(true);
                }
            } else {
                cbReadUp.setChecked(false);
                cbReadLeft.setChecked(false);
            }

            // Mode 0 uses slide labels and mode 1 uses swipe labels and also shows the active-read
            // text; any other mode keeps the layout's default texts.
            if (model.getMode() == 0) {
                holder.setText(R.id.tv_smart_touch_read_up, R.string.touch_control_slide_up_and_down);
                holder.setText(R.id.tv_smart_touch_read_left, R.string.touch_control_slide_left_and_right);
            } else if (model.getMode() == 1) {
                holder.setText(R.id.tv_smart_touch_read_up, R.string.tap_motion_swipe_down);
                holder.setText(R.id.tv_smart_touch_read_left, R.string.tap_motion_swipe_right);
                holder.setGone(R.id.tv_smart_touch_active_read, false);
            }

            // The listener runs before the new read mode is stored, so inside the callback the
            // model still holds its previous mode; with no listener set, a click changes nothing.
            holder.getView(R.id.rl_read_up).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model);
                    model.setReadBookMode(CRPReadBookMode.PAGE_UP_DOWN);
                }
            });

            holder.getView(R.id.rl_read_left).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model);
                    model.setReadBookMode(CRPReadBookMode.OTHER);
                }
            });
        } else {
            // Whole-row click on common rows forwards the model without changing it.
            holder.getView(R.id.rl_touch_common).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model);
                }
            });
            holder.setGone(R.id.rl_touch_common, false);
            holder.setGone(R.id.ll_touch_read, true);

            CheckBox cbTouchType = (CheckBox) holder.getView(R.id.cb_touch_type);
            holder.setImageResource(R.id.iv_smart_touch, model.getIcon());
            holder.setText(R.id.tv_smart_touch_type, model.getName());
            holder.setText(R.id.tv_smart_touch_active, model.getActive());
            cbTouchType.setChecked(model.isChecked());
        }
    }
}
