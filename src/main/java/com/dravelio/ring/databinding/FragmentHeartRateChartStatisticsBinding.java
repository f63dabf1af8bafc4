/*
 * Maps the views of the heart-rate chart statistics layout onto typed, final fields so callers can
 * reach each chart, label and container without their own lookups. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated tree to bind. Both
 * paths end in bind, which finds every required view by ID and hands them all to the private
 * constructor. Two included sub-layouts are wrapped in their own binding objects instead of being
 * exposed as plain views. If any required view is absent, bind throws before any object is built,
 * so a returned binding always has every field filled.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.HeartRateRangeView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.common.component.chart.RestingHeartRateTrendView;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot. An instance only
 * holds references to views and never changes them itself.
 */
public final class FragmentHeartRateChartStatisticsBinding implements ViewBinding {
	/**
	 * Kept private and exposed through getRoot. The same object is also published as nsvContent,
	 * because bind casts the root itself for that field.
	 */
	@NonNull
	private final NestedScrollView rootView;

	@NonNull
	public final LinearLayout btnHrMeasure;

	@NonNull
	public final ColorsGraphLineChart chartDayHeartRate;

	@NonNull
	public final MultiColorBarChart chartHeartRate;

	@NonNull
	public final HeartRateRangeView customHeartRateRange;

	@NonNull
	public final FrameLayout flHrChart;

	@NonNull
	public final FrameLayout flHrLearnCard;

	@NonNull
	public final FrameLayout flHrWeekLearnCard;

	@NonNull
	public final HandleView heartRateHandleView;

	@NonNull
	public final ImageView icClose;

	@NonNull
	public final ImageView ivHrLearnArrow;

	@NonNull
	public final ImageView ivHrMeasure;

	@NonNull
	public final LinearLayoutCompat learnHeart;

	@NonNull
	public final LinearLayout llDataField;

	@NonNull
	public final LinearLayout llHeartRateStateDescription;

	@NonNull
	public final LinearLayout llHeartRateZone;

	@NonNull
	public final LinearLayout llHrDaySections;

	@NonNull
	public final LinearLayout llHrDayStats;

	/**
	 * Holds a nested binding, not a View. bind wraps the view found under ll_hr_measure_empty, so
	 * the included layout's children are reached as fields of that object.
	 */
	@NonNull
	public final ViewHealthSingleMeasurementEmptyBinding llHrMeasureEmpty;

	@NonNull
	public final LinearLayout llHrMeasureHeader;

	@NonNull
	public final LinearLayout llHrMeasureList;

	@NonNull
	public final LinearLayout llHrRestingAverage;

	@NonNull
	public final LinearLayout llHrRestingStat;

	@NonNull
	public final LinearLayout llHrRestingTrendCard;

	@NonNull
	public final LinearLayout llHrSharedSections;

	@NonNull
	public final LinearLayout llHrSingleSection;

	@NonNull
	public final LinearLayout llSleepQualityTips;

	/**
	 * Refers to the same NestedScrollView instance as rootView. bind does not search for it but
	 * casts the root, so calls through either reference act on one view.
	 */
	@NonNull
	public final NestedScrollView nsvContent;

	@NonNull
	public final RestingHeartRateTrendView restingHeartRateTrendView;

	@NonNull
	public final LinearLayout rlHrTop;

	@NonNull
	public final SegmentedBarView sbvHeartRateZone;

	@NonNull
	public final TextView tvHeartRateHour;

	@NonNull
	public final TextView tvHeartRateMinute;

	@NonNull
	public final TextView tvHeartRateZoneTitle;

	@NonNull
	public final TextView tvHrCurrentLabel;

	@NonNull
	public final TextView tvHrDailyAverage;

	@NonNull
	public final AppCompatTextView tvHrLearnPrefix;

	@NonNull
	public final TextView tvHrLearnSubject;

	@NonNull
	public final TextView tvHrMax;

	@NonNull
	public final TextView tvHrMaxLabel;

	@NonNull
	public final TextView tvHrMaxUnit;

	@NonNull
	public final TextView tvHrMeasure;

	@NonNull
	public final TextView tvHrMin;

	@NonNull
	public final TextView tvHrMinLabel;

	@NonNull
	public final TextView tvHrMinUnit;

	@NonNull
	public final TextView tvHrResting;

	@NonNull
	public final TextView tvHrRestingAverageUnit;

	@NonNull
	public final TextView tvHrRestingDesc;

	@NonNull
	public final TextView tvHrRestingLabel;

	@NonNull
	public final TextView tvHrRestingSelected;

	@NonNull
	public final TextView tvHrRestingUnit;

	@NonNull
	public final TextView tvHrRestingValue;

	/**
	 * Another nested binding, built from the view found under view_data_field_main_data in the
	 * same way as llHrMeasureEmpty.
	 */
	@NonNull
	public final ViewDataFieldMainDataBinding viewDataFieldMainData;

	@NonNull
	public final View viewHrBottomStrip;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null. The parameter order must match the argument list in bind's return statement exactly,
	 * because many neighbouring parameters share a type and a swapped pair would still compile.
	 */
	private FragmentHeartRateChartStatisticsBinding(
			@NonNull NestedScrollView rootView,
			@NonNull LinearLayout btnHrMeasure,
			@NonNull ColorsGraphLineChart chartDayHeartRate,
			@NonNull MultiColorBarChart chartHeartRate,
			@NonNull HeartRateRangeView customHeartRateRange,
			@NonNull FrameLayout flHrChart,
			@NonNull FrameLayout flHrLearnCard,
			@NonNull FrameLayout flHrWeekLearnCard,
			@NonNull HandleView heartRateHandleView,
			@NonNull ImageView icClose,
			@NonNull ImageView ivHrLearnArrow,
			@NonNull ImageView ivHrMeasure,
			@NonNull LinearLayoutCompat learnHeart,
			@NonNull LinearLayout llDataField,
			@NonNull LinearLayout llHeartRateStateDescription,
			@NonNull LinearLayout llHeartRateZone,
			@NonNull LinearLayout llHrDaySections,
			@NonNull LinearLayout llHrDayStats,
			@NonNull ViewHealthSingleMeasurementEmptyBinding llHrMeasureEmpty,
			@NonNull LinearLayout llHrMeasureHeader,
			@NonNull LinearLayout llHrMeasureList,
			@NonNull LinearLayout llHrRestingAverage,
			@NonNull LinearLayout llHrRestingStat,
			@NonNull LinearLayout llHrRestingTrendCard,
			@NonNull LinearLayout llHrSharedSections,
			@NonNull LinearLayout llHrSingleSection,
			@NonNull LinearLayout llSleepQualityTips,
			@NonNull NestedScrollView nsvContent,
			@NonNull RestingHeartRateTrendView restingHeartRateTrendView,
			@NonNull LinearLayout rlHrTop,
			@NonNull SegmentedBarView sbvHeartRateZone,
			@NonNull TextView tvHeartRateHour,
			@NonNull TextView tvHeartRateMinute,
			@NonNull TextView tvHeartRateZoneTitle,
			@NonNull TextView tvHrCurrentLabel,
			@NonNull TextView tvHrDailyAverage,
			@NonNull AppCompatTextView tvHrLearnPrefix,
			@NonNull TextView tvHrLearnSubject,
			@NonNull TextView tvHrMax,
			@NonNull TextView tvHrMaxLabel,
			@NonNull TextView tvHrMaxUnit,
			@NonNull TextView tvHrMeasure,
			@NonNull TextView tvHrMin,
			@NonNull TextView tvHrMinLabel,
			@NonNull TextView tvHrMinUnit,
			@NonNull TextView tvHrResting,
			@NonNull TextView tvHrRestingAverageUnit,
			@NonNull TextView tvHrRestingDesc,
			@NonNull TextView tvHrRestingLabel,
			@NonNull TextView tvHrRestingSelected,
			@NonNull TextView tvHrRestingUnit,
			@NonNull TextView tvHrRestingValue,
			@NonNull ViewDataFieldMainDataBinding viewDataFieldMainData,
			@NonNull final View viewHrBottomStrip) {
		this.rootView = rootView;
		this.btnHrMeasure = btnHrMeasure;
		this.chartDayHeartRate = chartDayHeartRate;
		this.chartHeartRate = chartHeartRate;
		this.customHeartRateRange = customHeartRateRange;
		this.flHrChart = flHrChart;
		this.flHrLearnCard = flHrLearnCard;
		this.flHrWeekLearnCard = flHrWeekLearnCard;
		this.heartRateHandleView = heartRateHandleView;
		this.icClose = icClose;
		this.ivHrLearnArrow = ivHrLearnArrow;
		this.ivHrMeasure = ivHrMeasure;
		this.learnHeart = learnHeart;
		this.llDataField = llDataField;
		this.llHeartRateStateDescription = llHeartRateStateDescription;
		this.llHeartRateZone = llHeartRateZone;
		this.llHrDaySections = llHrDaySections;
		this.llHrDayStats = llHrDayStats;
		this.llHrMeasureEmpty = llHrMeasureEmpty;
		this.llHrMeasureHeader = llHrMeasureHeader;
		this.llHrMeasureList = llHrMeasureList;
		this.llHrRestingAverage = llHrRestingAverage;
		this.llHrRestingStat = llHrRestingStat;
		this.llHrRestingTrendCard = llHrRestingTrendCard;
		this.llHrSharedSections = llHrSharedSections;
		this.llHrSingleSection = llHrSingleSection;
		this.llSleepQualityTips = llSleepQualityTips;
		this.nsvContent = nsvContent;
		this.restingHeartRateTrendView = restingHeartRateTrendView;
		this.rlHrTop = rlHrTop;
		this.sbvHeartRateZone = sbvHeartRateZone;
		this.tvHeartRateHour = tvHeartRateHour;
		this.tvHeartRateMinute = tvHeartRateMinute;
		this.tvHeartRateZoneTitle = tvHeartRateZoneTitle;
		this.tvHrCurrentLabel = tvHrCurrentLabel;
		this.tvHrDailyAverage = tvHrDailyAverage;
		this.tvHrLearnPrefix = tvHrLearnPrefix;
		this.tvHrLearnSubject = tvHrLearnSubject;
		this.tvHrMax = tvHrMax;
		this.tvHrMaxLabel = tvHrMaxLabel;
		this.tvHrMaxUnit = tvHrMaxUnit;
		this.tvHrMeasure = tvHrMeasure;
		this.tvHrMin = tvHrMin;
		this.tvHrMinLabel = tvHrMinLabel;
		this.tvHrMinUnit = tvHrMinUnit;
		this.tvHrResting = tvHrResting;
		this.tvHrRestingAverageUnit = tvHrRestingAverageUnit;
		this.tvHrRestingDesc = tvHrRestingDesc;
		this.tvHrRestingLabel = tvHrRestingLabel;
		this.tvHrRestingSelected = tvHrRestingSelected;
		this.tvHrRestingUnit = tvHrRestingUnit;
		this.tvHrRestingValue = tvHrRestingValue;
		this.viewDataFieldMainData = viewDataFieldMainData;
		this.viewHrBottomStrip = viewHrBottomStrip;
	}

	/**
	 * Returns the top of the bound tree, which is what a caller attaches or uses as its content.
	 * The return type is narrowed from View to NestedScrollView, so no cast is needed.
	 */
	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	/**
	 * Convenience form for when no parent is known. It inflates with a null parent and never
	 * attaches, so the root gets no layout parameters from a parent and the caller must add it
	 * somewhere itself.
	 */
	@NonNull
	public static FragmentHeartRateChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates into an optional parent and binds the result. Passing true for attachToParent needs
	 * a non-null parent, because the view is then added to it directly.
	 */
	@NonNull
	public static FragmentHeartRateChartStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attach set to false whatever the argument, so the inflater returns the
		// layout's own root rather than the parent. The parent is still passed so the root's
		// layout parameters can be created from it.
		View root = inflater.inflate(R.layout.fragment_heart_rate_chart_statistics, parent, false);
		if (attachToParent) {
			// Attaching by hand keeps root pointing at the inflated layout, which bind needs to
			// cast to NestedScrollView.
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Builds a binding from an existing view tree, for example one inflated elsewhere. The root
	 * must be a NestedScrollView, and every view the fields describe must be found under it;
	 * otherwise an exception is thrown and nothing is returned.
	 */
	@NonNull
	public static FragmentHeartRateChartStatisticsBinding bind(@NonNull View rootView) {
		// Declared outside the labeled block so that, after a break, it still holds the ID whose
		// lookup failed and the error message can name it.
		int id;
		// The labeled block works as an early exit. Each failed lookup breaks out past the return
		// statement to the throw at the end, while success falls through every check to the
		// constructor call. Lookups run in a fixed order, so when several views are missing, only
		// the first in this order is reported.
		missingId: {
			// Each lookup stores its ID in id before searching; without that assignment a failure
			// would report the previous view's ID. Example: if btn_hr_measure is present but
			// chart_day_heart_rate is missing, id was set to R.id.chart_day_heart_rate just before
			// the failed search, so that name appears in the message.
			id = R.id.btn_hr_measure;
			// findChildViewById searches below rootView and returns null when no view has the ID.
			// The result is assigned to the declared type, so a view of another class under this
			// ID fails with a ClassCastException rather than a null.
			LinearLayout btnHrMeasure = ViewBindings.findChildViewById(rootView, id);
			if (btnHrMeasure == null) {
				break missingId;
			}

			id = R.id.chart_day_heart_rate;
			ColorsGraphLineChart chartDayHeartRate = ViewBindings.findChildViewById(rootView, id);
			if (chartDayHeartRate == null) {
				break missingId;
			}

			id = R.id.chart_heart_rate;
			MultiColorBarChart chartHeartRate = ViewBindings.findChildViewById(rootView, id);
			if (chartHeartRate == null) {
				break missingId;
			}

			id = R.id.custom_heart_rate_range;
			HeartRateRangeView customHeartRateRange = ViewBindings.findChildViewById(rootView, id);
			if (customHeartRateRange == null) {
				break missingId;
			}

			id = R.id.fl_hr_chart;
			FrameLayout flHrChart = ViewBindings.findChildViewById(rootView, id);
			if (flHrChart == null) {
				break missingId;
			}

			id = R.id.fl_hr_learn_card;
			FrameLayout flHrLearnCard = ViewBindings.findChildViewById(rootView, id);
			if (flHrLearnCard == null) {
				break missingId;
			}

			id = R.id.fl_hr_week_learn_card;
			FrameLayout flHrWeekLearnCard = ViewBindings.findChildViewById(rootView, id);
			if (flHrWeekLearnCard == null) {
				break missingId;
			}

			id = R.id.heart_rate_handle_view;
			HandleView heartRateHandleView = ViewBindings.findChildViewById(rootView, id);
			if (heartRateHandleView == null) {
				break missingId;
			}

			id = R.id.ic_close;
			ImageView icClose = ViewBindings.findChildViewById(rootView, id);
			if (icClose == null) {
				break missingId;
			}

			id = R.id.iv_hr_learn_arrow;
			ImageView ivHrLearnArrow = ViewBindings.findChildViewById(rootView, id);
			if (ivHrLearnArrow == null) {
				break missingId;
			}

			id = R.id.iv_hr_measure;
			ImageView ivHrMeasure = ViewBindings.findChildViewById(rootView, id);
			if (ivHrMeasure == null) {
				break missingId;
			}

			id = R.id.learn_heart;
			LinearLayoutCompat learnHeart = ViewBindings.findChildViewById(rootView, id);
			if (learnHeart == null) {
				break missingId;
			}

			id = R.id.ll_data_field;
			LinearLayout llDataField = ViewBindings.findChildViewById(rootView, id);
			if (llDataField == null) {
				break missingId;
			}

			id = R.id.ll_heart_rate_state_description;
			LinearLayout llHeartRateStateDescription = ViewBindings.findChildViewById(rootView, id);
			if (llHeartRateStateDescription == null) {
				break missingId;
			}

			id = R.id.ll_heart_rate_zone;
			LinearLayout llHeartRateZone = ViewBindings.findChildViewById(rootView, id);
			if (llHeartRateZone == null) {
				break missingId;
			}

			id = R.id.ll_hr_day_sections;
			LinearLayout llHrDaySections = ViewBindings.findChildViewById(rootView, id);
			if (llHrDaySections == null) {
				break missingId;
			}

			id = R.id.ll_hr_day_stats;
			LinearLayout llHrDayStats = ViewBindings.findChildViewById(rootView, id);
			if (llHrDayStats == null) {
				break missingId;
			}

			id = R.id.ll_hr_measure_empty;
			// Looked up as a plain View, because only the nested binding below needs it.
			View llHrMeasureEmpty = ViewBindings.findChildViewById(rootView, id);
			if (llHrMeasureEmpty == null) {
				break missingId;
			}
			// The included layout is bound right after it is found, so any exception from that
			// nested bind propagates from here and the remaining lookups never run.
			final ViewHealthSingleMeasurementEmptyBinding llHrMeasureEmptyBinding = ViewHealthSingleMeasurementEmptyBinding.bind(llHrMeasureEmpty);

			id = R.id.ll_hr_measure_header;
			LinearLayout llHrMeasureHeader = ViewBindings.findChildViewById(rootView, id);
			if (llHrMeasureHeader == null) {
				break missingId;
			}

			id = R.id.ll_hr_measure_list;
			LinearLayout llHrMeasureList = ViewBindings.findChildViewById(rootView, id);
			if (llHrMeasureList == null) {
				break missingId;
			}

			id = R.id.ll_hr_resting_average;
			LinearLayout llHrRestingAverage = ViewBindings.findChildViewById(rootView, id);
			if (llHrRestingAverage == null) {
				break missingId;
			}

			id = R.id.ll_hr_resting_stat;
			LinearLayout llHrRestingStat = ViewBindings.findChildViewById(rootView, id);
			if (llHrRestingStat == null) {
				break missingId;
			}

			id = R.id.ll_hr_resting_trend_card;
			LinearLayout llHrRestingTrendCard = ViewBindings.findChildViewById(rootView, id);
			if (llHrRestingTrendCard == null) {
				break missingId;
			}

			id = R.id.ll_hr_shared_sections;
			LinearLayout llHrSharedSections = ViewBindings.findChildViewById(rootView, id);
			if (llHrSharedSections == null) {
				break missingId;
			}

			id = R.id.ll_hr_single_section;
			LinearLayout llHrSingleSection = ViewBindings.findChildViewById(rootView, id);
			if (llHrSingleSection == null) {
				break missingId;
			}

			id = R.id.ll_sleep_quality_tips;
			LinearLayout llSleepQualityTips = ViewBindings.findChildViewById(rootView, id);
			if (llSleepQualityTips == null) {
				break missingId;
			}

			// No lookup here: the content scroll view is the root itself, cast directly. If
			// rootView is not a NestedScrollView, this throws ClassCastException instead of
			// reaching the missing-ID message.
			NestedScrollView nsvContent = (NestedScrollView) rootView;

			id = R.id.resting_heart_rate_trend_view;
			RestingHeartRateTrendView restingHeartRateTrendView = ViewBindings.findChildViewById(rootView, id);
			if (restingHeartRateTrendView == null) {
				break missingId;
			}

			id = R.id.rl_hr_top;
			LinearLayout rlHrTop = ViewBindings.findChildViewById(rootView, id);
			if (rlHrTop == null) {
				break missingId;
			}

			id = R.id.sbv_heart_rate_zone;
			SegmentedBarView sbvHeartRateZone = ViewBindings.findChildViewById(rootView, id);
			if (sbvHeartRateZone == null) {
				break missingId;
			}

			id = R.id.tv_heart_rate_hour;
			TextView tvHeartRateHour = ViewBindings.findChildViewById(rootView, id);
			if (tvHeartRateHour == null) {
				break missingId;
			}

			id = R.id.tv_heart_rate_Minute;
			TextView tvHeartRateMinute = ViewBindings.findChildViewById(rootView, id);
			if (tvHeartRateMinute == null) {
				break missingId;
			}

			id = R.id.tv_heart_rate_zone_title;
			TextView tvHeartRateZoneTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvHeartRateZoneTitle == null) {
				break missingId;
			}

			id = R.id.tv_hr_current_label;
			TextView tvHrCurrentLabel = ViewBindings.findChildViewById(rootView, id);
			if (tvHrCurrentLabel == null) {
				break missingId;
			}

			id = R.id.tv_hr_daily_average;
			TextView tvHrDailyAverage = ViewBindings.findChildViewById(rootView, id);
			if (tvHrDailyAverage == null) {
				break missingId;
			}

			id = R.id.tv_hr_learn_prefix;
			// Declared as AppCompatTextView, so the view under this ID must be that class or a
			// subclass, while the neighbouring labels only need to be TextView.
			AppCompatTextView tvHrLearnPrefix = ViewBindings.findChildViewById(rootView, id);
			if (tvHrLearnPrefix == null) {
				break missingId;
			}

			id = R.id.tv_hr_learn_subject;
			TextView tvHrLearnSubject = ViewBindings.findChildViewById(rootView, id);
			if (tvHrLearnSubject == null) {
				break missingId;
			}

			id = R.id.tv_hr_max;
			TextView tvHrMax = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMax == null) {
				break missingId;
			}

			id = R.id.tv_hr_max_label;
			TextView tvHrMaxLabel = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMaxLabel == null) {
				break missingId;
			}

			id = R.id.tv_hr_max_unit;
			TextView tvHrMaxUnit = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMaxUnit == null) {
				break missingId;
			}

			id = R.id.tv_hr_measure;
			TextView tvHrMeasure = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMeasure == null) {
				break missingId;
			}

			id = R.id.tv_hr_min;
			TextView tvHrMin = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMin == null) {
				break missingId;
			}

			id = R.id.tv_hr_min_label;
			TextView tvHrMinLabel = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMinLabel == null) {
				break missingId;
			}

			id = R.id.tv_hr_min_unit;
			TextView tvHrMinUnit = ViewBindings.findChildViewById(rootView, id);
			if (tvHrMinUnit == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting;
			TextView tvHrResting = ViewBindings.findChildViewById(rootView, id);
			if (tvHrResting == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_average_unit;
			TextView tvHrRestingAverageUnit = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingAverageUnit == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_desc;
			TextView tvHrRestingDesc = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingDesc == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_label;
			TextView tvHrRestingLabel = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingLabel == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_selected;
			TextView tvHrRestingSelected = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingSelected == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_unit;
			TextView tvHrRestingUnit = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingUnit == null) {
				break missingId;
			}

			id = R.id.tv_hr_resting_value;
			TextView tvHrRestingValue = ViewBindings.findChildViewById(rootView, id);
			if (tvHrRestingValue == null) {
				break missingId;
			}

			id = R.id.view_data_field_main_data;
			View viewDataFieldMainData = ViewBindings.findChildViewById(rootView, id);
			if (viewDataFieldMainData == null) {
				break missingId;
			}
			// Bound the same way as the measurement-empty layout; its children are reached through
			// viewDataFieldMainData rather than through fields of this class.
			final ViewDataFieldMainDataBinding viewDataFieldMainDataBinding = ViewDataFieldMainDataBinding.bind(viewDataFieldMainData);

			// Last lookup; reaching the return means every required view was found.
			id = R.id.view_hr_bottom_strip;
			View viewHrBottomStrip = ViewBindings.findChildViewById(rootView, id);
			if (viewHrBottomStrip == null) {
				break missingId;
			}

			// Argument order follows the constructor's parameter list. The root goes in twice in
			// effect, once as rootView after a cast and once as nsvContent, and the two included
			// layouts go in as their binding objects rather than as the raw views found.
			return new FragmentHeartRateChartStatisticsBinding((NestedScrollView) rootView, btnHrMeasure,
					chartDayHeartRate, chartHeartRate, customHeartRateRange, flHrChart, flHrLearnCard,
					flHrWeekLearnCard, heartRateHandleView, icClose, ivHrLearnArrow, ivHrMeasure,
					learnHeart, llDataField, llHeartRateStateDescription, llHeartRateZone, llHrDaySections,
					llHrDayStats, llHrMeasureEmptyBinding, llHrMeasureHeader, llHrMeasureList,
					llHrRestingAverage, llHrRestingStat, llHrRestingTrendCard, llHrSharedSections,
					llHrSingleSection, llSleepQualityTips, nsvContent, restingHeartRateTrendView, rlHrTop,
					sbvHeartRateZone, tvHeartRateHour, tvHeartRateMinute, tvHeartRateZoneTitle,
					tvHrCurrentLabel, tvHrDailyAverage, tvHrLearnPrefix, tvHrLearnSubject, tvHrMax,
					tvHrMaxLabel, tvHrMaxUnit, tvHrMeasure, tvHrMin, tvHrMinLabel, tvHrMinUnit, tvHrResting,
					tvHrRestingAverageUnit, tvHrRestingDesc, tvHrRestingLabel, tvHrRestingSelected,
					tvHrRestingUnit, tvHrRestingValue, viewDataFieldMainDataBinding, viewHrBottomStrip);
		}
		// Only reached after a break. getResourceName turns the numeric ID into its full resource
		// name, made of package, type and entry, so the message names the missing view rather than
		// giving a bare number.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing here instead of returning null means callers never receive a partly filled
		// binding. The message is the fixed prefix followed by that resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
