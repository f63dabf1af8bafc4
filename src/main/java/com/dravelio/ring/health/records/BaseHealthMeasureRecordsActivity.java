/*
 * Base screen for a list of measurement records grouped under date headers, with an empty-state
 * layout holding an animation. Subclasses supply the toolbar title and the adapter, and
 * initBinding wires them once. updateEmptyState swaps between the list and the empty view. The
 * lifecycle methods keep the animation running only while the empty view is shown and the screen
 * is started, and cancel it on destroy.
 */
package com.dravelio.ring.health.records;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityHealthMeasureRecordsBinding;

public abstract class BaseHealthMeasureRecordsActivity extends BaseVbActivity<ActivityHealthMeasureRecordsBinding> {

    private BaseHealthMeasureRecordsAdapter adapter;

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.setting_dialog_bg);
    }

    @Override
    protected final void initBinding() {
        binding.tvToolbarTitle.setText(getTitleResId());
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        adapter = createAdapter();
        binding.rcvRecords.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvRecords.setAdapter(adapter);
        binding.stickyLayout.setSticky(true);
    }

    @Override
    protected void onDestroy() {
        if (binding != null && binding.ivAnima.isAnimating()) {
            binding.ivAnima.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ivAnima.playAnimation() is called again only while the empty view is showing and
        // ivAnima.isAnimating() is false.
        if (binding.llEmpty.getVisibility() == View.VISIBLE
                && !binding.ivAnima.isAnimating()) {
            binding.ivAnima.playAnimation();
        }
    }

    @Override
    protected void onStop() {
        // Paused rather than cancelled, so onStart can start it again if the empty view is still
        // visible.
        if (binding.ivAnima.isAnimating()) {
            binding.ivAnima.pauseAnimation();
        }
        super.onStop();
    }

    protected final void updateEmptyState(boolean empty) {
        // The two views are always opposite: when empty, llEmpty is shown and the sticky list
        // hidden, otherwise the reverse.
        binding.llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.stickyLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            // Clearing the adapter drops old groups, so stale rows do not reappear when the list
            // is shown again.
            adapter.clear();
            binding.ivAnima.playAnimation();
        } else if (binding.ivAnima.isAnimating()) {
            binding.ivAnima.cancelAnimation();
        }
    }

    protected abstract int getTitleResId();

    protected abstract BaseHealthMeasureRecordsAdapter createAdapter();
}
