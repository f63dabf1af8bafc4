package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * A data binding for the layout represented by the file res/layout/layout_today_footer.xml
 */
public abstract class LayoutTodayFooterBinding extends ViewDataBinding {

    /**
     * The View corresponding to this binding.
     */
    @NonNull
    public final RelativeLayout rlTodayEditBtn;

    /**
     * Only subclasses construct this. The component, root and local field count pass to
     * ViewDataBinding unchanged, and this class keeps only rlTodayEditBtn.
     */
    protected LayoutTodayFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlTodayEditBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTodayEditBtn = rlTodayEditBtn;
    }

    /**
     * Binds the given view hierarchy with the default binding component.
     *
     * @param view The root element of the view hierarchy that will be bound.
     * @return The bound binding instance
     */
    public static LayoutTodayFooterBinding bind(@NonNull View view) {
        // getDefaultComponent returns whatever was set through
        // DataBindingUtil.setDefaultComponent, or null when none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Create and inflate a LayoutTodayFooterBinding binding with the default binding component.
     */
    @NonNull
    public static LayoutTodayFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the given view hierarchy with the given binding component.
     *
     * @param bindingComponent binding component used to load any transitive
     *                         Bindings.
     */
    @Deprecated
    public static LayoutTodayFooterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding registered for layout_today_footer being of this type.
        return (LayoutTodayFooterBinding) bind(bindingComponent, view, R.layout.layout_today_footer);
    }

    /**
     * Create and inflate a LayoutTodayFooterBinding binding for the specified view hierarchy.
     *
     * @param bindingComponent BindingComponent instance for holding strong references
     *                         to generated bindings.
     */
    @Deprecated
    @NonNull
    public static LayoutTodayFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Unlike the view binding classes, attaching is left to the inflater. With attachToRoot
        // true, the view is added to root during inflation.
        return (LayoutTodayFooterBinding) inflateInternal(inflater, R.layout.layout_today_footer, root, attachToRoot, bindingComponent);
    }

    /**
     * Create and inflate a LayoutTodayFooterBinding binding with the default binding component.
     */
    @NonNull
    public static LayoutTodayFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Create and inflate a LayoutTodayFooterBinding binding for the specified view hierarchy.
     *
     * @param bindingComponent BindingComponent instance for holding strong references
     *                         to generated bindings.
     */
    @Deprecated
    @NonNull
    public static LayoutTodayFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and not attached. The caller must add getRoot() to a container, and the root's
        // layout_* attributes have no parent to resolve against.
        return (LayoutTodayFooterBinding) inflateInternal(inflater, R.layout.layout_today_footer, null, false, bindingComponent);
    }

}
