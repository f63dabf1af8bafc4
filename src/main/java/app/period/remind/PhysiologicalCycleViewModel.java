/*
 * Decides which guide screen, if any, the cycle feature shows, and publishes the choice through
 * three LiveData fields a screen observes. requestCycleCheck either posts the setting guide and
 * posts false to guideVisibility, or posts a navigation event. showGuideFragment always posts a
 * fragment, chosen by whether PhysiologicalGuide reports the guide complete. Values posted here
 * reach observers later, on the main thread.
 */
package app.period.remind;

import androidx.lifecycle.MutableLiveData;

import calendar2.PhysiologicalGuide;

import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.health.physiologicalcycle.PhysiologicalGuideFirstFragment;
import com.dravelio.ring.health.physiologicalcycle.PhysiologicalGuideSettingFragment;

public class PhysiologicalCycleViewModel {

    private MutableLiveData<BaseVbFragment> guideFragment = new MutableLiveData<>();
    private MutableLiveData<Boolean> guideVisibility = new MutableLiveData<>();
    private MutableLiveData<Boolean> navigateEvent = new MutableLiveData<>();

    public PhysiologicalCycleViewModel() {
    }

    public MutableLiveData<Boolean> getGuideVisibility() {
        return guideVisibility;
    }

    public MutableLiveData<BaseVbFragment> getGuideFragment() {
        return guideFragment;
    }

    public MutableLiveData<Boolean> getNavigateEvent() {
        return navigateEvent;
    }

  
    /**
     * The setting guide is posted only when hasGuideFragment is true and the guide is incomplete.
     * Every other case requests navigation instead.
     */
    public void requestCycleCheck(boolean hasGuideFragment) {
        if (hasGuideFragment && !PhysiologicalGuide.isGuideComplete()) {
            PhysiologicalGuideSettingFragment fragment = PhysiologicalGuideSettingFragment.newInstance();
            guideFragment.postValue(fragment);
            guideVisibility.postValue(false);
        } else {
            navigateEvent.postValue(true);
        }
    }

 
    /**
     * Unlike requestCycleCheck, this leaves guideVisibility unchanged. A completed guide gets the
     * setting fragment, and an incomplete one gets the first fragment.
     */
    public void showGuideFragment() {
        BaseVbFragment fragment;
        if (PhysiologicalGuide.isGuideComplete()) {
            fragment = PhysiologicalGuideSettingFragment.newInstance();
        } else {
            fragment = PhysiologicalGuideFirstFragment.newInstance();
        }
        guideFragment.postValue(fragment);
    }
}
