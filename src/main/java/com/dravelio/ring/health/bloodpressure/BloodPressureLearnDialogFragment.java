/*
 * Shows a full-height bottom sheet that cannot be dragged and explains five blood pressure
 * categories, each as a row with a title, systolic and diastolic thresholds and a description.
 * showLearnDialog is the entry point. onCreateView inflates the layout into binding, and
 * onViewCreated fills the category rows from four parallel resource arrays. onStart makes the
 * window transparent and dimmed, then posts a step that sizes the sheet to the screen height minus
 * the status bar. The binding is shared between these callbacks and cleared in onDestroyView, and
 * the posted sizing step checks it before touching any view.
 */
package com.dravelio.ring.health.bloodpressure;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.util.StatusBarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogBloodPressureLearnBinding;
import com.dravelio.ring.databinding.ItemBloodPressureLearnCategoryBinding;

public final class BloodPressureLearnDialogFragment extends BottomSheetDialogFragment {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView, and is null outside
     * that span.
     */
    private DialogBloodPressureLearnBinding binding;

    /**
     * populateCategoryRows reads the four arrays together by index, so they must keep the same
     * length and list the categories in the same order; the loop bound comes from this array
     * alone, so a shorter sibling array would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] categoryTitles = {
            R.string.blood_pressure_learn_category_normal,
            R.string.blood_pressure_learn_category_high_normal,
            R.string.blood_pressure_learn_category_mild,
            R.string.blood_pressure_learn_category_moderate,
            R.string.blood_pressure_learn_category_severe,
    };

    private static final int[] sbpThresholds = {
            R.string.blood_pressure_learn_sbp_normal,
            R.string.blood_pressure_learn_sbp_high_normal,
            R.string.blood_pressure_learn_sbp_mild,
            R.string.blood_pressure_learn_sbp_moderate,
            R.string.blood_pressure_learn_sbp_severe,
    };

    private static final int[] dbpThresholds = {
            R.string.blood_pressure_learn_dbp_normal,
            R.string.blood_pressure_learn_dbp_high_normal,
            R.string.blood_pressure_learn_dbp_mild,
            R.string.blood_pressure_learn_dbp_moderate,
            R.string.blood_pressure_learn_dbp_severe,
    };

    private static final int[] descriptions = {
            R.string.blood_pressure_learn_normal_description,
            R.string.blood_pressure_learn_high_normal_description,
            R.string.blood_pressure_learn_mild_description,
            R.string.blood_pressure_learn_moderate_description,
            R.string.blood_pressure_learn_severe_description,
    };

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the theme is set before the dialog is built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.ActivityInfoBottomSheetDialogTheme);
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with setCancelable(true), a tap outside the sheet or the back key closes it,
        // since the sheet itself cannot be dragged away.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogBloodPressureLearnBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view tree; applySheetHeight relies
        // on this null to skip a late posted run.
        binding = null;
        super.onDestroyView();
    }

    // ── Dialog setup ──────────────────────────────────────────────────────────

    @Override
    public void onStart() {
        super.onStart();
        // Any other dialog type has no bottom sheet to configure, so the rest is skipped.
        if (!(getDialog() instanceof BottomSheetDialog)) return;

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();

        if (window != null) {
            // Both the window background and the decor view are made transparent, so only the
            // sheet's own layout draws a background over the dim.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.24f;
            // Blur behind is only applied from API 31 on, and older versions get the dim alone;
            // the 10 dp radius becomes 28 px at density 2.75.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                params.setBlurBehindRadius(dpToPx(10));
            }
            // The changed dimAmount and blur radius only take effect once written back with
            // setAttributes.
            window.setAttributes(params);
        }

        View sheet = dialog.findViewById(com.just.agentweb.R.id.design_bottom_sheet);
        if (sheet == null) return;
        ViewParent containerParent = sheet.getParent();
        // The sheet's parent container and the sheet itself are cleared as well, so no default
        // sheet background shows around the content.
        if (containerParent instanceof View) ((View) containerParent).setBackgroundColor(Color.TRANSPARENT);
        sheet.setBackgroundColor(Color.TRANSPARENT);

        // The height is computed now and applied in a posted step, which runs after the current
        // pass and re-checks that the view still exists.
        int availableHeight = getAvailableHeight();
        sheet.post(() -> applyHeight(sheet, availableHeight));
    }

    private void applyHeight(View sheet, int availableHeight) {
        applySheetHeight(sheet, availableHeight);
    }

    private void applySheetHeight(View sheet, int availableHeight) {
        // The posted step can run after onDestroyView or a detach, so it exits when the binding is
        // gone or the fragment is no longer added.
        if (binding == null || !isAdded()) return;

        View contentView = binding.getRoot();

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The content root and the sheet get the same fixed height, so the sheet fills everything
        // below the status bar whatever the content's natural size.
        contentParams.height = availableHeight;
        contentView.setLayoutParams(contentParams);

        ViewGroup.LayoutParams sheetParams = sheet.getLayoutParams();
        sheetParams.height = availableHeight;
        sheet.setLayoutParams(sheetParams);

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // With the peek height equal to the full height there is no smaller collapsed state;
        // skipCollapsed, not hideable and not draggable together keep the sheet in STATE_EXPANDED,
        // so only the close icon, an outside tap or back closes it.
        behavior.setPeekHeight(availableHeight, false);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private int getAvailableHeight() {
        // From API 30 on the current window bounds give the height; before that the real display
        // metrics, which include the system bars, are used.
        WindowManager wm = requireContext().getSystemService(WindowManager.class);
        int screenHeight;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            screenHeight = wm.getCurrentWindowMetrics().getBounds().height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        // Floored at 1 so the result is never zero or negative; a 2400 px screen with a 96 px
        // status bar gives the sheet 2304 px.
        return Math.max(1, screenHeight - statusBarHeight);
    }

    // ── Views ─────────────────────────────────────────────────────────────────

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are built here because binding is set by now, and each new view gets fresh rows, so
        // recreating the view does not duplicate them.
        binding.ivClose.setOnClickListener(this::onCloseClick);
        populateCategoryRows();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void populateCategoryRows() {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (int i = 0; i < categoryTitles.length; i++) {
            // Inflated without attaching so the row gets layout params from the container, then
            // added explicitly below.
            ItemBloodPressureLearnCategoryBinding row = ItemBloodPressureLearnCategoryBinding.inflate(
                    inflater, binding.categoryContainer, false);
            row.tvCategory.setText(categoryTitles[i]);
            row.tvSbpThreshold.setText(sbpThresholds[i]);
            row.tvDbpThreshold.setText(dbpThresholds[i]);
            row.tvDescription.setText(descriptions[i]);
            binding.categoryContainer.addView(row.getRoot());
        }
    }

    // ── Entry point ───────────────────────────────────────────────────────────

    public static void showLearnDialog(FragmentManager fragmentManager) {
        // Showing after the host has saved its state would make the fragment transaction throw, so
        // the call is dropped instead.
        if (fragmentManager.isStateSaved()) return;
        String tag = "BloodPressureLearnDialog";
        // A fragment already under this tag means one is showing or about to, so repeated taps
        // open only one dialog.
        if (fragmentManager.findFragmentByTag(tag) != null) return;
        new BloodPressureLearnDialogFragment().show(fragmentManager, tag);
    }
}
