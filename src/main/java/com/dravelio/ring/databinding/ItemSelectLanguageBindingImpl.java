/*
 * Binds a language-choice row: the radio button's checked state and text follow the checked and
 * languageName observables of the LanguageEntity held in mVm. setVm or a change in either
 * observable sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits, re-registers the listeners and pushes only the affected values to the view.
 * Bits 0x1 and 0x2 stand for the two observables, 0x4 for a new entity and 0x8 for a full
 * invalidation.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.frame.base.state.State;

public class ItemSelectLanguageBindingImpl extends ItemSelectLanguageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RadioButton radioButton;

    public ItemSelectLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 tagged views of the inflated layout into an array, with index
        // 0 the root and index 1 the radio button, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSelectLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            );
        this.radioButton = (android.widget.RadioButton) bindings[1];
        this.radioButton.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first executeBindings fills both the checked
        // state and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing drops any partial bits, because 0x8 alone
                // satisfies both the 0xd and 0xe tests in executeBindings.
                mDirtyFlags = 0x8L;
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
        // 26 is the id of the "vm" variable
        if (26 == variableId) {
            setVm((com.dravelio.ring.health.record.dialog.language.LanguageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dravelio.ring.health.record.dialog.language.LanguageEntity Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 makes both branches of executeBindings rerun, since the new entity may hold
        // different observables to register.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmChecked(((State<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeVmName(((State<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeVmChecked(State<java.lang.Boolean> Vm, int fieldId) {
        // Only field id 0 marks the bit; any other id returns false, so the base class schedules
        // no rebind for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change arriving while the views
            // update sets fresh bits for the next pass. Example: a change in checked alone gives
            // 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so only setChecked runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmChecked = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmChecked1 = null;
        com.dravelio.ring.health.record.dialog.language.LanguageEntity vm = mVm;
        boolean vmCheckedGet = false;
        java.lang.String vmName = null;
        androidx.databinding.ObservableField<java.lang.String> vmName1 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.checked
                        vmChecked1 = vm.checked;
                    }
                    // Registers vm.checked in listener slot 0, or null when vm is null, so its
                    // later changes reach onFieldChange as localFieldId 0.
                    updateRegistration(0, vmChecked1);


                    // With no entity or field, vmChecked stays null and safeUnbox below yields
                    // false, so the button shows unchecked.
                    if (vmChecked1 != null) {
                        // read vm.checked.get()
                        vmChecked = vmChecked1.get();
                    }


                    // read safeUnbox(vm.checked.get())
                    vmCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(vmChecked);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.languageName
                        vmName1 = vm.languageName;
                    }
                    updateRegistration(1, vmName1);


                    if (vmName1 != null) {
                        // read vm.languageName.get()
                        vmName = vmName1.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, vmCheckedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, vmName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.checked
        flag 1 (0x2L): vm.languageName
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
