/*
 * Centred tips dialog that shows one string resource, with an OK text that dismisses it; setTips
 * uses the binding created in onCreate, so it must be called after the dialog has been created.
 */
package com.dravelio.ring.user.touch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogTouchTipsBinding;

public class SmartTouchTipsDialog extends Dialog {
    DialogTouchTipsBinding binding;

    public SmartTouchTipsDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    private void initLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // 设置弹出框的高度
        params.height = (int) (displayMetrics.heightPixels * 0.2);
        params.width = (int) (displayMetrics.widthPixels * 0.72);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

    }

    private void initView() {
        binding = DialogTouchTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvOk.setOnClickListener(v -> dismiss());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initLayout();
    }

    /**
     * infoId is a string resource id passed straight to setText.
     */
    public void setTips(int infoId) {
        binding.tvSmartTouchTips.setText(infoId);
    }
}
