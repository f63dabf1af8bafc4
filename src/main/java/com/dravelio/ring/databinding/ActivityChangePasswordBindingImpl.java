/*
 * Keeps the change-password views and ChangePasswordViewModel in step through the bits of
 * mDirtyFlags. Setting the view model, or a change in any observed LiveData, sets a bit and
 * requests a rebind. executeBindings then takes and clears the flags, re-registers the four
 * LiveData, and pushes the three passwords and the save-enabled state into the views. Text
 * watchers, installed only after a full invalidate, carry each edit back into the matching
 * LiveData, and that starts the next rebind.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.changePassword.ChangePasswordViewModel;

/**
 * Concrete binding for activity_change_password. Binds the view model's values to the
 * views, two-way for the text fields and check boxes.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the size of 11 passed below must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.cl_new_password, 3);
        sViewsWithIds.put(R.id.cl_new_password_second, 4);
        sViewsWithIds.put(R.id.cl_old_password, 5);
        sViewsWithIds.put(R.id.et_new_password, 6);
        sViewsWithIds.put(R.id.et_new_password_second, 7);
        sViewsWithIds.put(R.id.et_old_password, 8);
        sViewsWithIds.put(R.id.tv_error, 9);
        sViewsWithIds.put(R.id.tv_login_title, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit 0x1 means values must be pushed to the views and bit 0x2 means the text watchers must be
     * installed; the constructor's invalidateAll replaces this starting value with both bits.
     */
    private long mDirtyFlags = -1L;
    private final InverseBindingListener etOldPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model is read when the edit happens, so a view model set later is used
            // without reinstalling the watcher; with no view model, or a null LiveData, the edit
            // is dropped.
            ChangePasswordViewModel viewModel = mChangePasswordViewModel;
            if (viewModel != null && viewModel.getOldPassword() != null) {
                viewModel.getOldPassword().setValue((String) TextViewBindingAdapter.getTextString(etOldPassword));
            }
        }
    };
    private final InverseBindingListener etNewPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ChangePasswordViewModel viewModel = mChangePasswordViewModel;
            if (viewModel != null && viewModel.getNewPassword() != null) {
                viewModel.getNewPassword().setValue((String) TextViewBindingAdapter.getTextString(etNewPassword));
            }
        }
    };
    private final InverseBindingListener etNewPasswordSecondAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ChangePasswordViewModel viewModel = mChangePasswordViewModel;
            if (viewModel != null && viewModel.getConfirmPassword() != null) {
                viewModel.getConfirmPassword().setValue((String) TextViewBindingAdapter.getTextString(etNewPasswordSecond));
            }
        }
    };

    public ActivityChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3 registered in
        // executeBindings; slot 1 is the included app bar, wrapped in its own binding or left null
        // when the layout lacks it.
        super(bindingComponent, root, 4
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x2, so the watchers are installed on the first pass and
                // after each full invalidate.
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
        // Any id other than 35 returns false, so the caller knows the variable was not taken.
        if (35 == variableId) {
            setChangePasswordViewModel((ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangePasswordViewModel(@Nullable ChangePasswordViewModel changePasswordViewModel) {
        // The field is written before the flag is set, so the rebind reads the new view model; a
        // null one makes the next pass clear the three fields and disable save.
        this.mChangePasswordViewModel = changePasswordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, which a LiveData observer reports for a new value, marks the data dirty;
        // all four LiveData share bit 0x1, so a change in any one re-pushes all four.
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
            // Taking and clearing the flags under the lock means a change that arrives while the
            // views are updated sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangePasswordViewModel viewModel = mChangePasswordViewModel;
        androidx.lifecycle.LiveData<String> value0 = viewModel != null ? viewModel.getOldPassword() : null;
        // Registration runs on every pass, so the binding stops observing the LiveData of a
        // replaced view model and observes the new one's.
        updateLiveDataRegistration(0, value0);
        androidx.lifecycle.LiveData<String> value1 = viewModel != null ? viewModel.getNewPassword() : null;
        updateLiveDataRegistration(1, value1);
        androidx.lifecycle.LiveData<String> value2 = viewModel != null ? viewModel.getConfirmPassword() : null;
        updateLiveDataRegistration(2, value2);
        androidx.lifecycle.LiveData<Boolean> value3 = viewModel != null ? viewModel.getSaveEnabled() : null;
        updateLiveDataRegistration(3, value3);
        if (dirtyFlags != 0) {
            // Example: typing into the old password field sets its LiveData, bit 0x1 follows, and
            // this line writes the same text back; setText skips a field whose text already
            // matches, so the write-back does not loop.
            TextViewBindingAdapter.setText(this.etOldPassword, value0 != null ? value0.getValue() : null);
            TextViewBindingAdapter.setText(this.etNewPassword, value1 != null ? value1.getValue() : null);
            TextViewBindingAdapter.setText(this.etNewPasswordSecond, value2 != null ? value2.getValue() : null);
            // Save is enabled only for Boolean.TRUE; a null LiveData, a null value or false all
            // leave it disabled.
            this.btnSave.setEnabled(value3 != null && Boolean.TRUE.equals(value3.getValue()));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etOldPassword, null, null, null, etOldPasswordAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etNewPassword, null, null, null, etNewPasswordAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etNewPasswordSecond, null, null, null, etNewPasswordSecondAttrChanged);
        }
    }
}
