/*
 * Sets up a bottom sheet dialog fragment whose panel opens fully expanded and cannot be dragged or
 * swiped shut, yet still closes on back press or an outside tap. onCreate applies the dialog
 * theme, onCreateDialog turns on outside-tap cancelling, and onStart, once the dialog exists,
 * styles the window and then sizes the sheet view. Subclasses supply only a height in dp, which
 * calculateSheetHeight caps and which is then used as both the layout height and the peek height.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StatusBarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravelio.dahalo.R;

/**
 * 底部弹窗的公共外观与高度控制：onStart 时按窗口高度减去状态栏高度限制面板高度。
 */
abstract class ActivityInfoBottomSheet extends BottomSheetDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.ActivityInfoBottomSheetDialogTheme);
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs after the dialog exists so its window and sheet view can be looked up; any dialog
        // that is not a BottomSheetDialog is left unchanged.
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        applyBottomSheetWindow(bottomSheetDialog);
        View sheet = bottomSheetDialog.findViewById(com.just.agentweb.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }
        ViewParent parent = sheet.getParent();
        // The sheet's parent is cleared too, so no background shows around the transparent sheet.
        if (parent instanceof View) {
            ((View) parent).setBackgroundColor(Color.TRANSPARENT);
        }

        int sheetHeight = calculateSheetHeight();
        ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
        layoutParams.height = sheetHeight;
        sheet.setLayoutParams(layoutParams);
        sheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // With the peek equal to the full height, the collapsed and expanded positions are the
        // same; skipping collapse, disabling hide and drag, and then forcing the expanded state
        // keeps the panel fixed.
        behavior.setPeekHeight(sheetHeight, false);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** 返回弹窗高度上限（dp）；最终高度不超过窗口高度减去状态栏高度。 */
    protected abstract int getPeekHeightDp();

    /**
     * 透明窗口背景并压暗底层；Android S 及以上另加背后模糊。
     */
    private void applyBottomSheetWindow(BottomSheetDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Darkens the content behind the dialog by a dim amount of 0.24 on the 0 to 1 scale.
        layoutParams.dimAmount = 0.24f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            layoutParams.setBlurBehindRadius(dpToPx(10));
        }
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(layoutParams);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * E.g. window 2400 px, status bar 80 px, 600 dp at density 3: the safe height is 2320, the
     * request is 1800, and the result is 1800; a 900 dp request (2700 px) is cut to 2320.
     */
    private int calculateSheetHeight() {
        WindowManager windowManager = requireContext().getSystemService(WindowManager.class);
        int windowHeight;
        // API 30 and up read the current window bounds; older versions fall back to the display's
        // real size, which includes the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            windowHeight = metrics.heightPixels;
        }
        // At least 1 px is kept, so a status bar taller than the reported window never gives a
        // zero or negative height.
        int safeHeight = Math.max(1, windowHeight
                - StatusBarUtils.getStatusBarHeight(requireContext()));
        return Math.min(dpToPx(getPeekHeightDp()), safeHeight);
    }
}
