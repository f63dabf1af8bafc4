package com.dravelio.ring.common.component;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelio.dahalo.R;

/**
 * Swaps two views as an AppBarLayout collapses. view1 shows once more than 90% of the scroll range
 * is used, and view2 shows otherwise.
 */
public class AppBarLinkage {
    private final AppBarLayout appBarLayout;

    public AppBarLinkage(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    private void handleOffsetWithFlag(final View view1, final View view2, boolean isTransparent, AppBarLayout appBarLayout1, int verticalOffset) {
        updateVisibilityAndBackground(view1, verticalOffset, view2, isTransparent);
    }

    private void handleOffset(final View view1, final View view2, AppBarLayout appBarLayout1, int verticalOffset) {
        updateVisibility(view1, verticalOffset, view2);
    }

    private void updateVisibility(final View view1, int verticalOffset, final View view2) {
        // verticalOffset runs from 0 when expanded to minus the scroll range when collapsed, so
        // the ratio runs from 0 to 1. For example, -95 over a range of 100 gives 0.95, which is
        // past the 0.9 threshold.
        if(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()) > 0.9F){
            view1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps view2's space in the layout.
            view2.setVisibility(View.INVISIBLE);
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
    }

    private void updateVisibilityAndBackground(final View view1, int verticalOffset, final View view2, boolean isTransparent) {
        if(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()) > 0.9F){
            view1.setVisibility(View.VISIBLE);
            view1.setBackgroundResource(R.color.main_bg_ff);
            view2.setVisibility(View.INVISIBLE);
        } else {
            // When not transparent, view1's visibility and background are left as they were.
            if(isTransparent){
                view1.setBackgroundResource(R.color.transparent);
                view1.setVisibility(View.VISIBLE);
            }
            view2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call adds one more listener, and none are removed here.
     */
    public void bindOffsetListener(final View view1, final View view2) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) ->
                handleOffset(view1, view2, appBarLayout1, verticalOffset)
        );
    }

    public void bindOffsetListenerWithBackground(final View view1, final View view2, boolean isTransparent) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) ->
                handleOffsetWithFlag(view1, view2, isTransparent, appBarLayout1, verticalOffset)
        );
    }
}
