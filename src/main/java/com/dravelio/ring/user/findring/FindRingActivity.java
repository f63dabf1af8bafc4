/*
 * Runs the screen for finding the ring, which shows exactly one of three panels according to an
 * integer find state: 0 idle, 1 finding, 2 ring not connected. The start/stop button and the back
 * action call the view model, which publishes the new state. The observer set in initBinding then
 * redraws the screen through updateViewState. loadData seeds state 2 when the BLE link is down and
 * turns later connection events into find states. initViewModel has to run before initBinding and
 * loadData, because both dereference viewModel.
 */
package com.dravelio.ring.user.findring;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityFindRingBinding;

import logging.AppLogger;

public class FindRingActivity extends BaseGrayStatusBarVbActivity<ActivityFindRingBinding> {

    /**
     * Source of the find state and of the start and stop commands; it stays null until
     * initViewModel runs.
     */
    private FindRingViewModel viewModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back also sets the state to 0 and sends the stop command, so the ring is told to
        // stop even when the user leaves mid-search.
        viewModel.stopFind();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModelProvider().get(FindRingViewModel.class);
    }

    @Override
    protected void initBinding() {
        setTitle();
        bindClickListeners();
        // getFindState returns a raw EventLiveData, hence the cast. Every published state reaches
        // updateViewState through onFindStateChanged.
        viewModel.getFindState().observe(this, (Observer<Integer>) this::onFindStateChanged);
    }

    @Override
    protected void setActionBar() {
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.bar.appbar);
        appBarLinkage.bindOffsetListener(binding.bar.tvTitle, binding.bar.tvExpandedTitle);
        setSupportActionBar(binding.bar.toolbar);
        binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        // Without this, a screen opened while disconnected would show no panel until the first
        // connection event arrived.
        if (!BleConnectionManager.getInstance().isConnected()) {
            viewModel.setFindState(2);
        }
        RingApplication.eventViewModel.connectionStateEvent.observeEvent(this,
                (Observer<Integer>) this::onConnectionStateChanged);
    }

    private void setTitle() {
        binding.bar.tvTitle.setText(R.string.setting_search_ring_title);
        binding.bar.tvExpandedTitle.setText(R.string.setting_search_ring_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void onFindStateChanged(Integer findState) {
        AppLogger.log("getFindStateData findState = " + findState);
        updateViewState(findState);
    }

    private void onConnectionStateChanged(Integer state) {
        // Connection state 2 becomes find state 0 and connection state 0 becomes find state 2. Any
        // other value, for example 1, leaves the find state unchanged.
        if (state == 2) {
            viewModel.setFindState(0);
        } else if (state == 0) {
            viewModel.setFindState(2);
        }
    }

    private void bindClickListeners() {
        binding.btnStartOrStop.setOnClickListener(this::onStartOrStopClicked);
    }

    private void onStartOrStopClicked(View v) {
        // The action is chosen from the button's current label, which updateViewState sets: state
        // 0 shows the start text and state 1 shows the stop text. In state 2 the label keeps its
        // last value.
        if (binding.btnStartOrStop.getText().equals(getString(R.string.setting_search_ring_start))) {
            viewModel.startFind();
        } else if (binding.btnStartOrStop.getText().equals(getString(R.string.setting_search_ring_stop))) {
            viewModel.stopFind();
        }
    }

    // 0: idle, 1: finding, 2: ring not connected
    private void updateViewState(int findState) {
        // Each case sets all three container visibilities so only one panel is visible. A value
        // outside 0 to 2 changes nothing.
        switch (findState) {
            case 0:
                binding.clContainerFinding.setVisibility(View.GONE);
                binding.clContainerUnconnected.setVisibility(View.GONE);
                binding.clContainerUnfind.setVisibility(View.VISIBLE);
                binding.shadowBtn.setVisibility(View.VISIBLE);
                binding.btnStartOrStop.setText(R.string.setting_search_ring_start);
                break;
            case 1:
                binding.clContainerFinding.setVisibility(View.VISIBLE);
                binding.clContainerUnconnected.setVisibility(View.GONE);
                binding.clContainerUnfind.setVisibility(View.GONE);
                binding.shadowBtn.setVisibility(View.VISIBLE);
                binding.btnStartOrStop.setText(R.string.setting_search_ring_stop);
                // The animation is reloaded and restarted, looping, every time state 1 is
                // published.
                binding.animFinding.setAnimation(R.raw.search_ring);
                binding.animFinding.playAnimation();
                binding.animFinding.loop(true);
                break;
            case 2:
                binding.clContainerFinding.setVisibility(View.GONE);
                binding.clContainerUnconnected.setVisibility(View.VISIBLE);
                binding.clContainerUnfind.setVisibility(View.GONE);
                // State 2 hides the button's shadow and leaves the button text unchanged.
                binding.shadowBtn.setVisibility(View.GONE);
                break;
        }
    }
}
