/*
 * Shows a list of voice memos as RecyclerView rows under relative-date headings. Tapping a row
 * expands an inline audio player for it; in batch mode, taps instead toggle the row in a selection
 * set. One AudioController serves every row. Its progress, seek-complete and play-state callbacks
 * write into the adapter's playback fields and then redraw only the expanded row. Selections and
 * cached transcript text are keyed by memo id and pruned on each submitList, and selection changes
 * are reported to the host through ItemActionListener.
 */
package com.dravelio.ring.health.record.memo.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.GarviBexEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui.widget.AudioController;
import app.garvibex.GarviBexManager;
import logging.AppLogger;

public class GarviBexAdapter extends RecyclerView.Adapter<GarviBexAdapter.MemoViewHolder> {

    /**
     * Host callbacks: after each selection change, the number of selected ids and whether every
     * item is selected; and a request for a more-options action, anchored to the tapped icon.
     */
    public interface ItemActionListener {
        void onSelectionChanged(int count, boolean allSelected);

        void onMoreRequested(@NonNull View anchor, @NonNull GarviBexEntity item);
    }

    private final Context appContext;
    private final ItemActionListener listener;
    private final AudioController player;
    /**
     * Ids chosen in batch mode; items whose id is null can never enter this set.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    /**
     * Last non-empty text shown for a memo whose transcription status counted as transcribed, used
     * when a later bind yields empty display text.
     */
    private final Map<Long, String> textCache = new HashMap<>();
    private List<GarviBexEntity> items = Collections.emptyList();
    /**
     * Id of the row whose player is expanded; null means no row is expanded.
     */
    private Long selectedId;
    /**
     * Duration reported by the player; while it is 0, binding and seeking fall back to the
     * entity's stored duration.
     */
    private long durationMs;
    private long playPositionMs;
    /**
     * True from the start of a seekbar drag until the player reports the seek complete; while set,
     * progress callbacks are ignored and binding leaves the bar alone.
     */
    private boolean seeking;
    private boolean batchMode;
    private Long pendingId;

    public GarviBexAdapter(@NonNull Context context, @NonNull ItemActionListener listener) {
        this.appContext = context;
        this.listener = listener;
        this.player = new AudioController(context.getApplicationContext());
        // Routes the player's three event kinds into the adapter's own handlers, which all end in
        // refreshPlayingItem.
        this.player.setOnProgressUpdateListener(this::onProgressUpdate);
        this.player.setOnSeekCompleteListener(this::onSeekComplete);
        this.player.setOnPlayStateChangeListener(this::onPlayStateChanged);
    }

    public void submitList(List<GarviBexEntity> newItems) {
        AppLogger.log("[MemoClickTrace] submitList, oldCount=" + items.size()
                + ", newCount=" + (newItems == null ? 0 : newItems.size())
                + ", uptimeMs=" + SystemClock.uptimeMillis());
        // The incoming list is copied, so later changes by the caller do not reach the adapter;
        // null becomes an empty list.
        items = newItems == null ? Collections.emptyList() : new ArrayList<>(newItems);
        // Drops selections and cached texts for ids no longer present, so isAllSelected and the
        // cache only ever concern current items.
        selectedIds.retainAll(collectItemIds());
        textCache.keySet().retainAll(collectItemIds());
        notifyDataSetChanged();
    }

    public void releasePlayer() {
        player.release();
    }

    /**
     * Clears the selection, then, when asked, adds every non-null id; the host is notified even if
     * nothing changed.
     */
    public void selectAll(boolean selectAll) {
        selectedIds.clear();
        if (selectAll) {
            selectedIds.addAll(collectItemIds());
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public List<Long> getSelectedItems() {
        return new ArrayList<>(selectedIds);
    }

    public boolean isAllSelected() {
        // A size comparison only works because selectedIds holds only current ids. A list with any
        // null-id item, or with two items sharing an id, never reports all selected, and an empty
        // list reports false.
        return !items.isEmpty() && selectedIds.size() == items.size();
    }

    /**
     * The selection is cleared both on entering and on leaving batch mode; entering also collapses
     * the expanded row and releases the player.
     */
    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        selectedIds.clear();
        if (batchMode) {
            clearPlayback();
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    @NonNull
    @Override
    public MemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_memo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemoViewHolder holder, int position) {
        GarviBexEntity item = items.get(position);
        Long itemId = item.getId();
        String groupTitle = getGroupTitle(item.getRecordedAt());
        // The heading is shown only when it differs from the row above, so each group appears once
        // only if items sharing a title are adjacent in the list.
        boolean showGroupTitle = position == 0
                || !groupTitle.equals(getGroupTitle(items.get(position - 1).getRecordedAt()));
        holder.groupTitleView.setVisibility(showGroupTitle ? View.VISIBLE : View.GONE);
        holder.groupTitleView.setText(groupTitle);

        holder.dateView.setText(formatDateTime(item.getRecordedAt()));
        holder.durationView.setText(formatDuration(item.getDurationMs()));
        String displayText = resolveDisplayText(item);
        // When both the current and the cached text are empty, the row shows a pending message
        // built from the recording time in MM-dd HH:mm form.
        if (TextUtils.isEmpty(displayText)) {
            String date = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(item.getRecordedAt());
            displayText = appContext.getString(R.string.ai_voice_memo_pending_format, date);
        }
        holder.contentView.setText(displayText);

        // A row is expanded only if it holds selectedId and batch mode is off, so batch mode hides
        // the player without clearing selectedId.
        boolean expanded = itemId != null && itemId.equals(selectedId) && !batchMode;
        // The to-do badge needs calendar status 3 and a calendar event id, and both badge and
        // to-do details also need hasMemoContent.
        boolean todoAdded = item.getCalendarStatus() == 3
                && item.getCalendarEventId() != null;
        holder.playerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.todoStatusView.setVisibility(todoAdded && hasMemoContent(item) ? View.VISIBLE : View.GONE);
        holder.todoLayout.setVisibility(expanded && todoAdded && hasMemoContent(item)
                ? View.VISIBLE : View.GONE);
        holder.todoItemView.setText(item.getMemoItem());
        holder.todoTimeView.setText(getTimeRangeText(item));
        holder.selectIcon.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        holder.moreIcon.setVisibility(batchMode ? View.GONE : View.VISIBLE);
        boolean selected = itemId != null && selectedIds.contains(itemId);
        holder.selectIcon.setImageResource(selected
                ? R.drawable.ic_setting_selected
                : R.drawable.ic_setting_unselected);

        if (expanded) {
            // Progress maps onto a 0–1000 scale: position 15,000 ms of 60,000 ms gives 250. It is
            // capped at 1000 and is 0 when no total is known.
            long total = durationMs > 0 ? durationMs : item.getDurationMs();
            int progress = total <= 0 ? 0 : (int) Math.min(1000, (playPositionMs * 1000L) / total);
            // Skipped while dragging so a redraw does not pull the thumb back from where the user
            // holds it.
            if (!seeking) {
                holder.seekBar.setProgress(progress);
            }
            holder.progressView.setText(formatDuration(playPositionMs) + " / " + formatDuration(total));
            holder.playIcon.setImageResource(player.isPlaying()
                    ? R.drawable.ic_record_pause
                    : R.drawable.ic_record_continue);
        }

        // Listeners are set again on every bind because a holder is reused for other items; the
        // lambdas capture this bind's item and id. The same handler is set on the whole row, the
        // memo row and the card.
        View.OnClickListener onItemClick = view -> onItemClicked(holder, itemId, item, view);
        holder.itemView.setOnClickListener(onItemClick);
        holder.memoRow.setOnClickListener(onItemClick);
        holder.cardContent.setOnClickListener(onItemClick);
        holder.selectIcon.setOnClickListener(view -> onSelectClicked(item, view));
        holder.moreIcon.setClickable(true);
        holder.moreIcon.setFocusable(true);
        holder.moreIcon.setOnClickListener(view -> onMoreClicked(holder, itemId, item, view));
        holder.playIcon.setOnClickListener(this::onPlayClicked);
        holder.playerLayout.setClickable(true);
        holder.playerLayout.setOnClickListener(view -> {
            // Consume taps so they do not reach the item's click listener.
        });
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    long total = durationMs > 0 ? durationMs : item.getDurationMs();
                    // Inverse of the bind mapping: value 250 with a total of 60,000 ms gives
                    // 15,000 ms. Only user moves count, so the setProgress call in bind does not
                    // feed back here.
                    playPositionMs = value * total / 1000L;
                    holder.progressView.setText(formatDuration(playPositionMs)
                            + " / " + formatDuration(total));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                AppLogger.log("[MemoPlayback] seek drag start, position=" + playPositionMs);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppLogger.log("[MemoPlayback] seek requested, target=" + playPositionMs);
                // seeking stays true after this call; only onSeekComplete clears it.
                player.seekTo(playPositionMs);
            }
        });
        // This flag only gates a one-time log line; the listeners above are set on every bind
        // regardless.
        if (!holder.listenersBound) {
            holder.listenersBound = true;
            AppLogger.log("[MemoClickTrace] listeners registered, position=" + position
                    + ", hasId=" + (itemId != null));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Counts whole days between today's midnight and the memo's midnight, clamping future dates to
     * 0. 0 gives today, 1 gives yesterday, 2–6 past 7 days and 7–30 past 30 days. Older memos get
     * a month-date pattern, or a year-month-date pattern if the year differs: a memo from 10 days
     * ago falls under past 30 days.
     */
    private String getGroupTitle(long timestamp) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diffDays = Math.max(0L, (today.getTimeInMillis() - startOfDay(timestamp)) / 86_400_000L);
        if (diffDays == 0) {
            return appContext.getString(R.string.today);
        }
        if (diffDays == 1) {
            return appContext.getString(R.string.ai_voice_memo_group_yesterday);
        }
        if (diffDays <= 6) {
            return appContext.getString(R.string.ai_voice_memo_group_past_7_days);
        }
        if (diffDays <= 30) {
            return appContext.getString(R.string.ai_voice_memo_group_past_30_days);
        }
        Calendar memoDate = Calendar.getInstance();
        memoDate.setTimeInMillis(timestamp);
        boolean sameYear = memoDate.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        String pattern = appContext.getString(sameYear
                ? R.string.ai_voice_memo_group_month_date_format
                : R.string.ai_voice_memo_group_year_month_date_format);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp);
    }

    private long startOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void onItemClicked(MemoViewHolder holder, Long itemId,
                               GarviBexEntity item, View view) {
        // The position is read only for logging; the handler acts on the item captured at bind
        // time.
        int position = holder.getBindingAdapterPosition();
        AppLogger.log("[MemoClickTrace] item listener entered, viewId=" + view.getId()
                + ", position=" + position + ", hasId=" + (itemId != null)
                + ", batchMode=" + batchMode + ", wasExpanded="
                + (itemId != null && itemId.equals(selectedId)));
        if (batchMode) {
            toggleSelection(item);
            return;
        }
        // Tapping the expanded row again collapses it and releases the player.
        if (itemId != null && itemId.equals(selectedId)) {
            clearPlayback();
            return;
        }
        selectedId = itemId;
        // Starts the newly expanded row at position 0 with the stored duration until the player
        // reports its own.
        pendingId = itemId;
        playPositionMs = 0;
        durationMs = item.getDurationMs();
        player.load(item.getAudioPath());
        // A full refresh is needed because the previously expanded row must collapse as well.
        notifyDataSetChanged();
    }

    private void onSelectClicked(GarviBexEntity item, View view) {
        toggleSelection(item);
    }

    private void onMoreClicked(MemoViewHolder holder, Long itemId,
                               GarviBexEntity item, View view) {
        AppLogger.log("[MemoClickTrace] more listener entered, position="
                + holder.getBindingAdapterPosition()
                + ", hasId=" + (itemId != null)
                + ", attached=" + view.isAttachedToWindow());
        listener.onMoreRequested(view, item);
        AppLogger.log("[MemoClickTrace] more callback returned");
    }

    private void onPlayClicked(View view) {
        player.togglePlayPause();
    }

    /**
     * Ignored while dragging; otherwise it would overwrite the position the user chose, which
     * onStopTrackingTouch passes to seekTo.
     */
    private void onProgressUpdate(long position, long duration) {
        if (seeking) {
            return;
        }
        playPositionMs = position;
        durationMs = duration;
        refreshPlayingItem();
    }

    private void onSeekComplete(long position, long duration) {
        playPositionMs = position;
        durationMs = duration;
        seeking = false;
        AppLogger.log("[MemoPlayback] seek complete, position=" + position
                + ", duration=" + duration);
        refreshPlayingItem();
    }

    private void onPlayStateChanged(boolean playing) {
        refreshPlayingItem();
    }

    /**
     * Finds the expanded row by id and redraws only that row; it does nothing if no row is
     * expanded or its item has left the list.
     */
    private void refreshPlayingItem() {
        if (selectedId == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (selectedId.equals(items.get(i).getId())) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Does nothing outside batch mode or for a null id. Set.add returns false when the id is
     * already present, and that case removes it, giving a toggle.
     */
    private void toggleSelection(GarviBexEntity item) {
        if (!batchMode || item.getId() == null) {
            return;
        }
        if (!selectedIds.add(item.getId())) {
            selectedIds.remove(item.getId());
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private Set<Long> collectItemIds() {
        Set<Long> output = new HashSet<>();
        for (GarviBexEntity item : items) {
            if (item.getId() != null) {
                output.add(item.getId());
            }
        }
        return output;
    }

    /**
     * Releases the player outright rather than pausing it, so expanding a row again goes through
     * player.load.
     */
    private void clearPlayback() {
        selectedId = null;
        pendingId = null;
        player.release();
        playPositionMs = 0;
        durationMs = 0;
        notifyDataSetChanged();
    }

    private void notifySelectionChanged() {
        listener.onSelectionChanged(selectedIds.size(), isAllSelected());
    }

    private String formatDateTime(long recordedAt) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(recordedAt);
    }

    /**
     * Negative input counts as 0 and sub-second remainders are dropped: 65,000 ms gives 01:05, and
     * 3,725,000 ms gives 3725 s, or 01:02:05.
     */
    private String formatDuration(long durationMs) {
        long seconds = Math.max(0, durationMs) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * Empty without a start time, the start alone without an end time, otherwise "start - end".
     */
    private String getTimeRangeText(GarviBexEntity item) {
        if (TextUtils.isEmpty(item.getMemoStartTime())) {
            return "";
        }
        if (TextUtils.isEmpty(item.getMemoEndTime())) {
            return item.getMemoStartTime();
        }
        return item.getMemoStartTime() + " - " + item.getMemoEndTime();
    }

    private String resolveDisplayText(GarviBexEntity item) {
        String displayText = GarviBexManager.getDisplayTextOrStatus(appContext, item);
        Long itemId = item == null ? null : item.getId();
        // Only non-empty text of a transcribed memo with an id is cached, so status text for
        // unfinished memos never replaces a cached transcript.
        if (isTranscribed(item) && !TextUtils.isEmpty(displayText) && itemId != null) {
            textCache.put(itemId, displayText);
        }
        if (TextUtils.isEmpty(displayText) && itemId != null) {
            String cachedText = textCache.get(itemId);
            if (!TextUtils.isEmpty(cachedText)) {
                return cachedText;
            }
        }
        return displayText;
    }

    /**
     * Transcription statuses 2, 3 and 4 count as transcribed; a null item never does.
     */
    private boolean isTranscribed(GarviBexEntity item) {
        if (item == null) {
            return false;
        }
        int status = item.getTranscriptionStatus();
        return status == 2
                || status == 4
                || status == 3;
    }

    /**
     * A memo has content only when both its memo item and its start time are non-empty.
     */
    private boolean hasMemoContent(GarviBexEntity item) {
        return !TextUtils.isEmpty(item.getMemoItem())
                && !TextUtils.isEmpty(item.getMemoStartTime());
    }

    /**
     * Looks up every child view once, when the holder is created. listenersBound only tracks
     * whether the first-bind log line was written.
     */
    static final class MemoViewHolder extends RecyclerView.ViewHolder {
        final TextView groupTitleView;
        final LinearLayout memoRow;
        final ImageView selectIcon;
        final LinearLayout cardContent;
        final TextView dateView;
        final TextView durationView;
        final ImageView moreIcon;
        final TextView contentView;
        final TextView todoStatusView;
        final LinearLayout todoLayout;
        final TextView todoItemView;
        final TextView todoTimeView;
        final LinearLayout playerLayout;
        final ImageView playIcon;
        final SeekBar seekBar;
        final TextView progressView;
        boolean listenersBound;

        MemoViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTitleView = itemView.findViewById(R.id.tv_group);
            memoRow = itemView.findViewById(R.id.row_memo);
            selectIcon = itemView.findViewById(R.id.iv_selected);
            cardContent = itemView.findViewById(R.id.card_content);
            dateView = itemView.findViewById(R.id.tv_date);
            durationView = itemView.findViewById(R.id.tv_duration);
            moreIcon = itemView.findViewById(R.id.iv_more);
            contentView = itemView.findViewById(R.id.tv_text);
            todoStatusView = itemView.findViewById(R.id.tv_todo_status);
            todoLayout = itemView.findViewById(R.id.layout_todo);
            todoItemView = itemView.findViewById(R.id.tv_todo_item);
            todoTimeView = itemView.findViewById(R.id.tv_todo_time);
            playerLayout = itemView.findViewById(R.id.layout_player);
            playIcon = itemView.findViewById(R.id.iv_play);
            seekBar = itemView.findViewById(R.id.seek_audio);
            progressView = itemView.findViewById(R.id.tv_progress);
        }
    }
}
