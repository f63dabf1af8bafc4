/*
 * Binds a scene-choice row: a radio button, icon, title and subtitle follow five observables on
 * the SceneEntity held in mVm, and its autoDetect value hides or shows the icon and subtitle
 * together. setVm and each observable's change set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-registers the listeners and refreshes only the
 * views whose mask matches. Bits 0x1 to 0x10 stand for title, checked, icon, subtitle and
 * autoDetect, 0x20 for a new entity and 0x40 for a full invalidation.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.frame.base.state.State;

public class ItemSelectSceneBindingImpl extends ItemSelectSceneBinding {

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
    @NonNull
    private final android.widget.ImageView icon;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.TextView subtitle;

    public ItemSelectSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 5 tagged views: index 0 is the root, then the radio button,
        // icon, title and subtitle in that order, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSelectSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.radioButton = (android.widget.RadioButton) bindings[1];
        this.radioButton.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.subtitle.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // A full invalidation makes the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, as every view mask (0x61, 0x62, 0x64, 0x68, 0x70) includes
                // it.
                mDirtyFlags = 0x40L;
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
            setVm((com.dravelio.ring.health.record.dialog.scene.SceneEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dravelio.ring.health.record.dialog.scene.SceneEntity Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 sits in every view mask, so a new entity re-registers all five observables
            // and refreshes every view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 title, 1
        // checked, 2 icon, 3 subtitle, 4 autoDetect; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle(((State<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeVmChecked(((State<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeVmIcon(((State<android.graphics.drawable.Drawable>) object), fieldId);
            case 3 :
                return onChangeVmSubTitle(((State<java.lang.String>) object), fieldId);
            case 4 :
                return onChangeVmIsAuto(((State<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(State<java.lang.String> Vm, int fieldId) {
        // Each handler marks its own bit only for field id 0 and returns true so the base class
        // schedules a rebind; other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecked(State<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(State<android.graphics.drawable.Drawable> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubTitle(State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAuto(State<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so changes arriving mid-update set bits for the
            // next pass. Example: an icon change alone gives 0x4; 0x4 & 0x7f passes, and of the
            // view masks only 0x64 matches, so just setImageDrawable runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmChecked = null;
        int viewVisibilityViewGoneViewVisible = 0;
        androidx.databinding.ObservableField<java.lang.String> vmTitle1 = null;
        java.lang.String vmSubTitleGet = null;
        com.dravelio.ring.health.record.dialog.scene.SceneEntity vm = mVm;
        android.graphics.drawable.Drawable vmIconGet = null;
        java.lang.Boolean vmIsAuto = null;
        java.lang.String vmTitleGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsAuto1 = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmIcon1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmChecked1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmSubTitle1 = null;
        boolean vmCheckedGet = false;
        boolean vmIsAutoGet = false;

        // Each inner mask is one observable's bit plus 0x20 and 0x40, so a value is reread when
        // its own observable, the entity or everything changed.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle1 = vm.title;
                    }
                    // Slot 0 now listens to vm.title, or holds null when vm is null, so title
                    // changes arrive at onFieldChange as localFieldId 0.
                    updateRegistration(0, vmTitle1);


                    if (vmTitle1 != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle1.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.checked
                        vmChecked1 = vm.checked;
                    }
                    updateRegistration(1, vmChecked1);


                    // A missing entity or field leaves vmChecked null, which safeUnbox turns into
                    // false.
                    if (vmChecked1 != null) {
                        // read vm.checked.get()
                        vmChecked = vmChecked1.get();
                    }


                    // read safeUnbox(vm.checked.get())
                    vmCheckedGet = androidx.databinding.ViewDataBinding.safeUnbox(vmChecked);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.icon
                        vmIcon1 = vm.icon;
                    }
                    updateRegistration(2, vmIcon1);


                    if (vmIcon1 != null) {
                        // read vm.icon.get()
                        vmIconGet = vmIcon1.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.subtitle
                        vmSubTitle1 = vm.subtitle;
                    }
                    updateRegistration(3, vmSubTitle1);


                    if (vmSubTitle1 != null) {
                        // read vm.subtitle.get()
                        vmSubTitleGet = vmSubTitle1.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.autoDetect
                        vmIsAuto1 = vm.autoDetect;
                    }
                    updateRegistration(4, vmIsAuto1);


                    // With no entity or field, vmIsAuto stays null and unboxes to false, so the
                    // icon and subtitle stay visible.
                    if (vmIsAuto1 != null) {
                        // read vm.autoDetect.get()
                        vmIsAuto = vmIsAuto1.get();
                    }


                    // read safeUnbox(vm.autoDetect.get())
                    vmIsAutoGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAuto);
                // The 0x80 or 0x100 bit in the local copy records which side of the conditional
                // below applies.
                if((dirtyFlags & 0x70L) != 0) {
                    if(vmIsAutoGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read vm.autoDetect.get() ? View.GONE : View.VISIBLE
                    viewVisibilityViewGoneViewVisible = ((vmIsAutoGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, vmCheckedGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, vmIconGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Both views share one visibility value, so they always appear or disappear together.
            this.icon.setVisibility(viewVisibilityViewGoneViewVisible);
            this.subtitle.setVisibility(viewVisibilityViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, vmTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The subtitle text is still updated while it is hidden, so it is current when
            // autoDetect turns false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, vmSubTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.checked
        flag 2 (0x4L): vm.icon
        flag 3 (0x8L): vm.subtitle
        flag 4 (0x10L): vm.autoDetect
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.autoDetect.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): vm.autoDetect.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
