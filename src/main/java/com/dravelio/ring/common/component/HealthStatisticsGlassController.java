/*
 * Gives a screen a frosted app bar. The window goes edge-to-edge with transparent system bars and
 * dark bar icons. A BlurView blurs the content container under a tint whose alpha grows from 0 to
 * 60% as the AppBarLayout scrolls away. Window insets drive two updates: the status bar height is
 * added to the header and toolbar spacer heights, and the navigation bar height can be added to
 * the content's bottom padding. Base heights and paddings are captured once, so every inset pass
 * or setExpanded call recomputes from the originals instead of stacking, and onDestroy restores
 * them.
 */
package com.dravelio.ring.common.component;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelio.dahalo.R;

import eightbitlab.com.blurview.BlurView;

public final class HealthStatisticsGlassController implements DefaultLifecycleObserver {

    private final LifecycleOwner lifecycleOwner;
    private final View insetsTarget;
    private final AppBarLayout appBar;
    private final ViewGroup contentContainer;
    private final BlurView blurView;
    private final View headerView;
    private final View toolbarSpacerView;
    /**
     * When false, the content keeps its original bottom padding and ignores the navigation bar.
     */
    private final boolean applyNavigationInset;

    /**
     * Read from layout params at construction, so both views need their params set before create.
     * Every later height is one of these, or toolbarHeight, plus the status bar inset.
     */
    private final int headerBaseHeight;
    private final int spacerBaseHeight;
    private final int toolbarHeight;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final int overlayColor;
    private final AppBarLayout.OnOffsetChangedListener offsetListener;

    private boolean expanded = true;
    /**
     * Last status bar top inset, kept so setExpanded can resize without a new insets pass; it
     * stays 0 until the first pass arrives.
     */
    private int statusBarInset;

    private HealthStatisticsGlassController(
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull Window window,
            @NonNull View insetsTarget,
            @NonNull ViewGroup contentContainer,
            @NonNull AppBarLayout appBar,
            @NonNull BlurView blurView,
            @NonNull View headerView,
            @NonNull View toolbarSpacerView,
            @ColorRes int overlayColorRes,
            boolean applyNavigationInset
    ) {
        this.lifecycleOwner = lifecycleOwner;
        this.insetsTarget = insetsTarget;
        this.appBar = appBar;
        this.contentContainer = contentContainer;
        this.blurView = blurView;
        this.headerView = headerView;
        this.toolbarSpacerView = toolbarSpacerView;
        this.applyNavigationInset = applyNavigationInset;
        this.headerBaseHeight = headerView.getLayoutParams().height;
        this.spacerBaseHeight = toolbarSpacerView.getLayoutParams().height;
        this.toolbarHeight = blurView.getResources().getDimensionPixelSize(R.dimen.activity_title_bar_height);
        this.paddingLeft = contentContainer.getPaddingLeft();
        this.paddingTop = contentContainer.getPaddingTop();
        this.paddingRight = contentContainer.getPaddingRight();
        this.paddingBottom = contentContainer.getPaddingBottom();
        this.overlayColor = ContextCompat.getColor(blurView.getContext(), overlayColorRes);

        // Content now draws behind the system bars, which is why the insets listener below pads
        // and resizes views itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // setNavigationBarContrastEnforced exists from API 29, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // A light appearance gives dark icons, which suits a light background behind the
        // transparent bars.
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        // The overlay starts fully transparent and updateOverlay raises its alpha with scrolling.
        // Auto update keeps the blur following content changes until onDestroy turns it off.
        blurView.setupWith(contentContainer)
                .setBlurRadius(18f)
                .setBlurAutoUpdate(true)
                .setOverlayColor(ColorUtils.setAlphaComponent(overlayColor, 0));

        offsetListener = this::handleOffsetChanged;
        appBar.addOnOffsetChangedListener(offsetListener);
        // Posted to run after the pending layout, so the first tint matches the app bar's current
        // top.
        appBar.post(() -> syncWithAppBar(appBar));
        ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, this::applyInsets);
        // Requests a fresh dispatch so the listener runs even if insets were already delivered to
        // this view.
        ViewCompat.requestApplyInsets(insetsTarget);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @NonNull
    public static HealthStatisticsGlassController create(
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull Window window,
            @NonNull View insetsTarget,
            @NonNull ViewGroup contentContainer,
            @NonNull AppBarLayout appBar,
            @NonNull BlurView blurView,
            @NonNull View headerView,
            @NonNull View toolbarSpacerView,
            @ColorRes int overlayColorRes
    ) {
        // Same as createWithInsets with the navigation bar inset added to the content's bottom
        // padding.
        return createWithInsets(
                lifecycleOwner,
                window,
                insetsTarget,
                contentContainer,
                appBar,
                blurView,
                headerView,
                toolbarSpacerView,
                overlayColorRes,
                true
        );
    }

    @NonNull
    public static HealthStatisticsGlassController createWithInsets(
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull Window window,
            @NonNull View insetsTarget,
            @NonNull ViewGroup contentContainer,
            @NonNull AppBarLayout appBar,
            @NonNull BlurView blurView,
            @NonNull View headerView,
            @NonNull View toolbarSpacerView,
            @ColorRes int overlayColorRes,
            boolean applyNavigationInset
    ) {
        return new HealthStatisticsGlassController(
                lifecycleOwner,
                window,
                insetsTarget,
                contentContainer,
                appBar,
                blurView,
                headerView,
                toolbarSpacerView,
                overlayColorRes,
                applyNavigationInset
        );
    }

    public void setExpanded(boolean expanded) {
        // No-op when unchanged. Otherwise heights switch between base and toolbar values, using
        // the last known status bar inset.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateHeights(statusBarInset);
    }

    private void handleOffsetChanged(@NonNull AppBarLayout appBarLayout, int verticalOffset) {
        updateOverlay(verticalOffset, appBarLayout.getTotalScrollRange());
    }

    private void syncWithAppBar(@NonNull AppBarLayout appBarLayout) {
        // Uses the app bar's top as the offset: 0 when fully shown, negative when scrolled up.
        // Only its absolute value matters in scrollAlpha.
        updateOverlay(appBarLayout.getTop(), appBarLayout.getTotalScrollRange());
    }

    @NonNull
    private WindowInsetsCompat applyInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Despite the variable name, only the status bar inset is read here.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        statusBarInset = systemBars.top;
        updateHeights(statusBarInset);
        // An original bottom padding of 16 and a navigation bar of 48 give 64; left, top and right
        // keep their originals.
        int bottomPadding = paddingBottom + (applyNavigationInset ? navigationBars.bottom : 0);
        contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding);
        // Insets are returned unconsumed, so the target's children still receive them.
        return insets;
    }

    private void updateHeights(int inset) {
        // Collapsed mode gives both views toolbarHeight; a 56 toolbar with a 24 status bar makes
        // both 80 tall.
        int headerHeight = chooseValue(expanded, headerBaseHeight, toolbarHeight);
        int spacerHeight = chooseValue(expanded, spacerBaseHeight, toolbarHeight);
        setViewHeight(headerView, addInset(headerHeight, inset));
        setViewHeight(toolbarSpacerView, addInset(spacerHeight, inset));
    }

    private void updateOverlay(int offset, int totalScrollRange) {
        int alpha = scrollAlpha(offset, totalScrollRange);
        blurView.setOverlayColor(ColorUtils.setAlphaComponent(overlayColor, alpha));
    }

    private static void setViewHeight(@NonNull View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Skipping equal heights avoids a needless setLayoutParams and the layout request it
        // triggers.
        if (layoutParams.height == height) {
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    static int chooseValue(boolean expanded, int expandedValue, int collapsedValue) {
        return expanded ? expandedValue : collapsedValue;
    }

    static int addInset(int baseHeight, int inset) {
        return baseHeight + inset;
    }

    static int scrollAlpha(int offset, int totalScrollRange) {
        // A zero or negative range means nothing scrolls, so there is no tint and the division
        // below is avoided.
        if (totalScrollRange <= 0) {
            return 0;
        }
        // The long cast keeps Math.abs from overflowing on Integer.MIN_VALUE; progress is capped
        // at 1.
        float progress = Math.min(1f, Math.abs((long) offset) / (float) totalScrollRange);
        // 153 is 60% of 255: an offset of -100 over a range of 200 gives 0.5, then 76.5, which
        // rounds to 77.
        return Math.round(153f * progress);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        appBar.removeOnOffsetChangedListener(offsetListener);
        ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, null);
        // Restores the captured heights and paddings, removing the inset additions.
        setViewHeight(headerView, headerBaseHeight);
        setViewHeight(toolbarSpacerView, spacerBaseHeight);
        contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Stops the blur from refreshing once the lifecycle ends.
        blurView.setBlurAutoUpdate(false);
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
