/*
 * Connects a SleepStaticsViewModel to a sleep ratio card so that its pie chart redraws whenever
 * the view model or either of its two int-array LiveData values changes. The constructors map the
 * layout's 43 views into fields, then invalidateAll marks the binding dirty and asks for a rebind.
 * setVariable, setSleepViewModel and the LiveData callbacks routed through onFieldChange each OR a
 * bit into the shared mDirtyFlags under the object lock. executeBindings later takes and clears
 * those bits, re-reads both LiveData values and passes them to ChartBinder.setData. Only the pie
 * chart is data-bound; the other views are just exposed as fields.
 */
package com.dravelio.ring.databinding;

import app.text.ChartBinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpPieChart;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public class CardSleepRatioBindingImpl extends CardSleepRatioBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slots run 2 to 42, while
     * slot 0 (the root LinearLayout) and slot 1 (the CrpPieChart) are filled without an entry
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_sleep_ratio_title, 2);
        sViewsWithIds.put(R.id.ll_sleep_awake, 3);
        sViewsWithIds.put(R.id.tv_awake_hour, 4);
        sViewsWithIds.put(R.id.tv_awake_hour_unit, 5);
        sViewsWithIds.put(R.id.tv_awake_minute, 6);
        sViewsWithIds.put(R.id.tv_awake_percent, 7);
        sViewsWithIds.put(R.id.tv_awake_percent_no_data, 8);
        sViewsWithIds.put(R.id.pb_awake, 9);
        sViewsWithIds.put(R.id.ll_sleep_rem, 10);
        sViewsWithIds.put(R.id.tv_rem_hour, 11);
        sViewsWithIds.put(R.id.tv_hour_3, 12);
        sViewsWithIds.put(R.id.tv_rem_minute, 13);
        sViewsWithIds.put(R.id.tv_min_3, 14);
        sViewsWithIds.put(R.id.tv_rem_percent, 15);
        sViewsWithIds.put(R.id.tv_rem_percent_no_data, 16);
        sViewsWithIds.put(R.id.fl_rem_bar, 17);
        sViewsWithIds.put(R.id.iv_rem_ref, 18);
        sViewsWithIds.put(R.id.pb_rem, 19);
        sViewsWithIds.put(R.id.ll_sleep_light, 20);
        sViewsWithIds.put(R.id.tv_light_hour, 21);
        sViewsWithIds.put(R.id.tv_hour_2, 22);
        sViewsWithIds.put(R.id.tv_light_minute, 23);
        sViewsWithIds.put(R.id.tv_min_2, 24);
        sViewsWithIds.put(R.id.tv_light_percent, 25);
        sViewsWithIds.put(R.id.tv_light_percent_no_data, 26);
        sViewsWithIds.put(R.id.fl_light_bar, 27);
        sViewsWithIds.put(R.id.iv_light_ref, 28);
        sViewsWithIds.put(R.id.pb_light, 29);
        sViewsWithIds.put(R.id.ll_sleep_restful, 30);
        sViewsWithIds.put(R.id.tv_restful_hour, 31);
        sViewsWithIds.put(R.id.tv_hour_1, 32);
        sViewsWithIds.put(R.id.tv_restful_minute, 33);
        sViewsWithIds.put(R.id.tv_min_1, 34);
        sViewsWithIds.put(R.id.tv_restful_percent, 35);
        sViewsWithIds.put(R.id.tv_restful_percent_no_data, 36);
        sViewsWithIds.put(R.id.fl_restful_bar, 37);
        sViewsWithIds.put(R.id.iv_restful_ref, 38);
        sViewsWithIds.put(R.id.pb_restful, 39);
        sViewsWithIds.put(R.id.tv_restful_ref, 40);
        sViewsWithIds.put(R.id.tv_light_ref, 41);
        sViewsWithIds.put(R.id.tv_rem_ref, 42);
    }

    /**
     * 43 is the slot count, one per index 0 through 42 used by the private constructor.
     */
    public CardSleepRatioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and hands it to the superclass in its fixed parameter
     * order. The 2 is the number of observed LiveData slots (ratio colors at 0, ratio chart at 1),
     * matching the cases in onFieldChange. A wrong slot index here gives a ClassCastException or a
     * field that points at the wrong view.
     */
    private CardSleepRatioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.ProgressBar) bindings[39]
            , (CrpPieChart) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the two views held outside the id table now that they are captured in
        // fields; setRootTag then ties the root view to this binding.
        this.pcSleepRatio.setTag(null);
        this.rlSleepRatio.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so it replaces the all-ones start value of mDirtyFlags
        // with 0x8 and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The 0x8 full-refresh bit lies inside the 0xf mask that executeBindings tests, so the
        // next pass reads and draws both arrays even though no single field changed.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including ones added by LiveData callbacks since the last pass, means a
        // rebind is still owed.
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
        // 19 is the same id this class sends through notifyPropertyChanged for the view model; for
        // any other id the variable is ignored, and false tells the caller it was not consumed.
        if (19 == variableId) {
            setSleepViewModel((SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepViewModel(@Nullable SleepStaticsViewModel SleepViewModel) {
        // The reference is stored outside the lock, and only the dirty-flag update is
        // synchronized, so executeBindings uses whichever view model is current when it runs. Null
        // is allowed: the next pass then drops both LiveData registrations and sends null arrays
        // to the chart.
        this.mSleepViewModel = SleepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change to this binding's property observers before scheduling the rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // ratioColors, 1 for sleepRatioChart. Returning true signals that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSleepViewModelRatioColors((androidx.lifecycle.MutableLiveData<int[]>) object, fieldId);
            case 1 :
                return onChangeSleepViewModelSleepRatioChart((androidx.lifecycle.MutableLiveData<int[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSleepViewModelRatioColors(androidx.lifecycle.MutableLiveData<int[]> SleepViewModelRatioColors, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only then is bit 0x1 set and true
        // returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepViewModelSleepRatioChart(androidx.lifecycle.MutableLiveData<int[]> SleepViewModelSleepRatioChart, int fieldId) {
        // Same rule as for ratioColors, but it sets bit 0x2.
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
        // Copying and zeroing the flags under the lock means a change that arrives while the views
        // update sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<int[]> sleepViewModelRatioColors = null;
        int[] ratioColours = null;
        androidx.lifecycle.MutableLiveData<int[]> sleepViewModelSleepRatioChart = null;
        com.dravelio.ring.health.sleep.SleepStaticsViewModel sleepViewModel = mSleepViewModel;
        int[] ratios = null;

        // Every one of the four bits leads to the same work, so each change re-reads both arrays
        // together. For example, dirtyFlags 0x2 (only the ratio chart changed) still gives 0x2 &
        // 0xf != 0, and the colors are refreshed too.
        if ((dirtyFlags & 0xfL) != 0) {



                if (sleepViewModel != null) {
                    // read sleepViewModel.ratioColors
                    sleepViewModelRatioColors = sleepViewModel.getRatioColors();
                    // read sleepViewModel.sleepRatioChart
                    sleepViewModelSleepRatioChart = sleepViewModel.getSleepRatioChart();
                }
                // Registration is redone on every pass, so observation follows the LiveData
                // objects of the current view model; with no view model, both slots receive null.
                updateLiveDataRegistration(0, sleepViewModelRatioColors);
                updateLiveDataRegistration(1, sleepViewModelSleepRatioChart);


                // getValue can return null before any value is set, so ratios and ratioColours can
                // each reach the chart as null.
                if (sleepViewModelRatioColors != null) {
                    // read sleepViewModel.ratioColors.getValue()
                    ratioColours = sleepViewModelRatioColors.getValue();
                }
                if (sleepViewModelSleepRatioChart != null) {
                    // read sleepViewModel.sleepRatioChart.getValue()
                    ratios = sleepViewModelSleepRatioChart.getValue();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Ratios and colours are passed as separate arrays; how they are paired is left to
            // ChartBinder.setData.
            ChartBinder.setData(this.pcSleepRatio, ratios, ratioColours);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepViewModel.ratioColors
        flag 1 (0x2L): sleepViewModel.sleepRatioChart
        flag 2 (0x4L): sleepViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
