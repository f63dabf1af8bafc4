/*
 * Base for fragments built on view binding. onCreateView creates a new binding through
 * ViewBindingUtil.inflateWithGeneric on every call and records its root in rootView. onViewCreated
 * then runs initViewModel, initBinding and loadData in that order. onDestroyView drops the binding
 * and the progress view but keeps rootView. getViewModelProvider is scoped to the host activity,
 * so fragments of one activity share its ViewModels.
 */
package com.dravelio.frame.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.dravelio.frame.R;

/**
 * 针对 {@link Fragment} 的 ViewBinding 基类：
 * 1. 自动创建对应的 binding，并在视图销毁时释放。
 * 2. 统一调度数据加载流程 initViewModel -> initBinding -> loadData。
 * 3. 通过 view model provider 方便 Fragment 获取共享 ViewModel。
 */
public abstract class BaseVbFragment<VB extends ViewBinding> extends Fragment {

    protected View rootView;
    private View progressBar;
    public VB binding;
    /**
     * Never cleared, so the same activity-scoped provider serves every view this fragment creates.
     */
    private ViewModelProvider viewModelProvider;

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
        // The container is given but not attached to (false); the fragment framework adds the
        // returned view itself.
        binding = (VB) ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
        // Not yet attached, so getRootView returns the binding's own root.
        rootView = binding.getRoot().getRootView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only delegates; the binding is released in onDestroyView instead.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 释放 binding，防止 Fragment 视图销毁后泄漏
        binding = null;
        // 旧视图中的 loading 不再可用
        progressBar = null;
        // rootView is kept, so getRootView still returns the old view until the next onCreateView
        // replaces it.
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化 ViewModel（基于 requireActivity 作用域）
        initViewModel();
        // 初始化数据绑定
        initBinding();
        // 加载数据
        loadData();
    }

    /**
     * 初始化 binding，子类可在此绑定监听或视图 LiveData。
     */
    protected abstract void initBinding();

    /**
     * 初始化 ViewModel，默认空实现，子类可调用 {@link #getViewModelProvider()} 获取实例。
     */
    protected void initViewModel() {

    }

    /**
     * 加载数据，基类在 ViewModel 初始化后调用。
     */
    protected abstract void loadData();

    /**
     * 显示Loading内容
     */
    protected void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // binding is non-null only between onCreateView and onDestroyView.
            View rootView = binding.getRoot();
            // With a root that is not a ViewGroup nothing is added, so loading is never shown.
            if (rootView instanceof ViewGroup) {
                progressBar = LayoutInflater.from(requireContext()).inflate(R.layout.progress_view, (ViewGroup) rootView, false);
                ((ViewGroup) rootView).addView(progressBar);
            }
        }
    }
}
