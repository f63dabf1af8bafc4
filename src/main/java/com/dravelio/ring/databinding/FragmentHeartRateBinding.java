/*
 * Wraps the inflated heart-rate layout, a LinearLayout holding a TabLayout and a ViewPager2, and
 * exposes those two views as fields. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the binding only when all of them are found; otherwise it
 * throws, naming the first missing id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;

public final class FragmentHeartRateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabHeartRateBar;

    @NonNull
    public final ViewPager2 vpHeartRateStatisticsContent;

    private FragmentHeartRateBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabHeartRateBar,
            @NonNull ViewPager2 vpHeartRateStatisticsContent) {
        this.rootView = rootView;
        this.tabHeartRateBar = tabHeartRateBar;
        this.vpHeartRateStatisticsContent = vpHeartRateStatisticsContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHeartRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params. The
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_heart_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHeartRateBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the throw with id still
        // holding the missing view's id. For example, if the tab is found but the pager is not,
        // the message names vp_heart_rate_statistics_content.
        missingId: {
            id = R.id.tab_heart_rate_bar;
            TabLayout tabHeartRateBar = ViewBindings.findChildViewById(rootView, id);
            if (tabHeartRateBar == null) {
                break missingId;
            }

            id = R.id.vp_heart_rate_statistics_content;
            ViewPager2 vpHeartRateStatisticsContent = ViewBindings.findChildViewById(rootView, id);
            if (vpHeartRateStatisticsContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a view tree whose root is another type fails
            // here with a ClassCastException.
            return new FragmentHeartRateBinding((LinearLayout) rootView, tabHeartRateBar,
                    vpHeartRateStatisticsContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
