/*
 * Connects a TabLayout to a ViewPager2 and reports each newly selected page index to a listener.
 * create checks that the title array is non-empty and matches the adapter's item count, because
 * the mediator's tab callback indexes titleResIds by page position. The constructor attaches the
 * mediator, registers a page callback and reports the current page at once. selectPosition drops
 * repeats, so the listener fires only when the index changes. Hiding the tabs returns to page 0,
 * and the lifecycle's onDestroy undoes the constructor's registrations.
 */
package com.dravelio.ring.common.component;

import app.text.TabLayoutStyler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class HealthPeriodTabBinder implements DefaultLifecycleObserver {

    public interface PeriodSelectedListener {
        void onPeriodSelected(int position);
    }

    private final LifecycleOwner lifecycleOwner;
    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final PeriodSelectedListener periodListener;
    private final TabLayoutMediator tabMediator;
    private final ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * -1 matches no page, so the constructor's first selectPosition call always reaches the
     * listener.
     */
    private int selectedPosition = -1;

    private HealthPeriodTabBinder(
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull @StringRes int[] titleResIds,
            @NonNull PeriodSelectedListener periodListener
    ) {
        this.lifecycleOwner = lifecycleOwner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.periodListener = periodListener;
        this.tabMediator = new TabLayoutMediator(
                tabLayout,
                viewPager,
                (tab, position) -> tab.setText(titleResIds[position])
        );
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectPosition(position);
            }
        };
        lifecycleOwner.getLifecycle().addObserver(this);
        // Attaching builds one tab per adapter item, each titled from titleResIds at that
        // position.
        tabMediator.attach();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        TabLayoutStyler.apply(tabLayout);
        // Reports the pager's current page right away, so the listener has a period before any
        // swipe.
        selectPosition(viewPager.getCurrentItem());
    }

    @NonNull
    public static HealthPeriodTabBinder create(
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager,
            @NonNull @StringRes int[] titleResIds,
            @NonNull PeriodSelectedListener periodListener
    ) {
        if (titleResIds.length == 0) {
            throw new IllegalArgumentException("Health period titles must not be empty");
        }
        // A null adapter or a count mismatch is rejected before the observer, mediator or callback
        // is set up.
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() != titleResIds.length) {
            throw new IllegalArgumentException("Health period titles must match the ViewPager2 adapter item count");
        }
        return new HealthPeriodTabBinder(
                lifecycleOwner,
                tabLayout,
                viewPager,
                titleResIds,
                periodListener
        );
    }

    public void setTabsVisible(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding also returns to page 0 and reports it unless it is already selected; showing
        // keeps the current page.
        if (!visible) {
            resetSelection();
        }
    }

    private void resetSelection() {
        if (viewPager.getCurrentItem() != 0) {
            // If this jump reaches onPageSelected first, selectedPosition is already 0 and the
            // check below skips a second report.
            viewPager.setCurrentItem(0, false);
        }
        if (selectedPosition != 0) {
            selectPosition(0);
        }
    }

    private void selectPosition(int position) {
        // A repeated position, e.g. a page callback for the page already reported by the
        // constructor, is ignored.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        periodListener.onPeriodSelected(position);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Undoes the constructor's registrations in reverse order: callback, mediator, then
        // observer.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        tabMediator.detach();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
