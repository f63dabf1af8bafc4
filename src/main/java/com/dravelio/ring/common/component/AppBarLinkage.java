/*
 * Watches an AppBarLayout's vertical offset and, on each change, flips two caller-supplied views
 * between their collapsed and expanded visibility. Each bind method registers a lambda listener
 * that forwards to a private handler. The handler computes the fraction of the total scroll range
 * in use and picks a branch. The background variant also recolors collapsedView. Every bind call
 * adds a further listener, and none are removed here.
 */
package com.dravelio.ring.common.component;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelio.dahalo.R;

/**
 * Swaps two views as an AppBarLayout collapses. collapsedView shows once more than 90% of the
 * scroll range is used, and expandedView shows otherwise.
 */
public class AppBarLinkage {
    private final AppBarLayout appBarLayout;

    public AppBarLinkage(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    private void handleOffsetWithFlag(final View collapsedView, final View expandedView, boolean isTransparent, AppBarLayout layout, int verticalOffset) {
        updateVisibilityAndBackground(collapsedView, verticalOffset, expandedView, isTransparent);
    }

    private void handleOffset(final View collapsedView, final View expandedView, AppBarLayout layout, int verticalOffset) {
        updateVisibility(collapsedView, verticalOffset, expandedView);
    }

    private void updateVisibility(final View collapsedView, int verticalOffset, final View expandedView) {
        // AppBarLayout reports offsets from 0 down to minus the total scroll range, so the
        // absolute ratio runs from 0 to 1. With a range of 200, offset -190 gives 0.95 and
        // collapses, while -180 gives exactly 0.9 and stays expanded.
        if(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()) > 0.9F){
            collapsedView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps expandedView's space in the layout.
            expandedView.setVisibility(View.INVISIBLE);
        } else {
            // GONE here means collapsedView takes no layout space while the bar is expanded.
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        }
    }

    private void updateVisibilityAndBackground(final View collapsedView, int verticalOffset, final View expandedView, boolean isTransparent) {
        if(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()) > 0.9F){
            collapsedView.setVisibility(View.VISIBLE);
            // Collapsing always gives collapsedView an opaque background, which the transparent
            // branch below replaces when the bar expands again.
            collapsedView.setBackgroundResource(R.color.main_bg_ff);
            expandedView.setVisibility(View.INVISIBLE);
        } else {
            // When not transparent, collapsedView's visibility and background are left as they were.
            if(isTransparent){
                collapsedView.setBackgroundResource(R.color.transparent);
                collapsedView.setVisibility(View.VISIBLE);
            }
            expandedView.setVisibility(View.VISIBLE);
        }
    }

    public void bindOffsetListener(final View collapsedView, final View expandedView) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) ->
                handleOffset(collapsedView, expandedView, layout, verticalOffset)
        );
    }

    public void bindOffsetListenerWithBackground(final View collapsedView, final View expandedView, boolean isTransparent) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) ->
                handleOffsetWithFlag(collapsedView, expandedView, isTransparent, layout, verticalOffset)
        );
    }
}
