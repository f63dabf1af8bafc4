/*
 * Keeps five EditText views and five MutableLiveData<String> values of a RegisterViewModel in sync
 * in both directions. Setting the view model, or a change in one of its values, sets a dirty bit
 * and requests a rebind. executeBindings then re-observes all five values and copies each one into
 * its view. Each view's text watcher fires an InverseBindingListener that writes the edited text
 * back into the matching value. The helpers field and view share one numbering, local field ids 0
 * to 4, so index i pairs the same value with the same view on both paths.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.register.RegisterViewModel;

/**
 * Concrete binding for activity_register. The name, first name, last name, e-mail and password
 * fields are bound two-way to the view model's values.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are indexes into the bindings array that the private constructor
        // reads. Slots 0 and 8 to 10 are the root and the three EditTexts with no entry here; the
        // constructor clears their tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.btn_register, 2);
        sViewsWithIds.put(R.id.et_register_abroad_email, 3);
        sViewsWithIds.put(R.id.et_register_abroad_password, 4);
        sViewsWithIds.put(R.id.tv_register_abroad_error, 5);
        sViewsWithIds.put(R.id.tv_register_before_login_hint, 6);
        sViewsWithIds.put(R.id.tv_register_log_in, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView8;
    @NonNull
    private final EditText mboundView9;
    @NonNull
    private final EditText mboundView10;

    /**
     * Bit 0x1 means view-model data must be copied into the views. Bit 0x2 is set only by
     * invalidateAll and makes executeBindings install the text watchers. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener writes one view's text into the value with the same local field id; see
     * textListener.
     */
    private final InverseBindingListener mboundView8AttrChanged = textListener(0);
    private final InverseBindingListener mboundView9AttrChanged = textListener(1);
    private final InverseBindingListener mboundView10AttrChanged = textListener(2);
    private final InverseBindingListener etRegisterAbroadEmailAttrChanged = textListener(3);
    private final InverseBindingListener etRegisterAbroadPasswordAttrChanged = textListener(4);

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one observable slot per LiveData registered in
        // executeBindings. Slot 1 holds the included app bar root; if it is absent, the app bar
        // binding is null.
        super(bindingComponent, root, 5
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (EditText) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (EditText) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting both bits, not only 0x1, is what re-installs the five text watchers on
                // the next pass.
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
        // Only variable id 28, the same id setRegisterViewModel notifies with, is handled. Any
        // other id returns false, so the caller knows the variable was not taken.
        if (28 == variableId) {
            setRegisterViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel) {
        this.mRegisterViewModel = registerViewModel;
        synchronized(this) {
            // Only 0x1 is set, so a new view model refreshes the texts and re-observes its values
            // but leaves the attached watchers as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /** The view model's values in local field order: nickname, first name, last name, account, password. */
    private static MutableLiveData<String> field(RegisterViewModel viewModel, int localFieldId) {
        // Every caller must accept null here. Any id above 3 falls to the password, e.g. both 4
        // and 7 return getPassword.
        if (viewModel == null) {
            return null;
        }
        switch (localFieldId) {
            case 0: return viewModel.getNickname();
            case 1: return viewModel.getFirstName();
            case 2: return viewModel.getLastName();
            case 3: return viewModel.getAccount();
            default: return viewModel.getPassword();
        }
    }

    /**
     * Uses the same numbering as field, so view(i) and field(model, i) always belong together;
     * e.g. 3 pairs the account value with the e-mail box.
     */
    private EditText view(int localFieldId) {
        switch (localFieldId) {
            case 0: return mboundView8;
            case 1: return mboundView9;
            case 2: return mboundView10;
            case 3: return etRegisterAbroadEmail;
            default: return etRegisterAbroadPassword;
        }
    }

    private InverseBindingListener textListener(int localFieldId) {
        return () -> {
            // The view model is read when the user edits, not when the listener is built, so a
            // model set later still receives edits. With no model, or a null getter result, the
            // edit is not stored.
            MutableLiveData<String> value = field(mRegisterViewModel, localFieldId);
            if (value != null) {
                value.setValue(TextViewBindingAdapter.getTextString(view(localFieldId)));
            }
        };
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of a whole observed value, dirties the bindings. localFieldId
        // is not checked, so a change in any one value refreshes all five views.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        for (int i = 0; i < 5; i++) {
            MutableLiveData<String> value = field(mRegisterViewModel, i);
            // Re-registering on every pass moves each observer to the current model's values and
            // drops the old model's.
            updateLiveDataRegistration(i, value);
            if (dirtyFlags != 0) {
                // Text that came from this same view is pushed back too.
                // TextViewBindingAdapter.setText leaves a view alone when its text is already
                // equal, so typing does not reset the cursor.
                TextViewBindingAdapter.setText(view(i), value != null ? value.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The three null callbacks leave only the inverse listener, which the adapter fires on
            // each text change.
            TextViewBindingAdapter.setTextWatcher(mboundView8, null, null, null, mboundView8AttrChanged);
            TextViewBindingAdapter.setTextWatcher(mboundView9, null, null, null, mboundView9AttrChanged);
            TextViewBindingAdapter.setTextWatcher(mboundView10, null, null, null, mboundView10AttrChanged);
            TextViewBindingAdapter.setTextWatcher(etRegisterAbroadEmail, null, null, null, etRegisterAbroadEmailAttrChanged);
            TextViewBindingAdapter.setTextWatcher(etRegisterAbroadPassword, null, null, null, etRegisterAbroadPasswordAttrChanged);
        }
    }
}
