/*
 * Binds each transcription item to the transcription row layout through its data binding variable,
 * logging every item as it is bound.
 */
package com.dravelio.ring.health.record.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ItemRecordingTranscriptionBinding;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;

import logging.AppLogger;

public class RecordingTranscriptionAdapter extends BaseQuickAdapter<RecordingTranscriptionItem, BaseViewHolder> {

    public RecordingTranscriptionAdapter() {
        super(R.layout.item_recording_transcription);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecordingTranscriptionItem item) {
        AppLogger.log("RecordingTranscriptionAdapter convert: " + item.toString());

        ItemRecordingTranscriptionBinding binding = DataBindingUtil.bind(helper.getView(R.id.root));
        // If the layout cannot be bound, the row keeps its inflated content and only the log line
        // is written.
        if (binding != null) {
            binding.setVm(item);
            binding.executePendingBindings();
        }
    }
}
