/*
 * Binds AccountItemModel rows to one shared item layout, setting only the name text from each
 * model's string resource.
 */
package com.dravelio.ring.user.account.accountManagement;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.model.AccountItemModel;

public class AccountManagementAdapter extends BaseQuickAdapter<AccountItemModel, BaseViewHolder> {

    public AccountManagementAdapter() {
        super(R.layout.item_account_management);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, AccountItemModel accountItemModel) {
        // The name is a string resource id, so the holder resolves the text.
        baseViewHolder.setText(R.id.tv_account_item_name, accountItemModel.getNameRes());
    }

}
