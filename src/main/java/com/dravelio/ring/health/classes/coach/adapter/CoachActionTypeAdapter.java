/*
 * Builds a two-level list in which each CoachActionTypeBean row shows its type title above a
 * nested vertical RecyclerView of its actions. The nested list is drawn by
 * CoachActionInTypeAdapter. Tapping a nested action opens a CoachActionDetailDialog for that
 * action.
 */
package com.dravelio.ring.health.classes.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachActionTypeBean;
import com.dravelio.ring.health.classes.coach.playing.CoachActionDetailDialog;

import app.utils.ImageLoader;
import app.utils.TimeFormatter;

public class CoachActionTypeAdapter extends BaseQuickAdapter<CoachActionTypeBean, BaseViewHolder> {

    public CoachActionTypeAdapter() {
        super(R.layout.item_coach_action_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachActionTypeBean item) {
        holder.setText(R.id.tv_title, item.getTypeTitle());

        // Each bind creates a fresh layout manager and adapter for the nested list, so a recycled
        // row never keeps the previous type's actions or click listener.
        RecyclerView recyclerView = holder.getView(R.id.rv_action);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        BaseQuickAdapter<CoachActionBean, BaseViewHolder> adapter = new CoachActionInTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getActionBeanList());

        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            // The bean is read from the clicked nested adapter's own data by position. The cast is
            // needed because the listener sees the adapter generically.
            CoachActionBean coachActionBean = (CoachActionBean) clickedAdapter.getData().get(position);
            CoachActionDetailDialog coachActionDetailDialog = new CoachActionDetailDialog(recyclerView.getContext());
            // The tapped item is made non-clickable while the dialog shows and is restored on
            // dismiss, so repeated taps cannot stack a second dialog.
            coachActionDetailDialog.setOnShowListener(dialog -> view.setClickable(false));
            coachActionDetailDialog.setOnDismissListener(dialog -> view.setClickable(true));
            coachActionDetailDialog.setAction(coachActionBean);
            coachActionDetailDialog.show();
        });
    }

    public static class CoachActionInTypeAdapter extends BaseQuickAdapter<CoachActionBean, BaseViewHolder> {

        public CoachActionInTypeAdapter() {
            super(R.layout.item_coach_action_in_type);
        }

        @Override
        protected void convert(BaseViewHolder holder, CoachActionBean item) {
            TextView textView = holder.getView(R.id.tv_duration);
            CharSequence duration;
            // Repeat-count actions show a count via formatTimes, and the others show their
            // duration in milliseconds.
            if (item.isShowRepeatCount()) {
                duration = TimeFormatter.formatTimes(getContext(), item.getRepeatCount());
            } else {
                duration = TimeFormatter.formatDurationText(getContext(), item.getActionDurationMs());
            }
            textView.setText(duration);
            holder.setText(R.id.tv_title, item.getTitle());
            ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_cover), item.getCoverUrl(), R.drawable.shape_net_img_placeholder, StatusBarUtils.dp(117.0F), StatusBarUtils.dp(77.0F));

            LinearLayout llRest = holder.getView(R.id.ll_rest);
            // The rest row appears only for a positive rest duration; zero or negative hides it.
            // Setting GONE explicitly matters because a recycled view may have been left visible.
            if (item.getRestDuration() > 0) {
                llRest.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_rest_duration, TimeFormatter.formatDurationText(getContext(), item.getRestDuration()));
            } else {
                llRest.setVisibility(View.GONE);
            }
        }
    }
}
