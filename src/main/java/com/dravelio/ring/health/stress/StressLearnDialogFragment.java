/*
 * Shows the stress explainer as a cancelable bottom sheet whose close button dismisses it. In
 * onStart it computes a target height, the smaller of 734 dp and the window height minus the
 * status bar. After a layout pass it measures the content at the sheet's width. The content, its
 * scroll area and the sheet are then fixed to the smaller of target and measured height, with the
 * sheet locked expanded and not draggable.
 */
package com.dravelio.ring.health.stress;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StatusBarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogStressLearnBinding;

public final class StressLearnDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView; applySheetHeight checks it because the
     * posted sizing can run after the view is gone.
     */
    private DialogStressLearnBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ActivityInfoBottomSheetDialogTheme);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with setCancelable(true), a tap outside the sheet or the back action closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogStressLearnBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivClose.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any dialog that is not a BottomSheetDialog keeps its default sizing.
        if (!(getDialog() instanceof BottomSheetDialog)) {
            return;
        }

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        View sheet = dialog.findViewById(com.just.agentweb.R.id.design_bottom_sheet);
        if (sheet == null) {
            return;
        }

        // Example: at density 3, 734 dp is 2202 px; with a 2400 px window and an 80 px status bar
        // the cap is 2320, so the target is 2202.
        int targetHeightPx = Math.min(dpToPx(734), getMaxSheetHeight());
        // Posted so the sheet has been laid out and has a width before the content is measured.
        sheet.post(() -> applySheetHeightDeferred(sheet, targetHeightPx));
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void onCloseClicked(@NonNull View view) {
        dismiss();
    }

    private void applySheetHeight(@NonNull View sheet, int targetHeightPx) {
        if (binding == null || !isAdded()) {
            return;
        }
        View content = binding.getRoot();
        int sheetWidth = sheet.getWidth();
        // With a width of 0 the content is not re-measured, and its earlier measured height,
        // possibly 0, is used; a result of 0 or less exits below.
        if (sheetWidth > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(sheetWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            content.measure(widthSpec, heightSpec);
        }
        int measuredHeight = content.getMeasuredHeight();
        // Example: measured 2500 with target 2202 gives 2202; measured 1500 gives 1500 and leaves
        // the scroll area untouched.
        int effectiveHeight = Math.min(targetHeightPx, measuredHeight);
        if (effectiveHeight <= 0) {
            return;
        }

        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParams.height = effectiveHeight;
        content.setLayoutParams(contentParams);

        // Only when the content is taller than the target does the scroll area shrink. At density
        // 3 that is 2202 − 228 = 1974 px, leaving 76 dp for the rest of the layout.
        if (measuredHeight > targetHeightPx) {
            View scrollContent = content.findViewById(R.id.scroll_stress_learn);
            if (scrollContent != null) {
                ViewGroup.LayoutParams scrollParams = scrollContent.getLayoutParams();
                scrollParams.height = Math.max(0, effectiveHeight - dpToPx(76));
                scrollContent.setLayoutParams(scrollParams);
            }
        }

        ViewGroup.LayoutParams sheetParams = sheet.getLayoutParams();
        sheetParams.height = effectiveHeight;
        sheet.setLayoutParams(sheetParams);

        // Peek height equals the full height and the collapsed state is skipped, so the sheet
        // opens fully. It cannot be hidden by dragging or be dragged at all.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(effectiveHeight, false);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * From Android R on it uses the current window bounds; earlier versions use the display's real
     * metrics. The result is at least 1, so the target height stays positive.
     */
    private int getMaxSheetHeight() {
        WindowManager windowManager = requireContext().getSystemService(WindowManager.class);
        int windowHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            windowHeight = metrics.heightPixels;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        return Math.max(1, windowHeight - statusBarHeight);
    }

    private void applySheetHeightDeferred(@NonNull View sheet, int targetHeightPx) {
        applySheetHeight(sheet, targetHeightPx);
    }

    /**
     * Rounds to the nearest pixel; for example, 76 dp at density 2.75 gives 209 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
