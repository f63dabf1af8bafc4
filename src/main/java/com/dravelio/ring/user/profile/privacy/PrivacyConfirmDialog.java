/*
 * Shows a centered yes/no dialog for privacy actions. Touching outside does not close it. The
 * caller sets the title, content and button labels from string resources. Cancel only dismisses.
 * OK dismisses and then calls the ConfirmListener if one is set.
 */
package com.dravelio.ring.user.profile.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogPrivacyConfirmBinding;

import app.util.DensityUtils;

/** Confirmation dialog showing title, content, cancel, and confirm actions. */
public class PrivacyConfirmDialog extends BaseDialog<DialogPrivacyConfirmBinding> {

    /**
     * Optional. When it is null, OK just closes the dialog.
     */
    private ConfirmListener listener;

    public PrivacyConfirmDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected DialogPrivacyConfirmBinding getViewBinding() {
        return DialogPrivacyConfirmBinding.inflate(getLayoutInflater());
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initBinding() {
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            // Dismisses before the callback, so whatever the listener opens, such as a loading
            // dialog, is not stacked under this one.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Without a window there is nothing to size, so the base onStart result stands.
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed width of 315dp, converted to pixels for the device, with the height wrapping the
        // content.
        params.width = DensityUtils.dpToPx(getContext(), 315);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind the dialog to 24 percent. FLAG_DIM_BEHIND is needed for dimAmount
        // to take effect.
        params.dimAmount = 0.24f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public void setTitleTxt(int titleTxt) {
        binding.tvTitle.setText(titleTxt);
    }

    public void setContentTxt(int contentTxt) {
        binding.tvContent.setText(contentTxt);
    }

    public void setOkTxt(int okTxt) {
        binding.tvOk.setText(okTxt);
    }

    public void setCancelTxt(int cancelTxt) {
        binding.tvCancel.setText(cancelTxt);
    }

    /**
     * Called after the dialog is dismissed by the OK button only.
     */
    public interface ConfirmListener {

        void onConfirm();

    }

}
