/*
 * Adds a cancel path to the policy dialog: one ClickListener hears both answers, with the close
 * icon reported as a cancel and the parent's confirm callback forwarded as a confirm.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravelio.dahalo.R;

import app.ui.PrivacyPolicyDialog;

/**
 * The privacy consent dialog with both answers reported: closing it declines, agreeing confirms.
 */
public class PrivacyDialog extends PrivacyPolicyDialog {
    private ClickListener clickListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        // ClickListener has two abstract methods, so the lambda can't target it; this resolves to
        // the inherited overload, not to this method.
        setClickListener(dialog -> clickListener.onConfirmClick(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_agree_privacy_policy_dialog && clickListener != null) {
            clickListener.onCancelClick(this);
            // Returning skips the parent's own close handling; without a listener the click falls
            // through to it.
            return;
        }
        super.onClick(v);
    }

    public interface ClickListener {
        void onCancelClick(PrivacyDialog dialog);

        void onConfirmClick(PrivacyDialog dialog);
    }
}
