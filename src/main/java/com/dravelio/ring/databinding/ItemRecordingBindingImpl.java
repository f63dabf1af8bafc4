/*
 * Implements the item_recording binding. Each setter stores its variable, sets one bit in
 * mDirtyFlags, notifies listeners and requests a rebind; executeBindings later reads and clears
 * the bits to decide which views to refresh. Of the five variables only the record reaches a view:
 * its display name goes into tvTitle, while the other four only mark the binding dirty.
 * mDirtyFlags is shared by the setters and executeBindings, so it is read and written under the
 * object's lock.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.RecordingTranscription;

/**
 * Concrete binding for item_recording. Its one expression puts the record's display name in the title.
 */
public class ItemRecordingBindingImpl extends ItemRecordingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view with an id to its slot in the array that mapBindings fills. Slot 0 is the
        // root, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_record_data_txt, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_transcribe_btn, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemRecordingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 4-slot array: the root plus the three views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemRecordingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable objects are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the title even if no variable
        // was ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit above the five variable bits (0x1 to 0x10) and marks a full
                // rebind; executeBindings tests it together with the record bit.
                mDirtyFlags = 0x20L;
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
        // Ids 30 to 34 route to the five setters. Any other id returns false, telling the caller
        // this layout has no such variable.
        if (30 == variableId) {
            setCanSelect((java.lang.Object) variable);
        }
        else if (31 == variableId) {
            setIsDialog((java.lang.Object) variable);
        }
        else if (32 == variableId) {
            setIsTranscribing((java.lang.Object) variable);
        }
        else if (33 == variableId) {
            setRecord((RecordingTranscription) variable);
        }
        else if (34 == variableId) {
            setTranscriptionSummary((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanSelect(@Nullable java.lang.Object canSelect) {
        this.mCanSelect = canSelect;
        synchronized(this) {
            // Each setter owns one bit: canSelect 0x1, isDialog 0x2, isTranscribing 0x4, record
            // 0x8, transcriptionSummary 0x10.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setIsDialog(@Nullable java.lang.Object isDialog) {
        this.mIsDialog = isDialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setIsTranscribing(@Nullable java.lang.Object isTranscribing) {
        this.mIsTranscribing = isTranscribing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setRecord(@Nullable RecordingTranscription record) {
        this.mRecord = record;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setTranscriptionSummary(@Nullable java.lang.Object transcriptionSummary) {
        this.mTranscriptionSummary = transcriptionSummary;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a setter that runs afterwards
            // raises a fresh bit for the next pass instead of having it cleared here.
            mDirtyFlags = 0;
        }
        RecordingTranscription record = mRecord;
        // 0x28 is the record bit 0x8 plus the full-rebind bit 0x20. After setIsDialog alone the
        // flags are 0x2; 0x2 & 0x28 is 0, so tvTitle is left as it was. After setRecord they are
        // 0x8 and the title is set, to null when the record is null.
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, record == null ? null : record.getDisplayName());
        }
    }
}
