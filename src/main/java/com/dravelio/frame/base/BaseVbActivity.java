/*
 * Base for activities built on view binding, driving one fixed startup order from onCreate. When
 * EdgeToEdgeUtils.isAndroid15OrLater() is false, it makes the status bar either translucent or
 * coloured, as isStatueBarTranslucent decides. It then creates the binding with
 * ViewBindingUtil.inflateWithGeneric, sets its root as content, applies edge-to-edge and calls
 * initViewModel, initBinding, setActionBar and loadData in that order. getResources and
 * onConfigurationChanged keep text at the default font scale. Loading works as a progress view
 * that is inflated lazily and shown or hidden, and onDestroy hides it and drops the binding.
 */
package com.dravelio.frame.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.util.EdgeToEdgeUtils;

import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.dravelio.frame.R;

import statusbar.StatusBarHelper;

/**
 * 面向 {@link AppCompatActivity} 的通用封装，负责统一：
 * 1. View Binding 初始化
 * 2. 状态栏样式/透明校验
 * 3. ViewModelProvider 懒加载与 loading 控制
 * 4. 统一的业务生命周期（binding -> initViewModel -> initBinding -> setActionBar -> loadData）
 * 子类只需要指定 {@code VB} 类型并实现对应钩子即可。
 */
public abstract class BaseVbActivity<VB extends ViewBinding> extends AppCompatActivity {
    @ColorInt
    private static final int DEFAULT_STATUS_BAR_COLOR = Color.WHITE;
    /**
     * Compared with exact float equality; 1.0 is exactly representable, so only a scale of exactly
     * 1 is left alone.
     */
    private static final float DEFAULT_FONT_SCALE = 1.0f;

    /**
     * 由 {@link ViewBindingUtil} 创建的 binding 实例，生命周期由基类统一维护。
     */
    protected VB binding;
    /**
     * Null until showLoading first adds it to a ViewGroup root, then reused.
     */
    private View progressBar;
    private ViewModelProvider viewModelProvider;


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        // With a system font scale such as 1.3, the resources get a fresh default Configuration,
        // which sets fontScale back to 1 and also resets the other configuration fields.
        if (config.fontScale != DEFAULT_FONT_SCALE) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 是否使用透明状态栏
     *
     * @return 是否透明
     */
    protected boolean isStatueBarTranslucent() {
        // Read twice in onCreate: for the status bar branch on older versions and again for
        // applyEdgeToEdge, so overrides should give the same answer each time.
        return false;
    }



    @ColorInt
    protected int getStatusBarColor() {
      // Also called twice in onCreate, so an override should return a stable colour.
      return ContextCompat.getColor(this, R.color.main_bg_f7);
    }

    protected ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider;
    }

    protected void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != DEFAULT_FONT_SCALE) {
            // Called only for its side effect of resetting the configuration before super handles
            // the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On versions where this check is true, neither helper runs and only applyEdgeToEdge
        // styles the status bar.
        if (!EdgeToEdgeUtils.isAndroid15OrLater()) {
            if (isStatueBarTranslucent()) {
                StatusBarHelper.setTranslucentStatusBar(this);
            } else {
                StatusBarHelper.setStatusBarColor(this, getStatusBarColor());
            }
        }
        // 通过 ViewBindingUtil 创建对应的 ViewBinding，并设置为内容视图。
        binding = (VB) ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
        // Content must be set before the hooks below so that they can reach views through binding.
        setContentView(binding.getRoot());
        // 应用 Edge-to-Edge 模式
        EdgeToEdgeUtils.applyEdgeToEdge(this, isStatueBarTranslucent(), getStatusBarColor(), useDarkStatusBarIcons());
        // 初始化 ViewModel（子类可在回调中操作 getViewModelProvider()）
        initViewModel();
        // 初始化数据绑定
        initBinding();
        // 配置ActionBar（可按需在子类实现）
        setActionBar();
        // 加载业务数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        // 解绑binding 并隐藏loading
        hideLoading();
        // From here on binding is null, so showLoading or subclass code that touches it after
        // destruction fails.
        binding = null;
        super.onDestroy();
    }

    /**
     * 初始化 binding，引导监听或 UI 绑定，子类在此完成事件绑定。
     */
    protected abstract void initBinding();

    /**
     * 初始化 ViewModel，默认空实现，需借助 {@link #getViewModelProvider()} 自行创建。
     */
    protected void initViewModel() {

    }

    /**
     * 触发数据加载流程，基类在 ViewModel 初始化完成后调用。
     */
    protected abstract void loadData();


    /**
     * 配置 ActionBar，默认留空，子类按需覆写。
     */
    protected void setActionBar() {

    }

    /**
     * 是否使用状态栏黑色字体， 默认使用
     */
    protected boolean useDarkStatusBarIcons() {
        return true;
    }

    /**
     * 显示Loading内容
     */
    protected void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Needs a live binding: only valid between onCreate and onDestroy.
            View rootView = binding.getRoot();
            // With a root that is not a ViewGroup nothing is added and progressBar stays null, so
            // each later call tries again.
            if (rootView instanceof ViewGroup) {
                progressBar = LayoutInflater.from(getApplicationContext()).inflate(R.layout.progress_view, (ViewGroup) rootView, false);
                ((ViewGroup) rootView).addView(progressBar);
            }
        }
    }
}
