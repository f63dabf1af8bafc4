/*
 * Data-binding activity base whose getStatusBarColor returns the main_bg_f7 color resource.
 */
package com.dravelio.ring;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;

/**
 * 使用databinding的灰色状态栏Activity
 */
public abstract class BaseGrayStatusBarDbActivity<DB extends ViewDataBinding> extends BaseDbActivity<DB> {

    @Override
    protected int getStatusBarColor() {
        // The color is read from resources through this activity's context on each call.
        return ContextCompat.getColor(this, R.color.main_bg_f7);
    }
}
