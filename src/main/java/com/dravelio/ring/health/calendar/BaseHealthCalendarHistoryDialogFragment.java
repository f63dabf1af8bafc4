/*
 * Shows the health history calendar inside a full-height bottom sheet and reports the tapped date
 * back through the Fragment Result API. Subclasses supply only the view model class (and
 * optionally a factory) and the result key. onCreate reads the starting date and builds the view
 * model. onViewCreated wires the adapter and starts loading, and onStart reshapes the sheet once
 * its dialog views exist. A date tap posts a Bundle under "extra_date" to the parent fragment
 * manager and dismisses the sheet.
 */
package com.dravelio.ring.health.calendar;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravelio.dahalo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseHealthCalendarHistoryDialogFragment extends BottomSheetDialogFragment implements HistoryCalendarAdapter.OnStatisticsDateListener {

    private RecyclerView recyclerView;
    private HistoryCalendarAdapter adapter;
    private CalendarHistoryViewModel viewModel;
    private Date selectedDate;

    /**
     * Reads the date and creates the view model here, before any view exists. A null factory from
     * createViewModelFactory means the default provider builds the model, which then needs a
     * constructor the default factory can use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActivityCalendarBottomSheetDialogTheme);
        setCancelable(true);
        selectedDate = getDateArgument();
        ViewModelProvider.Factory factory = createViewModelFactory();
        if (factory == null) {
            viewModel = new ViewModelProvider(this).get(getViewModelClass());
        } else {
            viewModel = new ViewModelProvider(this, factory).get(getViewModelClass());
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Done in onStart because the design_bottom_sheet view only exists once the dialog is shown.
     * The sheet is sized to the screen minus the status bar, and the peek height is set to that
     * same value. It skips the collapsed state, can't be hidden or dragged, and opens expanded, so
     * only the back view, outside taps or back dismiss it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog instanceof BottomSheetDialog)) {
            return;
        }
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        applyWindowStyle(bottomSheetDialog);
        View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewParent parent = bottomSheet.getParent();
            if (parent instanceof View) {
                ((View) parent).setBackgroundColor(Color.TRANSPARENT);
            }
            int sheetHeight = getMaxSheetHeight();
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = sheetHeight;
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(sheetHeight, false);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(false);
            behavior.setDraggable(false);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The layout from getLayoutId must contain iv_back, tv_toolbar_title (a TextView) and
     * rcv_history_calendar, since they are used without null checks. The observer is tied to the
     * view lifecycle, so it stops when the view is destroyed and a recreated view observes again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View backView = view.findViewById(R.id.iv_back);
        View titleView = view.findViewById(R.id.tv_toolbar_title);
        recyclerView = view.findViewById(R.id.rcv_history_calendar);

        ((TextView) titleView).setText(formatDateTitle(selectedDate));
        backView.setOnClickListener(this::onCloseClicked);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new HistoryCalendarAdapter(requireContext(), selectedDate, true, true);
        adapter.setOnStatisticsDateListener(this);
        recyclerView.setAdapter(adapter);

        viewModel.getEventLiveData().observe(getViewLifecycleOwner(), this::onHistoryLoaded);
        viewModel.loadHistory();
    }

    /**
     * Clears view references so onHistoryLoaded and centerCalendarPosition skip any result or
     * posted scroll that arrives after the view is gone.
     */
    @Override
    public void onDestroyView() {
        recyclerView = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Final, so every subclass reports in the same way. The listener registered for getResultKey()
     * on the parent fragment manager receives the date under "extra_date", and the sheet is closed
     * right after posting it.
     */
    @Override
    public final void onStatisticsDate(Date date) {
        Bundle result = new Bundle();
        result.putSerializable("extra_date", date);
        getParentFragmentManager().setFragmentResult(getResultKey(), result);
        dismiss();
    }

    /**
     * An override must still supply the three view ids that onViewCreated looks up.
     */
    protected int getLayoutId() {
        return R.layout.dialog_health_calendar_history;
    }

    protected abstract Class<? extends CalendarHistoryViewModel> getViewModelClass();

    @Nullable
    protected ViewModelProvider.Factory createViewModelFactory() {
        return null;
    }

    protected abstract String getResultKey();

    protected String formatDateTitle(Date date) {
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        return new SimpleDateFormat(getString(R.string.health_history_date_title), locale).format(date);
    }

    /**
     * Dims the content behind the sheet to 0.24. On Android 12 and later it also blurs it with a
     * 10dp radius, a window attribute that API level introduced.
     */
    private void applyWindowStyle(BottomSheetDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.24f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            params.setBlurBehindRadius(dpToPx(10));
        }
        window.setAttributes(params);
    }

    /**
     * Uses the current window bounds on Android 11 and later, and the display's real metrics
     * before that. Math.max keeps the height at least 1px, so a 2400px screen with an 80px status
     * bar gives 2320.
     */
    private int getMaxSheetHeight() {
        WindowManager windowManager = requireContext().getSystemService(WindowManager.class);
        int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // noinspection deprecation
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        return Math.max(1, screenHeight - statusBarHeight);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the same "extra_date" key as the result bundle. Missing arguments or a missing date
     * both fall back to now.
     */
    private Date getDateArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return new Date();
        }
        Date intentDate = (Date) arguments.getSerializable("extra_date");
        if (intentDate != null) {
            return intentDate;
        }
        return new Date();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Skips null data and results that arrive after onDestroyView. The scroll is posted so the
     * list has a measured height when centering runs.
     */
    private void onHistoryLoaded(MonthHistoryData data) {
        if (data == null || recyclerView == null || adapter == null) {
            return;
        }
        adapter.setCalendarData(data);
        int todayPosition = adapter.getTodayPosition();
        recyclerView.post(() -> scrollToCalendarPosition(todayPosition));
    }

    private void scrollToCalendarPosition(int position) {
        centerCalendarPosition(position);
    }

    /**
     * Centers the selected date's row at 58% of the list height. DAY_OF_WEEK is 1 for Sunday, so
     * firstDayOffset is the count of blank cells before day 1 in a Sunday-first week, and rowIndex
     * is 0-based. Example: a month starting on Wednesday gives offset 3, so day 10 gives
     * todayOffset 12 and rowIndex 1. With a height of 1800px at density 3: center 1044, inset
     * 1044-60-156 = 828, and the offset is 828-156 = 672.
     */
    private void centerCalendarPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int todayOffset = firstDayOffset + currentDay - 1;
        int rowIndex = todayOffset / 7;

        int rowHeight = dpToPx(52);
        int topInset = dpToPx(20);
        int center = Math.round(recyclerView.getHeight() * 0.58f);
        int calendarTopInset = center - topInset - rowHeight;
        int scrollOffset = calendarTopInset - rowIndex * rowHeight;
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, scrollOffset);
    }
}
