package com.dravelio.frame.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentDialog;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A dialog whose content is a ViewBinding. The binding is inflated and set as the content at
 * construction, so a subclass can use it in its own constructor and setters; initBinding runs
 * when the dialog is first created, before it shows. It is a LifecycleOwner, so a subclass can
 * observe LiveData while it shows.
 */
public abstract class BaseDialog<VB extends ViewBinding> extends ComponentDialog {

    protected VB binding;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected abstract VB getViewBinding();

    protected abstract void initBinding();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
    }

    /** Shows the dialog at the given gravity, keeping its own size. */
    protected void setShowPosition(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /** Shows the dialog along the bottom edge, as wide as the screen. */
    protected void setShowBottom() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /** Makes the dialog 95% of the screen's height. */
    protected void setShow95Percent() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.95f);
        window.setAttributes(params);
    }
}
