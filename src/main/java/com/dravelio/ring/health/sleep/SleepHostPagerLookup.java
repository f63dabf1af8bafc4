/*
 * Finds the fragment that currently backs the day, week or month page (indexes 0, 1 and 2) of a
 * host's child pager, so callers act on the live instance and not on a reference they kept
 * earlier. livePager first asks the child FragmentManager for a tag built from the adapter's item
 * id. Failing that, it scans the added child fragments for one of the retained fragment's exact
 * class, and otherwise returns the retained reference. The typed wrappers cast the result and fall
 * back to the retained instance when the type does not match.
 */
package com.dravelio.ring.health.sleep;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravelio.ring.health.ContentPagerAdapter;

import java.util.List;

final class SleepHostPagerLookup {

    private SleepHostPagerLookup() {
    }

    static SleepDayPagerFragment dayPager(
            FragmentManager childFragmentManager,
            ContentPagerAdapter pagerAdapter,
            SleepDayPagerFragment retained
    ) {
        Fragment live = livePager(childFragmentManager, pagerAdapter, 0, retained);
        return live instanceof SleepDayPagerFragment ? (SleepDayPagerFragment) live : retained;
    }

    @Nullable
    static Fragment livePager(
            @Nullable FragmentManager childFragmentManager,
            @Nullable ContentPagerAdapter pagerAdapter,
            int pagerIndex,
            @Nullable Fragment retained
    ) {
        if (childFragmentManager != null && pagerAdapter != null) {
            if (pagerIndex >= 0 && pagerIndex < pagerAdapter.getItemCount()) {
                // The tag is "f" followed by the adapter's item id, so item id 2 gives "f2". An
                // index outside the adapter's range skips this lookup.
                String tag = "f" + pagerAdapter.getItemId(pagerIndex);
                Fragment byTag = childFragmentManager.findFragmentByTag(tag);
                if (byTag != null) {
                    return byTag;
                }
            }
        }
        if (childFragmentManager != null && retained != null) {
            List<Fragment> fragments = childFragmentManager.getFragments();
            for (Fragment candidate : fragments) {
                // Uses exact class equality, so a subclass instance does not match, and fragments
                // that are not added are passed over.
                if (candidate.isAdded() && retained.getClass().equals(candidate.getClass())) {
                    return candidate;
                }
            }
        }
        return retained;
    }

    static SleepMonthPagerFragment monthPager(
            FragmentManager childFragmentManager,
            ContentPagerAdapter pagerAdapter,
            SleepMonthPagerFragment retained
    ) {
        Fragment live = livePager(childFragmentManager, pagerAdapter, 2, retained);
        return live instanceof SleepMonthPagerFragment ? (SleepMonthPagerFragment) live : retained;
    }

    static SleepWeekPagerFragment weekPager(
            FragmentManager childFragmentManager,
            ContentPagerAdapter pagerAdapter,
            SleepWeekPagerFragment retained
    ) {
        Fragment live = livePager(childFragmentManager, pagerAdapter, 1, retained);
        return live instanceof SleepWeekPagerFragment ? (SleepWeekPagerFragment) live : retained;
    }

}
