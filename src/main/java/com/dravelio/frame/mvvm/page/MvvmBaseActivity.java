package com.dravelio.frame.mvvm.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * onCreate and onDestroy are final. Subclasses hook in through initViewModel,
 * createDataBindingConfig, initView, onAfterInitView and onPreDestroy.
 */
public abstract class MvvmBaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    private VB binding;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModels are created before the config so the config can reference them.
        initViewModel();
        final DataBindingConfig dataBindingConfig = createDataBindingConfig();
        binding = DataBindingUtil.setContentView(this, dataBindingConfig.getLayoutId());
        // Lets LiveData used in the layout observe with this Activity's lifecycle.
        binding.setLifecycleOwner(this);
        dataBindingConfig.bindVariables(binding);
        initView();
        onAfterInitView();
    }

    protected abstract void initViewModel();

    protected abstract DataBindingConfig createDataBindingConfig();

    protected abstract void initView();

    protected final VB getBinding() {
        if (binding == null) {
            throw new IllegalStateException("Binding is not available outside the Activity lifecycle");
        }
        return binding;
    }

    @Override
    protected final void onDestroy() {
        // The nested finally blocks make unbind and super.onDestroy run even if onPreDestroy or
        // unbind throws.
        try {
            onPreDestroy();
        } finally {
            try {
                if (binding != null) {
                    binding.unbind();
                }
            } finally {
                binding = null;
                super.onDestroy();
            }
        }
    }

    /**
     * Override this method to clear resources. For example disposable pool.
     * Notice that this method is called before {@link ViewDataBinding#unbind()}.
     */
    protected void onPreDestroy() {
        //do nothing
    }

    /**
     * Override this method to make some operations.
     * Notice that this method is called after {@link #initView()}.
     */
    protected void onAfterInitView() {
        //do nothing
    }
}
