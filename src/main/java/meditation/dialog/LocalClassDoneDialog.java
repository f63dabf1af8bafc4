/*
 * Asks whether to end or continue a local class session. The constructor stores the session data,
 * onCreate inflates the layout and wires the two buttons, and onStart sizes the window. Continue
 * only dismisses the dialog. End goes through finishWithResult, which uses the stored duration to
 * decide whether to open LocalClassDoneActivity before finishing the owner activity.
 */
package meditation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DensityUtils;

import com.dravelio.ring.databinding.StreedAlertdialogBinding;
import com.dravelio.ring.health.meditation.activity.LocalClassDoneActivity;
import com.dravelio.ring.health.meditation.model.LocalClassBean;

public class LocalClassDoneDialog extends Dialog {

    private int durationSeconds;
    private Integer sessionId;
    private LocalClassBean classBean;
    private Integer classType;

    public LocalClassDoneDialog(Context context, int durationSeconds, Integer sessionId, LocalClassBean classBean, Integer classType) {
        super(context);
        this.durationSeconds = durationSeconds;
        this.sessionId = sessionId;
        this.classBean = classBean;
        this.classType = classType;
    }

    private void bindViews() {
        StreedAlertdialogBinding binding = StreedAlertdialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Tapping outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);

        binding.tvEnd.setOnClickListener(this::onEndClick);
        binding.tvContinue.setOnClickListener(this::onContinueClick);
    }

    private void onEndClick(View view) {
        finishSession();
    }

    private void onContinueClick(View view) {
        closeDialog();
    }

    public void closeDialog() {
        dismiss();
    }

    public void finishSession() {
        finishWithResult();
    }

    // Under a minute the session is just closed; otherwise minutes are rounded up past 30 seconds.
    private void finishWithResult() {
        // Relies on getOwnerActivity, which Dialog sets when constructed with an Activity context.
        // Example: 150 seconds gives 2 minutes because the remainder of 30 is not above 30, while
        // 151 gives 3.
        if (durationSeconds < 60) {
            getOwnerActivity().finish();
        } else {
            int totalSeconds = durationSeconds;
            int displayMinutes = totalSeconds / 60;
            if (totalSeconds % 60 > 30) {
                displayMinutes++;
            }
            // The result screen is started before the owner activity finishes.
            LocalClassDoneActivity.start(getOwnerActivity(), classBean, classType, sessionId, displayMinutes);
            getOwnerActivity().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        // Runs on every show; with no window the default size and background stay.
        if (window == null) {
            return;
        }
        // The transparent background lets the layout's own shape show; the width is fixed at 315
        // dp converted to pixels, and the height follows the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = DensityUtils.dp2px(getContext(), 315.0F);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
    }
}
