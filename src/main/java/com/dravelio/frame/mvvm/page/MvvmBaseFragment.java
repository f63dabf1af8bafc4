/*
 * Base fragment that wires a data-bound layout into the lifecycle in a fixed order. initViewModel
 * runs in onCreate. In onCreateView the binding is inflated from the config's layout and given its
 * variables, and initView then load run once the view exists. On view destruction clear runs
 * first, then the binding is unbound and dropped even if an earlier step throws. The lifecycle
 * methods are final, so subclasses hook in only through these methods.
 */
package com.dravelio.frame.mvvm.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class MvvmBaseFragment<VB extends ViewDataBinding> extends Fragment {

    private VB binding;

    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();

    protected abstract void initView();

    protected void load() {
        //do nothing
    }

    protected void clear() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        final DataBindingConfig dataBindingConfig = getDataBindingConfig();
        binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getLayoutId(), container, false);
        // The view lifecycle owner is used, so bound LiveData stops updating once the view is
        // destroyed while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        dataBindingConfig.bindVariables(binding);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        load();
    }

    @Override
    public final void onDestroyView() {
        try {
            clear();
        } finally {
            try {
                if (binding != null) {
                    binding.unbind();
                }
            } finally {
                binding = null;
                super.onDestroyView();
            }
        }
    }

    @NonNull
    protected final VB getBinding() {
        if (binding == null) {
            throw new IllegalStateException("Binding is only available between onCreateView and onDestroyView");
        }
        return binding;
    }
}
