/*
 * Concrete data binding for dialog_record_transcription_setting. It maps two views by id into
 * slots and accepts a click handler and a view model as variables. Setting a variable stores it,
 * marks a dirty bit and requests a rebind. executeBindings only clears the dirty bits and writes
 * nothing to the views. Because of that, hasPendingBindings turns false after each rebind pass.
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

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.RecordingTranscriptionSettingDialog.ClickHandler;
import com.dravelio.ring.health.record.dialog.language.RecordLanguageSelectViewModel;

/**
 * Concrete binding for dialog_record_transcription_setting. The layout has no expressions: it only holds view references and its variables.
 */
public class DialogRecordTranscriptionSettingBindingImpl extends DialogRecordTranscriptionSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes is null because the layout includes no other layouts. The map sends
        // ll_record_language to slot 1 and tv_confirm to slot 2. Slot 0 holds the root, which is
        // why mapBindings is given 3 slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_record_language, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The bits are 0x1 for click, 0x2 for vm and 0x4 for a full invalidation. The starting value
     * of -1 has every bit set until invalidateAll overwrites it.
     */
    private long mDirtyFlags = -1L;

    public DialogRecordTranscriptionSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 3 slots. The private
        // constructor then reads the slots by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogRecordTranscriptionSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // The root's tag is reset to null once mapBindings has collected the view. setRootTag then
        // records this binding on the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll replaces all flags with the single invalidation bit rather than
                // OR-ing it in. requestRebind then schedules executeBindings.
                mDirtyFlags = 0x4L;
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
        // Variable id 7 goes to setClick and 26 goes to setVm, the same ids those setters pass to
        // notifyPropertyChanged. Any other id returns false. A value of the wrong type throws
        // ClassCastException on the cast.
        if (7 == variableId) {
            setClick((ClickHandler) variable);
        }
        else if (26 == variableId) {
            setVm((RecordLanguageSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable ClickHandler click) {
        this.mClick = click;
        synchronized(this) {
            // The dirty bit is set under the lock that hasPendingBindings and executeBindings also
            // take, so a concurrent check sees a consistent flag value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable RecordLanguageSelectViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all flags is the whole rebind, since no view property depends on click or
            // vm here.
            mDirtyFlags = 0;
        }
    }
}
