/*
 * Hosts the physiological-cycle setup guide: the view model supplies each step's fragment, whether
 * the start button is enabled, and a navigation event when the guide is done. Start presses send
 * startEnabled to the view model's cycle check. That flag is changed both by the view model's
 * visibility stream and by setting-finish events posted app-wide, such as the one the first guide
 * fragment posts on resume. On navigation the guide announces the switch, opens the calendar and
 * finishes itself.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.period.remind.PhysiologicalCycleViewModel;

import calendar2.PhysiologicalGuide;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.ActivityPhysiologicalGuideBinding;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalSettingFinishEvent;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalToCalenderEvent;

import statusbar.StatusBarHelper;

public class PhysiologicalGuideActivity extends BaseVbActivity<ActivityPhysiologicalGuideBinding> {
    /**
     * Sent to the view model on every start press; changed by visibility emissions and
     * setting-finish events.
     */
    private boolean startEnabled = true;
    private PhysiologicalCycleViewModel guideViewModel;
    {
        guideViewModel = new PhysiologicalCycleViewModel();
    }

    private void onSettingFinished(PhysiologicalSettingFinishEvent event) {
        handleSettingFinish(event);
    }

    private void onBackClick(View v) {
        closeGuide();
    }

    private void onStartClick(View v) {
        proceedToNextStep();
    }

    private void onBackArrowClick(View v) {
        onBackPressed();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.physiological_guide_background);
    }

    /**
     * Status bar, app bar, collapsing layout and toolbar all get the guide background; only the
     * compact title is shown.
     */
    private void setupToolbar() {
        StatusBarHelper.setColor(this, getStatusBarColor());
        setSupportActionBar(binding.appLayout.toolbar);
        binding.appLayout.appbar.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.toolbarLayout.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.toolbar.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.tvTitle.setVisibility(View.VISIBLE);
        binding.appLayout.tvExpandedTitle.setVisibility(View.GONE);
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PhysiologicalGuideActivity.class);
    }

    @Override
    protected void loadData() {

    }

    private void initView() {
        // The button says finished when the guide was completed before, otherwise next.
        if (PhysiologicalGuide.isGuideComplete()) {
            binding.btnPhysiologicalStart.setText(R.string.dialog_finished);
        } else {
            binding.btnPhysiologicalStart.setText(R.string.physiological_next);
        }
        bindClickListeners();
    }

    private void setTitle() {
        binding.appLayout.ivTitleBack.setOnClickListener(this::onBackArrowClick);
    }

    private void bindClickListeners() {
        binding.appLayout.ivTitleBack.setOnClickListener(this::onBackClick);
        binding.btnPhysiologicalStart.setOnClickListener(this::onStartClick);
    }

    private void showFragment(BaseVbFragment fragment) {
        replaceContent(fragment);
    }

    private void onNextEnabledChanged(Boolean enabled) {
        setNextEnabled(enabled);
    }

    private void onGuideCompleted(Boolean complete) {
        openCalendar();
    }

    @Override
    protected void initBinding() {
        setupToolbar();
        setTitle();
        initView();
        guideViewModel.getGuideFragment().observe(this, this::showFragment);
        guideViewModel.getGuideVisibility().observe(this, this::onNextEnabledChanged);
        guideViewModel.getNavigateEvent().observe(this, this::onGuideCompleted);
        RingApplication.eventViewModel.physiologicalSettingFinishEvent.observe(this, this::onSettingFinished);
        // Requests the first step once all observers are in place.
        guideViewModel.showGuideFragment();
    }

    public void closeGuide() {
        finish();
    }

    /**
     * Any event re-enables the button; a finished event clears startEnabled and keeps the label,
     * an unfinished one sets it and restores the next label.
     */
    public void handleSettingFinish(PhysiologicalSettingFinishEvent event) {
        binding.btnPhysiologicalStart.setEnabled(true);
        if (event.isFinish()) {
            startEnabled = false;
        } else {
            startEnabled = true;
            binding.btnPhysiologicalStart.setText(R.string.physiological_next);
        }
    }

    public void proceedToNextStep() {
        guideViewModel.requestCycleCheck(startEnabled);
    }

    /**
     * Disabling also resets the label to next; the button's enabled state mirrors the flag.
     */
    public void setNextEnabled(boolean value) {
        this.startEnabled = value;
        if (!startEnabled) {
            binding.btnPhysiologicalStart.setText(R.string.physiological_next);
        }
        binding.btnPhysiologicalStart.setEnabled(startEnabled);
    }

    /**
     * The step fragment replaces whatever is in the guide container, with no tag and no back-stack
     * entry, so back leaves the guide rather than stepping back.
     */
    public void replaceContent(BaseVbFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.physiological_guide_content,
                        fragment,
                        null)
                .setReorderingAllowed(true)
                .commit();
    }

    /**
     * The event is posted before the calendar starts, and finish removes the guide so back from
     * the calendar does not return here.
     */
    public void openCalendar() {
        RingApplication.eventViewModel.physiologicalToCalenderEvent.postValue(new PhysiologicalToCalenderEvent());
        startActivity(new Intent(this, PhysiologicalCalendarActivity.class));
        finish();
    }


}
