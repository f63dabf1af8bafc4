/*
 * Binds the HRV chart statistics layout, whose root is a NestedScrollView, to typed fields: a line
 * chart, a multi-colour bar chart, a handle view, a LinearLayout and a nested binding for an
 * included data-field layout. The inflate overloads inflate fragment_hrv_chart_statistics and then
 * call bind. bind finds the five children in a fixed order and stops at the first missing one,
 * throwing with its resource name. The included view is found as a plain View and wrapped by
 * ViewDataFieldMainDataBinding.bind, so this binding holds that child binding rather than the raw
 * view.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;

public final class FragmentHrvChartStatisticsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ColorsGraphLineChart chartDayHrv;

    @NonNull
    public final MultiColorBarChart hrvBarChart;

    @NonNull
    public final HandleView hrvHandleView;

    @NonNull
    public final LinearLayout llDataField;

    /**
     * Binding of the included data-field layout; the views inside it are reached through this
     * object's fields.
     */
    @NonNull
    public final ViewDataFieldMainDataBinding viewDataFieldMainData;

    private FragmentHrvChartStatisticsBinding(@NonNull NestedScrollView rootView,
            @NonNull ColorsGraphLineChart chartDayHrv,
            @NonNull MultiColorBarChart hrvBarChart, @NonNull HandleView hrvHandleView,
            @NonNull LinearLayout llDataField,
            @NonNull ViewDataFieldMainDataBinding viewDataFieldMainData) {
        this.rootView = rootView;
        this.chartDayHrv = chartDayHrv;
        this.hrvBarChart = hrvBarChart;
        this.hrvHandleView = hrvHandleView;
        this.llDataField = llDataField;
        this.viewDataFieldMainData = viewDataFieldMainData;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHrvChartStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHrvChartStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params. The addView below
        // does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_hrv_chart_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHrvChartStatisticsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left at the missing view. For
        // example, if both charts are found but hrv_handle_view is not, the exception names
        // hrv_handle_view.
        missingId: {
            id = R.id.chart_day_hrv;
            ColorsGraphLineChart chartDayHrv = ViewBindings.findChildViewById(rootView, id);
            if (chartDayHrv == null) {
                break missingId;
            }

            id = R.id.hrv_bar_chart;
            MultiColorBarChart hrvBarChart = ViewBindings.findChildViewById(rootView, id);
            if (hrvBarChart == null) {
                break missingId;
            }

            id = R.id.hrv_handle_view;
            HandleView hrvHandleView = ViewBindings.findChildViewById(rootView, id);
            if (hrvHandleView == null) {
                break missingId;
            }

            id = R.id.ll_data_field;
            LinearLayout llDataField = ViewBindings.findChildViewById(rootView, id);
            if (llDataField == null) {
                break missingId;
            }

            id = R.id.view_data_field_main_data;
            View viewDataFieldMainData = ViewBindings.findChildViewById(rootView, id);
            if (viewDataFieldMainData == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children and can throw for a
            // missing view inside it before this binding is built.
            ViewDataFieldMainDataBinding binding_viewDataFieldMainData = ViewDataFieldMainDataBinding.bind(viewDataFieldMainData);

            // Casting the root to NestedScrollView requires the layout's root element to be one.
            return new FragmentHrvChartStatisticsBinding((NestedScrollView) rootView, chartDayHrv,
                    hrvBarChart, hrvHandleView, llDataField, binding_viewDataFieldMainData);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
