/*
 * Recycler adapter for the coach browse screen. Each category row shows its title, a more link
 * that opens the category list, and a horizontal nested list of course cards built with
 * CourseShortAdapter. Tapping a card opens course detail by the course id. Card binding formats
 * duration and level through TimeFormatter and loads the cover at 148 dp square with a
 * placeholder.
 */
package com.dravelio.ring.health.classes.ui.browse;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;
import app.utils.ImageLoader;
import app.utils.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.classes.coach.CoachCategoryListActivity;
import com.dravelio.ring.health.classes.coach.CoachCourseDetailActivity;
import com.dravelio.ring.health.classes.domain.model.CoachCourseCategory;

import java.util.ArrayList;
import java.util.List;

public class CoachMainAdapter extends BaseQuickAdapter<CoachCourseCategory, BaseViewHolder> {

    public CoachMainAdapter() {
        super(R.layout.item_coach_main);
    }

    /**
     * Raw list collecting the nested card adapters built by convert.
     */
    private final List courseAdapters = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, CoachCourseCategory item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The item is captured on each bind, so a recycled row's link opens the category it
        // currently shows.
        holder.getView(R.id.tv_more).setOnClickListener(v -> CoachCategoryListActivity.start(v.getContext(), item));
        RecyclerView rvClass = holder.getView(R.id.rv_class);
        rvClass.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // A fresh nested adapter and layout manager are made on every bind, so a recycled row
        // never keeps the previous category's cards.
        CourseShortAdapter courseShortAdapter = new CourseShortAdapter();
        rvClass.setAdapter(courseShortAdapter);
        courseShortAdapter.setNewData(item.getCourseShortList());
        courseShortAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Reads the nested adapter's current data by position, so the summary matches the
            // tapped card.
            CoachCourseCategory.CoachCourseSummary summary = (CoachCourseCategory.CoachCourseSummary) adapter.getData().get(i);
            CoachCourseDetailActivity.start(rvClass.getContext(), summary.getId());
        });
        if (!courseAdapters.contains(courseShortAdapter)) {
            courseAdapters.add(courseShortAdapter);
        }
    }

    /**
     * Binds one course card; being static, it holds no reference to the outer adapter.
     */
    public static class CourseShortAdapter extends BaseQuickAdapter<CoachCourseCategory.CoachCourseSummary, BaseViewHolder> {
        public CourseShortAdapter() {
            super(R.layout.item_coach_course_short);
        }

        @Override
        protected void convert(BaseViewHolder holder, CoachCourseCategory.CoachCourseSummary item) {
            TextView tvDuration = holder.getView(R.id.tv_duration);
            // The text is the minutes from toCeilMinutes, a space, then the localized unit string.
            tvDuration.setText(TimeFormatter.toCeilMinutes(item.getTotalDuration()) + " " + tvDuration.getResources().getString(R.string.meditation_class_duration_unit));
            ((TextView) holder.getView(R.id.tv_level)).setText(TimeFormatter.getLevelTitle(getContext(), item.getLevel()));
            holder.setText(R.id.tv_title, item.getTitle());
            // The cover is requested at 148 dp by 148 dp converted to pixels, with the placeholder
            // drawable passed in.
            ImageLoader.loadImage((ImageView) holder.getView(R.id.iv_cover),
                    item.getThumbUrl(),
                    R.drawable.shape_net_img_placeholder,
                    StatusBarUtils.dpToPx(148.0F),
                    StatusBarUtils.dpToPx(148.0F));
        }
    }
}
