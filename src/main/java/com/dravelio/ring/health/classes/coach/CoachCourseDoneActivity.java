/*
 * Shows the summary screen for a coach course, either right after it was played or when a past
 * record is reopened. Both entry points put a ClassesHistory into the intent under its class name,
 * and startFromHistory also sets the "isFromHistory" flag. initBinding sets up the status bar, the
 * list's layout manager and the close and done clicks. loadData then reads the record, converts it
 * to a CoachCoursePlayedBean, fills the views through bindCourse and picks the layout for the
 * entry path. It applies window insets last, once the view visibilities are settled.
 */
package com.dravelio.ring.health.classes.coach;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;
import statusbar.StatusBarHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCoachCourseDoneBinding;
import com.dravelio.ring.health.classes.coach.adapter.CoachActionPlayedAdapter;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.coach.model.CoachCoursePlayedBean;
import com.dravelio.ring.health.classes.completed.model.ClassesHistoryUtils;
import com.dravelio.ring.health.classes.db.ClassesHistory;

import app.utils.ImageLoader;
import app.utils.ScreenUtils;
import app.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练课程播放完成页（播放完后或历史记录打开）。
 */
public class CoachCourseDoneActivity extends BaseVbActivity<ActivityCoachCourseDoneBinding> {

    /**
     * Registers an insets listener on the root that moves the scroll view's first child below the
     * status bar. Nothing is registered when that child is missing or is not a ViewGroup.
     * requestApplyInsets asks for a fresh dispatch, so the padding is applied even if insets were
     * already delivered before the listener existed.
     */
    private void applyWindowInsets(boolean isFromHistory) {
        View contentView = binding.scrollView.getChildAt(0);
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->
                applyInsets(isFromHistory, contentView, view, insets)
        );
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    /**
     * Drawing system bar backgrounds must be enabled and translucent status cleared, otherwise
     * setStatusBarColor has no visible effect.
     */
    private void setupStatusBar() {
        int darkColor = ContextCompat.getColor(this, R.color.coach_surface_primary);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(darkColor);
        StatusBarHelper.applyStatusBarStyle(this);
    }

    /**
     * Linear search for the first entry with the same actionId and actionIndex, or null if there
     * is none. Because both fields must match, the same action at two different positions of the
     * course is kept as two entries.
     */
    private CoachActionPlayedBean findSameAction(List<CoachActionPlayedBean> actions, CoachActionPlayedBean action) {
        for (CoachActionPlayedBean existing : actions) {
            if (existing.getActionId() == action.getActionId()
                    && existing.getActionIndex() == action.getActionIndex()) {
                return existing;
            }
        }
        return null;
    }

    /**
     * Collapses repeated plays of one action slot into a single row by summing spent time, and
     * keeps first-occurrence order. For example, (id 5, idx 0, 3000ms), (id 7, idx 1, 2000ms), (id
     * 5, idx 0, 1500ms) becomes [(5,0,4500ms), (7,1,2000ms)]. The first bean is modified in place,
     * so the caller's beans change too. Null input yields an empty list.
     */
    private List<CoachActionPlayedBean> mergePlayedActions(List<CoachActionPlayedBean> actions) {
        List<CoachActionPlayedBean> mergedList = new ArrayList<>();
        if (actions != null) {
            for (CoachActionPlayedBean action : actions) {
                CoachActionPlayedBean sameAction = findSameAction(mergedList, action);
                if (sameAction != null) {
                    sameAction.setSpentTimeMs(sameAction.getSpentTimeMs() + action.getSpentTimeMs());
                } else {
                    mergedList.add(action);
                }
            }
        }
        return mergedList;
    }

    /**
     * Top padding is the status bar inset plus 64dp when opened from history, which leaves room
     * for the close button, or plus 16dp otherwise. The other paddings are kept. The insets are
     * returned unchanged, so they are not consumed here.
     */
    private WindowInsetsCompat applyInsets(boolean isFromHistory, View contentView, View view, WindowInsetsCompat insets) {
        // Only the status bar type is read, so navigation bar insets never affect this padding.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        contentView.setPadding(
                contentView.getPaddingLeft(),
                systemBars.top + (isFromHistory ? StatusBarUtils.dp(64.0F) : StatusBarUtils.dp(16.0F)),
                contentView.getPaddingRight(),
                contentView.getPaddingBottom()
        );
        // The close button is hidden on the normal path, so its top margin (inset + 10dp) is only
        // adjusted from history.
        if (isFromHistory) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.ivClose.getLayoutParams();
            layoutParams.topMargin = systemBars.top + StatusBarUtils.dp(10.0F);
            binding.ivClose.setLayoutParams(layoutParams);
        }
        return insets;
    }

    /**
     * Planned duration, kcal and level come from the converted bean, while actual spent time and
     * kcal come from the history record itself. The cover is requested at the screen width minus
     * 32dp by 200dp.
     */
    private void bindCourse(ClassesHistory classesHistory, CoachCoursePlayedBean coursePlayedBean) {
        ImageLoader.loadImage(
                binding.ivCover,
                coursePlayedBean.getCoverUrl(),
                R.drawable.shape_net_img_placeholder,
                ScreenUtils.getScreenWidth(this) - StatusBarUtils.dp(32.0F),
                StatusBarUtils.dp(200.0F)
        );
        String localizedName = ClassesHistoryUtils.pickTranslation(coursePlayedBean.getCourseNameLanguageList());
        // The translation from pickTranslation wins, and the plain course title is used only when
        // it is empty.
        binding.tvTitle.setText(TextUtils.isEmpty(localizedName) ? coursePlayedBean.getCourseTitle() : localizedName);
        binding.tvDuration.setText(TimeFormatter.formatMinutes(this, coursePlayedBean.getCourseDuration()));
        binding.tvKcal.setText(TimeFormatter.formatKcal(getApplicationContext(), coursePlayedBean.getCourseKcal()));
        binding.tvSpentTime.setText(TimeFormatter.formatDurationHms(classesHistory.getSpentTime()));
        // Concatenating with "" forces the CharSequence overload of setText, so the number is
        // shown as text whatever numeric type the record returns.
        binding.tvSpentKcal.setText("" + classesHistory.getSpentKcal());
        binding.tvLevel.setText(TimeFormatter.getLevelTitle(getApplicationContext(), coursePlayedBean.getCourseLevel()));
        String completedTime = TimeFormatter.formatDateTime(getApplicationContext(), coursePlayedBean.getCompletedTimestamp());
        // An empty formatted timestamp hides the row instead of showing a blank label.
        if (TextUtils.isEmpty(completedTime)) {
            binding.tvCompletedTime.setVisibility(View.GONE);
        } else {
            binding.tvCompletedTime.setText(completedTime);
        }

        BaseQuickAdapter<CoachActionPlayedBean, BaseViewHolder> actionAdapter = new CoachActionPlayedAdapter();
        binding.rvPlayedAction.setAdapter(actionAdapter);
        // The adapter receives the merged list, so each action slot appears once with its total
        // time.
        actionAdapter.setNewData(mergePlayedActions(coursePlayedBean.getActionPlayedList()));
    }

    /**
     * Used after playing. Without the flag, loadData takes the non-history branch, showing the
     * done button and hiding close.
     */
    public static void start(Context context, ClassesHistory classesHistory) {
        Intent intent = new Intent(context, CoachCourseDoneActivity.class);
        intent.putExtra(ClassesHistory.class.getName(), classesHistory);
        context.startActivity(intent);
    }

    public static void startFromHistory(Context context, ClassesHistory classesHistory) {
        Intent intent = new Intent(context, CoachCourseDoneActivity.class);
        intent.putExtra(ClassesHistory.class.getName(), classesHistory);
        intent.putExtra("isFromHistory", true); // 标记是否从历史记录进入
        context.startActivity(intent);
    }

    @Override
    protected void initBinding() {
        setupStatusBar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvPlayedAction.setLayoutManager(layoutManager);

        binding.ivClose.setOnClickListener(v -> finish());
        binding.tvDone.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        // The record is read back with getSerializableExtra, so ClassesHistory travels through the
        // intent as a Serializable.
        ClassesHistory classesHistory = (ClassesHistory) getIntent().getSerializableExtra(ClassesHistory.class.getName());
        // A missing record or a failed conversion closes the screen silently, with no binding.
        if (classesHistory == null) {
            finish();
            return;
        }
        CoachCoursePlayedBean coursePlayedBean = ClassesHistoryUtils.toCoursePlayedBean(classesHistory);
        if (coursePlayedBean == null) {
            finish();
            return;
        }
        bindCourse(classesHistory, coursePlayedBean);
        boolean isFromHistory = getIntent().getBooleanExtra("isFromHistory", false);
        if (isFromHistory) {
            // 从历史记录进入，隐藏底部占位View和完成按钮，显示关闭按钮
            binding.slDone.setVisibility(View.GONE);
            binding.viewBottom.setVisibility(View.GONE);
            binding.ivClose.setVisibility(View.VISIBLE);
        } else {
            // 正常流程，完成后隐藏关闭按钮
            binding.ivClose.setVisibility(View.GONE);
        }
        // Called after the visibility branch, so the chosen top offset matches which buttons are
        // shown.
        applyWindowInsets(isFromHistory);
    }
}
