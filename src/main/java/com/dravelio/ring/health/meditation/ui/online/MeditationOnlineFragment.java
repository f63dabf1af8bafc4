/*
 * Shows the meditation home list in a vertical RecyclerView inside a NestedScrollView, rendering
 * MeditationBrowseViewModel state and scrolling to a requested row. initBinding observes
 * viewModel, so initViewModel has to have run first. loadData triggers the first load, and tapping
 * the error text retries through refresh. A pending scroll position is kept until the data holds
 * that row, then posted to the RecyclerView. The RecyclerView first brings the row into layout,
 * then scrolls the enclosing NestedScrollView so the row's top meets the viewport's top.
 */
package com.dravelio.ring.health.meditation.ui.online;

import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentMeditationOnlineBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.meditation.base.LoadingStateHelper;

import common.result.ListResult;

import app.result.Failure;

import java.util.ArrayList;

public class MeditationOnlineFragment extends BaseVbFragment<FragmentMeditationOnlineBinding> {
    private MeditationBrowseViewModel viewModel;
    private LoadingStateHelper loadingHelper;
    private MeditationAdapter adapter;
    /**
     * -1 means no scroll is pending; applyPendingScroll ignores any negative value.
     */
    private int pendingScrollPosition = -1;

    /**
     * Walks up the view parents to the nearest NestedScrollView, returning null when none encloses
     * the view.
     */
    private static NestedScrollView findNestedScrollView(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof NestedScrollView) {
                return (NestedScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
    @Override
    protected void initBinding() {
        binding.tvNetError.setOnClickListener(this::onRetryClick);
        RecyclerView rv = binding.rv;
        rv.setLayoutManager(new LinearLayoutManager(this.requireContext(), RecyclerView.VERTICAL, false));
        // The scroll helpers below move the outer NestedScrollView, not the RecyclerView itself.
        rv.setNestedScrollingEnabled(false);
        adapter = new MeditationAdapter(requireActivity());
        rv.setAdapter(adapter);
        viewModel.getState().observe(this.getViewLifecycleOwner(), this::renderState);
        viewModel.getEffects().observe(this.getViewLifecycleOwner(), this::showNetworkError);
    }


    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createMeditationBrowseFactory())
            .get(MeditationBrowseViewModel.class);
    }

    @Override
    protected void loadData() {
        viewModel.loadIfNeeded();
    }
    /**
     * Created lazily on first render, once binding exists.
     */
    private LoadingStateHelper getLoadingHelper() {
        if (loadingHelper == null) {
            loadingHelper = new LoadingStateHelper(binding.getRoot());
        }
        return loadingHelper;
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    private void showNetworkError(Failure error) {
        Toast.makeText(requireContext(), R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stored first, so a position set before data arrives is applied later by renderState.
     */
    public void setPendingScrollPosition(int position) {
        this.pendingScrollPosition = position;
        applyPendingScroll();
    }

    private void scrollToItemLater(int position) {
        scrollToItemCentered(position);
    }

    private void scrollWhenLaidOut(int position) {
        if (!isAdded() || binding == null) {
            return;
        }
        RecyclerView rv = binding.rv;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            pendingScrollPosition = -1;
            return;
        }
        // With no view for the row yet, scrollToPosition asks for it to be laid out and the scroll
        // is retried on the next post. If it still has no view, scrollToItemCentered returns and
        // the position stays pending.
        if (layoutManager.findViewByPosition(position) == null) {
            layoutManager.scrollToPosition(position);
            rv.post(() -> scrollToItemLater(position));
            return;
        }
        scrollToItemCentered(position);
    }

    private void renderState(ListResult state) {
        // The finished flag is set while a request runs (see requestBrowse), so it drives the
        // loader.
        if (state.isFinished()) {
            getLoadingHelper().showLoading();
        } else {
            getLoadingHelper().hideLoading();
        }
        // The error text shows only when there are no rows to display.
        boolean showError = (state.getError() != null) && state.isEmpty();
        binding.tvNetError.setVisibility(showError ? View.VISIBLE : View.GONE);
        // Rows are replaced only once loading has ended without an error, so a running or failed
        // request leaves the adapter's current rows in place.
        if (!state.isFinished() && state.getError() == null) {
            adapter.setNewData(new ArrayList<>(state.getItems()));
            applyPendingScroll();
        }
    }
    private void scrollToItemCentered(int position) {
        if (!isAdded() || binding == null) {
            return;
        }
        RecyclerView rv = binding.rv;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            pendingScrollPosition = -1;
            return;
        }
        View item = layoutManager.findViewByPosition(position);
        if (item == null) {
            return;
        }
        NestedScrollView nestedScrollView = findNestedScrollView(item);
        if (nestedScrollView == null) {
            pendingScrollPosition = -1;
            return;
        }
        int[] itemLoc = new int[2];
        int[] scrollLoc = new int[2];
        item.getLocationOnScreen(itemLoc);
        nestedScrollView.getLocationOnScreen(scrollLoc);
        // Converts the screen offset to scroll coordinates: with scrollY 300, item top at screen y
        // 900 and scroll view top at 200, targetY is 300 + 700 = 1000; negative targets clamp to
        // 0.
        int targetY = nestedScrollView.getScrollY() + (itemLoc[1] - scrollLoc[1]);
        nestedScrollView.smoothScrollTo(0, Math.max(0, targetY));
        pendingScrollPosition = -1;
    }

    private void applyPendingScroll() {
        if (pendingScrollPosition < 0 || adapter == null || binding == null) {
            return;
        }
        // A position beyond the current data is discarded rather than kept for a later load.
        if (adapter.getData().isEmpty() || pendingScrollPosition >= adapter.getData().size()) {
            pendingScrollPosition = -1;
            return;
        }
        int position = pendingScrollPosition;
        // Posting runs the scroll after the current frame's work, giving the new rows a chance to
        // be laid out.
        binding.rv.post(() -> scrollWhenLaidOut(position));
    }
}
