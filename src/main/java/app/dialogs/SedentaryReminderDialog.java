/*
 * Shows a centered sedentary reminder whose message is a fixed string resource and whose OK button
 * only dismisses it. onCreate binds the layout before resizing the window to the screen width less
 * 80 dp, which leaves a margin on both sides.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogSedentaryReminderBinding;

import app.util.DensityUtils;

public class SedentaryReminderDialog extends Dialog {
    public SedentaryReminderDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContent();
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels - DensityUtils.dpToPx(context, 80.0F);
        window.setAttributes(layoutParams);
    }

    private void bindContent() {
        DialogSedentaryReminderBinding binding = DialogSedentaryReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvOk.setOnClickListener(this::onOkClicked);
        // The message takes no format arguments, unlike the battery and goal reminders, so the
        // resource id is set directly.
        binding.tvReminderContent.setText(R.string.dialog_sedentary_reminder_content);

    }

    private void onOkClicked(View view) {
        dismiss();
    }
}
