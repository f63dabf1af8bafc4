/*
 * Concrete binding for activity_other. Its constructor walks the inflated tree once, collecting
 * the root and 26 views with ids into an array at the slots set in the static map, and passes them
 * to the parent constructor. Setting the view model stores it, flags the binding dirty and
 * schedules a rebind. The rebind clears the flags without writing to any view.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.othersetting.OtherSettingViewModel;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Concrete binding for activity_other. The layout has no expressions: it only holds view references and its variables.
 */
public class ActivityOtherBindingImpl extends ActivityOtherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include is registered, so bar_title is collected as a plain view and wrapped by
        // LayoutAppbarBinding.bind in the constructor.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids take slots 1 to 26 and the array needs 27 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.ll_alarm, 2);
        sViewsWithIds.put(R.id.ll_maximum_heart_rate, 3);
        sViewsWithIds.put(R.id.ll_ring_power_off, 4);
        sViewsWithIds.put(R.id.rl_alarm, 5);
        sViewsWithIds.put(R.id.rl_blood_oxygen_sleep, 6);
        sViewsWithIds.put(R.id.rl_bluetooth_transmission_range, 7);
        sViewsWithIds.put(R.id.rl_power_off, 8);
        sViewsWithIds.put(R.id.rl_reminder_to_move, 9);
        sViewsWithIds.put(R.id.rl_sos, 10);
        sViewsWithIds.put(R.id.rl_stress_full_day, 11);
        sViewsWithIds.put(R.id.rl_temp_unit_format, 12);
        sViewsWithIds.put(R.id.rl_unit_format, 13);
        sViewsWithIds.put(R.id.rl_vibration_intensity, 14);
        sViewsWithIds.put(R.id.sbtn_blood_oxygen_sleep, 15);
        sViewsWithIds.put(R.id.sbtn_heart_rate_alert, 16);
        sViewsWithIds.put(R.id.sbtn_low_battery_remider, 17);
        sViewsWithIds.put(R.id.sbtn_menstrual_cycle, 18);
        sViewsWithIds.put(R.id.sbtn_reminder_to_move, 19);
        sViewsWithIds.put(R.id.sbtn_stress_full_day, 20);
        sViewsWithIds.put(R.id.tv_blood_oxygen_sleep, 21);
        sViewsWithIds.put(R.id.tv_blood_oxygen_sleep_message, 22);
        sViewsWithIds.put(R.id.tv_bluetooth_transmission_range, 23);
        sViewsWithIds.put(R.id.tv_temp_unit_format, 24);
        sViewsWithIds.put(R.id.tv_unit_format, 25);
        sViewsWithIds.put(R.id.tv_vibration_intensity, 26);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ActivityOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false. An empty bar_title slot passes null for barTitle.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutAppbarBinding.bind((View) bindings[1]) : null
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (SwitchButton) bindings[15]
            , (SwitchButton) bindings[16]
            , (SwitchButton) bindings[17]
            , (SwitchButton) bindings[18]
            , (SwitchButton) bindings[19]
            , (SwitchButton) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings read, and then records this binding on the root
        // view with setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a 0x1 from setViewModel is replaced by this bit.
                // Either way the flags are non-zero and a rebind is pending.
                mDirtyFlags = 0x2L;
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
        // 25 is the variable id that setViewModel also passes to notifyPropertyChanged; it is
        // unrelated to slot 25 in the id map. Any other id returns false and changes nothing.
        if (25 == variableId) {
            setViewModel((OtherSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OtherSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset: no view reads the view model, so a rebind writes nothing
            // to the views.
            mDirtyFlags = 0;
        }
    }
}
