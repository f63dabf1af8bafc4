/*
 * Shows the memo list from GarviBexManager's live data in a RecyclerView, with a per-item action
 * popup, a batch mode for deleting several memos at once, and pull-to-refresh. Each list emission
 * goes to onMemosChanged, which hands it to the adapter, closes the screen when the list is empty,
 * and may ask for calendar permission. Every deletion first removes the memo's calendar event
 * through GarviBexCalendarSync and then deletes it through the manager, whose next live-data
 * emission updates the list. The remaining code traces touches: a touch listener records each DOWN
 * to UP or CANCEL gesture in shared fields, so that adapter notifications and layout changes
 * arriving mid-gesture are logged under the [MemoClickTrace] tag.
 */
package com.dravelio.ring.health.record.memo.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.databinding.ActivityGarviBexListBinding;
import com.dravelio.ring.health.record.memo.transcription.MemoTranscriptionScheduler;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;

import calendar2.CalendarPermissionHelper;

import app.garvibex.GarviBexManager;

import memo.calendar.GarviBexCalendarSync;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.AppLogger;

/**
 * Acts as the adapter's ItemActionListener, so selection changes and per-item "more" taps from the
 * adapter call back into this activity.
 */
public class GarviBexListActivity extends BaseVbActivity<ActivityGarviBexListBinding> implements GarviBexAdapter.ItemActionListener {

    private GarviBexAdapter adapter;
    /**
     * Ids of memos already included in a calendar permission prompt by this activity instance, so
     * each memo triggers the prompt at most once even if it stays pending across later list
     * updates.
     */
    private final Set<Long> promptedIds = new HashSet<>();
    /**
     * True from showing the permission dialog until its dismiss listener fires, so a new live-data
     * emission cannot stack a second dialog.
     */
    private boolean dialogShowing;
    /**
     * Set between DOWN and UP or CANCEL; the log helpers read it to tag or filter events that
     * happen while a finger is down.
     */
    private boolean gestureActive;
    /**
     * Uptime in ms at the last DOWN, used for elapsedMs; before the first gesture it is 0, so
     * elapsedMs then shows the full uptime.
     */
    private long downTime;
    private float downX;
    private float downY;
    /**
     * Screen coordinates of the last DOWN; the trace subtracts them from each event's raw
     * coordinates to report how far the finger moved.
     */
    private float rawDownX;
    private float rawDownY;
    /**
     * The item under the finger at DOWN and the listener attached to it, kept so endGesture can
     * detach exactly that listener.
     */
    private View touchedView;
    private View.OnLayoutChangeListener layoutListener;

    public static Intent createIntent(Context context) {
        return new Intent(context, GarviBexListActivity.class);
    }

    @Override
    protected void initBinding() {
        adapter = new GarviBexAdapter(this, this);
        binding.rvMemos.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, adapter updates are applied without animated item translations.
        binding.rvMemos.setItemAnimator(null);
        binding.rvMemos.setAdapter(adapter);
        // Logging only: each notification is recorded together with whether a gesture is in
        // progress.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change has no range, so it is logged as starting at 0 and covering the
                // whole current item count.
                logAdapterNotify("changed", 0, adapter.getItemCount());
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                logAdapterNotify("rangeChanged", positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                logAdapterNotify("rangeInserted", positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                logAdapterNotify("rangeRemoved", positionStart, itemCount);
            }
        });
        binding.rvMemos.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                logRecyclerRelayout(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        binding.rvMemos.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv,
                                                 @NonNull MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL) {
                    // Returns null when the touch falls between items or below the last one, which
                    // gives NO_POSITION in the log.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Gesture state is captured before the log line, so at DOWN the delta is
                        // (0,0) and elapsedMs is close to 0.
                        startGesture(child, e);
                    }
                    AppLogger.log("[MemoClickTrace] recycler action="
                            + actionName(action)
                            + ", position=" + position
                            + ", scrollState=" + rv.getScrollState()
                            + ", refreshing=" + binding.srlMemos.isRefreshing()
                            + ", local=(" + e.getX() + "," + e.getY() + ")"
                            + ", raw=(" + e.getRawX() + "," + e.getRawY() + ")"
                            + ", delta=(" + (e.getRawX() - rawDownX) + "," + (e.getRawY() - rawDownY) + ")"
                            + ", elapsedMs=" + (SystemClock.uptimeMillis() - downTime)
                            + ", computingLayout=" + rv.isComputingLayout());
                    logSnapshot(actionName(action), child, e);
                    // The gesture ends only after the log and snapshot, so the item's layout
                    // listener stays attached for the whole gesture.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        endGesture();
                    }
                }
                // Never intercepting means the touch listener only observes; events still reach
                // the items and their click listeners.
                return false;
            }
        });
        binding.tvNavLeft.setOnClickListener(v -> handleBackNavigation());
        binding.ivManage.setOnClickListener(v -> enterManageMode());
        binding.tvNavAction.setOnClickListener(this::toggleSelectAll);
        binding.btnDelete.setOnClickListener(this::onDeleteClicked);
        binding.srlMemos.setOnRefreshListener(this::refreshMemos);
    }

    @Override
    protected void loadData() {
        // Observing with this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle.
        GarviBexManager.getInstance().getLiveData().observe(this,
                this::onMemosChanged);
        GarviBexManager.getInstance().refreshAsync();
        MemoTranscriptionScheduler.getInstance().restoreRunningTasks();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The calendar sync is started and the list reloaded on every resume, not only on first
        // creation.
        GarviBexCalendarSync.startCalendarSync(this);
        GarviBexManager.getInstance().refreshAsync();
    }

    @Override
    public void onSelectionChanged(int selectedCount, boolean allSelected) {
        // Delete is enabled and drawn as enabled only with at least one selection; e.g. a count of
        // 0 gives the disabled shape.
        binding.btnDelete.setEnabled(selectedCount > 0);
        binding.btnDelete.setBackgroundResource(selectedCount > 0
                ? R.drawable.shape_memo_delete_enabled
                : R.drawable.shape_memo_delete_disabled);
        // The same button selects all or deselects all, and its label follows allSelected.
        binding.tvNavAction.setText(allSelected
                ? R.string.recording_deselect_all
                : R.string.recording_select_all);
    }

    @Override
    public void onMoreRequested(View anchor, GarviBexEntity memo) {
        AppLogger.log("[MemoClickTrace] onMore entered, hasId=" + (memo != null && memo.getId() != null)
                + ", attached=" + anchor.isAttachedToWindow()
                + ", shown=" + anchor.isShown()
                + ", hasWindowToken=" + (anchor.getWindowToken() != null)
                + ", finishing=" + isFinishing()
                + ", destroyed=" + isDestroyed());
        View content = getLayoutInflater().inflate(R.layout.popup_voice_memo_actions, null);
        // Focusable popup 140 dp wide with content height; together with an outside-touchable
        // background it closes on a tap outside it.
        PopupWindow popup = new PopupWindow(content, dpToPx(140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_voice_memo_popup));
        popup.setOutsideTouchable(true);
        popup.setElevation(dpToPx(12));

        // The transcription state decides which of the three actions are shown.
        boolean finished = GarviBexManager.isTranscriptionFinished(memo);
        View editAction = content.findViewById(R.id.action_edit);
        View copyAction = content.findViewById(R.id.action_copy);
        View deleteAction = content.findViewById(R.id.action_delete);

        // Edit and copy appear only when isTranscriptionFinished returns true. Delete is always
        // shown, which matches the logged itemCount of 3 or 1.
        editAction.setVisibility(finished ? View.VISIBLE : View.GONE);
        copyAction.setVisibility(finished ? View.VISIBLE : View.GONE);

        editAction.setOnClickListener(v -> {
            // Each action dismisses the popup first, so it is closed before the editor, copy toast
            // or confirm dialog appears.
            popup.dismiss();
            startActivity(GarviBexEditActivity.createIntent(this, memo.getId()));
        });
        copyAction.setOnClickListener(v -> {
            popup.dismiss();
            copyMemoText(memo);
        });
        deleteAction.setOnClickListener(v -> {
            popup.dismiss();
            confirmDeleteMemo(memo);
        });
        popup.setOnDismissListener(() -> AppLogger.log("[MemoClickTrace] popup dismissed"));

        // The content is measured at the same width the popup uses, because a content-height popup
        // has no known height before it is shown.
        int popupWidth = dpToPx(140);
        int popupHeight = measureHeight(content, popupWidth);
        Rect visibleFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int margin = dpToPx(4);
        // Example: frame bottom 2000, anchor top 1800 and height 100 leave 100 px below; a 300 px
        // popup plus 12 px margin does not fit there.
        int spaceBelow = visibleFrame.bottom - (location[1] + anchor.getHeight());
        int spaceAbove = location[1] - visibleFrame.top;
        // Open upwards only when there is not enough room below but enough above.
        boolean showAbove = spaceBelow < popupHeight + margin && spaceAbove >= popupHeight + margin;
        // Offsets count from the anchor's bottom edge, so with the numbers above -(100+300+12) =
        // -412 puts the popup's bottom 12 px above the anchor's top.
        int yOffset = showAbove
                ? -(anchor.getHeight() + popupHeight + margin)
                : margin;
        AppLogger.log("[MemoClickTrace] popup show requested, itemCount=" + (finished ? 3 : 1)
                + ", direction=" + (showAbove ? "above" : "below")
                + ", popupHeight=" + popupHeight
                + ", spaceAbove=" + spaceAbove
                + ", spaceBelow=" + spaceBelow);
        // The x offset aligns the popup's right edge with the anchor's right edge; a 72 px anchor
        // and 420 px popup give -348.
        popup.showAsDropDown(anchor, anchor.getWidth() - popupWidth, yOffset);
        // Posting defers the log until after the current message, recording the anchor's state
        // once the show call has returned.
        anchor.post(() -> AppLogger.log("[MemoClickTrace] popup show returned, anchorAttached="
                + anchor.isAttachedToWindow() + ", anchorShown=" + anchor.isShown()));
    }

    private void toggleSelectAll(View view) {
        // Selects all when anything is unselected and clears the selection when all are selected.
        adapter.selectAll(!adapter.isAllSelected());
    }

    private void onDeleteClicked(View view) {
        refreshSelectedMemos();
    }

    private void refreshMemos() {
        GarviBexManager.getInstance().refreshAsync();
        MemoTranscriptionScheduler.getInstance().retryFailedTasks();
        // The spinner is stopped right away; the list itself updates later when the live data
        // emits.
        binding.srlMemos.setRefreshing(false);
    }

    private void onMemosChanged(List<GarviBexEntity> memos) {
        // The list is submitted before the empty check, so the adapter also receives an empty list
        // before the screen finishes.
        adapter.submitList(memos);
        // Deleting the last memo therefore closes this screen.
        if (memos == null || memos.isEmpty()) {
            finish();
            return;
        }
        showCalendarPromptIfNeeded(memos);
    }

    private void refreshSelectedMemos() {
        List<Long> ids = adapter.getSelectedItems();
        // Nothing is selected, so no dialog is shown.
        if (ids.isEmpty()) {
            return;
        }
        // The ids are taken when Delete is tapped; nothing is deleted unless the dialog is
        // confirmed.
        showConfirmDialog(() -> deleteSelected(ids));
    }

    private void confirmDeleteMemo(GarviBexEntity memo) {
        showConfirmDialog(() -> deleteMemo(memo));
    }

    private void deleteSelected(List<Long> ids) {
        // Each entity is looked up while still in the manager, so its calendar event can be
        // removed before the batch delete.
        for (Long id : ids) {
            GarviBexEntity memo = GarviBexManager.getInstance().getGarviBex(id);
            GarviBexCalendarSync.deleteCalendarEvent(this, memo);
        }
        GarviBexManager.getInstance().deleteVoiceMemos(ids);
        // Batch mode ends once the deletion has been requested.
        exitManageMode();
    }

    private void deleteMemo(GarviBexEntity memo) {
        GarviBexCalendarSync.deleteCalendarEvent(this, memo);
        // Single deletes from the popup leave manage mode unchanged.
        GarviBexManager.getInstance().deleteGarviBex(memo.getId());
    }

    private void enterManageMode() {
        adapter.setBatchMode(true);
        // The back icon is replaced by a Cancel label, which handleBackNavigation then treats as
        // leaving batch mode.
        binding.tvNavLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.tvNavLeft.setText(R.string.dialog_cancel);
        binding.tvNavLeft.setTextSize(16);
        binding.ivManage.setVisibility(View.GONE);
        binding.tvNavAction.setVisibility(View.VISIBLE);
        binding.btnDelete.setVisibility(View.VISIBLE);
    }

    private void exitManageMode() {
        adapter.setBatchMode(false);
        binding.tvNavLeft.setText(null);
        binding.tvNavLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
        binding.ivManage.setVisibility(View.VISIBLE);
        binding.tvNavAction.setVisibility(View.GONE);
        binding.btnDelete.setVisibility(View.GONE);
    }

    private void handleBackNavigation() {
        // In batch mode, back leaves batch mode instead of closing the screen.
        if (adapter.isBatchMode()) {
            exitManageMode();
            return;
        }
        finish();
    }

    private void copyMemoText(GarviBexEntity memo) {
        // The copied text comes from getDisplayTextOrStatus, and the memo title string is the clip
        // label.
        String content = GarviBexManager.getDisplayTextOrStatus(this, memo);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.ai_voice_memo_title), content));
        }
        Toast.makeText(this, R.string.record_transcription_copy_success, Toast.LENGTH_SHORT).show();
    }

    private void showConfirmDialog(Runnable onConfirm) {
        CustomConfirmDialog dialog = new CustomConfirmDialog(this);
        dialog.setTitleTxt(R.string.recording_delete_alert_message);
        dialog.setCancelTxt(R.string.dialog_cancel);
        dialog.setOkTxt(R.string.dialog_confirm);
        // Only the OK button runs the action; cancelling leaves everything as it was.
        dialog.setOnOkClick(onConfirm::run);
        dialog.show();
    }

    private int dpToPx(int dp) {
        // Rounded to the nearest pixel; e.g. 140 dp at density 2.75 gives 385 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void startGesture(View child, MotionEvent event) {
        // Clearing first detaches the previous gesture's listener if no UP or CANCEL reached this
        // listener.
        endGesture();
        gestureActive = true;
        downX = event.getX();
        downY = event.getY();
        rawDownX = event.getRawX();
        rawDownY = event.getRawY();
        downTime = SystemClock.uptimeMillis();
        touchedView = child;
        // A DOWN outside any item records no item and attaches no listener.
        if (child != null) {
            layoutListener = (view, left, top, right, bottom,
                              oldLeft, oldTop, oldRight, oldBottom) ->
                    logItemRelayout(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            child.addOnLayoutChangeListener(layoutListener);
        }
    }

    private void endGesture() {
        if (touchedView != null && layoutListener != null) {
            touchedView.removeOnLayoutChangeListener(layoutListener);
        }
        touchedView = null;
        layoutListener = null;
        gestureActive = false;
    }

    private String actionName(int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            return "DOWN";
        }
        if (action == MotionEvent.ACTION_UP) {
            return "UP";
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            return "CANCEL";
        }
        // Other actions are shown by number; the touch listener calls this only for DOWN, UP and
        // CANCEL.
        return String.valueOf(action);
    }

    private void logAdapterNotify(String phase, int positionStart, int itemCount) {
        AppLogger.log("[MemoClickTrace] adapter notify=" + phase
                + ", positionStart=" + positionStart
                + ", itemCount=" + itemCount
                + ", duringGesture=" + gestureActive
                + ", uptimeMs=" + SystemClock.uptimeMillis());
    }

    private void logRecyclerRelayout(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Relayouts outside a gesture are ignored; only those while a finger is down are logged.
        if (gestureActive) {
            AppLogger.log("[MemoClickTrace] recycler relayout during gesture"
                    + ", old=" + formatRect(oldLeft, oldTop, oldRight, oldBottom)
                    + ", new=" + formatRect(left, top, right, bottom)
                    + ", computingLayout=" + binding.rvMemos.isComputingLayout());
        }
    }

    private void logItemRelayout(View view, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (gestureActive) {
            AppLogger.log("[MemoClickTrace] item relayout during gesture"
                    + ", old=" + formatRect(oldLeft, oldTop, oldRight, oldBottom)
                    + ", new=" + formatRect(left, top, right, bottom)
                    + ", translation=(" + view.getTranslationX() + "," + view.getTranslationY() + ")");
        }
    }

    private void logSnapshot(String phase, View child, MotionEvent event) {
        AppLogger.log("[MemoClickTrace] snapshot phase=" + phase
                + ", downLocal=(" + downX + "," + downY + ")"
                + ", touchRaw=(" + event.getRawX() + "," + event.getRawY() + ")"
                + ", recycler=" + describeView(binding.rvMemos));
        if (child != null) {
            AppLogger.log("[MemoClickTrace] snapshot phase=" + phase
                    + ", item=" + describeView(child)
                    + ", card=" + describeView(child.findViewById(R.id.card_content))
                    + ", more=" + describeView(child.findViewById(R.id.iv_more))
                    + ", player=" + describeView(child.findViewById(R.id.layout_player)));
        } else {
            AppLogger.log("[MemoClickTrace] snapshot phase=" + phase + ", item=null");
        }
    }

    /**
     * getGlobalVisibleRect returns false when the view is fully clipped or off screen; the id is
     * -1 for views without one.
     */
    private String describeView(View view) {
        if (view == null) {
            return "null";
        }
        Rect globalRect = new Rect();
        boolean globalVisible = view.getGlobalVisibleRect(globalRect);
        return "{"
                + "id=" + view.getId()
                + ", bounds=" + globalRect.toShortString()
                + ", globalVisible=" + globalVisible
                + ", size=" + view.getWidth() + "x" + view.getHeight()
                + ", translation=(" + view.getTranslationX() + "," + view.getTranslationY() + ")"
                + ", visibility=" + view.getVisibility()
                + ", enabled=" + view.isEnabled()
                + ", clickable=" + view.isClickable()
                + ", hasClick=" + view.hasOnClickListeners()
                + "}";
    }

    /**
     * Formats as [left,top][right,bottom], e.g. [0,120][1080,400].
     */
    private String formatRect(int left, int top, int right, int bottom) {
        return "[" + left + "," + top + "][" + right + "," + bottom + "]";
    }

    private int measureHeight(View view, int width) {
        // An exact width with an unspecified height lets the content report its natural height for
        // that width.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return view.getMeasuredHeight();
    }

    private void showCalendarPromptIfNeeded(List<GarviBexEntity> memos) {
        // With calendar permission already granted there is nothing to ask for.
        if (CalendarPermissionHelper.hasCalendarPermission(this)) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        List<Long> pendingIds = new ArrayList<>();
        for (GarviBexEntity memo : memos) {
            if (memo == null || memo.getId() == null) {
                continue;
            }
            // Only memos whose calendar status equals 1 and that were not part of an earlier
            // prompt count as pending.
            if (memo.getCalendarStatus() == 1
                    && !promptedIds.contains(memo.getId())) {
                pendingIds.add(memo.getId());
            }
        }
        if (pendingIds.isEmpty()) {
            return;
        }
        // Ids are recorded before showing the dialog; e.g. pending A and B prompt once, and a
        // later update adding D prompts again only for D after the dialog closes.
        promptedIds.addAll(pendingIds);
        dialogShowing = true;
        // The dismiss listener clears the flag, allowing a later emission to prompt for new
        // pending memos.
        CalendarPermissionHelper.showPermissionDialog(this).setOnDismissListener(dialog -> dialogShowing = false);
    }

    @Override
    public void onBackPressed() {
        // The system back action follows the same rule as the on-screen back button.
        handleBackNavigation();
    }

    @Override
    protected void onDestroy() {
        // Detaches any item layout listener still attached from an unfinished gesture, then has
        // the adapter release its player.
        endGesture();
        if (adapter != null) {
            adapter.releasePlayer();
        }
        super.onDestroy();
    }
}
