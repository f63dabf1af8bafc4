/*
 * Shows a bottom sheet that summarizes one coach course: the move count, duration, calories and
 * level title at the top, then a vertical list of its action types. The constructor binds
 * everything at once, so the sheet is filled before it is shown. onStart then stretches the sheet
 * to full height and opens it expanded, with no collapsed step.
 */
package com.dravelio.ring.health.classes.coach;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravelio.ring.health.meditation.dialog.MeditationBottomSheetDialog;
import com.dravelio.ring.databinding.DialogCoachActionTypeBinding;
import com.dravelio.ring.health.classes.coach.adapter.CoachActionTypeAdapter;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;
import com.dravelio.ring.health.classes.coach.model.CoachActionTypeBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.coach.widget.CoachSpacesItemDecoration;

import app.util.DensityUtils;
import app.utils.TimeFormatter;

import java.util.List;

public class CoachActionTypeDialog extends MeditationBottomSheetDialog<DialogCoachActionTypeBinding> {

    public CoachActionTypeDialog(@NonNull Context context, @NonNull CoachCourseBean courseBean) {
        super(context);
        // binding is used right after super(context), so the base dialog's constructor must
        // already have inflated it.
        bindSummary(courseBean);
    }

    @Override
    protected DialogCoachActionTypeBinding getViewBinding() {
        return DialogCoachActionTypeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    private void bindSummary(CoachCourseBean courseBean) {
        // Only the size of this list is used, as the move count. It comes from getActionList, not
        // from the type list that setupTypeList binds.
        List actions = CoachActionBean.getActionList(courseBean);
        binding.tvMoves.setText(String.valueOf(actions.size()));
        binding.tvDuration.setText(String.valueOf(TimeFormatter.toCeilMinutes(courseBean.getTotalDuration())));
        binding.tvKcal.setText(String.valueOf(courseBean.getKcal()));
        binding.tvLevel.setText(TimeFormatter.getLevelTitle(getContext(), courseBean.getLevel()));
        setupTypeList(courseBean);
    }

    private void setupTypeList(CoachCourseBean courseBean) {
        List<CoachActionTypeBean> typeBeanList = courseBean.getActionTypeBeanList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvType.setLayoutManager(layoutManager);
        // Adds 8dp of spacing between rows, converted to pixels for the screen density.
        // setupTypeList runs once, from the constructor, so the decoration is not added twice.
        RecyclerView.ItemDecoration itemDecoration = new CoachSpacesItemDecoration(
                DensityUtils.dpToPx(getContext(), 8.0F));
        binding.rvType.addItemDecoration(itemDecoration);
        BaseQuickAdapter<CoachActionTypeBean, BaseViewHolder> adapter = new CoachActionTypeAdapter();
        adapter.setNewData(typeBeanList);
        binding.rvType.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Finds the Material bottom sheet container by its design_bottom_sheet id. If the layout
        // has no such view, the null check skips every change below.
        final int bottomSheetId = com.just.agentweb.R.id.design_bottom_sheet;
        View bottomSheet = findViewById(bottomSheetId);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(params);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state and setting EXPANDED makes the sheet open at full
            // height. When it is dragged down, it hides instead of stopping halfway.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
