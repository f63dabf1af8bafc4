/*
 * Keeps a summary row's duration, title and subtitle text views in step with a
 * RecordingTranscriptionItem view model. setVm and the per-field change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * instance lock, re-reads only the observable fields whose bits are set, re-registers listeners on
 * them and writes the new values into the views. The title colour depends on two observables, so
 * the playing state decides whether the speaker colour is read at all.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for the segment summary row; its views are final, so they are captured once in
 * the constructor and never reassigned.
 */
public class ItemRecordingSegmentSummaryBindingImpl extends ItemRecordingSegmentSummaryBinding  {

    /**
     * Both tables are passed to mapBindings as null, so only the tagged bound views end up in the
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView durationView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subTitleView;

    /**
     * mapBindings collects four views from the inflated tree: the root LinearLayout at index 0,
     * then duration, title and subtitle at 1 to 3. The private constructor receives that array.
     */
    public ItemRecordingSegmentSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRecordingSegmentSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots used by updateRegistration and onFieldChange: title,
        // playing, speakerColor, subTitle and duration at indices 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[0]
            );
        this.durationView = (android.widget.TextView) bindings[1];
        // Clears the tag that mapping used to find this view; the other views and the root are
        // cleared the same way.
        this.durationView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subTitleView = (android.widget.TextView) bindings[3];
        this.subTitleView.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even before a view model is
        // set. With a null vm, the texts become null and the title gets the assist_assist_31
        // fallback colour, because a null playing state unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every view-update mask (0x61, 0x66, 0x68 and 0x70). Assigning
                // it, rather than or-ing it in, still refreshes all views, so any pending bits it
                // replaces are covered.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view still has to be refreshed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the only variable id this binding accepts, and it routes to setVm. Any other id
        // returns false. A value that is not a RecordingTranscriptionItem fails the cast with a
        // ClassCastException; null passes the cast.
        if (26 == variableId) {
            setVm((com.dravelio.ring.health.record.bean.RecordingTranscriptionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dravelio.ring.health.record.bean.RecordingTranscriptionItem Vm) {
        // A new vm sets 0x20, which every field mask includes. On the next pass all five
        // observables are therefore re-read from the new item, and their listener slots are moved
        // to it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each case casts the changed
        // observable back to its type and sets the matching dirty bit. A true result means a
        // rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPlaying((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmSpeakerColor((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmSubTitle((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDuration((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
        // Only a notification with field id 0 marks the title dirty (0x1); any other field id is
        // ignored and returns false. The four handlers below follow the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * playing sets 0x2, which falls in mask 0x66, so the title colour is recomputed as well.
     */
    private boolean onChangeVmPlaying(com.dravelio.frame.base.state.State<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * speakerColor sets 0x4, also in mask 0x66. Its slot 2 is registered only during passes in
     * which playing is true.
     */
    private boolean onChangeVmSpeakerColor(com.dravelio.frame.base.state.State<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * subTitle sets 0x8, which only mask 0x68 uses.
     */
    private boolean onChangeVmSubTitle(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * duration sets 0x10, which only mask 0x70 uses.
     */
    private boolean onChangeVmDuration(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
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
            // The bits are copied and cleared under the lock. A change that arrives while views
            // are being written then sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet = false;
        com.dravelio.ring.health.record.bean.RecordingTranscriptionItem vm = mVm;
        java.lang.String vmSubTitleGet = null;
        int vmSpeakerColorGetInt0 = 0;
        int titleTextColor = 0;
        java.lang.Integer vmSpeakerColorGet = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmTitle = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmDuration = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmSubTitle = null;
        java.lang.String vmDurationGet = null;
        com.dravelio.frame.base.state.State<java.lang.Integer> vmSpeakerColor = null;
        com.dravelio.frame.base.state.State<java.lang.Boolean> vmPlaying = null;

        // 0x7f covers bits 0 to 6: any field change, a new vm, or invalidateAll.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = invalidateAll (0x40) | new vm (0x20) | title (0x1). updateRegistration moves
            // slot 0 to the current title observable, or drops it when vm or title is null.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read vm.title
                    vmTitle = (vm != null) ? vm.title : null;
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            // 0x66 = 0x40 | 0x20 | speakerColor (0x4) | playing (0x2). A colour change re-reads
            // playing too, because the colour is shown only while playing. safeUnbox turns a null
            // state into false.
            if ((dirtyFlags & 0x66L) != 0) {
                    // read vm.playing
                    vmPlaying = (vm != null) ? vm.playing : null;
                    updateRegistration(1, vmPlaying);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet = androidx.databinding.ViewDataBinding.safeUnbox((vmPlaying != null) ? vmPlaying.get() : null);

                // Records which side of the colour choice applies. 0x100, set when playing, makes
                // the block below read the speaker colour; when not playing, the colour is not
                // read.
                if((dirtyFlags & 0x66L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x68 = 0x40 | 0x20 | subTitle (0x8).
            if ((dirtyFlags & 0x68L) != 0) {
                    // read vm.subTitle
                    vmSubTitle = (vm != null) ? vm.subTitle : null;
                    updateRegistration(3, vmSubTitle);


                    if (vmSubTitle != null) {
                        // read vm.subTitle.get()
                        vmSubTitleGet = vmSubTitle.get();
                    }
            }
            // 0x70 = 0x40 | 0x20 | duration (0x10).
            if ((dirtyFlags & 0x70L) != 0) {
                    // read vm.duration
                    vmDuration = (vm != null) ? vm.duration : null;
                    updateRegistration(4, vmDuration);


                    if (vmDuration != null) {
                        // read vm.duration.get()
                        vmDurationGet = vmDuration.get();
                    }
            }
        }
        // Reached only when playing is true in this pass. A null vm or a null colour unboxes to 0.
        if ((dirtyFlags & 0x100L) != 0) {

                if (vm != null) {
                    // read vm.speakerColor
                    vmSpeakerColor = vm.speakerColor;
                }
                updateRegistration(2, vmSpeakerColor);


                if (vmSpeakerColor != null) {
                    // read vm.speakerColor.get()
                    vmSpeakerColorGet = vmSpeakerColor.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get())
                vmSpeakerColorGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmSpeakerColorGet);
        }
        // Example: playing true with speakerColor holding 0xFF3366CC gives that colour. Playing
        // false, or a null vm, gives assist_assist_31 resolved against titleView. Playing true
        // with a null colour gives 0.
        if ((dirtyFlags & 0x66L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get()) : getColorFromResource(titleView, R.color.assist_assist_31)
                titleTextColor = ((androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet) ? (vmSpeakerColorGetInt0) : (getColorFromResource(titleView, R.color.assist_assist_31)));
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // Each view is written only when its own mask has a bit set, so a duration change
            // (0x10) touches durationView alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, vmDurationGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, vmTitleGet);
        }
        if ((dirtyFlags & 0x66L) != 0) {

            // The colour is written under the same 0x66 mask that computed it, so titleTextColor
            // is never applied while still at its default of 0 without having been computed.
            this.titleView.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The subtitle is set through RecordingBindingAdapter.setMarkdownText instead of plain
            // setText.
            com.dravelio.ring.health.record.binding.RecordingBindingAdapter.setMarkdownText(this.subTitleView, vmSubTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.playing
        flag 2 (0x4L): vm.speakerColor
        flag 3 (0x8L): vm.subTitle
        flag 4 (0x10L): vm.duration
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get()) ? null : getColorFromResource(titleView, R.color.assist_assist_31)
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get()) : null
    flag mapping end*/
}
