/*
 * View-binding activity base whose getStatusBarColor returns the main_bg_f7 color resource.
 */
package com.dravelio.ring;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;

/**
 * 使用ViewBinding的灰色状态栏Activity
 */
public abstract class BaseGrayStatusBarVbActivity<VB extends ViewBinding> extends BaseVbActivity<VB> {

    @Override
    protected int getStatusBarColor() {
        // The color is read from resources through this activity's context on each call.
        return ContextCompat.getColor(this, R.color.main_bg_f7);
    }
}
