/*
 * Gives typed access to the widgets of the skin-temperature statistics fragment layout, so callers
 * use final fields instead of repeated id lookups. A caller either uses one of the two inflate
 * overloads, which create the layout and then hand its root to bind, or passes an already-inflated
 * root straight to bind. bind looks up every required child by id in a fixed order and wraps two
 * included sub-layouts in their own binding objects. It builds the instance only after every
 * lookup succeeds, and the first id that is not found stops it with a NullPointerException naming
 * that resource. The root must be a NestedScrollView, and it is exposed both by getRoot and by the
 * nsvSkinTempContent field.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;

/**
 * Instances are immutable once built: every field is final and set once in the private
 * constructor. Because bind is the only caller of that constructor, every view reference held here
 * was found in the layout.
 */
public final class FragmentSkinTempChartStatisticsBinding implements ViewBinding {
    /**
     * The top-level view passed to bind, cast to NestedScrollView; getRoot returns it, and it is
     * the view a fragment would hand back as its content.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Fields are declared in alphabetical order of their ids, and the constructor parameters and
     * the lookups in bind follow the same order, so a new view must be added in all three places.
     */
    @NonNull
    public final LinearLayout btnSkinTempMeasure;

    @NonNull
    public final ColorsGraphLineChart chartDaySkinTemp;

    @NonNull
    public final FrameLayout flSkinTempChart;

    @NonNull
    public final FrameLayout flSkinTempPeriodChart;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final ImageView ivSkinTempMeasure;

    @NonNull
    public final ImageView ivSkinTempMeasureHistory;

    @NonNull
    public final ImageView ivSkinTempPeriodStatus;

    @NonNull
    public final ImageView ivSkinTempStatus;

    @NonNull
    public final LinearLayout llSkinTempDayContent;

    /**
     * Despite the ll prefix this holds a ViewHealthSingleMeasurementEmptyBinding, not a
     * LinearLayout: bind finds the included layout's root as a plain View and wraps it.
     */
    @NonNull
    public final ViewHealthSingleMeasurementEmptyBinding llSkinTempMeasureEmpty;

    @NonNull
    public final LinearLayout llSkinTempMeasureHeader;

    @NonNull
    public final LinearLayout llSkinTempMeasureList;

    @NonNull
    public final LinearLayout llSkinTempPeriodContent;

    @NonNull
    public final LinearLayout llSkinTempPeriodStatus;

    @NonNull
    public final LinearLayout llSkinTempPeriodSummary;

    @NonNull
    public final LinearLayout llSkinTempSingleSection;

    @NonNull
    public final LinearLayout llSkinTempStatus;

    /**
     * The same object as rootView, because bind assigns the cast root here instead of searching
     * for a child with this id.
     */
    @NonNull
    public final NestedScrollView nsvSkinTempContent;

    @NonNull
    public final MultiColorBarChart skinTempBarChart;

    @NonNull
    public final HandleView skinTempHandleView;

    @NonNull
    public final TextView tvSkinTempCurrent;

    @NonNull
    public final TextView tvSkinTempCurrentLabel;

    @NonNull
    public final TextView tvSkinTempCurrentUnit;

    @NonNull
    public final TextView tvSkinTempMax;

    @NonNull
    public final TextView tvSkinTempMaxUnit;

    @NonNull
    public final TextView tvSkinTempMeasure;

    @NonNull
    public final TextView tvSkinTempMin;

    @NonNull
    public final TextView tvSkinTempMinUnit;

    @NonNull
    public final TextView tvSkinTempPeriodAverage;

    @NonNull
    public final TextView tvSkinTempPeriodAverageUnit;

    @NonNull
    public final TextView tvSkinTempPeriodMax;

    @NonNull
    public final TextView tvSkinTempPeriodMaxUnit;

    @NonNull
    public final TextView tvSkinTempPeriodMin;

    @NonNull
    public final TextView tvSkinTempPeriodMinUnit;

    @NonNull
    public final TextView tvSkinTempPeriodStatus;

    @NonNull
    public final TextView tvSkinTempPeriodTitle;

    @NonNull
    public final TextView tvSkinTempStatus;

    /**
     * Another nested binding, built by ViewDataFieldMainDataBinding.bind on the included view
     * found under view_data_field_main_data.
     */
    @NonNull
    public final ViewDataFieldMainDataBinding viewDataFieldMainData;

    /**
     * Private, so instances come only from bind, which passes non-null references for all forty
     * views and nested bindings.
     */
    private FragmentSkinTempChartStatisticsBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout btnSkinTempMeasure, @NonNull ColorsGraphLineChart chartDaySkinTemp,
            @NonNull FrameLayout flSkinTempChart, @NonNull FrameLayout flSkinTempPeriodChart,
            @NonNull ImageView icClose, @NonNull ImageView ivSkinTempMeasure,
            @NonNull ImageView ivSkinTempMeasureHistory, @NonNull ImageView ivSkinTempPeriodStatus,
            @NonNull ImageView ivSkinTempStatus, @NonNull LinearLayout llSkinTempDayContent,
            @NonNull ViewHealthSingleMeasurementEmptyBinding llSkinTempMeasureEmpty,
            @NonNull LinearLayout llSkinTempMeasureHeader, @NonNull LinearLayout llSkinTempMeasureList,
            @NonNull LinearLayout llSkinTempPeriodContent, @NonNull LinearLayout llSkinTempPeriodStatus,
            @NonNull LinearLayout llSkinTempPeriodSummary, @NonNull LinearLayout llSkinTempSingleSection,
            @NonNull LinearLayout llSkinTempStatus, @NonNull NestedScrollView nsvSkinTempContent,
            @NonNull MultiColorBarChart skinTempBarChart, @NonNull HandleView skinTempHandleView,
            @NonNull TextView tvSkinTempCurrent, @NonNull TextView tvSkinTempCurrentLabel,
            @NonNull TextView tvSkinTempCurrentUnit, @NonNull TextView tvSkinTempMax,
            @NonNull TextView tvSkinTempMaxUnit, @NonNull TextView tvSkinTempMeasure, @NonNull TextView tvSkinTempMin,
            @NonNull TextView tvSkinTempMinUnit, @NonNull TextView tvSkinTempPeriodAverage,
            @NonNull TextView tvSkinTempPeriodAverageUnit, @NonNull TextView tvSkinTempPeriodMax,
            @NonNull TextView tvSkinTempPeriodMaxUnit, @NonNull TextView tvSkinTempPeriodMin,
            @NonNull TextView tvSkinTempPeriodMinUnit, @NonNull TextView tvSkinTempPeriodStatus,
            @NonNull TextView tvSkinTempPeriodTitle, @NonNull TextView tvSkinTempStatus,
            @NonNull ViewDataFieldMainDataBinding viewDataFieldMainData) {
        // Only stores references; no lookup or null check happens here, so the non-null guarantee
        // on the fields rests entirely on bind.
        this.rootView = rootView;
        this.btnSkinTempMeasure = btnSkinTempMeasure;
        this.chartDaySkinTemp = chartDaySkinTemp;
        this.flSkinTempChart = flSkinTempChart;
        this.flSkinTempPeriodChart = flSkinTempPeriodChart;
        this.icClose = icClose;
        this.ivSkinTempMeasure = ivSkinTempMeasure;
        this.ivSkinTempMeasureHistory = ivSkinTempMeasureHistory;
        this.ivSkinTempPeriodStatus = ivSkinTempPeriodStatus;
        this.ivSkinTempStatus = ivSkinTempStatus;
        this.llSkinTempDayContent = llSkinTempDayContent;
        this.llSkinTempMeasureEmpty = llSkinTempMeasureEmpty;
        this.llSkinTempMeasureHeader = llSkinTempMeasureHeader;
        this.llSkinTempMeasureList = llSkinTempMeasureList;
        this.llSkinTempPeriodContent = llSkinTempPeriodContent;
        this.llSkinTempPeriodStatus = llSkinTempPeriodStatus;
        this.llSkinTempPeriodSummary = llSkinTempPeriodSummary;
        this.llSkinTempSingleSection = llSkinTempSingleSection;
        this.llSkinTempStatus = llSkinTempStatus;
        this.nsvSkinTempContent = nsvSkinTempContent;
        this.skinTempBarChart = skinTempBarChart;
        this.skinTempHandleView = skinTempHandleView;
        this.tvSkinTempCurrent = tvSkinTempCurrent;
        this.tvSkinTempCurrentLabel = tvSkinTempCurrentLabel;
        this.tvSkinTempCurrentUnit = tvSkinTempCurrentUnit;
        this.tvSkinTempMax = tvSkinTempMax;
        this.tvSkinTempMaxUnit = tvSkinTempMaxUnit;
        this.tvSkinTempMeasure = tvSkinTempMeasure;
        this.tvSkinTempMin = tvSkinTempMin;
        this.tvSkinTempMinUnit = tvSkinTempMinUnit;
        this.tvSkinTempPeriodAverage = tvSkinTempPeriodAverage;
        this.tvSkinTempPeriodAverageUnit = tvSkinTempPeriodAverageUnit;
        this.tvSkinTempPeriodMax = tvSkinTempPeriodMax;
        this.tvSkinTempPeriodMaxUnit = tvSkinTempPeriodMaxUnit;
        this.tvSkinTempPeriodMin = tvSkinTempPeriodMin;
        this.tvSkinTempPeriodMinUnit = tvSkinTempPeriodMinUnit;
        this.tvSkinTempPeriodStatus = tvSkinTempPeriodStatus;
        this.tvSkinTempPeriodTitle = tvSkinTempPeriodTitle;
        this.tvSkinTempStatus = tvSkinTempStatus;
        this.viewDataFieldMainData = viewDataFieldMainData;
    }

    /**
     * Returns the NestedScrollView given to bind, typed more narrowly than the View required by
     * ViewBinding.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the inflater cannot resolve the
     * layout root's XML layout params, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentSkinTempChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater unless attachToParent is true, in
     * which case the root is also added to it. A true flag therefore needs a non-null parent,
     * since parent.addView is called on it directly.
     */
    @NonNull
    public static FragmentSkinTempChartStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of parent. bind
        // needs that root, and the addView below does the attaching when it is requested.
        View root = inflater.inflate(R.layout.fragment_skin_temp_chart_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // May throw NullPointerException if the inflated layout lacks a required id; by then the
        // root has already been added to parent if attachToParent was true.
        return bind(root);
    }

    /**
     * Binds an existing view tree, such as a root inflated elsewhere. rootView must be a
     * NestedScrollView that contains every required id below it, or this throws instead of
     * returning a partial binding.
     */
    @NonNull
    public static FragmentSkinTempChartStatisticsBinding bind(@NonNull View rootView) {
        // Each lookup sets id before searching, so after a break this still holds the id that
        // failed and the message below can name it.
        int id;
        // A labelled block used as an early exit: any failed lookup breaks out to the throw, and
        // the only normal way out is the return at its end.
        missingId: {
            id = R.id.btn_skin_temp_measure;
            // findChildViewById searches the views under rootView and returns null when none has
            // this id; that null is what triggers the break.
            LinearLayout btnSkinTempMeasure = ViewBindings.findChildViewById(rootView, id);
            if (btnSkinTempMeasure == null) {
                break missingId;
            }

            id = R.id.chart_day_skin_temp;
            ColorsGraphLineChart chartDaySkinTemp = ViewBindings.findChildViewById(rootView, id);
            if (chartDaySkinTemp == null) {
                break missingId;
            }

            id = R.id.fl_skin_temp_chart;
            FrameLayout flSkinTempChart = ViewBindings.findChildViewById(rootView, id);
            if (flSkinTempChart == null) {
                break missingId;
            }

            id = R.id.fl_skin_temp_period_chart;
            FrameLayout flSkinTempPeriodChart = ViewBindings.findChildViewById(rootView, id);
            if (flSkinTempPeriodChart == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.iv_skin_temp_measure;
            ImageView ivSkinTempMeasure = ViewBindings.findChildViewById(rootView, id);
            if (ivSkinTempMeasure == null) {
                break missingId;
            }

            id = R.id.iv_skin_temp_measure_history;
            ImageView ivSkinTempMeasureHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivSkinTempMeasureHistory == null) {
                break missingId;
            }

            id = R.id.iv_skin_temp_period_status;
            ImageView ivSkinTempPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSkinTempPeriodStatus == null) {
                break missingId;
            }

            id = R.id.iv_skin_temp_status;
            ImageView ivSkinTempStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSkinTempStatus == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_day_content;
            LinearLayout llSkinTempDayContent = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempDayContent == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_measure_empty;
            // Found as a plain View because it is the root of an included layout. Its own typed
            // binding is built on the next line only after this null check passes.
            View llSkinTempMeasureEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempMeasureEmpty == null) {
                break missingId;
            }
            // The nested bind runs its own required-id checks. A missing view inside the included
            // layout surfaces as that class's exception and never reaches the message at the end
            // of this method.
            ViewHealthSingleMeasurementEmptyBinding binding_llSkinTempMeasureEmpty = ViewHealthSingleMeasurementEmptyBinding.bind(llSkinTempMeasureEmpty);

            id = R.id.ll_skin_temp_measure_header;
            LinearLayout llSkinTempMeasureHeader = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempMeasureHeader == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_measure_list;
            LinearLayout llSkinTempMeasureList = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempMeasureList == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_period_content;
            LinearLayout llSkinTempPeriodContent = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempPeriodContent == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_period_status;
            LinearLayout llSkinTempPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempPeriodStatus == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_period_summary;
            LinearLayout llSkinTempPeriodSummary = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempPeriodSummary == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_single_section;
            LinearLayout llSkinTempSingleSection = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempSingleSection == null) {
                break missingId;
            }

            id = R.id.ll_skin_temp_status;
            LinearLayout llSkinTempStatus = ViewBindings.findChildViewById(rootView, id);
            if (llSkinTempStatus == null) {
                break missingId;
            }

            // Not looked up: the root itself is reused, so a root that is not a NestedScrollView
            // fails here with ClassCastException rather than through the missing-id path.
            NestedScrollView nsvSkinTempContent = (NestedScrollView) rootView;

            // Lookups resume after the root cast and keep the alphabetical order, so
            // skin_temp_bar_chart is checked after every ll_ id and before the tv_ ids.
            id = R.id.skin_temp_bar_chart;
            MultiColorBarChart skinTempBarChart = ViewBindings.findChildViewById(rootView, id);
            if (skinTempBarChart == null) {
                break missingId;
            }

            id = R.id.skin_temp_handle_view;
            HandleView skinTempHandleView = ViewBindings.findChildViewById(rootView, id);
            if (skinTempHandleView == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_current;
            TextView tvSkinTempCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempCurrent == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_current_label;
            TextView tvSkinTempCurrentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempCurrentLabel == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_current_unit;
            TextView tvSkinTempCurrentUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempCurrentUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_max;
            TextView tvSkinTempMax = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempMax == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_max_unit;
            TextView tvSkinTempMaxUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempMaxUnit == null) {
                break missingId;
            }

            // tv_skin_temp_measure is a separate id from the btn_ and iv_ measure views checked
            // earlier; each one must be present on its own.
            id = R.id.tv_skin_temp_measure;
            TextView tvSkinTempMeasure = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempMeasure == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_min;
            TextView tvSkinTempMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempMin == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_min_unit;
            TextView tvSkinTempMinUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempMinUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_average;
            TextView tvSkinTempPeriodAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodAverage == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_average_unit;
            TextView tvSkinTempPeriodAverageUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodAverageUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_max;
            TextView tvSkinTempPeriodMax = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodMax == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_max_unit;
            TextView tvSkinTempPeriodMaxUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodMaxUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_min;
            TextView tvSkinTempPeriodMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodMin == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_min_unit;
            TextView tvSkinTempPeriodMinUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodMinUnit == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_status;
            TextView tvSkinTempPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodStatus == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_period_title;
            TextView tvSkinTempPeriodTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempPeriodTitle == null) {
                break missingId;
            }

            id = R.id.tv_skin_temp_status;
            TextView tvSkinTempStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSkinTempStatus == null) {
                break missingId;
            }

            // Also an included layout, so it is fetched as a View and then wrapped, like
            // ll_skin_temp_measure_empty above.
            id = R.id.view_data_field_main_data;
            View viewDataFieldMainData = ViewBindings.findChildViewById(rootView, id);
            if (viewDataFieldMainData == null) {
                break missingId;
            }
            // This is the last check that can fail. Every lookup before it has succeeded, so only
            // an exception from this nested bind can still prevent construction.
            ViewDataFieldMainDataBinding binding_viewDataFieldMainData = ViewDataFieldMainDataBinding.bind(viewDataFieldMainData);

            // Arguments are positional and many share a type; swapping two TextViews here would
            // still compile but would wire the wrong widgets to fields. The order must match the
            // constructor exactly.
            return new FragmentSkinTempChartStatisticsBinding((NestedScrollView) rootView, btnSkinTempMeasure,
                    chartDaySkinTemp, flSkinTempChart, flSkinTempPeriodChart, icClose, ivSkinTempMeasure,
                    ivSkinTempMeasureHistory, ivSkinTempPeriodStatus, ivSkinTempStatus, llSkinTempDayContent,
                    binding_llSkinTempMeasureEmpty, llSkinTempMeasureHeader, llSkinTempMeasureList,
                    llSkinTempPeriodContent, llSkinTempPeriodStatus, llSkinTempPeriodSummary, llSkinTempSingleSection,
                    llSkinTempStatus, nsvSkinTempContent, skinTempBarChart, skinTempHandleView, tvSkinTempCurrent,
                    tvSkinTempCurrentLabel, tvSkinTempCurrentUnit, tvSkinTempMax, tvSkinTempMaxUnit, tvSkinTempMeasure,
                    tvSkinTempMin, tvSkinTempMinUnit, tvSkinTempPeriodAverage, tvSkinTempPeriodAverageUnit,
                    tvSkinTempPeriodMax, tvSkinTempPeriodMaxUnit, tvSkinTempPeriodMin, tvSkinTempPeriodMinUnit,
                    tvSkinTempPeriodStatus, tvSkinTempPeriodTitle, tvSkinTempStatus, binding_viewDataFieldMainData);
        }
        // Turns the failing numeric id into its resource name, a string of the form
        // package:id/tv_skin_temp_max, so the message shows which view is missing. An id with no
        // resource name would make getResourceName throw its own exception instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller sees a NullPointerException whose message names the missing view, for example
        // "Missing required view with ID: package:id/ic_close" when ic_close is absent from the
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
