/*
 * Base for activities built on data binding, driving one fixed startup order from onCreate. It
 * first colours the status bar, but only when EdgeToEdgeUtils.isAndroid15OrLater() is false. It
 * then inflates getContentLayoutId() with DataBindingUtil, applies edge-to-edge, makes the
 * activity the binding's lifecycle owner and calls initViewModel, initBinding, setActionBar and
 * loadData in that order. getResources and onConfigurationChanged keep text at the default font
 * scale. A progress view is inflated into the root on the first showLoading, and onDestroy hides
 * it and drops the binding.
 */
package com.dravelio.frame.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.EdgeToEdgeUtils;

import com.dravelio.frame.R;

import statusbar.StatusBarHelper;

/**
 * 项目中 Activity 的基类：
 * 1. 使用 DataBinding 实现视图绑定，默认绑定根布局，统一处理 binding 生命周期。
 * 2. 统一初始化 ViewModel、数据加载流程以及 LifecycleOwner 绑定。
 * 3. 内置加载 Loading，子类只需关注业务。
 */
public abstract class BaseDbActivity<DB extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Created on first use by getViewModelProvider and scoped to this activity.
     */
    private ViewModelProvider viewModelProvider;
    /**
     * Null until showLoading first adds it to a ViewGroup root, then reused.
     */
    private View progressBar;

    public DB binding;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        // With a system font scale such as 1.3, the resources get a fresh default Configuration,
        // which sets fontScale back to 1 and also resets the other configuration fields.
        if (config.fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.main_bg_f7);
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
        if (newConfig.fontScale != 1.0f) {
            // Called only for its side effect of resetting the configuration before super handles
            // the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once so that StatusBarHelper and applyEdgeToEdge get the same colour.
        int statusBarColor = getStatusBarColor();
        if (!EdgeToEdgeUtils.isAndroid15OrLater()) {
            StatusBarHelper.setStatusBarColor(this, statusBarColor);
        }
        // Binding is null until this line, so every hook below may use it, but nothing before it
        // can.
        binding = DataBindingUtil.setContentView(this, getContentLayoutId());
        // 应用 Edge-to-Edge 模式
        EdgeToEdgeUtils.applyEdgeToEdge(this, isStatueBarTranslucent(), statusBarColor, useDarkStatusBarIcons());
        binding.setLifecycleOwner(this);
        // 初始化 ViewModel，基类只保证调用顺序
        initViewModel();
        // 初始化数据绑定
        initBinding();
        // 配置标题栏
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
     * 获取当前 Activity 对应的布局 ID，强制要求子类提供 DataBinding 可绑定根布局。
     */
    protected abstract int getContentLayoutId();

    /**
     * 初始化 binding 中需要的监听或数据，子类可在此处设置 View 事件。
     */
    protected abstract void initBinding();

    /**
     * 初始化 ViewModel，默认空实现，子类可使用 getViewModelProvider()。
     */
    protected void initViewModel() {

    }

    /**
     * 加载数据，基类会在 initBinding/setActionBar 后调用。
     */
    protected abstract void loadData();

    /**
     * 是否使用状态栏透明
     */
    protected boolean isStatueBarTranslucent() {
        return false;
    }

    /**
     * 是否使用状态栏黑色字体， 默认使用
     */
    protected boolean useDarkStatusBarIcons() {
        return true;
    }

    /**
     * 配置标题栏属性，默认空实现，子类按需覆写。
     */
    protected void setActionBar() {

    }

    /**
     * 显示Loading内容
     */
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Needs a live binding: only valid between setContentView in onCreate and onDestroy.
            View rootView = binding.getRoot();
            // With a root that is not a ViewGroup nothing is added and progressBar stays null, so
            // each later call tries again.
            if (rootView instanceof ViewGroup) {
                // The root is passed only for layout params; the view is then added as the root's
                // last child.
                progressBar = LayoutInflater.from(getApplicationContext()).inflate(R.layout.progress_view, (ViewGroup) rootView, false);
                ((ViewGroup) rootView).addView(progressBar);
            }
        }
    }
}
