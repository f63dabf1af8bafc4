/*
 * Binds each UserItemModel to one item_user_setting row, setting the title from its string
 * resource and showing the badge view only when the model's flag is set.
 */
package com.dravelio.ring.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

/**
 * The Me tab's settings rows, below the device headers.
 */
public class UserSettingAdapter extends BaseQuickAdapter<UserItemModel, BaseViewHolder> {

    public UserSettingAdapter() {
        super(R.layout.item_user_setting);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserItemModel item) {
        holder.setText(R.id.tv_user_setting_title, item.getTitle());
        holder.setVisible(R.id.v_user_setting_badge, item.isBadgeVisible());
    }
}
