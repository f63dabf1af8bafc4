/*
 * Lists the courses of one category in a two-column grid and opens a course's detail page when it
 * is tapped. start writes the category as a Serializable intent extra under "fitness_category",
 * and loadData reads it back, so both must use the same key.
 */
package com.dravelio.ring.health.classes.coach;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachCategoryListBinding;
import com.dravelio.ring.health.classes.domain.model.CoachCourseCategory;
import com.dravelio.ring.health.classes.ui.browse.CoachMainAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoachCategoryListActivity extends BaseVbActivity<ActivityCoachCategoryListBinding> {

    public static void start(@Nullable Context context, @Nullable CoachCourseCategory category) {
        // A null context or category makes this a silent no-op instead of launching an empty
        // screen.
        if (context == null || category == null) {
            return;
        }
        Intent intent = new Intent(context, CoachCategoryListActivity.class);
        intent.putExtra("fitness_category", category);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.rvCourses.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void loadData() {
        CoachCourseCategory category = (CoachCourseCategory) getIntent()
                .getSerializableExtra("fitness_category");
        // Without the extra there is nothing to show, so the screen closes at once.
        if (category == null) {
            finish();
            return;
        }

        binding.tvTitle.setText(category.getTitle() == null ? "" : category.getTitle());

        CoachMainAdapter.CourseShortAdapter courseAdapter = new CoachMainAdapter.CourseShortAdapter();
        binding.rvCourses.setAdapter(courseAdapter);
        List courseShortList = category.getCourseShortList();
        // Copies the courses into a new list so the adapter never works on the category's own
        // list. A null list becomes an empty grid.
        List courseList = courseShortList == null
                ? new ArrayList<>()
                : new ArrayList<>(courseShortList);
        courseAdapter.setNewData(courseList);
        courseAdapter.setOnItemClickListener((adapter, view, position) ->
                onCourseItemClick(courseAdapter, adapter, view, position));
    }

    private void onCourseItemClick(CoachMainAdapter.CourseShortAdapter courseAdapter,
                                   BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the course adapter. Only a CoachCourseSummary opens the detail
        // page, using its id; any other item is ignored.
        Object item = courseAdapter.getItem(position);
        if (item instanceof CoachCourseCategory.CoachCourseSummary) {
            CoachCourseDetailActivity.start(this,
                    ((CoachCourseCategory.CoachCourseSummary) item).getId());
        }
    }
}
