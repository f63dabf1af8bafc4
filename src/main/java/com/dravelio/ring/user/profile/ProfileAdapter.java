/*
 * Binds each profile row's title and value to item_profile. The value text is aligned to the
 * view's end, and its direction is chosen by the row type.
 */
package com.dravelio.ring.user.profile;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.user.profile.ProfileBean.InfoType;

public class ProfileAdapter extends BaseQuickAdapter<ProfileBean, BaseViewHolder> {

  public ProfileAdapter() {
    super(R.layout.item_profile);
  }

  /**
   * These row types show a number with a unit.
   */
  private static boolean isNumericInfo(InfoType type) {
    return type == InfoType.HEIGHT
        || type == InfoType.WEIGHT
        || type == InfoType.STEP_LENGTH;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder,
      ProfileBean
          profileBean) {
    baseViewHolder.setText(R.id.tv_profile_title, profileBean.getTitle());
    TextView tvValue = baseViewHolder.getView(R.id.tv_profile_info);
    tvValue.setText(profileBean.getInfo());
    tvValue.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    // Number rows are forced left to right so the number and unit keep their order in
    // right-to-left locales; other rows follow the locale's direction.
    if (isNumericInfo(profileBean.getType())) {
      tvValue.setTextDirection(View.TEXT_DIRECTION_LTR);
    } else {
      tvValue.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
  }
}
