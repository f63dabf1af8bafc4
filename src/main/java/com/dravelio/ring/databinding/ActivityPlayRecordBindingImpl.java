/*
 * Keeps the play-record screen in step with a PlayRecordViewModel and two list adapters. It writes
 * playback, tab, transcription-state, network-hint and text values into the views. Setting a
 * variable, or a change in one of the view model's ten observed fields, ORs a bit into mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears the dirty words, reads every value
 * whose bit is set, and writes only the views whose mask matches. Every read-and-clear and every
 * OR of the dirty fields happens inside synchronized(this).
 */
package com.dravelio.ring.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.record.adapter.RecordingSegmentSummaryAdapter;
import com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter;
import com.dravelio.ring.health.record.binding.RecordingBindingAdapter;
import com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel;

/**
 *
 * DataBinding 自动生成的 ActivityPlayRecordBinding 实现类。
 * 负责把 PlayRecordViewModel 中的数据刷新到界面上（播放状态、倍速、录音时长、
 * 转写/总结状态、标签切换、网络提示、列表适配器等）。
 *
 * 绑定流程：
 * 1. ViewModel 中的 State/MutableLiveData 变化时，onFieldChange() 标记对应的脏位
 * 2. executeBindings() 根据脏位逐个更新 UI 组件
 *
 * 注意：这是 DataBinding 自动生成的代码。
 */
public class ActivityPlayRecordBindingImpl extends ActivityPlayRecordBinding  {

    /**
     * Null because no layout here is registered as an included layout; the app bar in slot 28 is
     * bound separately in the constructor through LayoutAppbarBinding.bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 28–36 of the bindings
        // array, so mapBindings can still place them; the lower slots are filled by mapBindings
        // from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 28);
        sViewsWithIds.put(R.id.tv_play_current, 29);
        sViewsWithIds.put(R.id.sb_audio_progress, 30);
        sViewsWithIds.put(R.id.iv_15s_back, 31);
        sViewsWithIds.put(R.id.iv_15s_forward, 32);
        sViewsWithIds.put(R.id.sv_content, 33);
        sViewsWithIds.put(R.id.bt_retry_transcription, 34);
        sViewsWithIds.put(R.id.tv_start_summary, 35);
        sViewsWithIds.put(R.id.bt_retry_summary, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout headerContainer;
    /**
     * Each of the stateOne/Two/Three/Four/Eleven/Fourteen/Sixteen/Nineteen containers is visible
     * only while transcriptionState equals the number in its name; the Fifteen, Seventeen and
     * Eighteen containers follow a rule that also depends on the selected tab.
     */
    @NonNull
    private final android.widget.LinearLayout stateOneContainer;
    @NonNull
    private final android.widget.LinearLayout stateTwoContainer;
    @NonNull
    private final android.widget.LinearLayout stateFourContainer;
    @NonNull
    private final android.widget.LinearLayout stateThreeContainer;
    @NonNull
    private final android.widget.LinearLayout stateFourteenContainer;
    @NonNull
    private final android.widget.LinearLayout stateFifteenContainer;
    @NonNull
    private final android.widget.LinearLayout stateElevenContainer;
    @NonNull
    private final android.widget.LinearLayout stateSixteenContainer;
    @NonNull
    private final android.widget.LinearLayout stateNineteenContainer;
    /**
     * Receives transcriptionSummary rendered through RecordingBindingAdapter.setMarkdownText
     * rather than plain setText.
     */
    @NonNull
    private final android.widget.TextView summaryTextView;
    @NonNull
    private final android.widget.LinearLayout stateSeventeenContainer;
    @NonNull
    private final android.widget.LinearLayout stateEighteenContainer;
    /**
     * Shares its visibility with tvStartTranscription: visible only while transcriptionState is 0.
     */
    @NonNull
    private final android.widget.Space startSpacer;
    /**
     * Visible while showNetHint is true, at the same moment tvStartTranscription turns
     * unclickable.
     */
    @NonNull
    private final android.widget.TextView netHintText;
    /**
     * Shown while recordTabStage is non-zero and gone when it is 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout segmentedContainer;

    /**
     * mapBindings walks the view tree into 37 slots, indexes 0 to 36, which is the highest index
     * used in sViewsWithIds.
     */
    public ActivityPlayRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityPlayRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 tells the base class how many observable slots to track; they are the local field
        // ids 0–9 used by onFieldChange and updateRegistration. The app bar binding is null when
        // slot 28 holds no view.
        super(bindingComponent, root, 10
            , bindings[28] != null ? com.dravelio.ring.databinding.LayoutAppbarBinding.bind((android.view.View) bindings[28]) : null
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[4]
            , (com.dravelio.ring.health.record.widget.DropChooseLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.SeekBar) bindings[30]
            , (android.widget.ScrollView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Each view found through its binding tag has that tag cleared once it has been stored in
        // a field.
        this.btnViewMindMap.setTag(null);
        this.ivPlay.setTag(null);
        this.layoutPlaybackSpeed.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.stateOneContainer = (android.widget.LinearLayout) bindings[10];
        this.stateOneContainer.setTag(null);
        this.stateTwoContainer = (android.widget.LinearLayout) bindings[11];
        this.stateTwoContainer.setTag(null);
        this.stateFourContainer = (android.widget.LinearLayout) bindings[12];
        this.stateFourContainer.setTag(null);
        this.stateNineteenContainer = (android.widget.LinearLayout) bindings[14];
        this.stateNineteenContainer.setTag(null);
        this.stateThreeContainer = (android.widget.LinearLayout) bindings[16];
        this.stateThreeContainer.setTag(null);
        this.stateFifteenContainer = (android.widget.LinearLayout) bindings[17];
        this.stateFifteenContainer.setTag(null);
        this.stateElevenContainer = (android.widget.LinearLayout) bindings[18];
        this.stateElevenContainer.setTag(null);
        this.stateSixteenContainer = (android.widget.LinearLayout) bindings[19];
        this.stateSixteenContainer.setTag(null);
        this.stateFourteenContainer = (android.widget.LinearLayout) bindings[20];
        this.stateFourteenContainer.setTag(null);
        this.summaryTextView = (android.widget.TextView) bindings[21];
        this.summaryTextView.setTag(null);
        this.stateSeventeenContainer = (android.widget.LinearLayout) bindings[22];
        this.stateSeventeenContainer.setTag(null);
        this.stateEighteenContainer = (android.widget.LinearLayout) bindings[23];
        this.stateEighteenContainer.setTag(null);
        this.startSpacer = (android.widget.Space) bindings[24];
        this.startSpacer.setTag(null);
        this.netHintText = (android.widget.TextView) bindings[25];
        this.netHintText.setTag(null);
        this.segmentedContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.segmentedContainer.setTag(null);
        this.recordSegmentedSummaryList.setTag(null);
        this.recordTranscriptionList.setTag(null);
        this.tvPlayTotal.setTag(null);
        this.tvRange.setTag(null);
        this.tvRecordData.setTag(null);
        this.tvSegmented.setTag(null);
        this.tvStartTranscription.setTag(null);
        this.tvSummary.setTag(null);
        this.tvTranscription.setTag(null);
        // Links the root view to this binding, then invalidateAll replaces the all-ones initial
        // dirty words with the single 0x2000 bit before the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 belongs to no variable but is included in every mask executeBindings
                // tests (0x27ff, 0x2401 to 0x2600, 0x2800, 0x3000), so one pass re-reads every
                // value and rewrites every view. Nothing outside executeBindings ORs into
                // mDirtyFlags2, so clearing it is enough.
                mDirtyFlags = 0x2000L;
                mDirtyFlags2 = 0x0L;
        }
        // Schedules a binding pass instead of binding immediately; several changes before that
        // pass are merged into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either word holds a bit, meaning a change is recorded that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0 || mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26, 2 and 16 are the ids of vm, adapter and segmentedAdapter, the same ids the setters
        // pass to notifyPropertyChanged. An object of the wrong type fails the cast with
        // ClassCastException. Any other id leaves the binding untouched and returns false.
        if (26 == variableId) {
            setVm((com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter) variable);
        }
        else if (16 == variableId) {
            setSegmentedAdapter((com.dravelio.ring.health.record.adapter.RecordingSegmentSummaryAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel Vm) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        this.mVm = Vm;
        synchronized(this) {
            // 0x400 is in every view-model mask, so a new vm, or null, re-reads all ten fields and
            // moves each listener to the new objects. The adapters are left alone because 0x2800
            // and 0x3000 do not include this bit.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSegmentedAdapter(@Nullable com.dravelio.ring.health.record.adapter.RecordingSegmentSummaryAdapter SegmentedAdapter) {
        this.mSegmentedAdapter = SegmentedAdapter;
        synchronized(this) {
            // 0x1000 appears only in mask 0x3000, so this resets only the segmented summary list's
            // adapter.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x800 appears only in mask 0x2800, so only the transcription list's adapter is
            // reassigned.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each cast
        // matches the type registered there; slot 6 is the only LiveData. An unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsPlaying((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShowMindMapEntry((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmRecordTabStage((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmPlaybackSpeed((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmTranscriptionSpeakPosition((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmShowNetHint((com.dravelio.frame.base.state.State<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmRecordDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmLastModifiedTime((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmTranscriptionSummary((com.dravelio.frame.base.state.State<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmTranscriptionState((com.dravelio.frame.base.state.State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsPlaying(com.dravelio.frame.base.state.State<java.lang.Boolean> VmIsPlaying, int fieldId) {
        // fieldId 0 stands for a change of the whole observable; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Each handler ORs 1 << localFieldId, from 0x1 for slot 0 up to 0x200 for slot
                    // 9. These ten bits, 0x400 for vm and 0x2000 together make the 0x27ff guard in
                    // executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowMindMapEntry(com.dravelio.frame.base.state.State<java.lang.Boolean> VmShowMindMapEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRecordTabStage(com.dravelio.frame.base.state.State<java.lang.Integer> VmRecordTabStage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlaybackSpeed(com.dravelio.frame.base.state.State<java.lang.String> VmPlaybackSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranscriptionSpeakPosition(com.dravelio.frame.base.state.State<java.lang.Integer> VmTranscriptionSpeakPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowNetHint(com.dravelio.frame.base.state.State<java.lang.Boolean> VmShowNetHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRecordDuration(androidx.lifecycle.MutableLiveData<java.lang.String> VmRecordDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Reached for the LiveData slot, which only delivers changes while the binding
                    // has a lifecycle owner.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLastModifiedTime(com.dravelio.frame.base.state.State<java.lang.String> VmLastModifiedTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranscriptionSummary(com.dravelio.frame.base.state.State<java.lang.String> VmTranscriptionSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranscriptionState(com.dravelio.frame.base.state.State<java.lang.Integer> VmTranscriptionState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x200 drives the transcription-state block and, through mask 0x2604, the
                    // tab-dependent Fifteen/Seventeen/Eighteen containers.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;
        // Copying and zeroing under the lock means a change that arrives during this pass sets new
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Read once into locals so a setter call during the pass cannot mix old and new objects.
        PlayRecordViewModel vm = mVm;
        RecordingTranscriptionAdapter adapter = mAdapter;
        RecordingSegmentSummaryAdapter segmentedAdapter = mSegmentedAdapter;
        // Declared at method scope because the later 10/12/13 and 15/17/18 steps reuse the state
        // object and its value.
        State<Integer> vmTranscriptionState = null;
        Integer vmTranscriptionStateValue = null;
        Drawable playIcon = null;
        int mindMapVisibility = 0;
        int recordTabStage = 0;
        // 标签：1 转写，2 总结，3 分段
        boolean isSummaryTab = false;
        boolean isSegmentedTab = false;
        int tabContentVisibility = 0;
        Drawable transcriptionTabBackground = null;
        int transcriptionTabTextColor = 0;
        Drawable summaryTabBackground = null;
        int summaryTabTextColor = 0;
        Drawable segmentedTabBackground = null;
        int segmentedTabTextColor = 0;
        String playbackSpeed = null;
        int speakPosition = 0;
        Drawable startTranscriptionBackground = null;
        int startTranscriptionTextColor = 0;
        boolean startTranscriptionClickable = false;
        int netHintVisibility = 0;
        String recordDuration = null;
        String lastModifiedTime = null;
        String transcriptionSummary = null;
        int state1Visibility = 0;
        int state2Visibility = 0;
        int state3Visibility = 0;
        int state4Visibility = 0;
        int state11Visibility = 0;
        int state14Visibility = 0;
        int state16Visibility = 0;
        int state19Visibility = 0;
        int startTranscriptionVisibility = 0;
        boolean tabsClickable = false;

        // Skips every view-model read when only adapter bits (0x800 or 0x1000) are set.
        if ((dirtyFlags & 0x27ffL) != 0) {
            if ((dirtyFlags & 0x2401L) != 0) {
                // A null vm yields a null state; updateRegistration then drops the old listener,
                // and safeUnbox turns null into false.
                State<Boolean> vmIsPlaying = vm != null ? vm.isPlaying : null;
                updateRegistration(0, vmIsPlaying);
                boolean isPlaying = ViewDataBinding.safeUnbox(vmIsPlaying != null ? (Boolean) vmIsPlaying.get() : null);
                if ((dirtyFlags & 0x2401L) != 0) {
                    dirtyFlags |= isPlaying ? 0x20000L : 0x10000L;
                }
                // Playing shows ic_record_stop and anything else, including a null value, shows
                // ic_record_continue.
                playIcon = AppCompatResources.getDrawable(ivPlay.getContext(),
                        isPlaying ? R.drawable.ic_record_stop : R.drawable.ic_record_continue);
            }
            if ((dirtyFlags & 0x2402L) != 0) {
                State<Boolean> vmShowMindMapEntry = vm != null ? vm.showMindMapEntry : null;
                updateRegistration(1, vmShowMindMapEntry);
                boolean showMindMapEntry = ViewDataBinding.safeUnbox(vmShowMindMapEntry != null
                        ? (Boolean) vmShowMindMapEntry.get() : null);
                if ((dirtyFlags & 0x2402L) != 0) {
                    dirtyFlags |= showMindMapEntry ? 0x20000000L : 0x10000000L;
                }
                // A null vm or null value unboxes to false, so the mind-map button is GONE rather
                // than INVISIBLE.
                mindMapVisibility = showMindMapEntry ? View.VISIBLE : View.GONE;
            }
            // Entered when either the tab stage (0x4) or the transcription state (0x200) changed,
            // because the Fifteen to Eighteen containers depend on both. Tab styling is recomputed
            // only for 0x2404.
            if ((dirtyFlags & 0x2604L) != 0) {
                State<Integer> vmRecordTabStage = vm != null ? vm.recordTabStage : null;
                updateRegistration(2, vmRecordTabStage);
                recordTabStage = ViewDataBinding.safeUnbox(vmRecordTabStage != null ? (Integer) vmRecordTabStage.get() : null);
                if ((dirtyFlags & 0x2404L) != 0) {
                    // A stage outside 1 to 3 but not 0, such as 4, keeps segmentedContainer
                    // visible while leaving all three tabs unselected.
                    boolean hasTab = recordTabStage != 0;
                    isSegmentedTab = recordTabStage == 3;
                    boolean isTranscriptionTab = recordTabStage == 1;
                    if ((dirtyFlags & 0x2404L) != 0) {
                        dirtyFlags |= hasTab ? 0x200000000000000L : 0x100000000000000L;
                    }
                    if ((dirtyFlags & 0x2404L) != 0) {
                        dirtyFlags |= isSegmentedTab ? 0x800008000L : 0x400004000L;
                    }
                    if ((dirtyFlags & 0x400000L) != 0) {
                        dirtyFlags |= isSegmentedTab ? 0x200000L : 0x100000L;
                    }
                    if ((dirtyFlags2 & 0x4000L) != 0) {
                        dirtyFlags |= isSegmentedTab ? 0x80000000L : 0x40000000L;
                    }
                    if ((dirtyFlags2 & 0x1L) != 0) {
                        dirtyFlags2 |= isSegmentedTab ? 0x80L : 0x40L;
                    }
                    if ((dirtyFlags & 0x2404L) != 0) {
                        dirtyFlags |= isTranscriptionTab ? 0x8800000000000L : 0x4400000000000L;
                    }
                    tabContentVisibility = hasTab ? View.VISIBLE : View.GONE;
                    // The selected tab gets shape_recording_transcription_btn_bg and assist_5; the
                    // others get shape_recording_summary_btn_bg and assist_1. For example, stage 3
                    // highlights tvSegmented and dims tvSummary and tvTranscription.
                    segmentedTabBackground = AppCompatResources.getDrawable(tvSegmented.getContext(),
                            isSegmentedTab ? R.drawable.shape_recording_transcription_btn_bg
                            : R.drawable.shape_recording_summary_btn_bg);
                    segmentedTabTextColor = ViewDataBinding.getColorFromResource(tvSegmented,
                            isSegmentedTab ? R.color.assist_assist_5_ff : R.color.assist_assist_1_22);
                    transcriptionTabTextColor = ViewDataBinding.getColorFromResource(tvTranscription,
                            isTranscriptionTab ? R.color.assist_assist_5_ff : R.color.assist_assist_1_22);
                    transcriptionTabBackground = AppCompatResources.getDrawable(tvTranscription.getContext(),
                            isTranscriptionTab ? R.drawable.shape_recording_transcription_btn_bg
                            : R.drawable.shape_recording_summary_btn_bg);
                }
                // Computed outside the 0x2404 branch because the summary-tab containers need it
                // when only transcriptionState changed.
                isSummaryTab = recordTabStage == 2;
                if ((dirtyFlags & 0x2604L) != 0) {
                    // On the summary tab this sets 0x2000000000000000, 0x80000000000000 and
                    // 0x80000, which later enable the checks for states 12, 10 and 13. Any other
                    // tab sets the neighbouring lower bits instead.
                    dirtyFlags |= isSummaryTab ? 0x2080000000080000L : 0x1040000000040000L;
                }
                if ((dirtyFlags & 0x2404L) != 0) {
                    dirtyFlags |= isSummaryTab ? 0x800008000000000L : 0x400004000000000L;
                }
                if ((dirtyFlags & 0x2404L) != 0) {
                    summaryTabBackground = AppCompatResources.getDrawable(tvSummary.getContext(),
                            isSummaryTab ? R.drawable.shape_recording_transcription_btn_bg
                            : R.drawable.shape_recording_summary_btn_bg);
                    summaryTabTextColor = ViewDataBinding.getColorFromResource(tvSummary,
                            isSummaryTab ? R.color.assist_assist_5_ff : R.color.assist_assist_1_22);
                }
            }
            if ((dirtyFlags & 0x2408L) != 0) {
                State<String> vmPlaybackSpeed = vm != null ? vm.playbackSpeed : null;
                updateRegistration(3, vmPlaybackSpeed);
                // With no vm or state the text stays null, which setText shows as empty.
                if (vmPlaybackSpeed != null) {
                    playbackSpeed = (String) vmPlaybackSpeed.get();
                }
            }
            if ((dirtyFlags & 0x2410L) != 0) {
                // A null vm or value unboxes to 0, so both lists are asked to scroll to position
                // 0.
                State<Integer> vmTranscriptionSpeakPosition = vm != null ? vm.transcriptionSpeakPosition : null;
                updateRegistration(4, vmTranscriptionSpeakPosition);
                speakPosition = ViewDataBinding.safeUnbox(vmTranscriptionSpeakPosition != null
                        ? (Integer) vmTranscriptionSpeakPosition.get() : null);
            }
            if ((dirtyFlags & 0x2420L) != 0) {
                State<Boolean> vmShowNetHint = vm != null ? vm.showNetHint : null;
                updateRegistration(5, vmShowNetHint);
                boolean showNetHint = ViewDataBinding.safeUnbox(vmShowNetHint != null ? (Boolean) vmShowNetHint.get() : null);
                if ((dirtyFlags & 0x2420L) != 0) {
                    dirtyFlags |= showNetHint ? 0x20020200000000L : 0x10010100000000L;
                }
                // The text colour is the same either way; only the background and clickability
                // follow the hint.
                startTranscriptionTextColor = ViewDataBinding.getColorFromResource(tvStartTranscription,
                        R.color.assist_assist_5_ff);
                startTranscriptionBackground = AppCompatResources.getDrawable(tvStartTranscription.getContext(),
                        showNetHint ? R.drawable.shape_round_unable_bg : R.drawable.shape_round_gradient_bg);
                netHintVisibility = showNetHint ? View.VISIBLE : View.GONE;
                startTranscriptionClickable = !showNetHint;
            }
            if ((dirtyFlags & 0x2440L) != 0) {
                MutableLiveData<String> vmRecordDuration = vm != null ? vm.recordDuration : null;
                // A LiveData registration, unlike the State slots, observes only while a lifecycle
                // owner is set on the binding.
                updateLiveDataRegistration(6, vmRecordDuration);
                if (vmRecordDuration != null) {
                    recordDuration = vmRecordDuration.getValue();
                }
            }
            if ((dirtyFlags & 0x2480L) != 0) {
                State<String> vmLastModifiedTime = vm != null ? vm.lastModifiedTime : null;
                updateRegistration(7, vmLastModifiedTime);
                if (vmLastModifiedTime != null) {
                    lastModifiedTime = (String) vmLastModifiedTime.get();
                }
            }
            if ((dirtyFlags & 0x2500L) != 0) {
                State<String> vmTranscriptionSummary = vm != null ? vm.transcriptionSummary : null;
                updateRegistration(8, vmTranscriptionSummary);
                if (vmTranscriptionSummary != null) {
                    transcriptionSummary = (String) vmTranscriptionSummary.get();
                }
            }
            if ((dirtyFlags & 0x2600L) != 0) {
                // Stored in the method-scope variable so the 10/12/13 and 15/17/18 steps can reuse
                // it without reading vm again.
                vmTranscriptionState = vm != null ? vm.transcriptionState : null;
                updateRegistration(9, vmTranscriptionState);
                if (vmTranscriptionState != null) {
                    vmTranscriptionStateValue = (Integer) vmTranscriptionState.get();
                }
                // Null unboxes to 0, which shows the start-transcription button and spacer and
                // hides every numbered container.
                int transcriptionState = ViewDataBinding.safeUnbox(vmTranscriptionStateValue);
                boolean isState2 = transcriptionState == 2;
                boolean isState16 = transcriptionState == 16;
                boolean isState11 = transcriptionState == 11;
                boolean isState19 = transcriptionState == 19;
                boolean hasTranscriptionState = transcriptionState != 0;
                boolean isState4 = transcriptionState == 4;
                boolean isState3 = transcriptionState == 3;
                boolean isState14 = transcriptionState == 14;
                boolean isState1 = transcriptionState == 1;
                // State 1 makes all three tab views unclickable while stateOneContainer is shown;
                // every other state, including 0, leaves them clickable.
                tabsClickable = transcriptionState != 1;
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= isState2 ? 0x200000000000L : 0x100000000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= isState16 ? 0x8000000L : 0x4000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= isState11 ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags2 |= isState19 ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= hasTranscriptionState ? 0x8000000000000000L : 0x4000000000000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= isState4 ? 0x80000000000L : 0x40000000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags |= isState3 ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags2 |= isState14 ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x2600L) != 0) {
                    dirtyFlags2 |= isState1 ? 0x8L : 0x4L;
                }
                state2Visibility = isState2 ? View.VISIBLE : View.GONE;
                state16Visibility = isState16 ? View.VISIBLE : View.GONE;
                state11Visibility = isState11 ? View.VISIBLE : View.GONE;
                state19Visibility = isState19 ? View.VISIBLE : View.GONE;
                state4Visibility = isState4 ? View.VISIBLE : View.GONE;
                state3Visibility = isState3 ? View.VISIBLE : View.GONE;
                state14Visibility = isState14 ? View.VISIBLE : View.GONE;
                state1Visibility = isState1 ? View.VISIBLE : View.GONE;
                // The logic is inverted relative to the numbered containers: visible only when the
                // state is 0.
                startTranscriptionVisibility = hasTranscriptionState ? View.GONE : View.VISIBLE;
            }
        }

        // 总结标签下的转写状态 10 / 12 / 13
        boolean summaryFifteen;
        boolean summarySeventeen;
        boolean summaryEighteen;
        // These bits are set only when the summary tab was chosen above. For example, stage 2 with
        // state 12 gives summarySeventeen true and the other two false.
        if ((dirtyFlags & 0x2080000000080000L) != 0) {
            if (vm != null) {
                vmTranscriptionState = vm.transcriptionState;
            }
            updateRegistration(9, vmTranscriptionState);
            if (vmTranscriptionState != null) {
                vmTranscriptionStateValue = (Integer) vmTranscriptionState.get();
            }
            int transcriptionState = ViewDataBinding.safeUnbox(vmTranscriptionStateValue);
            summaryFifteen = (dirtyFlags & 0x80000000000000L) != 0 && transcriptionState == 10;
            summarySeventeen = (dirtyFlags & 0x2000000000000000L) != 0 && transcriptionState == 12;
            summaryEighteen = (dirtyFlags & 0x80000L) != 0 && transcriptionState == 13;
        } else {
            summaryEighteen = false;
            summaryFifteen = false;
            summarySeventeen = false;
        }
        if ((dirtyFlags & 0x2604L) != 0) {
            // Off the summary tab all three summary results are forced false before their outcome
            // bits are chosen.
            if (!isSummaryTab) {
                summaryEighteen = false;
            }
            if (!isSummaryTab) {
                summaryFifteen = false;
            }
            if (!isSummaryTab) {
                summarySeventeen = false;
            }
            if ((dirtyFlags & 0x2604L) != 0) {
                // A false result sets the other-tab bit (dirtyFlags2 0x1, dirtyFlags2 0x4000,
                // dirtyFlags 0x400000), so the segmented rule is tried only for containers the
                // summary rule did not claim.
                dirtyFlags2 |= summaryEighteen ? 0x2L : 0x1L;
            }
            if ((dirtyFlags & 0x2604L) != 0) {
                dirtyFlags2 |= summaryFifteen ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x2604L) != 0) {
                dirtyFlags |= summarySeventeen ? 0x800000L : 0x400000L;
            }
        } else {
            summaryEighteen = false;
            summaryFifteen = false;
            summarySeventeen = false;
        }
        // isSegmentedTab is recomputed here because its first assignment sits inside the 0x2404
        // branch and stays false when only transcriptionState changed.
        if ((dirtyFlags & 0x400000L) != 0 || (dirtyFlags2 & 0x4001L) != 0) {
            isSegmentedTab = recordTabStage == 3;
            if ((dirtyFlags & 0x2404L) != 0) {
                dirtyFlags |= isSegmentedTab ? 0x800008000L : 0x400004000L;
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                dirtyFlags |= isSegmentedTab ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags2 & 0x4000L) != 0) {
                dirtyFlags |= isSegmentedTab ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags2 & 0x1L) != 0) {
                dirtyFlags2 |= isSegmentedTab ? 0x80L : 0x40L;
            }
        }

        // 分段标签下的转写状态 15 / 17 / 18
        boolean showFifteen;
        boolean showSeventeen;
        boolean showEighteen;
        // When no container's segmented-tab bit is set, the state is not read again and all three
        // results stay false.
        if ((dirtyFlags & 0x80200000L) == 0 && (dirtyFlags2 & 0x80L) == 0) {
            showFifteen = false;
            showEighteen = false;
            showSeventeen = false;
        } else {
            if (vm != null) {
                vmTranscriptionState = vm.transcriptionState;
            }
            updateRegistration(9, vmTranscriptionState);
            // Falls back to the value read earlier when the state object is null; a null value
            // still unboxes to 0.
            int transcriptionState = ViewDataBinding.safeUnbox(vmTranscriptionState != null
                    ? (Integer) vmTranscriptionState.get() : vmTranscriptionStateValue);
            showEighteen = (dirtyFlags2 & 0x80L) != 0 && transcriptionState == 18;
            showSeventeen = (dirtyFlags & 0x200000L) != 0 && transcriptionState == 17;
            showFifteen = (dirtyFlags & 0x80000000L) != 0 && transcriptionState == 15;
        }
        // Each segmented result survives only on the segmented tab and only where the summary rule
        // returned false.
        if ((dirtyFlags & 0x400000L) == 0 || !isSegmentedTab) {
            showSeventeen = false;
        }
        if ((dirtyFlags2 & 0x4000L) == 0 || !isSegmentedTab) {
            showFifteen = false;
        }
        if ((dirtyFlags2 & 0x1L) == 0 || !isSegmentedTab) {
            showEighteen = false;
        }
        int seventeenContainerVisibility;
        int eighteenContainerVisibility;
        int fifteenContainerVisibility;
        // A container is visible if either rule matched. Stage 3 with state 18 shows Eighteen,
        // stage 2 with state 18 hides it, and stage 1 hides all three whatever the state.
        if ((dirtyFlags & 0x2604L) != 0) {
            if (summarySeventeen) {
                showSeventeen = true;
            }
            if (summaryEighteen) {
                showEighteen = true;
            }
            if (summaryFifteen) {
                showFifteen = true;
            }
            if ((dirtyFlags & 0x2604L) != 0) {
                dirtyFlags |= showSeventeen ? 0x2000000000000L : 0x1000000000000L;
            }
            seventeenContainerVisibility = showSeventeen ? View.VISIBLE : View.GONE;
            eighteenContainerVisibility = showEighteen ? View.VISIBLE : View.GONE;
            fifteenContainerVisibility = showFifteen ? View.VISIBLE : View.GONE;
        } else {
            // These placeholders are never applied, because the writes below use the same 0x2604
            // mask.
            fifteenContainerVisibility = 0;
            eighteenContainerVisibility = 0;
            seventeenContainerVisibility = 0;
        }

        // From here each view is written only when its mask matches, using the values computed
        // above; every mask includes 0x2000.
        if ((dirtyFlags & 0x2402L) != 0) {
            this.btnViewMindMap.setVisibility(mindMapVisibility);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivPlay, playIcon);
        }
        if ((dirtyFlags & 0x2408L) != 0) {
            this.layoutPlaybackSpeed.setText(playbackSpeed);
        }
        if ((dirtyFlags & 0x2600L) != 0) {
            this.stateOneContainer.setVisibility(state1Visibility);
            this.stateTwoContainer.setVisibility(state2Visibility);
            this.stateFourContainer.setVisibility(state4Visibility);
            this.stateNineteenContainer.setVisibility(state19Visibility);
            this.stateThreeContainer.setVisibility(state3Visibility);
            this.stateElevenContainer.setVisibility(state11Visibility);
            this.stateSixteenContainer.setVisibility(state16Visibility);
            this.stateFourteenContainer.setVisibility(state14Visibility);
            // The spacer and the start button share one visibility value, so they appear and
            // disappear together.
            this.startSpacer.setVisibility(startTranscriptionVisibility);
            // All three tabs take their clickability from transcriptionState, while their colours
            // and backgrounds come from recordTabStage.
            this.tvSegmented.setClickable(tabsClickable);
            this.tvStartTranscription.setVisibility(startTranscriptionVisibility);
            this.tvSummary.setClickable(tabsClickable);
            this.tvTranscription.setClickable(tabsClickable);
        }
        if ((dirtyFlags & 0x2604L) != 0) {
            this.stateFifteenContainer.setVisibility(fifteenContainerVisibility);
            this.stateSeventeenContainer.setVisibility(seventeenContainerVisibility);
            this.stateEighteenContainer.setVisibility(eighteenContainerVisibility);
        }
        if ((dirtyFlags & 0x2500L) != 0) {
            // A null summary is passed through to the markdown adapter unchanged.
            RecordingBindingAdapter.setMarkdownText(this.summaryTextView, transcriptionSummary);
        }
        if ((dirtyFlags & 0x2420L) != 0) {
            this.netHintText.setVisibility(netHintVisibility);
            // tvStartTranscription is written in two groups: its visibility follows
            // transcriptionState, while its background, clickability and colour follow
            // showNetHint.
            ViewBindingAdapter.setBackground(this.tvStartTranscription, startTranscriptionBackground);
            this.tvStartTranscription.setClickable(startTranscriptionClickable);
            this.tvStartTranscription.setTextColor(startTranscriptionTextColor);
        }
        if ((dirtyFlags & 0x2404L) != 0) {
            this.segmentedContainer.setVisibility(tabContentVisibility);
            ViewBindingAdapter.setBackground(this.tvSegmented, segmentedTabBackground);
            this.tvSegmented.setTextColor(segmentedTabTextColor);
            ViewBindingAdapter.setBackground(this.tvSummary, summaryTabBackground);
            this.tvSummary.setTextColor(summaryTabTextColor);
            ViewBindingAdapter.setBackground(this.tvTranscription, transcriptionTabBackground);
            this.tvTranscription.setTextColor(transcriptionTabTextColor);
        }
        if ((dirtyFlags & 0x2410L) != 0) {
            // The same speakPosition is applied to both lists, whichever tab is showing.
            RecordingBindingAdapter.scrollToPosition(this.recordSegmentedSummaryList, speakPosition);
            RecordingBindingAdapter.scrollToPosition(this.recordTranscriptionList, speakPosition);
        }
        // A null adapter is set when segmentedAdapter was never assigned, for example during the
        // first full pass.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.recordSegmentedSummaryList.setAdapter(segmentedAdapter);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            this.recordTranscriptionList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x2440L) != 0) {
            // The same duration text goes to both tvPlayTotal and tvRange.
            TextViewBindingAdapter.setText(this.tvPlayTotal, recordDuration);
            TextViewBindingAdapter.setText(this.tvRange, recordDuration);
        }
        if ((dirtyFlags & 0x2480L) != 0) {
            // tvRecordData shows lastModifiedTime as read, or empty when it is null.
            TextViewBindingAdapter.setText(this.tvRecordData, lastModifiedTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start all-ones, but the constructor's invalidateAll resets them before any pass
     * runs.
     */
    private  long mDirtyFlags2 = 0xffffffffffffffffL;
}
