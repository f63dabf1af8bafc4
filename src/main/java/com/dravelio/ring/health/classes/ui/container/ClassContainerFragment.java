/*
 * Hosts the classes screen: a header with the date and two tabs, a horizontal strip of recent
 * classes, and a child area that switches between the fitness and meditation fragments. The view
 * model's state drives all rendering. Clicks go to the view model, and its effects either launch a
 * recent class or show a toast. A meditation deep link, from the fragment's own arguments or the
 * app-wide navigation request, waits in pendingMeditationCategory until the meditation tab is
 * shown and its fragment exists. The window's system bars turn transparent on resume and are
 * restored on pause.
 */
package com.dravelio.ring.health.classes.ui.container;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.FragmentClassContainerBinding;
import com.dravelio.ring.health.classes.CoachHistoryActivity;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.ui.browse.CoachMainFragment;
import com.dravelio.ring.health.meditation.MeditationFragment;

import classstate.ClassContainerState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ClassContainerFragment extends BaseVbFragment<FragmentClassContainerBinding> {
    private static final String FITNESS_TAG = "class_fitness";
    private static final String MEDITATION_TAG = "class_meditation";

    private ClassContainerViewModel viewModel;
    private ClassesRecentAdapter recentAdapter;
    /**
     * The tab that the child transactions currently show. It stays -1 until the first showTab, so
     * the first render always commits a transaction.
     */
    private int selectedTab = -1;
    /**
     * The meditation category index waiting to be forwarded to the meditation fragment; -1 means
     * nothing is pending.
     */
    private int pendingMeditationCategory = -1;

    @Override
    protected void initBinding() {
        applyHeaderInsets();
        binding.btnClassHistory.setOnClickListener(this::openHistory);
        binding.tabFitness.setOnClickListener(this::selectFitnessTab);
        binding.tabMeditation.setOnClickListener(this::selectMeditationTab);

        recentAdapter = new ClassesRecentAdapter();
        binding.rvClassRecent.setLayoutManager(new LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvClassRecent.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(this::onRecentItemClick);

        // viewModel must already be set by initViewModel. The observers are registered before
        // handleArguments, so a tab switch it triggers is rendered through renderState.
        viewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::handleEffect);
        observeMeditationRequests();
        handleArguments(getArguments());
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this,
                ClassesViewModelFactories.createContainerFactory()).get(ClassContainerViewModel.class);
    }

    @Override
    protected void loadData() {
        viewModel.loadIfAbsent();
    }

    @Override
    public void onPause() {
        // Undoes applyImmersiveBars so the window goes back to main_bg_f7 status and navigation
        // bars once this screen leaves the foreground.
        restoreSystemBars();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyImmersiveBars();
        // The view model ignores its first refreshOnResume, because loadData's loadIfAbsent
        // already starts the initial load.
        if (viewModel != null) {
            viewModel.refreshOnResume();
        }
    }

    private void openHistory(View view) {
        startActivity(new Intent(requireContext(), CoachHistoryActivity.class));
    }

    private void selectFitnessTab(View view) {
        viewModel.selectTab(0);
    }

    private void selectMeditationTab(View view) {
        viewModel.selectTab(1);
    }

    private void onRecentItemClick(BaseQuickAdapter adapter, View view, int position) {
        viewModel.openRecentItem(position);
    }

    private void observeMeditationRequests() {
        RingApplication.eventViewModel.navigationRequest.observe(getViewLifecycleOwner(),
                (Observer<Bundle>) this::handleArguments);
    }

    private void handleArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // Only requests for the meditation navigation item that carry a non-negative category
        // index are handled; anything else is ignored.
        if (arguments.getInt("extra_tab_item_id", -1) != R.id.navigation_meditation) {
            return;
        }
        int categoryId = arguments.getInt("extra_meditation_category_index", -1);
        if (categoryId < 0) {
            return;
        }
        // When the meditation tab isn't selected yet, or no state exists, switching tabs emits a
        // new state. renderState then shows tab 1 and forwards the pending category.
        pendingMeditationCategory = categoryId;
        ClassContainerState state = viewModel.getState().getValue();
        if (state == null || state.getSelectedTab() != 1) {
            viewModel.selectTab(1);
            return;
        }
        showPendingMeditationCategory();
    }

    /**
     * Runs on every state emission. The header date comes from the state's timestamp. The recent
     * section is hidden when the list is empty. The adapter data is replaced only when the state
     * is neither loading nor in error, so the previous cards stay visible while a reload is in
     * flight.
     */
    private void renderState(ClassContainerState state) {
        binding.tvClassDate.setText(new SimpleDateFormat(
                getString(R.string.global_date_format), Locale.getDefault()).format(new Date(state.getTimestamp()))
        );
        showTab(state.getSelectedTab());
        showPendingMeditationCategory();
        boolean hasRecent = !state.getRecent().isEmpty();
        binding.recentSection.setVisibility(hasRecent ? View.VISIBLE : View.GONE);
        if (!state.isLoading() && state.getError() == null) {
            // A fresh ArrayList is handed over, so the adapter never holds the state's own list
            // object.
            recentAdapter.setNewData(new ArrayList<>(state.getRecent()));
        }
    }

    private void handleEffect(ClassContainerEffect effect) {
        // An OPEN_RECENT effect without a destination falls through and does nothing.
        if (effect.getType() == ClassContainerEffect.Type.OPEN_RECENT && effect.getDestination() != null) {
            RecentClassLauncher.launch(requireContext(), effect.getDestination());
            return;
        }
        if (effect.getType() == ClassContainerEffect.Type.RECENT_UNAVAILABLE) {
            Toast.makeText(requireContext(), R.string.classes_network_exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds each tab's child fragment on first use, then switches with show and hide so both
     * fragments keep their state. Any tab other than 0 is treated as meditation. If the requested
     * tab is already shown and its fragment exists, only the styles are refreshed. Example:
     * selectedTab 1, tab 1, meditation found, so only updateTabStyles runs.
     */
    private void showTab(int tab) {
        Fragment fitness = getChildFragmentManager().findFragmentByTag(FITNESS_TAG);
        Fragment meditation = getChildFragmentManager().findFragmentByTag(MEDITATION_TAG);
        if (selectedTab == tab
                && (tab == 0 && fitness != null || tab == 1 && meditation != null)) {
            updateTabStyles(tab);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (tab == 0) {
            if (fitness == null) {
                transaction.add(R.id.class_content, new CoachMainFragment(), FITNESS_TAG);
            } else {
                transaction.show(fitness);
            }
            if (meditation != null) {
                transaction.hide(meditation);
            }
        } else {
            if (meditation == null) {
                transaction.add(R.id.class_content, MeditationFragment.newInstance(), MEDITATION_TAG);
            } else {
                transaction.show(meditation);
            }
            if (fitness != null) {
                transaction.hide(fitness);
            }
        }
        // commit() runs asynchronously, so a fragment added here may not be found by tag right
        // away; showPendingMeditationCategory re-posts itself to cover that.
        transaction.commit();
        selectedTab = tab;
        updateTabStyles(tab);
    }

    private void showPendingMeditationCategory() {
        // A retry posted after the view is gone stops here when binding is null.
        if (pendingMeditationCategory < 0 || selectedTab != 1 || binding == null) {
            return;
        }
        Fragment meditation = getChildFragmentManager().findFragmentByTag(MEDITATION_TAG);
        if (!(meditation instanceof MeditationFragment)) {
            // The meditation fragment is not attached yet; retry on the next frame.
            binding.getRoot().post(this::showPendingMeditationCategory);
            return;
        }
        int categoryId = pendingMeditationCategory;
        // Cleared before the call, so later renders don't select the same category again.
        pendingMeditationCategory = -1;
        ((MeditationFragment) meditation).selectOnlineCourse(categoryId);
    }

    /**
     * Captures the header's original padding once, and on every insets pass sets the top padding
     * to that original plus the status bar height, so repeated passes don't add up. For example,
     * 16px of top padding and a 24px status bar give 40px every time. requestApplyInsets forces
     * the first pass.
     */
    private void applyHeaderInsets() {
        View header = binding.classHeader;
        int leftPadding = header.getPaddingStart();
        int topPadding = header.getPaddingTop();
        int rightPadding = header.getPaddingEnd();
        int bottomPadding = header.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            header.setPaddingRelative(leftPadding, topPadding + top, rightPadding, bottomPadding);
            return insets;
        });
        ViewCompat.requestApplyInsets(binding.getRoot());
    }

    /**
     * Lays content out behind a transparent status bar with dark icons, while the navigation bar
     * stays visible in main_bg_f7. The activity's container stops fitting system windows, so the
     * header reaches under the status bar and takes its own inset from applyHeaderInsets.
     */
    private void applyImmersiveBars() {
        android.view.Window window = requireActivity().getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.main_bg_f7));
        android.view.View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Clearing this flag keeps the layout from extending under the navigation bar.
        flags &= ~android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
        android.view.View container = requireActivity().findViewById(com.just.agentweb.R.id.container);
        if (container != null) {
            container.setFitsSystemWindows(false);
        }
    }

    private void restoreSystemBars() {
        android.view.Window window = requireActivity().getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.main_bg_f7));
        window.setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.main_bg_f7));
        android.view.View decorView = window.getDecorView();
        // Keeps the light-status-bar and stable-layout flags but drops full-screen layout, so
        // content sits below the now opaque status bar again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Sets backgrounds, text colors and icon tints for both tabs every time, so the result depends
     * only on tab: 0 is fitness, and any other value is meditation.
     */
    private void updateTabStyles(int tab) {
        boolean fitness = tab == 0;
        binding.classTopGradient.setBackgroundResource(fitness
                ? R.drawable.img_bg_class_fitness : R.drawable.img_bg_class_meditation);
        binding.tabFitness.setBackgroundResource(fitness
                ? R.drawable.bg_class_tab_fitness_selected : R.drawable.bg_class_tab_unselected);
        binding.tabMeditation.setBackgroundResource(fitness
                ? R.drawable.bg_class_tab_unselected : R.drawable.bg_class_tab_meditation_selected);
        binding.tvTabFitness.setTextColor(fitness ? Color.WHITE
                : requireContext().getColor(R.color.assist_assist_1_22));
        binding.tvTabMeditation.setTextColor(fitness ? requireContext().getColor(R.color.assist_assist_1_22)
                : Color.WHITE);
        ImageViewCompat.setImageTintList(binding.ivTabFitness, android.content.res.ColorStateList.valueOf(
                requireContext().getColor(fitness ? R.color.surface_secondary : R.color.function_workout)
        ));
        ImageViewCompat.setImageTintList(binding.ivTabMeditation, android.content.res.ColorStateList.valueOf(
                requireContext().getColor(fitness ? R.color.function_meditation : R.color.surface_secondary)
        ));
    }
}
