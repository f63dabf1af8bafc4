/*
 * A dialog that cannot be dismissed by back press or outside touch. It shows a title and a message
 * taken from string resources passed as fragment arguments, with the message formatted with an
 * integer only when that integer is positive. Pressing OK dismisses the dialog and starts the
 * PhysiologicalReminderScheduler singleton. Each onStart resizes the window to a fixed fraction of
 * the screen width with a transparent background and a light dim, and adds a background blur on
 * Android 12 and later.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogPhysiologicalReminderBinding;
import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderScheduler;

public final class PhysiologicalReminderDialogFragment extends DialogFragment {

    private DialogPhysiologicalReminderBinding dialogBinding;

    /**
     * Converts dp to pixels using the display density and rounds the result; for example, 32 dp at
     * density 2.75 gives 88 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void onOkClicked(View view) {
        // The dialog is dismissed before the scheduler starts.
        dismiss();
        PhysiologicalReminderScheduler.getInstance().start();
    }

    /**
     * Stores the resource ids and value in the arguments bundle, so onCreateView can read them
     * back after the fragment is recreated. A value of 0 or less means the message is shown
     * unformatted.
     */
    public static PhysiologicalReminderDialogFragment newInstance(@StringRes int titleRes, @StringRes int messageRes, int value) {
        Bundle args = new Bundle();
        args.putInt("title_res", titleRes);
        args.putInt("message_res", messageRes);
        args.putInt("format_value", value);
        PhysiologicalReminderDialogFragment fragment = new PhysiologicalReminderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.HealthMeasurementFailureDialogTheme);
        // Together with setCanceledOnTouchOutside(false) in onCreateDialog, this leaves the OK
        // button as the only way to close the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogBinding = DialogPhysiologicalReminderBinding.inflate(inflater, container, false);
        Bundle arg = requireArguments();
        dialogBinding.tvTitle.setText(arg.getInt("title_res"));
        int value = arg.getInt("format_value");
        int resString = arg.getInt("message_res");
        // Only format the message when a positive value was passed
        dialogBinding.tvMessage.setText(value > 0 ?
                getString(resString, value) : getString(resString));

        dialogBinding.btnOk.setOnClickListener(this::onOkClicked);
        return dialogBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the fragment holds no views after its view is destroyed.
        dialogBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment is not being shown as a dialog; no
        // layout is applied in that case.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The width is a fixed fraction of the screen width; for example, 1080 px × 0.82894737 ≈
        // 895.3, which rounds to 895 px.
        int dialogWidth = Math.round(screenWidth * 0.82894737F);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.16f;

        // The blur-behind radius API exists only from Android 12 (S), so older devices get the dim
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            params.setBlurBehindRadius(dpToPx(32));
        }

        // Pushes the modified dim and blur values back to the window so they take effect.
        window.setAttributes(params);
    }
}
