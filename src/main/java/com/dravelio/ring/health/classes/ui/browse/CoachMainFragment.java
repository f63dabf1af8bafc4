/*
 * Fragment for the coach browse screen that binds a vertical list of category rows to
 * CoachBrowseViewModel state and asks it to load when data loading starts. Each state update
 * toggles the loading indicator, the error text with its refresh view, and the list contents,
 * while failure effects show a short toast. Tapping either the error text or the refresh view
 * calls refresh.
 */
package com.dravelio.ring.health.classes.ui.browse;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.result.Failure;
import app.result.ListResult;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentCoachMainBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;

import java.util.ArrayList;

public class CoachMainFragment extends BaseVbFragment<FragmentCoachMainBinding> {

    private CoachBrowseViewModel viewModel;
    private CoachMainAdapter mainAdapter;

    @Override
    protected void initBinding() {
        // initBinding reads viewModel, so it relies on initViewModel having run first.
        binding.tvNetError.setOnClickListener(this::onRetryClick);
        binding.slRefresh.setOnClickListener(this::onRetryClick);
        binding.rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.rv.setNestedScrollingEnabled(false);
        mainAdapter = new CoachMainAdapter();
        binding.rv.setAdapter(mainAdapter);
        // Both observers are tied to the view lifecycle owner, not the fragment's own.
        viewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::showNetworkError);
    }

    @Override
    protected void loadData() {
        viewModel.loadIfNeeded();
    }

    @Override
    protected void initViewModel() {
        ViewModelProvider.Factory factory = ClassesViewModelFactories.createBrowseFactory();
        viewModel = new ViewModelProvider(this, factory).get(CoachBrowseViewModel.class);
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    private void showNetworkError(Failure failure) {
        Toast.makeText(requireContext(), R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
    }

    private void renderState(ListResult result) {
        // isComplete drives the loading indicator, matching the view model setting completed()
        // before each request.
        if (result.isComplete()) {
            showLoading();
        } else {
            hideLoading();
        }

        // Error views appear only when there is an error and no items, so a failed refresh over
        // existing data keeps the list and only toasts.
        boolean showError = result.getError() != null && result.isEmpty();
        binding.tvNetError.setVisibility(showError ? View.VISIBLE : View.GONE);
        binding.slRefresh.setVisibility(showError ? View.VISIBLE : View.GONE);

        // Items replace the list only when not loading and error-free, and a new ArrayList copy is
        // handed to the adapter.
        if (!result.isComplete() && result.getError() == null) {
            mainAdapter.setNewData(new ArrayList<>(result.getItems()));
        }
    }
}
