/*
 * Shows live segments as rows that pair each segment's source text with its translation.
 * submitList replaces the whole list and rebinds every row, with no diffing.
 */
package com.dravelio.ring.health.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.viewmodel.LiveRecordingViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveSimultaneousSentenceAdapter extends RecyclerView.Adapter<LiveSimultaneousSentenceAdapter.LiveSentenceViewHolder> {

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * submitList is called again.
     */
    private final List<LiveRecordingViewModel.Segment> items = new ArrayList<>();

    public void submitList(List<LiveRecordingViewModel.Segment> newItems) {
        // A null list clears all rows.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LiveSentenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_simultaneous_sentence, parent, false);
        return new LiveSentenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveSentenceViewHolder holder, int position) {
        LiveRecordingViewModel.Segment item = items.get(position);
        holder.transcriptionText.setText(item.sourceText);
        holder.translationText.setText(item.translationText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both text views once per inflated row and reuses them on every bind.
     */
    static final class LiveSentenceViewHolder extends RecyclerView.ViewHolder {
        final TextView transcriptionText;
        final TextView translationText;

        LiveSentenceViewHolder(@NonNull View itemView) {
            super(itemView);
            transcriptionText = itemView.findViewById(R.id.tv_item_transcription);
            translationText = itemView.findViewById(R.id.tv_item_translation);
        }
    }
}
