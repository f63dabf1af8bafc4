/*
 * Base for fragments built on data binding. onCreateView inflates getLayoutId() only when rootView
 * is null; otherwise it detaches the kept view from its old parent and returns it. onViewCreated
 * then calls initBinding, initViewModel, loadData and setActionBar in that order. onDestroyView
 * clears binding, rootView and the progress view, so the next onCreateView inflates afresh.
 * getViewModelProvider is scoped to the host activity, so fragments of one activity share its
 * ViewModels.
 */
package com.dravelio.frame.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.frame.R;

/**
 * 项目中 Fragment 的基类：
 * 1. 使用 DataBinding 管理 Fragment 布局并处理 binding 生命周期。
 * 2. 统一初始化 binding、ViewModel、数据加载以及 ActionBar。
 * 3. 支持通过 ViewModelProvider 共享 Activity 级别数据。
 */
public abstract class BaseDbFragment<DB extends ViewDataBinding> extends Fragment {

    protected DB binding;
    protected View rootView;
    /**
     * Built from requireActivity(), so first use must come after the fragment is attached.
     */
    private ViewModelProvider viewModelProvider;
    private View progressBar;

    public View getRootView() {
        return rootView;
    }


    protected ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(requireActivity());
        }
        return viewModelProvider;
    }

    protected void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cleared in onDestroyView, so each new view normally takes this branch; the
        // else branch only runs if onCreateView repeats without onDestroyView.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            // The view's lifecycle stops binding updates when the view is destroyed, not when the
            // fragment is.
            binding.setLifecycleOwner(getViewLifecycleOwner());
            // The freshly inflated root has no parent, so getRootView returns that same view.
            rootView = binding.getRoot().getRootView();
            return rootView;
        } else {
            // A view can have only one parent, so it must leave the old one before the fragment
            // attaches it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        rootView = null;
        // 隐藏加载视图并清理引用
        hideLoading();
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化数据绑定
        initBinding();
        // 初始化 ViewModel
        initViewModel();
        // 加载数据
        loadData();
        // 配置标题栏（子类可视需求覆写）
        setActionBar();
    }

    /**
     * 获取当前 Fragment 需要绑定的布局资源 ID。
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 binding 中各种事件或数据，子类在此处进行视图绑定交互。
     */
    protected abstract void initBinding();

    /**
     * 初始化 ViewModel，默认空实现，可直接使用 getViewModelProvider()。
     */
    protected void initViewModel() {

    }

    /**
     * 加载数据，基类在 ViewModel 初始化之后调用。
     */
    protected abstract void loadData();


    /**
     * 配置 ActionBar 或标题栏，默认空实现，子类按需覆写即可。
     */
    protected void setActionBar() {

    }

    /**
     * 显示Loading内容
     */
    protected void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // binding is non-null only between onCreateView and onDestroyView.
            View rootView = binding.getRoot();
            if (rootView instanceof ViewGroup) {
                progressBar = LayoutInflater.from(requireContext()).inflate(R.layout.progress_view, (ViewGroup) rootView, false);
                ((ViewGroup) rootView).addView(progressBar);
            }
        }
    }
}
