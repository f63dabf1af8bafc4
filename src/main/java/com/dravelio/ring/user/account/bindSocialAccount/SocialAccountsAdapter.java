/*
 * Renders each social account row from a VerifyCodeInfo whose fields carry the logo, the name
 * resource and the bound state set in BindSocialAccountsViewModel.
 */
package com.dravelio.ring.user.account.bindSocialAccount;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.account.model.VerifyCodeInfo;

public class SocialAccountsAdapter extends BaseQuickAdapter<VerifyCodeInfo, BaseViewHolder> {

    public SocialAccountsAdapter() {
        super(R.layout.item_social_accounts);
    }

    // ========================================== Adapter Logic ==========================================

    @Override
    protected void convert(BaseViewHolder helper, VerifyCodeInfo item) {
        // getRetryInterval and getErrorCode are used here as drawable and string resource ids.
        helper.setImageResource(R.id.iv_logo, item.getRetryInterval());
        helper.setText(R.id.tv_name, item.getErrorCode());

        // Each branch sets both containers and all three state properties, so a recycled row never
        // keeps the look of its previous item. Bound rows show the bound label in the main colour,
        // and unbound rows show the unbound label in the assist colour.
        if (item.isSuccess()) {
            helper.setVisible(R.id.ll_bind_continue, true);
            helper.setVisible(R.id.ll_unbind_continue, false);
            helper.setText(R.id.tv_bind_state, AppContextHolder.getContext().getString(R.string.account_manager_social_accounts_status_bound));
            helper.setTextColor(R.id.tv_bind_state, ContextCompat.getColor(AppContextHolder.getContext(), R.color.main_main));
            helper.setBackgroundResource(R.id.tv_bind_state, R.drawable.shape_social_item_bind_bg_2);
        } else {
            helper.setVisible(R.id.ll_bind_continue, false);
            helper.setVisible(R.id.ll_unbind_continue, true);
            helper.setText(R.id.tv_bind_state, AppContextHolder.getContext().getString(R.string.account_manager_social_accounts_status_unbound));
            helper.setTextColor(R.id.tv_bind_state, ContextCompat.getColor(AppContextHolder.getContext(), R.color.assist_assist_8));
            helper.setBackgroundResource(R.id.tv_bind_state, R.drawable.shape_social_item_unbind_bg_2);
        }
    }
}
