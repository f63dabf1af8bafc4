/*
 * Keeps the email EditText and the view model's email LiveData in step in both directions. The
 * constructor declares one observed field and calls invalidateAll, which schedules the first
 * executeBindings. Each rebind re-registers the observer on the current model's email and pushes
 * its value into the EditText. The first rebind also installs a text watcher that writes edits
 * back. A LiveData change arrives in onFieldChange and triggers another rebind.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.emailVerification.BindEmailViewModel;

/**
 * Concrete binding for activity_email_verification_bind_email. Binds the view model's values to the
 * views, two-way for the text fields and check boxes.
 */
public class ActivityEmailVerificationBindEmailBindingImpl extends ActivityEmailVerificationBindEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.btn_send_code, 2);
        sViewsWithIds.put(R.id.et_bind_email, 3);
        sViewsWithIds.put(R.id.tv_bind_email_hint, 4);
        sViewsWithIds.put(R.id.tv_bind_email_title, 5);
        sViewsWithIds.put(R.id.tv_binding_email_error_hint, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    /**
     * Called by the text watcher on each edit; it copies the EditText's text into the current
     * model's email and does nothing if the model or its LiveData is null.
     */
    private final InverseBindingListener etBindEmailAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            BindEmailViewModel viewModel = mBindEmailViewModel;
            if (viewModel != null && viewModel.getEmail() != null) {
                viewModel.getEmail().setValue((String) TextViewBindingAdapter.getTextString(etBindEmail));
            }
        }
    };

    public ActivityEmailVerificationBindEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityEmailVerificationBindEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks the email LiveData through updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both bits: 0x1 for the model or its email, and 0x2 to install the text
                // watcher on the next rebind.
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the only id accepted; it routes to setBindEmailViewModel.
        if (27 == variableId) {
            setBindEmailViewModel((BindEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindEmailViewModel(@Nullable BindEmailViewModel bindEmailViewModel) {
        this.mBindEmailViewModel = bindEmailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is how a LiveData observer reports a new value; other ids are ignored.
        // localFieldId needs no check, as only field 0 is registered.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made while binding schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindEmailViewModel viewModel = mBindEmailViewModel;
        androidx.lifecycle.LiveData<String> value0 = viewModel != null ? viewModel.getEmail() : null;
        // Moves the observer onto the current email LiveData, or drops it when value0 is null, so
        // changes from a replaced model stop arriving.
        updateLiveDataRegistration(0, value0);
        if (dirtyFlags != 0) {
            // setText leaves the EditText alone when its text already matches, so a value echoed
            // back from the watcher does not reset the text.
            TextViewBindingAdapter.setText(this.etBindEmail, value0 != null ? value0.getValue() : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // 0x2 comes only from invalidateAll, so the watcher is installed on the first pass and
            // on any later full invalidate, not on model or email changes.
            TextViewBindingAdapter.setTextWatcher(this.etBindEmail, null, null, null, etBindEmailAttrChanged);
        }
    }
}
