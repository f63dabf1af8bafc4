/*
 * Keeps a transcription row's speaker icon, speaker name, duration, text and translation views in
 * step with a RecordingTranscriptionItem. setVm and seven per-field callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes those bits under the lock, re-reads only
 * the affected observables, re-registers their listeners and writes the views. The speaker colour
 * always tints the speaker name; while playing is true it also tints the text and the translation,
 * which otherwise use the assist_assist_31 colour. The translation view is hidden when its text is
 * null or empty.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for the transcription row; its five views are final and captured once in the
 * constructor.
 */
public class ItemRecordingTranscriptionBindingImpl extends ItemRecordingTranscriptionBinding  {

    /**
     * Both tables are passed to mapBindings as null, so only the tagged bound views are collected.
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
    private final android.widget.ImageView speakerIconView;
    @NonNull
    private final android.widget.TextView speakerTextView;
    @NonNull
    private final android.widget.TextView textView;
    @NonNull
    private final android.widget.TextView translationTextView;

    /**
     * mapBindings collects six views: the root LinearLayout at 0, then speaker icon 1, speaker
     * name 2, duration 3, text 4 and translation 5.
     */
    public ItemRecordingTranscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRecordingTranscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observable slots, matching onFieldChange cases 0 to 6: speakerIcon, speakerText,
        // translationText, text, playing, speakerColor and duration.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[0]
            );
        this.durationView = (android.widget.TextView) bindings[3];
        // Clears the tag that mapping used to locate this view; each bound view and the root are
        // cleared the same way.
        this.durationView.setTag(null);
        this.speakerIconView = (android.widget.ImageView) bindings[1];
        this.speakerIconView.setTag(null);
        this.speakerTextView = (android.widget.TextView) bindings[2];
        this.speakerTextView.setTag(null);
        this.textView = (android.widget.TextView) bindings[4];
        this.textView.setTag(null);
        this.translationTextView = (android.widget.TextView) bindings[5];
        this.translationTextView.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view. With no vm yet, the texts
        // become null, the translation is hidden, and the text colours fall back to
        // assist_assist_31.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every view-update mask below (0x181, 0x182, 0x184, 0x188,
                // 0x1a0, 0x1b0 and 0x1c0), so setting it alone refreshes all views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still needs writing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the only accepted variable id, and it routes to setVm. Other ids return false, and
        // a value of the wrong type fails the cast.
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
        // A new vm sets 0x80, which every field mask includes. All seven observables are therefore
        // re-read from the new item and their slots moved to it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each case casts the observable
        // back to its type and sets one dirty bit; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSpeakerIcon((com.dravelio.frame.base.state.State<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeVmSpeakerText((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTranslationText((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmText((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPlaying((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmSpeakerColor((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmDuration((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks speakerIcon dirty (0x1). The following handlers repeat this with bits
     * 0x2 to 0x40.
     */
    private boolean onChangeVmSpeakerIcon(com.dravelio.frame.base.state.State<android.graphics.drawable.Drawable> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSpeakerText(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranslationText(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmText(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * playing sets 0x10, which falls in 0x1b0, so both the text colour and the translation colour
     * are recomputed.
     */
    private boolean onChangeVmPlaying(com.dravelio.frame.base.state.State<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * speakerColor sets 0x20, which falls in 0x1a0 (speaker name colour) and 0x1b0 (text colours
     * through the playing check).
     */
    private boolean onChangeVmSpeakerColor(com.dravelio.frame.base.state.State<java.lang.Integer> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * duration sets 0x40, used only by mask 0x1c0.
     */
    private boolean onChangeVmDuration(com.dravelio.frame.base.state.State<java.lang.String> Vm, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes made while views are
            // written set bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable vmSpeakerIconGet = null;
        java.lang.String vmSpeakerTextGet = null;
        java.lang.String vmTranslationTextGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet = false;
        int translationTextColor = 0;
        java.lang.Integer vmSpeakerColorGet = null;
        boolean androidTextTextUtilsIsEmptyVmTranslationTextGet = false;
        int vmTranslationTextViewVISIBLEVmTranslationTextViewGONE = 0;
        com.dravelio.ring.health.record.bean.RecordingTranscriptionItem vm = mVm;
        java.lang.String vmTextGet = null;
        java.lang.String vmDurationGet = null;
        com.dravelio.frame.base.state.State<android.graphics.drawable.Drawable> vmSpeakerIcon = null;
        int textColor = 0;
        com.dravelio.frame.base.state.State<java.lang.String> vmDuration = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmTranslationText = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmSpeakerText = null;
        com.dravelio.frame.base.state.State<java.lang.String> vmText = null;
        com.dravelio.frame.base.state.State<java.lang.Boolean> vmPlaying = null;
        com.dravelio.frame.base.state.State<java.lang.Integer> vmSpeakerColor = null;

        // 0x1ff covers bits 0 to 8: any field change, a new vm, or invalidateAll.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 = invalidateAll (0x100) | new vm (0x80) | speakerIcon (0x1). A null vm or a
            // null icon unregisters slot 0 and leaves the drawable null.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read vm.speakerIcon
                    vmSpeakerIcon = (vm != null) ? vm.speakerIcon : null;
                    updateRegistration(0, vmSpeakerIcon);


                    if (vmSpeakerIcon != null) {
                        // read vm.speakerIcon.get()
                        vmSpeakerIconGet = vmSpeakerIcon.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    // read vm.speakerText
                    vmSpeakerText = (vm != null) ? vm.speakerText : null;
                    updateRegistration(1, vmSpeakerText);


                    if (vmSpeakerText != null) {
                        // read vm.speakerText.get()
                        vmSpeakerTextGet = vmSpeakerText.get();
                    }
            }
            // 0x184 = 0x100 | 0x80 | translationText (0x4). TextUtils.isEmpty treats both null and
            // "" as empty.
            if ((dirtyFlags & 0x184L) != 0) {
                    // read vm.translationText
                    vmTranslationText = (vm != null) ? vm.translationText : null;
                    updateRegistration(2, vmTranslationText);


                    if (vmTranslationText != null) {
                        // read vm.translationText.get()
                        vmTranslationTextGet = vmTranslationText.get();
                    }


                    // read android.text.TextUtils.isEmpty(vm.translationText.get())
                    androidTextTextUtilsIsEmptyVmTranslationTextGet = android.text.TextUtils.isEmpty(vmTranslationTextGet);
                // Records which visibility branch applies: 0x400 for empty text, 0x200 otherwise.
                if((dirtyFlags & 0x184L) != 0) {
                    if(androidTextTextUtilsIsEmptyVmTranslationTextGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read android.text.TextUtils.isEmpty(vm.translationText.get()) ? View.GONE : View.VISIBLE
                    vmTranslationTextViewVISIBLEVmTranslationTextViewGONE = ((androidTextTextUtilsIsEmptyVmTranslationTextGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    // read vm.text
                    vmText = (vm != null) ? vm.text : null;
                    updateRegistration(3, vmText);


                    if (vmText != null) {
                        // read vm.text.get()
                        vmTextGet = vmText.get();
                    }
            }
            // 0x1b0 = 0x100 | 0x80 | speakerColor (0x20) | playing (0x10). A colour change
            // re-reads playing, since the text colours use the colour only while playing.
            if ((dirtyFlags & 0x1b0L) != 0) {
                    // read vm.playing
                    vmPlaying = (vm != null) ? vm.playing : null;
                    updateRegistration(4, vmPlaying);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet = androidx.databinding.ViewDataBinding.safeUnbox((vmPlaying != null) ? vmPlaying.get() : null);

                // Sets 0x5000 (bits 12 and 14) when playing and 0x2800 (bits 11 and 13) when not.
                // Only 0x5000 is tested below, where it triggers a speakerColor read.
                if((dirtyFlags & 0x1b0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet) {
                            dirtyFlags |= 0x5000L;
                    }
                    else {
                            dirtyFlags |= 0x2800L;
                    }
                }
            }
            // 0x1a0 = 0x100 | 0x80 | speakerColor (0x20). The colour is read here whatever playing
            // is, because the speaker name is always tinted with it.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    // read vm.speakerColor
                    vmSpeakerColor = (vm != null) ? vm.speakerColor : null;
                    updateRegistration(5, vmSpeakerColor);


                    if (vmSpeakerColor != null) {
                        // read vm.speakerColor.get()
                        vmSpeakerColorGet = vmSpeakerColor.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmSpeakerColorGet);
            }
            // 0x1c0 = 0x100 | 0x80 | duration (0x40).
            if ((dirtyFlags & 0x1c0L) != 0) {
                    // read vm.duration
                    vmDuration = (vm != null) ? vm.duration : null;
                    updateRegistration(6, vmDuration);


                    if (vmDuration != null) {
                        // read vm.duration.get()
                        vmDurationGet = vmDuration.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5000L) != 0) {

                // Runs only when playing is true. When only playing changed (0x10), the 0x1a0
                // block was skipped, so this read supplies the colour both text colours need. It
                // uses the same variables and slot 5.
                if (vm != null) {
                    // read vm.speakerColor
                    vmSpeakerColor = vm.speakerColor;
                }
                updateRegistration(5, vmSpeakerColor);


                if (vmSpeakerColor != null) {
                    // read vm.speakerColor.get()
                    vmSpeakerColorGet = vmSpeakerColor.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get())
                androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmSpeakerColorGet);
        }

        // Example: playing true with speakerColor holding 0xFF3366CC gives that colour to both
        // text and translation. Playing false gives each of them assist_assist_31, resolved
        // against its own view. Playing true with a null colour gives 0.
        if ((dirtyFlags & 0x1b0L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get()) : getColorFromResource(translationTextView, R.color.assist_assist_31)
                translationTextColor = ((androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet) ? (androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0) : (getColorFromResource(translationTextView, R.color.assist_assist_31)));


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get()) ? androidx.databinding.ViewDataBinding.safeUnbox(vm.speakerColor.get()) : getColorFromResource(textView, R.color.assist_assist_31)
                textColor = ((androidxDatabindingViewDataBindingSafeUnboxVmPlayingGet) ? (androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0) : (getColorFromResource(textView, R.color.assist_assist_31)));
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {

            // Each view is written only under the mask that computed its value, so, for example, a
            // duration change (0x40) touches durationView alone.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.speakerIconView, vmSpeakerIconGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The speaker name takes the raw speaker colour regardless of playing; a null colour
            // unboxes to 0.
            this.speakerTextView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmSpeakerColorGetInt0);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speakerTextView, vmSpeakerTextGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, vmDurationGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The main text is set under 0x188 = 0x100 | 0x80 | text (0x8).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, vmTextGet);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {

            // Both colours come from the same playing check, so text and translation always switch
            // together.
            this.textView.setTextColor(textColor);
            this.translationTextView.setTextColor(translationTextColor);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Text and visibility are written in the same pass, so an empty translation is cleared
            // and hidden together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.translationTextView, vmTranslationTextGet);
            this.translationTextView.setVisibility(vmTranslationTextViewVISIBLEVmTranslationTextViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.speakerIcon
        flag 1 (0x2L): vm.speakerText
        flag 2 (0x4L): vm.translationText
        flag 3 (0x8L): vm.text
        flag 4 (0x10L): vm.playing
        flag 5 (0x20L): vm.speakerColor
        flag 6 (0x40L): vm.duration
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
        flag 9 (0x200L): !android.text.TextUtils.isEmpty(vm.translationText.get()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): android.text.TextUtils.isEmpty(vm.translationText.get()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): !androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
        flag 13 (0x2000L): !androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.playing.get())
    flag mapping end*/
}
