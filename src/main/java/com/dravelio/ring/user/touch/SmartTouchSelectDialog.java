/*
 * Bottom-anchored dialog listing SmartTouchModel options with single selection; OK passes the last
 * clicked model to OnDoneClickListener and always dismisses. onCreate inflates the binding, builds
 * the adapter and then sizes the window. setMode and setSmartTouchList use that binding and
 * adapter, so they take effect only after the dialog has been created.
 */
package com.dravelio.ring.user.touch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.DialogSmartTouchBinding;

import java.util.List;

public class SmartTouchSelectDialog extends Dialog {

    public interface OnDoneClickListener {
        void onDoneClick(SmartTouchModel smartTouchModel);
    }

    DialogSmartTouchBinding binding;
    SmartTouchAdapter smartTouchAdapter;

    private OnDoneClickListener onDoneClickListener;
    /**
     * Last clicked model; it stays null until a row is clicked, and then OK only dismisses.
     */
    private SmartTouchModel touchModel;

    public SmartTouchSelectDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    private void initLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // 设置弹出框的高度
        params.height = (int) (displayMetrics.heightPixels * 0.8);
        params.width = displayMetrics.widthPixels;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }


    private void initTouchList() {
        smartTouchAdapter = new SmartTouchAdapter();
        smartTouchAdapter.setOnItemClickListener(new SmartTouchAdapter.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(SmartTouchModel superviseModel) {
                // Keeps exactly one row checked: the row at the clicked model's position is set
                // checked and every other row is cleared, then the whole list is redrawn, since
                // both the old and the new checked rows change.
                touchModel = superviseModel;
                List<SmartTouchModel> smartTouchAdapterData = smartTouchAdapter.getData();
                for (int i = 0; i < smartTouchAdapterData.size(); i++) {
                    if (i == smartTouchAdapter.getItemPosition(touchModel)) {
                        smartTouchAdapterData.get(i).setChecked(true);
                        if (touchModel.getTouchType() == CRPRemoteControlType.SHORT_VIDEO) {

                        }
                    } else {
                        smartTouchAdapterData.get(i).setChecked(false);
                    }
                }
                smartTouchAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RingApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rcvSmartTouchList.setAdapter(smartTouchAdapter);
        binding.rcvSmartTouchList.setLayoutManager(linearLayoutManager);
    }

    private void initView() {
        binding = DialogSmartTouchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnOk.setOnClickListener(v -> {
            // The callback fires only when both a listener and a selection exist, but the dialog
            // dismisses in every case.
            if (onDoneClickListener != null && touchModel != null) {
                onDoneClickListener.onDoneClick(touchModel);
            }
            dismiss();
        });

        initTouchList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initLayout();
    }

    /**
     * Mode 0 hides the tap-motion section under the touch-control title; mode 1 shows it under the
     * tap-motion title; other values change nothing.
     */
    public void setMode(int mode) {
        if (mode == 0) {
            binding.llTapMotion.setVisibility(View.GONE);
            binding.tvSmartTouch.setText(R.string.touch_control_title);
        } else if (mode == 1) {
            binding.llTapMotion.setVisibility(View.VISIBLE);
            binding.tvSmartTouch.setText(R.string.tap_motion_title);
        }
    }

    public SmartTouchSelectDialog setOnDoneClickListener(OnDoneClickListener onDoneClickListener) {
        this.onDoneClickListener = onDoneClickListener;
        return this;
    }

    /**
     * Hands the given list instance to the adapter, so the selection logic sets checked flags
     * directly on the caller's models; a null list, or a call before onCreate, is ignored.
     */
    public void setSmartTouchList(List<SmartTouchModel> list) {
        if (smartTouchAdapter != null && list != null) {
            smartTouchAdapter.setNewInstance(list);
        }
    }
}
