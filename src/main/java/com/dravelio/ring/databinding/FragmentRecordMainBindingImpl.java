/*
 * Concrete binding for the record screen that turns five LiveData fields of RecordListViewModel
 * into icon, text and visibility changes. Each LiveData owns one observer slot (0 to 4) and one
 * dirty bit (0x1 to 0x10); a new view model owns 0x20 and a full refresh owns 0x40. setVm and
 * LiveData callbacks set bits, then the library calls executeBindings, which takes and clears the
 * bits under the object lock. It recomputes and reapplies only the groups whose masks match. Each
 * group's compute step and apply step test the same mask, so a view is never written with a value
 * that was not computed in that pass.
 */
package com.dravelio.ring.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;

public class FragmentRecordMainBindingImpl extends FragmentRecordMainBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 11 to 27 for views that are only looked up by id. Slots 0
        // to 10 hold views that carry binding expressions, and mapBindings finds those by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_device_name, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_record_setting, 12);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_connection_status, 13);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_connection_status_icon, 14);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_connection_status_text, 15);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_device_status, 16);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_user_device_battery, 17);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_bind_device, 18);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.media_import_view, 19);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.layout_memo_home, 20);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_memo_manage, 21);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.layout_memo_summaries, 22);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_title, 23);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_select, 24);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.srl, 25);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rv, 26);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_stop_record, 27);
    }
    /**
     * Slot 1, a view with no public field; only its visibility is bound, following isBound.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundConstraintLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x40. Every
     * read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * 28 is the total slot count, one past the highest index, 27, in sViewsWithIds.
     */
    public FragmentRecordMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 matches the five LiveData slots that onFieldChange dispatches on. Each cast picks the
     * slot for one positional parameter of the base constructor, so reordering either side wires
     * the wrong view to a field.
     */
    private FragmentRecordMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.dravelio.ring.health.record.widget.MediaDownloadView) bindings[19]
            , (android.widget.FrameLayout) bindings[2]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[26]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 10; each of those
        // eleven slots is cleared once below.
        this.clRecord.setTag(null);
        this.ivOverlayRecording.setTag(null);
        this.ivRecordingIcon.setTag(null);
        this.llStopRecord.setTag(null);
        this.llUnbind.setTag(null);
        this.boundConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundConstraintLayout.setTag(null);
        this.rlUserBandBattery.setTag(null);
        this.tvLearnMore.setTag(null);
        this.tvPauseRecord.setTag(null);
        this.tvRecordDuration.setTag(null);
        this.tvUserDeviceBattery.setTag(null);
        // Attaches this binding to the root view, so a later lookup of the binding from that view
        // finds it.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show the layout's static values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every group mask (0x61, 0x62, 0x64,
                // 0x68, 0x70), so it alone makes all five groups recompute, and any narrower bits
                // it overwrites are still covered.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting; executeBindings zeroes them all at once.
     */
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
        // 26 is the only variable id handled here and it routes to setVm. Any other id returns
        // false, which tells the caller the value was not applied.
        if (26 == variableId) {
            setVm((com.dravelio.ring.health.record.viewmodel.RecordListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable RecordListViewModel Vm) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is in every group mask, so a new model, or null, makes all five LiveData be
            // re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the vm property changed.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Called by the library when the LiveData in slot localFieldId emits. The slot numbers match
     * those given to updateLiveDataRegistration in executeBindings. Returning true requests a
     * rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmRecordingPaused((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmDeviceConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsBound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmIsRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmRecordDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0, the whole-value change a LiveData reports. The next four
     * handlers follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeVmRecordingPaused(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmRecordingPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeviceConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmDeviceConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsBound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsBound, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRecordDuration(androidx.lifecycle.MutableLiveData<java.lang.String> VmRecordDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock means a change that arrives while views are
     * being updated sets a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every group in this pass works from the same model.
        RecordListViewModel vm = mVm;
        Drawable pauseRecordDrawable = null;
        Drawable recordingIconDrawable = null;
        int deviceConnectedVisibility = 0;
        int boundVisibility = 0;
        int unbindVisibility = 0;
        int stopRecordVisibility = 0;
        int overlayRecordingVisibility = 0;
        String vmRecordDurationGet = null;
        MutableLiveData<Boolean> vmRecordingPaused = null;
        MutableLiveData<Boolean> vmDeviceConnected = null;
        MutableLiveData<Boolean> vmIsBound = null;
        MutableLiveData<Boolean> vmIsRecording = null;
        MutableLiveData<String> vmRecordDuration = null;

        // 0x7f covers all seven bits. When none is set nothing is recomputed, and the apply blocks
        // below, which use the same masks, are skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Runs for a paused change (0x1), a new vm (0x20) or a full refresh (0x40). For
            // example, after invalidateAll the flags are 0x40, and 0x40 & 0x61 = 0x40, so this
            // group runs.
            if ((dirtyFlags & 0x61L) != 0) {
                if (vm != null) {
                    vmRecordingPaused = vm.recordingPaused;
                }
                // Points slot 0 at the current LiveData. With a new or null vm the previous
                // LiveData stops being observed, and null leaves the slot empty.
                updateLiveDataRegistration(0, vmRecordingPaused);
                Boolean vmRecordingPausedGet = null;
                if (vmRecordingPaused != null) {
                    vmRecordingPausedGet = vmRecordingPaused.getValue();
                }
                // A null model, LiveData or value all count as not paused.
                boolean recordingPaused = Boolean.TRUE.equals(vmRecordingPausedGet);
                if ((dirtyFlags & 0x61L) != 0) {
                    dirtyFlags |= recordingPaused ? 0x100000L : 0x80000L;
                }
                // When paused the button shows the continue icon, otherwise the pause icon.
                pauseRecordDrawable = recordingPaused
                        ? AppCompatResources.getDrawable(tvPauseRecord.getContext(), R.drawable.ic_record_real_time_continue)
                        : AppCompatResources.getDrawable(tvPauseRecord.getContext(), R.drawable.ic_record_real_time_pause);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (vm != null) {
                    vmDeviceConnected = vm.deviceConnected;
                }
                updateLiveDataRegistration(1, vmDeviceConnected);
                // safeUnbox turns a null Boolean into false, so a missing model or value is
                // treated as disconnected.
                boolean deviceConnected = ViewDataBinding.safeUnbox(
                        vmDeviceConnected != null ? vmDeviceConnected.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags |= deviceConnected ? 0x4400L : 0x2200L;
                }
                // One value drives the battery frame, the battery text and the learn-more view
                // together. The recording icon shows ic_recording only while connected.
                deviceConnectedVisibility = deviceConnected ? View.VISIBLE : View.GONE;
                recordingIconDrawable = deviceConnected
                        ? AppCompatResources.getDrawable(ivRecordingIcon.getContext(), R.drawable.ic_recording)
                        : AppCompatResources.getDrawable(ivRecordingIcon.getContext(), R.drawable.ic_recording_contuine);
            }

            if ((dirtyFlags & 0x64L) != 0) {
                if (vm != null) {
                    vmIsBound = vm.isBound;
                }
                updateLiveDataRegistration(2, vmIsBound);
                boolean isBound = ViewDataBinding.safeUnbox(vmIsBound != null ? vmIsBound.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= isBound ? 0x1100L : 0x880L;
                }
                // boundConstraintLayout and llUnbind always get opposite values, so exactly one of
                // the two is visible.
                boundVisibility = isBound ? View.VISIBLE : View.GONE;
                unbindVisibility = isBound ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if (vm != null) {
                    vmIsRecording = vm.isRecording;
                }
                updateLiveDataRegistration(3, vmIsRecording);
                boolean isRecording = ViewDataBinding.safeUnbox(vmIsRecording != null ? vmIsRecording.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= isRecording ? 0x50000L : 0x28000L;
                }
                // While recording, the overlay image hides and llStopRecord shows; when not
                // recording, the reverse.
                overlayRecordingVisibility = isRecording ? View.GONE : View.VISIBLE;
                stopRecordVisibility = isRecording ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                if (vm != null) {
                    vmRecordDuration = vm.recordDuration;
                }
                updateLiveDataRegistration(4, vmRecordDuration);
                // The text stays null when the model, the LiveData or its value is absent.
                if (vmRecordDuration != null) {
                    vmRecordDurationGet = vmRecordDuration.getValue();
                }
            }
        }
        // Each apply block tests the same mask as its compute block, so the local defaults (0,
        // which is View.VISIBLE, and null drawables) are never written for a group that was not
        // recomputed. For example, a deviceConnected emit sets only 0x2, so only the 0x62 block
        // runs and the recording overlay keeps its current visibility.
        if ((dirtyFlags & 0x68L) != 0) {
            this.ivOverlayRecording.setVisibility(overlayRecordingVisibility);
            this.llStopRecord.setVisibility(stopRecordVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivRecordingIcon, recordingIconDrawable);
            this.rlUserBandBattery.setVisibility(deviceConnectedVisibility);
            this.tvLearnMore.setVisibility(deviceConnectedVisibility);
            this.tvUserDeviceBattery.setVisibility(deviceConnectedVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.llUnbind.setVisibility(unbindVisibility);
            this.boundConstraintLayout.setVisibility(boundVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.tvPauseRecord, pauseRecordDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvRecordDuration, vmRecordDurationGet);
        }
    }
}
