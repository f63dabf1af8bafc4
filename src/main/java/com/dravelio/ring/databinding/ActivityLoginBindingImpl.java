/*
 * Keeps the login screen's views in step with a LoginViewModel. executeBindings copies the email,
 * password and policy-agreed LiveData into two text fields and a check box, and three inverse
 * listeners copy user edits back into the same LiveData. State flows through mDirtyFlags, guarded
 * by synchronizing on the binding. Bit 0x1 means values must be refreshed and is set whenever the
 * view model is replaced or an observed LiveData changes; bit 0x2 means listeners must be
 * installed and is set only by invalidateAll. Each pass reads and clears the flags under the lock,
 * then re-registers observers on the current view model's LiveData.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dravelio.ring.user.account.login.LoginViewModel;

/**
 * Concrete binding for activity_login. Binds the view model's values to the
 * views, two-way for the text fields and check boxes.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * No included layouts are declared; the app bar at slot 1 is instead found by id and wrapped
     * with LayoutUserAppbarBinding.bind in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so
        // slots run 1 to 20 and the array needs 21 entries. The constructor casts each slot to a
        // fixed type, so the numbers here and there must stay matched.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.btn_login, 2);
        sViewsWithIds.put(R.id.cb_policy, 3);
        sViewsWithIds.put(R.id.cl_other_login, 4);
        sViewsWithIds.put(R.id.et_login_account, 5);
        sViewsWithIds.put(R.id.et_login_password, 6);
        sViewsWithIds.put(R.id.iv_apple_login, 7);
        sViewsWithIds.put(R.id.iv_google_login, 8);
        sViewsWithIds.put(R.id.ll_login_information, 9);
        sViewsWithIds.put(R.id.ll_login_welcome, 10);
        sViewsWithIds.put(R.id.ll_policy, 11);
        sViewsWithIds.put(R.id.ll_third_login, 12);
        sViewsWithIds.put(R.id.rl_footer_hint, 13);
        sViewsWithIds.put(R.id.tv_error, 14);
        sViewsWithIds.put(R.id.tv_forget_password, 15);
        sViewsWithIds.put(R.id.tv_login_sign_in, 16);
        sViewsWithIds.put(R.id.tv_login_title, 17);
        sViewsWithIds.put(R.id.tv_policy_content, 18);
        sViewsWithIds.put(R.id.tv_skip, 19);
        sViewsWithIds.put(R.id.view_login_hint_bg, 20);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x3 so the first
     * pass both pushes values and installs listeners.
     */
    private long mDirtyFlags = -1L;
    /**
     * Runs when the account field's text changes and writes it into the email LiveData; with no
     * view model, or a null email LiveData, the edit is dropped.
     */
    private final InverseBindingListener etLoginAccountAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel viewModel = mLoginViewmodel;
            if (viewModel != null && viewModel.getEmail() != null) {
                viewModel.getEmail().setValue((String) TextViewBindingAdapter.getTextString(etLoginAccount));
            }
        }
    };
    private final InverseBindingListener etLoginPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel viewModel = mLoginViewmodel;
            if (viewModel != null && viewModel.getPassword() != null) {
                viewModel.getPassword().setValue((String) TextViewBindingAdapter.getTextString(etLoginPassword));
            }
        }
    };
    /**
     * Writes the check box state into policyAgreed, boxing the primitive as a Boolean.
     */
    private final InverseBindingListener cbPolicyAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel viewModel = mLoginViewmodel;
            if (viewModel != null && viewModel.policyAgreed != null) {
                viewModel.policyAgreed.setValue((Boolean) cbPolicy.isChecked());
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count covering the root plus the twenty ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching LiveData registrations 0, 1 and 2 in
        // executeBindings. A missing app bar at slot 1 yields a null binding rather than an error.
        super(bindingComponent, root, 3
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[2]
            , (CheckBox) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (RelativeLayout) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets both bits: 0x1 refreshes values and 0x2 reinstalls listeners.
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
        // 36 is the variable id this binding handles for the view model; any other id returns
        // false so the caller knows it was not handled, and a value of the wrong type fails the
        // cast.
        if (36 == variableId) {
            setLoginViewmodel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewmodel(@Nullable LoginViewModel loginViewmodel) {
        this.mLoginViewmodel = loginViewmodel;
        synchronized(this) {
            // Only bit 0x1 is marked, so replacing the view model after the first pass refreshes
            // values but keeps the listeners installed earlier.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes reported with field id 0 count; localFieldId is ignored, so a change in any
        // of the three LiveData marks the same bit and refreshes all three views.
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
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and is picked up by the next rebind rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mLoginViewmodel;
        androidx.lifecycle.LiveData<String> value0 = viewModel != null ? viewModel.getEmail() : null;
        // Registration runs on every pass, not only when flags are set, so a new view model moves
        // observation from the old LiveData to its own, and a null source clears the slot.
        updateLiveDataRegistration(0, value0);
        androidx.lifecycle.LiveData<String> value1 = viewModel != null ? viewModel.getPassword() : null;
        updateLiveDataRegistration(1, value1);
        androidx.lifecycle.LiveData<Boolean> value2 = viewModel != null ? viewModel.policyAgreed : null;
        updateLiveDataRegistration(2, value2);
        if (dirtyFlags != 0) {
            // setText leaves the field alone when the content is unchanged, so a value echoed back
            // through the inverse listener does not rewrite the field.
            TextViewBindingAdapter.setText(this.etLoginAccount, value0 != null ? value0.getValue() : null);
            TextViewBindingAdapter.setText(this.etLoginPassword, value1 != null ? value1.getValue() : null);
            // The box is checked only when the value is exactly Boolean.TRUE; a null view model,
            // null LiveData or null value all leave it unchecked.
            CompoundButtonBindingAdapter.setChecked(this.cbPolicy, value2 != null && Boolean.TRUE.equals(value2.getValue()));
        }
        // Listeners are attached only when 0x2 is set, which only invalidateAll does.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etLoginAccount, null, null, null, etLoginAccountAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etLoginPassword, null, null, null, etLoginPasswordAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.cbPolicy, null, cbPolicyAttrChanged);
        }
    }
}
