/*
 * Shows the today-card editor as a full-height bottom sheet whose list is a BandEditCardAdapter
 * fed from BandEditCardViewModel. Cards start from the view model's saved groups and activity
 * summary. An ItemTouchHelper lets the adapter reorder draggable rows, and activity or summary
 * events reload the summary while the view lives. Saving hands the adapter's groups back to the
 * view model, announces the save through an app event and a fragment result, then dismisses.
 */
package com.dravelio.ring.health.editcard;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ActivityEntity;

public class BandTodayEditCardDialogFragment extends BottomSheetDialogFragment {
    private BandEditCardViewModel viewModel;
    private BandEditCardAdapter adapter;

    /**
     * The tag check keeps a second sheet from opening while one is already attached to this
     * manager.
     */
    public static void showEditCard(FragmentManager manager) {
        if (manager.findFragmentByTag("BandTodayEditCardDialog") != null) {
            return;
        }
        new BandTodayEditCardDialogFragment().show(manager, "BandTodayEditCardDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ActivityCalendarBottomSheetDialogTheme);
        setCancelable(true);
        // Scoped to this fragment, so the view model lives as long as the dialog fragment and
        // survives configuration changes with it.
        viewModel = new ViewModelProvider(this).get(BandEditCardViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_today_card_edit, container, false);
    }

    /**
     * Runs after the dialog is shown, when the sheet view exists. The sheet is sized to the screen
     * height minus the status bar. Because the peek height equals that height and collapsing is
     * skipped, and the sheet can be neither hidden nor dragged, it stays fully expanded until a
     * button, an outside tap or back dismisses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        configureWindow(bottomSheetDialog);
        // Looks up the material bottom sheet container by its library id; without it, the sheet
        // keeps its default size and behavior.
        View bottomSheet = bottomSheetDialog.findViewById(com.just.agentweb.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }

        ViewParent parent = bottomSheet.getParent();
        // Clearing the parent's color and the sheet's own lets the window's dim and blur show
        // around the inflated layout.
        if (parent instanceof View) {
            ((View) parent).setBackgroundColor(Color.TRANSPARENT);
        }
        int availableHeight = getAvailableHeight();
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = availableHeight;
        bottomSheet.setLayoutParams(layoutParams);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(availableHeight, false);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_card_edit_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BandEditCardAdapter(
                viewModel.loadCardGroups(),
                this::dismiss,
                this::saveAndDismiss
        );
        recyclerView.setAdapter(adapter);
        // Which rows can move is decided by the adapter through createItemTouchCallback.
        new ItemTouchHelper(createItemTouchCallback()).attachToRecyclerView(recyclerView);

        adapter.setActivityData(viewModel.loadSummary());
        // Both observers are bound to the view's lifecycle, so they stop once the view is
        // destroyed; each event just reloads the summary.
        RingApplication.eventViewModel.activityChanged.observeEvent(getViewLifecycleOwner(), this::onActivityChanged);
        RingApplication.eventViewModel.summaryRefresh.observeEvent(getViewLifecycleOwner(), this::onSavedChanged);
    }

    private void onActivityChanged(ActivityEntity data) {
        refreshAdapter();
    }

    private void onSavedChanged(Object saved) {
        refreshAdapter();
    }

    /**
     * Reloads the summary from the current activity record into the adapter; the null check skips
     * this when no adapter exists.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setActivityData(viewModel.loadSummary());
        }
    }

    /**
     * Allows vertical drags only for rows the adapter marks draggable, and no swiping, since the
     * swipe directions are 0 and onSwiped does nothing. The adapter hears of drag start from
     * onSelectedChanged and of drag end from clearView.
     */
    private ItemTouchHelper.Callback createItemTouchCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                adapter.onDragStateChanged(viewHolder, false);
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getBindingAdapterPosition();
                if (!adapter.isDraggable(position)) {
                    return 0;
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                // The adapter decides whether the move happens; its result tells ItemTouchHelper
                // whether the rows swapped.
                return adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    adapter.onDragStateChanged(viewHolder, true);
                }
            }
        };
    }

    /**
     * Saves before announcing, so listeners of todayCardsSaved or the today_edit_card_saved result
     * read the new layout; dismiss comes last because the parent fragment manager is still needed
     * for the result.
     */
    private void saveAndDismiss() {
        viewModel.saveCardGroups(adapter.buildConfig());
        RingApplication.eventViewModel.todayCardsSaved.postValue(true);
        Bundle result = new Bundle();
        result.putBoolean("saved", true);
        getParentFragmentManager().setFragmentResult("today_edit_card_saved", result);
        dismiss();
    }

    /**
     * Gives the window a transparent background and a 0.24 dim behind it; on API 31 (S) and later
     * it also blurs what is behind by 10 dp. setAttributes is needed for the changed params to
     * take effect.
     */
    private void configureWindow(BottomSheetDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.24f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            layoutParams.setBlurBehindRadius(dpToPx(10));
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Returns the screen height in pixels minus the status bar, never below 1. API 30 (R) and
     * later read the current window bounds; older versions read the display's real metrics, which
     * include system bars. Example: 2400 minus a 96 px status bar gives 2304.
     */
    private int getAvailableHeight() {
        WindowManager windowManager = requireContext().getSystemService(WindowManager.class);
        int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            screenHeight = metrics.getBounds().height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        return Math.max(1, screenHeight - statusBarHeight);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
