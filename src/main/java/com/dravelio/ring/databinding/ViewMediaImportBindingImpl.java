/*
 * Connects a media-import state holder to a layout in which seven observable State fields drive
 * the text, progress, dimming and panel visibility, with one bit per field in mDirtyFlags. Setting
 * the vm, calling invalidateAll or a change in any registered State sets bits and requests a
 * rebind. executeBindings takes and clears those bits under the lock, then re-reads only the
 * affected fields, re-registers them on the current vm and writes the results to the matching
 * views. Two views forward clicks through PositionClickListener into _internalCallbackOnClick,
 * which picks the handler method by source id.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.click.PositionClickListener;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.record.widget.MediaDownloadView;

/**
 * Implementing ClickCallback lets each PositionClickListener call back here with the source id it
 * was built with.
 */
public class ViewMediaImportBindingImpl extends ViewMediaImportBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that show no bound value are looked up by id into slots 10 to 15 of the bindings
        // array; slots 0 to 9 hold the views this class writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_importing, 10);
        sViewsWithIds.put(R.id.tv_importing_keep, 11);
        sViewsWithIds.put(R.id.tv_importing, 12);
        sViewsWithIds.put(R.id.iv_success, 13);
        sViewsWithIds.put(R.id.tv_success, 14);
        sViewsWithIds.put(R.id.tv_fail, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ConstraintLayout mboundView3;
    @NonNull
    private final ConstraintLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final ImageView mboundView9;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewMediaImportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, covering slots 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewMediaImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields this binding tracks, matching localFieldId 0 to 6
        // in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.progress.setTag(null);
        this.tvProgress.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Marks every binding dirty so that the first executeBindings fills every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the all bit: every group mask in executeBindings includes it, so
                // assigning it alone still refreshes everything, and the click listeners are
                // attached only under it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is waiting; executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 selects vm and 7 selects click; any other id returns false, telling the caller that
        // this layout has no such variable.
        if (26 == variableId) {
            setVm((com.dravelio.ring.health.record.widget.MediaDownloadView.MediaDownloadStates) variable);
        }
        else if (7 == variableId) {
            setClick((com.dravelio.ring.health.record.widget.MediaDownloadView.MediaImportClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dravelio.ring.health.record.widget.MediaDownloadView.MediaDownloadStates Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every field group mask (for example 0x281 = 0x200 | 0x80 | 0x1), so
            // a new vm re-reads and re-registers all seven State fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setClick(@Nullable com.dravelio.ring.health.record.widget.MediaDownloadView.MediaImportClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // No group in executeBindings tests 0x100, because the click handlers read mClick at
            // click time rather than during binding.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 summaryText,
        // 1 progress, 2 deviceConnected, 3 foundText, 4 progressText, 5 progressMax, 6
        // downloadState.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDownloadSuccessDesc((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCurrentProgress((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmDeviceConnected((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmFileFoundDesc((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDownloadDesc((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmMaxProgress((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmDownloadState((com.dravelio.frame.base.state.State<com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDownloadSuccessDesc(com.dravelio.frame.base.state.State<java.lang.String> VmDownloadSuccessDesc, int fieldId) {
        // fieldId 0 means the whole observable changed; notifications for any other property id
        // are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentProgress(com.dravelio.frame.base.state.State<java.lang.Integer> VmCurrentProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeviceConnected(com.dravelio.frame.base.state.State<java.lang.Boolean> VmDeviceConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFileFoundDesc(com.dravelio.frame.base.state.State<java.lang.String> VmFileFoundDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloadDesc(com.dravelio.frame.base.state.State<java.lang.String> VmDownloadDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxProgress(com.dravelio.frame.base.state.State<java.lang.Integer> VmMaxProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloadState(com.dravelio.frame.base.state.State<com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState> VmDownloadState, int fieldId) {
        // Bit 0x40 is the only input to all three panel visibility values.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock so that a change arriving while binding
        // runs sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fail = false;
        float mboundView2ViewAlpha = 0.0f;
        java.lang.String vmDownloadDescGet = null;
        java.lang.String vmFileFoundDescGet = null;
        com.dravelio.ring.health.record.widget.MediaDownloadView.MediaDownloadStates vm = mVm;
        java.lang.String vmDownloadSuccessDescGet = null;
        boolean download = false;
        java.lang.Integer vmCurrentProgressGet = null;
        int toInt0 = 0;
        com.dravelio.frame.base.state.State<java.lang.String> vmDownloadSuccessDesc1 = null;
        java.lang.Integer vmMaxProgressMax = null;
        com.dravelio.frame.base.state.State<com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState> vmDownloadState1 = null;
        com.dravelio.frame.base.state.State<java.lang.Boolean> vmDeviceConnected = null;
        com.dravelio.frame.base.state.State<java.lang.Integer> vmCurrentProgress = null;
        java.lang.Boolean vmDeviceConnectedGet = null;
        boolean safeUnboxVmDeviceConnectedToBoolean = false;
        boolean successDownload = false;
        com.dravelio.frame.base.state.State<java.lang.String> vmDownloadDesc1 = null;
        com.dravelio.frame.base.state.State<java.lang.Integer> vmMaxProgress = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmFileFoundDesc1 = null;
        MediaDownloadView.DownloadState downloadStateEnumFail = null;
        int safeUnboxVmMaxProgressToInt = 0;
        int downloadStateEnumSuccessToInt0 = 0;
        int successDownloadToInt = 0;
        int toInt = 0;

        // 0x2ff covers the all bit, the vm bit and the seven field bits; a pass caused only by
        // setClick (0x100) computes nothing.
        if ((dirtyFlags & 0x2ffL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {

                    if (vm != null) {
                        vmDownloadSuccessDesc1 = vm.summaryText;
                    }
                    // Registering even a null State moves slot 0 off whatever it watched before,
                    // so a State from a previous vm no longer marks this binding dirty.
                    updateRegistration(0, vmDownloadSuccessDesc1);


                    if (vmDownloadSuccessDesc1 != null) {
                        vmDownloadSuccessDescGet = vmDownloadSuccessDesc1.get();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (vm != null) {
                        vmCurrentProgress = vm.progress;
                    }
                    updateRegistration(1, vmCurrentProgress);


                    if (vmCurrentProgress != null) {
                        vmCurrentProgressGet = vmCurrentProgress.get();
                    }


                    // safeUnbox turns a null Integer into 0, so a missing vm or State sets the
                    // progress to 0.
                    toInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmCurrentProgressGet);
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    if (vm != null) {
                        vmDeviceConnected = vm.deviceConnected;
                    }
                    updateRegistration(2, vmDeviceConnected);


                    if (vmDeviceConnected != null) {
                        vmDeviceConnectedGet = vmDeviceConnected.get();
                    }


                    // A null Boolean unboxes to false, so an unknown connection state is treated
                    // as disconnected.
                    safeUnboxVmDeviceConnectedToBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmDeviceConnectedGet);
                if((dirtyFlags & 0x284L) != 0) {
                    if(safeUnboxVmDeviceConnectedToBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // controls are dimmed while the device is disconnected
                    mboundView2ViewAlpha = ((androidx.databinding.ViewDataBinding.safeUnbox(vmDeviceConnectedGet)) ? (1.0f) : (0.5f));
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (vm != null) {
                        vmFileFoundDesc1 = vm.foundText;
                    }
                    updateRegistration(3, vmFileFoundDesc1);


                    if (vmFileFoundDesc1 != null) {
                        vmFileFoundDescGet = vmFileFoundDesc1.get();
                    }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (vm != null) {
                        vmDownloadDesc1 = vm.progressText;
                    }
                    updateRegistration(4, vmDownloadDesc1);


                    if (vmDownloadDesc1 != null) {
                        vmDownloadDescGet = vmDownloadDesc1.get();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (vm != null) {
                        vmMaxProgress = vm.progressMax;
                    }
                    updateRegistration(5, vmMaxProgress);


                    if (vmMaxProgress != null) {
                        vmMaxProgressMax = vmMaxProgress.get();
                    }


                    // As with the current progress, a null maximum becomes 0.
                    safeUnboxVmMaxProgressToInt = androidx.databinding.ViewDataBinding.safeUnbox(vmMaxProgressMax);
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (vm != null) {
                        vmDownloadState1 = vm.downloadState;
                    }
                    updateRegistration(6, vmDownloadState1);


                    if (vmDownloadState1 != null) {
                        // One read of downloadState feeds all three comparisons below; a null
                        // state matches none of them, so all three panels end up hidden.
                        downloadStateEnumFail = vmDownloadState1.get();
                    }


                    fail = downloadStateEnumFail == com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState.FAIL;


                    successDownload = downloadStateEnumFail == com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState.SUCCESS;


                    download = downloadStateEnumFail == com.dravelio.ring.health.record.widget.MediaDownloadView.DownloadState.DOWNLOAD;
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(fail) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(successDownload) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(download) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read fail ? 0 : 8
                    toInt = ((fail) ? (0) : (8));


                    // read successDownload ? 0 : 8
                    successDownloadToInt = ((successDownload) ? (0) : (8));


                    // read download ? 0 : 8
                    downloadStateEnumSuccessToInt0 = ((download) ? (0) : (8));
            }
        }
        // From here on each view is written only if its field bit, the vm bit or the all bit is
        // present in this pass.
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmFileFoundDescGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // View.setAlpha is only available from API level 11, so older builds keep full
            // opacity.
            if(getBuildSdkInt() >= 11) {

                this.mboundView2.setAlpha(mboundView2ViewAlpha);
                this.mboundView9.setAlpha(mboundView2ViewAlpha);
            }
        }
        // Listeners are attached only under the all bit, that is after construction or
        // invalidateAll; a new click handler needs no re-attach because the callbacks read mClick
        // when the click happens.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView9.setOnClickListener(mCallback2);
        }
        // mboundView3 is shown only in DOWNLOAD, mboundView6 only in SUCCESS and mboundView8 only
        // in FAIL.
        if ((dirtyFlags & 0x2c0L) != 0) {

            this.mboundView3.setVisibility(downloadStateEnumSuccessToInt0);
            this.mboundView6.setVisibility(successDownloadToInt);
            this.mboundView8.setVisibility(toInt);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmDownloadSuccessDescGet);
        }
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current max: if max goes from 0 to 100 and progress to 50 in one pass, setting progress
        // first would clamp it to 0.
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.progress.setMax(safeUnboxVmMaxProgressToInt);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.progress.setProgress(toInt0);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, vmDownloadDescGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each PositionClickListener in the constructor; an unknown id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dravelio.ring.health.record.widget.MediaDownloadView.MediaImportClickHandler click = mClick;

                // With no handler set, for example before setClick is called, the click is
                // silently dropped.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onImportClick();
                }
                break;
            }
            case 2: {
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.dravelio.ring.health.record.widget.MediaDownloadView.MediaImportClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.onRetryClick();
                }
                break;
            }
        }
    }
}
