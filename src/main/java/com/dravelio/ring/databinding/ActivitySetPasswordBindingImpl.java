/*
 * Connects the set-password screen's views to a ResetPasswordViewModel in both directions. Six
 * LiveData values (confirm password, new password, submit enabled, the two visibility flags and
 * email) are registered as local fields 0–5. A change to any of them, a new view model, or
 * invalidateAll ORs a bit into mDirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears those bits, re-reads only the values whose masks match, and writes them to the done
 * button, checkboxes, edit texts and email view. In the other direction, four
 * InverseBindingListeners are attached on the first full pass and copy checkbox and text edits
 * back into the view model's LiveData.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.setPassword.ResetPasswordViewModel;

/**
 * Every guard mask in executeBindings combines one value bit with 0x40 (view model replaced) and
 * 0x80 (full invalidation), so either of those two bits refreshes everything.
 */
public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 7–13 in the bindings
        // array; slots 0–6 hold the root and the expression-bound views, which mapBindings locates
        // through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 7);
        sViewsWithIds.put(R.id.ll_title, 8);
        sViewsWithIds.put(R.id.tv_set_password_title, 9);
        sViewsWithIds.put(R.id.tv_set_password_hint, 10);
        sViewsWithIds.put(R.id.cl_new_password, 11);
        sViewsWithIds.put(R.id.cl_new_password_second, 12);
        sViewsWithIds.put(R.id.tv_error, 13);
    }
    /**
     * Root ConstraintLayout from slot 0; in this class it is used only to clear its tag in the
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbNewPasswordandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the first checkbox is toggled and copies its state into the view model's
            // new-password visibility LiveData. If the view model or that LiveData is null, the
            // change is dropped. Otherwise setValue fires local field 3, and executeBindings
            // writes the same value back, which setChecked ignores because the box already
            // matches.
            boolean checked = cbNewPassword.isChecked();
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = mResetPasswordViewModel;
            // resetPasswordViewModel != null
            boolean resetPasswordViewModelJavaLangObjectNull = false;

            resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
            if (resetPasswordViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> resetPasswordViewModelCheckboxChecked = resetPasswordViewModel.getNewPasswordVisible();
                if (resetPasswordViewModelCheckboxChecked != null) {
                    resetPasswordViewModelCheckboxChecked.setValue(((boolean) (checked)));
                }
            }
        }
    };
    /**
     * Same flow as the listener above, but for the second checkbox; it writes to the
     * confirm-password visibility LiveData, local field 4.
     */
    private InverseBindingListener cbNewPasswordSecondandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = cbNewPasswordSecond.isChecked();
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = mResetPasswordViewModel;
            // resetPasswordViewModel != null
            boolean resetPasswordViewModelJavaLangObjectNull = false;

            resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
            if (resetPasswordViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> resetPasswordViewModelCheckbox2Checked = resetPasswordViewModel.getConfirmPasswordVisible();
                if (resetPasswordViewModelCheckbox2Checked != null) {
                    resetPasswordViewModelCheckbox2Checked.setValue(((boolean) (checked)));
                }
            }
        }
    };
    private InverseBindingListener etNewPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of the new-password field and stores the text in the view model's
            // new-password LiveData, local field 1. The rebind that follows passes the same string
            // to setText, which leaves the view untouched when the text is unchanged.
            String text = TextViewBindingAdapter.getTextString(etNewPassword);
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = mResetPasswordViewModel;
            // resetPasswordViewModel != null
            boolean resetPasswordViewModelJavaLangObjectNull = false;

            resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
            if (resetPasswordViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> resetPasswordViewModelPassword = resetPasswordViewModel.getNewPassword();
                if (resetPasswordViewModelPassword != null) {
                    resetPasswordViewModelPassword.setValue(((java.lang.String) (text)));
                }
            }
        }
    };
    private InverseBindingListener etNewPasswordSecondandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Mirror of the new-password text listener for the confirmation field; it writes to
            // the confirm-password LiveData, local field 0.
            String text = TextViewBindingAdapter.getTextString(etNewPasswordSecond);
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = mResetPasswordViewModel;
            // resetPasswordViewModel != null
            boolean resetPasswordViewModelJavaLangObjectNull = false;

            resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
            if (resetPasswordViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> resetPasswordViewModelPassword2 = resetPasswordViewModel.getConfirmPassword();
                if (resetPasswordViewModelPassword2 != null) {
                    resetPasswordViewModelPassword2.setValue(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll, which replaces this value with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-slot array (indices 0–13) from view
        // tags and sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one slot for each observed LiveData, matching ids 0–5 in
        // updateLiveDataRegistration and onFieldChange. The included app bar in slot 7 is wrapped
        // only when present; otherwise barTitle is null.
        super(bindingComponent, root, 6
            , bindings[7] != null ? com.dravelio.ring.databinding.LayoutUserAppbarBinding.bind((View) bindings[7]) : null
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find the bound views, once each view is held in
        // its field.
        this.btnDone.setTag(null);
        this.cbNewPassword.setTag(null);
        this.cbNewPasswordSecond.setTag(null);
        this.etNewPassword.setTag(null);
        this.etNewPasswordSecond.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEmail.setTag(null);
        setRootTag(root);
        // Must come last: it sets the full-refresh bit 0x80, so the first executeBindings pushes
        // every value and installs the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x80, but every mask in executeBindings includes that bit. A full
                // pass therefore recomputes all six values and also runs the listener block, which
                // is gated on 0x80 alone. Plain assignment is enough because 0x80 already covers
                // every other refresh.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id this binding accepts, for the reset-password view model; any other
        // id is reported as not handled by returning false.
        if (15 == variableId) {
            setResetPasswordViewModel((ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResetPasswordViewModel(@Nullable ResetPasswordViewModel ResetPasswordViewModel) {
        this.mResetPasswordViewModel = ResetPasswordViewModel;
        synchronized(this) {
            // 0x40 is in every value mask but not in 0x80. A new view model, or null, therefore
            // re-reads and re-registers all six LiveData values without reattaching the view
            // listeners.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's variable 15, then schedules executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is confirm password, 1
        // new password, 2 submit enabled, 3 and 4 the visibility flags, 5 email. Each handler sets
        // the bit with the same index. Unknown slots return false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeResetPasswordViewModelPassword2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeResetPasswordViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeResetPasswordViewModelButtonEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeResetPasswordViewModelCheckboxChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeResetPasswordViewModelCheckbox2Checked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeResetPasswordViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelPassword2(androidx.lifecycle.MutableLiveData<java.lang.String> ResetPasswordViewModelPassword2, int fieldId) {
        // LiveData observers report fieldId 0. Only then is the bit set and true returned, so the
        // caller requests a rebind; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ResetPasswordViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelButtonEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ResetPasswordViewModelButtonEnable, int fieldId) {
        // Bit 0x4 matches only the 0xc4 block, which refreshes just the done button's enabled
        // state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelCheckboxChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ResetPasswordViewModelCheckboxChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelCheckbox2Checked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ResetPasswordViewModelCheckbox2Checked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPasswordViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ResetPasswordViewModelEmail, int fieldId) {
        // Bit 0x20 matches only the 0xe0 block, so an email change rewrites tvEmail and nothing
        // else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits and a new pending rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // resetPasswordViewModel.password2.getValue()
        java.lang.String resetPasswordViewModelPassword2GetValue = null;
        // resetPasswordViewModel.password.getValue()
        java.lang.String resetPasswordViewModelPasswordGetValue = null;
        // resetPasswordViewModel.buttonEnable.getValue()
        java.lang.Boolean resetPasswordViewModelButtonEnable = null;
        // resetPasswordViewModel != null
        boolean resetPasswordViewModelJavaLangObjectNull = false;
        // resetPasswordViewModel
        ResetPasswordViewModel resetPasswordViewModel = mResetPasswordViewModel;
        // resetPasswordViewModelCheckboxChecked
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> resetPasswordViewModelCheckboxChecked = null;
        // safeUnbox(resetPasswordViewModel.checkboxChecked.getValue())
        boolean resetPasswordViewModelCheckboxCheckedSafeUnbox = false;
        // resetPasswordViewModelCheckbox2Checked
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> resetPasswordViewModelCheckbox2Checked = null;
        // resetPasswordViewModelCheckbox2Checked != null ? resetPasswordViewModelCheckbox2Checked.getValue() : null
        java.lang.Boolean resetPasswordViewModelCheckbox2CheckedGetValue = null;
        // safeUnbox(resetPasswordViewModel.checkbox2Checked.getValue())
        boolean resetPasswordViewModelCheckbox2CheckedSafeUnbox = false;
        // safeUnbox(resetPasswordViewModel.buttonEnable.getValue())
        boolean resetPasswordViewModelButtonEnable1 = false;
        // resetPasswordViewModelPassword2
        androidx.lifecycle.MutableLiveData<java.lang.String> resetPasswordViewModelPassword2 = null;
        // resetPasswordViewModelPassword
        androidx.lifecycle.MutableLiveData<java.lang.String> resetPasswordViewModelPassword = null;
        // resetPasswordViewModelButtonEnable = resetPasswordViewModel.buttonEnable
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> resetPasswordViewModelButtonEnable2 = null;
        // resetPasswordViewModelCheckboxChecked != null ? resetPasswordViewModelCheckboxChecked.getValue() : null
        java.lang.Boolean resetPasswordViewModelCheckboxCheckedGetValue = null;
        // resetPasswordViewModelEmail = resetPasswordViewModel.getEmail()
        androidx.lifecycle.MutableLiveData<java.lang.String> resetPasswordViewModelEmail1 = null;
        // resetPasswordViewModelEmail != null ? resetPasswordViewModelEmail.getValue() : null
        java.lang.String resetPasswordViewModelEmailGetValue = null;

        // 0xff spans all eight flags. For example, a new-password edit sets 0x2. It matches only
        // 0xc2, so only the new password is re-read and written to etNewPassword.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.password2
                            resetPasswordViewModelPassword2 = resetPasswordViewModel.getConfirmPassword();
                    }
                    // Runs even when the view model is null. Registering a null LiveData drops any
                    // earlier observer in slot 0, and a non-null one is observed so that later
                    // changes arrive through onFieldChange.
                    updateLiveDataRegistration(0, resetPasswordViewModelPassword2);


                // With no view model or no LiveData the value stays null, and etNewPasswordSecond
                // later receives null as its text.
                if (resetPasswordViewModelPassword2 != null) {
                    // read resetPasswordViewModel.password2.getValue()
                    resetPasswordViewModelPassword2GetValue = resetPasswordViewModelPassword2.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.password
                            resetPasswordViewModelPassword = resetPasswordViewModel.getNewPassword();
                    }
                    updateLiveDataRegistration(1, resetPasswordViewModelPassword);


                if (resetPasswordViewModelPassword != null) {
                    // read resetPasswordViewModel.password.getValue()
                    resetPasswordViewModelPasswordGetValue = resetPasswordViewModelPassword.getValue();
                }
            }
            // submitEnabled is read as a field, not through a getter like the others.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.buttonEnable
                            resetPasswordViewModelButtonEnable2 = resetPasswordViewModel.submitEnabled;
                    }
                    // Slot 2 observes the submitEnabled LiveData directly, so it triggers rebinds
                    // the same way as the getter-based values.
                    updateLiveDataRegistration(2, resetPasswordViewModelButtonEnable2);


                // A null LiveData or a null value leaves the Boolean null, which safeUnbox below
                // turns into false. The done button stays disabled until the view model supplies
                // true.
                if (resetPasswordViewModelButtonEnable2 != null) {
                    // read resetPasswordViewModel.buttonEnable.getValue()
                    resetPasswordViewModelButtonEnable = resetPasswordViewModelButtonEnable2.getValue();
                }


                    // read safeUnbox(resetPasswordViewModel.buttonEnable.getValue())
                    resetPasswordViewModelButtonEnable1 = androidx.databinding.ViewDataBinding.safeUnbox(resetPasswordViewModelButtonEnable);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.checkboxChecked
                            resetPasswordViewModelCheckboxChecked = resetPasswordViewModel.getNewPasswordVisible();
                    }
                    updateLiveDataRegistration(3, resetPasswordViewModelCheckboxChecked);

                // safeUnbox maps a missing value to false, so the checkbox is shown unchecked when
                // the view model or its value is absent.
                if (resetPasswordViewModelCheckboxChecked != null) {
                    // read resetPasswordViewModel.checkboxChecked.getValue()
                    resetPasswordViewModelCheckboxCheckedGetValue = resetPasswordViewModelCheckboxChecked.getValue();
                }

                // read safeUnbox(resetPasswordViewModel.checkboxChecked.getValue())
                resetPasswordViewModelCheckboxCheckedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(resetPasswordViewModelCheckboxCheckedGetValue);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.checkbox2Checked
                            resetPasswordViewModelCheckbox2Checked = resetPasswordViewModel.getConfirmPasswordVisible();
                    }
                    updateLiveDataRegistration(4, resetPasswordViewModelCheckbox2Checked);

                // Same null handling as the first checkbox: no view model or no value yields false
                // for cbNewPasswordSecond.
                if (resetPasswordViewModelCheckbox2Checked != null) {
                    // read resetPasswordViewModel.checkbox2Checked.getValue()
                    resetPasswordViewModelCheckbox2CheckedGetValue = resetPasswordViewModelCheckbox2Checked.getValue();
                }

                // read safeUnbox(resetPasswordViewModel.checkbox2Checked.getValue())
                resetPasswordViewModelCheckbox2CheckedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(resetPasswordViewModelCheckbox2CheckedGetValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read resetPasswordViewModel != null
                    resetPasswordViewModelJavaLangObjectNull = (resetPasswordViewModel) != (null);
                    if(resetPasswordViewModelJavaLangObjectNull) {
                            // read resetPasswordViewModel.email
                            resetPasswordViewModelEmail1 = resetPasswordViewModel.getEmail();
                    }
                    updateLiveDataRegistration(5, resetPasswordViewModelEmail1);


                // tvEmail receives null text when the view model or its email LiveData is missing.
                if (resetPasswordViewModelEmail1 != null) {
                    // read resetPasswordViewModel.email.getValue()
                    resetPasswordViewModelEmailGetValue = resetPasswordViewModelEmail1.getValue();
                }
            }
        }
        // Writes start only after all reads and use the same masks, so each view is touched only
        // when one of its inputs changed or a full refresh was requested.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.btnDone.setEnabled(resetPasswordViewModelButtonEnable1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbNewPassword, resetPasswordViewModelCheckboxCheckedSafeUnbox);
        }
        // Only invalidateAll sets 0x80, so the listeners are attached on the first pass and are
        // not replaced when the view model changes; they read mResetPasswordViewModel when each
        // event fires. A null plain listener is passed, so only the inverse listener is attached.
        if ((dirtyFlags & 0x80L) != 0) {

                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbNewPassword, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbNewPasswordandroidCheckedAttrChanged);
                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbNewPasswordSecond, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbNewPasswordSecondandroidCheckedAttrChanged);
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPasswordandroidTextAttrChanged);
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPasswordSecond, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPasswordSecondandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbNewPasswordSecond, resetPasswordViewModelCheckbox2CheckedSafeUnbox);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                    // The text watcher is already attached here, so this setText calls back into
                    // etNewPasswordandroidTextAttrChanged, which stores the same string. The
                    // rebind that follows finds the text unchanged and stops there.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPassword, resetPasswordViewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPasswordSecond, resetPasswordViewModelPassword2GetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                    // Email is bound one way only: tvEmail has no inverse listener, so edits never
                    // reach the view model.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, resetPasswordViewModelEmailGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): resetPasswordViewModel.password2
        flag 1 (0x2L): resetPasswordViewModel.password
        flag 2 (0x4L): resetPasswordViewModel.buttonEnable
        flag 3 (0x8L): resetPasswordViewModel.checkboxChecked
        flag 4 (0x10L): resetPasswordViewModel.checkbox2Checked
        flag 5 (0x20L): resetPasswordViewModel.email
        flag 6 (0x40L): resetPasswordViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
