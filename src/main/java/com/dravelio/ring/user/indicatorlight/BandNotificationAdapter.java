/*
 * Binds each NotificationItem to an item_notification row with its icon, title and a SwitchButton,
 * and reports switch flips to a single registered listener with the item's position, type and new
 * state. The item's enabled flag is written in place before the listener runs, so the adapter's
 * own list always reflects the last flip. The row divider is hidden only on the last row.
 */
package com.dravelio.ring.user.indicatorlight;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;

import app.indicatorlight.NotificationItem;

public class BandNotificationAdapter extends BaseQuickAdapter<NotificationItem, BaseViewHolder> {

    private OnItemCheckedChangeListener listener;

    public interface OnItemCheckedChangeListener {
        void onItemChecked(int position, int type, boolean enabled);
    }

    public BandNotificationAdapter() {
        super(R.layout.item_notification);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationItem item) {
        helper.setImageResource(R.id.iv_message_icon, item.getIconRes());
        helper.setText(R.id.tv_message_name, item.getTitleRes());
        SwitchButton sbtn = helper.getView(R.id.sbtn_message);
        // setCheckedNoEvent restores a recycled row's switch without firing the listener left over
        // from its previous bind.
        sbtn.setCheckedNoEvent(item.isEnabled());
        sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setEnabled(isChecked);
                // The position is looked up when the switch is flipped, not captured at bind time,
                // so it stays right if rows moved since binding.
                int position = getItemPosition(item);
                // The listener has to be set through setOnItemCheckedChangeListener before any
                // switch can be flipped.
                listener.onItemChecked(position, item.getType(), isChecked);
            }
        });

        // Comparing with size() - 1 hides the border only under the final row; with a single item
        // that row has no border.
        if (getItemPosition(item) == getData().size() - 1) {
            helper.setVisible(R.id.border, false);
        } else {
            helper.setVisible(R.id.border, true);
        }
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.listener = listener;
    }

}
