/*
 * Holds a final reference to each view with an id in the blood-oxygen chart statistics layout, so
 * callers can reach them without repeated lookups. An instance comes from inflate, which builds
 * R.layout.fragment_blood_oxygen_chart_statistics and hands its root to bind, or from bind alone
 * on a tree that is already inflated. bind resolves each id in a fixed order and wraps the two
 * included sub-layouts in their own binding classes. It then passes every result to the private
 * constructor. The first id it cannot resolve stops the process with a NullPointerException naming
 * that id, so a binding never exists with a missing view.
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
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenValueProgressView;

/**
 * The constructor is private, so bind is the only way to build an instance; every field is final
 * and is set once, which ties a binding to exactly one view tree for its whole life.
 */
public final class FragmentBloodOxygenChartStatisticsBinding implements ViewBinding {
    @NonNull
    public final HandleView bloodOxygenHandleView;
    @NonNull
    public final BloodOxygenValueProgressView boDayValueProgress;
    @NonNull
    public final LinearLayout btnBoDayMeasure;
    @NonNull
    public final MultiColorBarChart chartBloodOxygen;
    @NonNull
    public final ColorsGraphLineChart chartDayBloodOxygen;
    @NonNull
    public final FrameLayout flBoDayChart;
    @NonNull
    public final ImageView icClose;
    @NonNull
    public final ImageView ivBoDayMeasure;
    @NonNull
    public final ImageView ivBoDayStatus;
    @NonNull
    public final ImageView ivBoPeriodStatus;
    @NonNull
    public final LinearLayout llBoDayContent;
    @NonNull
    public final LinearLayout llBoDayExtremes;
    /**
     * Holds the binding of the included empty-state layout rather than a plain view; bind finds
     * the view under ll_bo_day_measure_empty and wraps it with
     * ViewHealthSingleMeasurementEmptyBinding.bind.
     */
    @NonNull
    public final ViewHealthSingleMeasurementEmptyBinding llBoDayMeasureEmpty;
    @NonNull
    public final LinearLayout llBoDayMeasureHeader;
    @NonNull
    public final LinearLayout llBoDayMeasureList;
    @NonNull
    public final LinearLayout llBoDaySingleProgress;
    @NonNull
    public final LinearLayout llBoDaySingleSection;
    @NonNull
    public final LinearLayout llBoDayStatus;
    @NonNull
    public final LinearLayout llBoPeriodContent;
    @NonNull
    public final LinearLayout llBoPeriodStatus;
    @NonNull
    public final LinearLayout llBoPeriodSummary;
    /**
     * Private root of the tree, exposed through getRoot; it is the same object as nsvContent,
     * because bind casts the one root view into both.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * This is the root view cast to NestedScrollView, not a child found by id, so reading it or
     * calling getRoot yields the same instance.
     */
    @NonNull
    public final NestedScrollView nsvContent;
    @NonNull
    public final TextView tvBoDayCurrent;
    @NonNull
    public final TextView tvBoDayCurrentLabel;
    @NonNull
    public final TextView tvBoDayCurrentUnit;
    @NonNull
    public final TextView tvBoDayMax;
    @NonNull
    public final TextView tvBoDayMaxUnit;
    @NonNull
    public final TextView tvBoDayMeasure;
    @NonNull
    public final TextView tvBoDayMin;
    @NonNull
    public final TextView tvBoDayMinUnit;
    @NonNull
    public final TextView tvBoDayStatus;
    @NonNull
    public final TextView tvBoPeriodAverage;
    @NonNull
    public final TextView tvBoPeriodAverageUnit;
    @NonNull
    public final TextView tvBoPeriodMax;
    @NonNull
    public final TextView tvBoPeriodMaxUnit;
    @NonNull
    public final TextView tvBoPeriodMin;
    @NonNull
    public final TextView tvBoPeriodMinUnit;
    @NonNull
    public final TextView tvBoPeriodStatus;
    @NonNull
    public final TextView tvBoPeriodTitle;
    /**
     * Binding of the included main-data layout, built from the view found under
     * view_data_field_main_data rather than holding that view directly.
     */
    @NonNull
    public final ViewDataFieldMainDataBinding viewDataFieldMainData;

    /**
     * Only bind calls this, and its arguments must line up with that call exactly: many parameters
     * share a type such as TextView or LinearLayout, so a swapped pair would still compile but
     * wire views to the wrong fields.
     */
    private FragmentBloodOxygenChartStatisticsBinding(@NonNull NestedScrollView rootView, @NonNull HandleView bloodOxygenHandleView, @NonNull BloodOxygenValueProgressView boDayValueProgress, @NonNull LinearLayout btnBoDayMeasure, @NonNull MultiColorBarChart chartBloodOxygen, @NonNull ColorsGraphLineChart chartDayBloodOxygen, @NonNull FrameLayout flBoDayChart, @NonNull ImageView icClose, @NonNull ImageView ivBoDayMeasure, @NonNull ImageView ivBoDayStatus, @NonNull ImageView ivBoPeriodStatus, @NonNull LinearLayout llBoDayContent, @NonNull LinearLayout llBoDayExtremes, @NonNull ViewHealthSingleMeasurementEmptyBinding llBoDayMeasureEmpty, @NonNull LinearLayout llBoDayMeasureHeader, @NonNull LinearLayout llBoDayMeasureList, @NonNull LinearLayout llBoDaySingleProgress, @NonNull LinearLayout llBoDaySingleSection, @NonNull LinearLayout llBoDayStatus, @NonNull LinearLayout llBoPeriodContent, @NonNull LinearLayout llBoPeriodStatus, @NonNull LinearLayout llBoPeriodSummary, @NonNull NestedScrollView nsvContent, @NonNull TextView tvBoDayCurrent, @NonNull TextView tvBoDayCurrentLabel, @NonNull TextView tvBoDayCurrentUnit, @NonNull TextView tvBoDayMax, @NonNull TextView tvBoDayMaxUnit, @NonNull TextView tvBoDayMeasure, @NonNull TextView tvBoDayMin, @NonNull TextView tvBoDayMinUnit, @NonNull TextView tvBoDayStatus, @NonNull TextView tvBoPeriodAverage, @NonNull TextView tvBoPeriodAverageUnit, @NonNull TextView tvBoPeriodMax, @NonNull TextView tvBoPeriodMaxUnit, @NonNull TextView tvBoPeriodMin, @NonNull TextView tvBoPeriodMinUnit, @NonNull TextView tvBoPeriodStatus, @NonNull TextView tvBoPeriodTitle, @NonNull ViewDataFieldMainDataBinding viewDataFieldMainData) {
        this.rootView = rootView;
        this.bloodOxygenHandleView = bloodOxygenHandleView;
        this.boDayValueProgress = boDayValueProgress;
        this.btnBoDayMeasure = btnBoDayMeasure;
        this.chartBloodOxygen = chartBloodOxygen;
        this.chartDayBloodOxygen = chartDayBloodOxygen;
        this.flBoDayChart = flBoDayChart;
        this.icClose = icClose;
        this.ivBoDayMeasure = ivBoDayMeasure;
        this.ivBoDayStatus = ivBoDayStatus;
        this.ivBoPeriodStatus = ivBoPeriodStatus;
        this.llBoDayContent = llBoDayContent;
        this.llBoDayExtremes = llBoDayExtremes;
        this.llBoDayMeasureEmpty = llBoDayMeasureEmpty;
        this.llBoDayMeasureHeader = llBoDayMeasureHeader;
        this.llBoDayMeasureList = llBoDayMeasureList;
        this.llBoDaySingleProgress = llBoDaySingleProgress;
        this.llBoDaySingleSection = llBoDaySingleSection;
        this.llBoDayStatus = llBoDayStatus;
        this.llBoPeriodContent = llBoPeriodContent;
        this.llBoPeriodStatus = llBoPeriodStatus;
        this.llBoPeriodSummary = llBoPeriodSummary;
        this.nsvContent = nsvContent;
        this.tvBoDayCurrent = tvBoDayCurrent;
        this.tvBoDayCurrentLabel = tvBoDayCurrentLabel;
        this.tvBoDayCurrentUnit = tvBoDayCurrentUnit;
        this.tvBoDayMax = tvBoDayMax;
        this.tvBoDayMaxUnit = tvBoDayMaxUnit;
        this.tvBoDayMeasure = tvBoDayMeasure;
        this.tvBoDayMin = tvBoDayMin;
        this.tvBoDayMinUnit = tvBoDayMinUnit;
        this.tvBoDayStatus = tvBoDayStatus;
        this.tvBoPeriodAverage = tvBoPeriodAverage;
        this.tvBoPeriodAverageUnit = tvBoPeriodAverageUnit;
        this.tvBoPeriodMax = tvBoPeriodMax;
        this.tvBoPeriodMaxUnit = tvBoPeriodMaxUnit;
        this.tvBoPeriodMin = tvBoPeriodMin;
        this.tvBoPeriodMinUnit = tvBoPeriodMinUnit;
        this.tvBoPeriodStatus = tvBoPeriodStatus;
        this.tvBoPeriodTitle = tvBoPeriodTitle;
        this.viewDataFieldMainData = viewDataFieldMainData;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the view bind was given, which is also the object stored in nsvContent.
        return rootView;
    }

    @NonNull
    public static FragmentBloodOxygenChartStatisticsBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Inflates with no parent and no attachment, so the root gets no layout params from any
        // container until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodOxygenChartStatisticsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the inflater can derive layout params for the root from it.
        // Attachment is always false here and is done by hand below, because inflate with attach
        // set returns the parent instead of the layout root, and bind needs the root.
        View root = inflater.inflate(
                R.layout.fragment_blood_oxygen_chart_statistics, parent, false
        );
        // A true attachToParent requires a non-null parent, since addView is called on it directly
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so the view tree it searches is the same whether or not
        // the root was added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentBloodOxygenChartStatisticsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and reassigned before each lookup, so when a break
        // leaves the block id still holds the id of the view that was not found.
        int id;
        // Any failed lookup breaks out of this block to the exception at the end; only the path
        // where every view is found reaches the return inside it.
        missingId: {
            id = R.id.blood_oxygen_handle_view;
            // findChildViewById returns null when the tree has no view with the given id, and each
            // step checks for exactly that case before moving on.
            HandleView bloodOxygenHandleView = ViewBindings.findChildViewById(rootView, id);
            if (bloodOxygenHandleView == null) {
                break missingId;
            }
            id = R.id.bo_day_value_progress;
            BloodOxygenValueProgressView boDayValueProgress = ViewBindings.findChildViewById(rootView, id);
            if (boDayValueProgress == null) {
                break missingId;
            }
            id = R.id.btn_bo_day_measure;
            LinearLayout btnBoDayMeasure = ViewBindings.findChildViewById(rootView, id);
            if (btnBoDayMeasure == null) {
                break missingId;
            }
            id = R.id.chart_blood_oxygen;
            MultiColorBarChart chartBloodOxygen = ViewBindings.findChildViewById(rootView, id);
            if (chartBloodOxygen == null) {
                break missingId;
            }
            id = R.id.chart_day_blood_oxygen;
            ColorsGraphLineChart chartDayBloodOxygen = ViewBindings.findChildViewById(rootView, id);
            if (chartDayBloodOxygen == null) {
                break missingId;
            }
            id = R.id.fl_bo_day_chart;
            FrameLayout flBoDayChart = ViewBindings.findChildViewById(rootView, id);
            if (flBoDayChart == null) {
                break missingId;
            }
            id = R.id.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose == null) {
                break missingId;
            }
            id = R.id.iv_bo_day_measure;
            ImageView ivBoDayMeasure = ViewBindings.findChildViewById(rootView, id);
            if (ivBoDayMeasure == null) {
                break missingId;
            }
            id = R.id.iv_bo_day_status;
            ImageView ivBoDayStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBoDayStatus == null) {
                break missingId;
            }
            id = R.id.iv_bo_period_status;
            ImageView ivBoPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivBoPeriodStatus == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_content;
            LinearLayout llBoDayContent = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayContent == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_extremes;
            LinearLayout llBoDayExtremes = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayExtremes == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_measure_empty;
            // Looked up as a plain View, because the field stores a binding of the included
            // layout, not the view itself.
            View llBoDayMeasureEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayMeasureEmpty == null) {
                break missingId;
            }
            // Wraps the included root before the next id is assigned; the constructor takes this
            // wrapper, not the view found above.
            ViewHealthSingleMeasurementEmptyBinding llBoDayMeasureEmptyBinding = ViewHealthSingleMeasurementEmptyBinding.bind(llBoDayMeasureEmpty);
            id = R.id.ll_bo_day_measure_header;
            LinearLayout llBoDayMeasureHeader = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayMeasureHeader == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_measure_list;
            LinearLayout llBoDayMeasureList = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayMeasureList == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_single_progress;
            LinearLayout llBoDaySingleProgress = ViewBindings.findChildViewById(rootView, id);
            if (llBoDaySingleProgress == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_single_section;
            LinearLayout llBoDaySingleSection = ViewBindings.findChildViewById(rootView, id);
            if (llBoDaySingleSection == null) {
                break missingId;
            }
            id = R.id.ll_bo_day_status;
            LinearLayout llBoDayStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBoDayStatus == null) {
                break missingId;
            }
            id = R.id.ll_bo_period_content;
            LinearLayout llBoPeriodContent = ViewBindings.findChildViewById(rootView, id);
            if (llBoPeriodContent == null) {
                break missingId;
            }
            id = R.id.ll_bo_period_status;
            LinearLayout llBoPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBoPeriodStatus == null) {
                break missingId;
            }
            id = R.id.ll_bo_period_summary;
            LinearLayout llBoPeriodSummary = ViewBindings.findChildViewById(rootView, id);
            if (llBoPeriodSummary == null) {
                break missingId;
            }
            // Needs no lookup or null check, because the root itself is the content scroll view.
            // If bind is handed a root of some other type, this cast throws ClassCastException
            // before any later id is checked.
            NestedScrollView nsvContent = (NestedScrollView) rootView;
            id = R.id.tv_bo_day_current;
            TextView tvBoDayCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayCurrent == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_current_label;
            TextView tvBoDayCurrentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayCurrentLabel == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_current_unit;
            TextView tvBoDayCurrentUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayCurrentUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_max;
            TextView tvBoDayMax = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayMax == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_max_unit;
            TextView tvBoDayMaxUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayMaxUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_measure;
            TextView tvBoDayMeasure = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayMeasure == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_min;
            TextView tvBoDayMin = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayMin == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_min_unit;
            TextView tvBoDayMinUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayMinUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_day_status;
            TextView tvBoDayStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBoDayStatus == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_average;
            TextView tvBoPeriodAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodAverage == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_average_unit;
            TextView tvBoPeriodAverageUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodAverageUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_max;
            TextView tvBoPeriodMax = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodMax == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_max_unit;
            TextView tvBoPeriodMaxUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodMaxUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_min;
            TextView tvBoPeriodMin = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodMin == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_min_unit;
            TextView tvBoPeriodMinUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodMinUnit == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_status;
            TextView tvBoPeriodStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodStatus == null) {
                break missingId;
            }
            id = R.id.tv_bo_period_title;
            TextView tvBoPeriodTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBoPeriodTitle == null) {
                break missingId;
            }
            id = R.id.view_data_field_main_data;
            // Found as a plain View, like the empty-state include, so it can be wrapped by its own
            // binding class on the next line.
            View viewDataFieldMainData = ViewBindings.findChildViewById(rootView, id);
            if (viewDataFieldMainData == null) {
                break missingId;
            }
            ViewDataFieldMainDataBinding viewDataFieldMainDataBinding = ViewDataFieldMainDataBinding.bind(viewDataFieldMainData);

            // Reached only when all 39 id lookups succeed. rootView is cast again here, and both
            // casts refer to the same object, so the private root and nsvContent are identical.
            return new FragmentBloodOxygenChartStatisticsBinding((NestedScrollView) rootView, bloodOxygenHandleView,
                    boDayValueProgress, btnBoDayMeasure, chartBloodOxygen, chartDayBloodOxygen, flBoDayChart,
                    icClose, ivBoDayMeasure, ivBoDayStatus, ivBoPeriodStatus, llBoDayContent, llBoDayExtremes,
                    llBoDayMeasureEmptyBinding, llBoDayMeasureHeader, llBoDayMeasureList, llBoDaySingleProgress,
                    llBoDaySingleSection, llBoDayStatus, llBoPeriodContent, llBoPeriodStatus, llBoPeriodSummary,
                    nsvContent, tvBoDayCurrent, tvBoDayCurrentLabel, tvBoDayCurrentUnit, tvBoDayMax, tvBoDayMaxUnit,
                    tvBoDayMeasure, tvBoDayMin, tvBoDayMinUnit, tvBoDayStatus, tvBoPeriodAverage, tvBoPeriodAverageUnit,
                    tvBoPeriodMax, tvBoPeriodMaxUnit, tvBoPeriodMin, tvBoPeriodMinUnit, tvBoPeriodStatus, tvBoPeriodTitle,
                    viewDataFieldMainDataBinding);
        }
        // Example: if every lookup before ic_close succeeds but ic_close is absent, id still holds
        // R.id.ic_close. getResourceName then returns the full name in the form
        // package:id/ic_close, which ends the message.
        final String resourceName = rootView.getResources().getResourceName(id);
        // Failing here makes a layout that lacks a required view fail as soon as it is bound,
        // rather than later through a null field that is marked NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
