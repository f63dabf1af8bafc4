/*
 * Binds recording rows through data binding, with an optional selection mode and a transcribe
 * button. When a row's item has no transcription text, the item is looked up in the database on an
 * IO thread by file MD5 and path. A useful result is copied onto the item, and the row is
 * refreshed only if its holder still shows that same item. Tapping transcribe marks the item as
 * status 1 and hands it to the registered listener.
 */
package com.dravelio.ring.health.record.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import app.text.JsonUtils;
import app.util.Md5Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.databinding.ItemRecordingBinding;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordingTranscription, BaseViewHolder> {
    /**
     * Read on each bind; setCanSelect rebinds all rows, but setDialog does not, so a changed
     * isDialog shows only on the next bind.
     */
    private boolean canSelect;
    private boolean isDialog;
    private OnTranscribeClickListener onTranscribeClickListener;

    public RecordAdapter() {
        super(R.layout.item_recording);
    }

    public void updateSelectState(boolean isAll) {
        for (RecordingTranscription data : getData()) {
            data.setSelect(isAll);
        }
        notifyDataSetChanged();
    }

    public int getSelectedSize() {
        List<RecordingTranscription> data = getData();
        int selectedSize = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                selectedSize++;
            }
        }
        return selectedSize;
    }

    /**
     * An empty list counts as not all selected, rather than as vacuously all selected.
     */
    public boolean isSelectAll() {
        List<RecordingTranscription> data = getData();
        if (data.isEmpty()) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isSelect()) {
                return false;
            }
        }
        return true;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        notifyDataSetChanged();
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setOnTranscribeClickListener(OnTranscribeClickListener listener) {
        this.onTranscribeClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecordingTranscription item) {
        ItemRecordingBinding binding = DataBindingUtil.bind(helper.getView(R.id.root));
        // If the row layout cannot be bound, the row is left as it was inflated.
        if (binding == null) return;
        binding.setRecord(item);
        binding.setCanSelect(canSelect);
        binding.setIsDialog(isDialog);
        // The summary state is on when there is transcription text or the status is 2, 3 or 4;
        // status 1 alone drives the transcribing state.
        boolean hasSummary = !TextUtils.isEmpty(item.getTranscription()) || 
                             item.getTranscriptionStatus() == 4 ||
                             item.getTranscriptionStatus() == 2 ||
                             item.getTranscriptionStatus() == 3;
        boolean isTranscribing = item.getTranscriptionStatus() == 1;
        binding.setTranscriptionSummary(hasSummary);
        binding.setIsTranscribing(isTranscribing);

        if (!TextUtils.isEmpty(item.getTranscription())) {
            binding.tvRecordDataTxt.setText(getFirstSentence(item.getTranscription()));
        } else {
            // Look up the stored transcription for this file in the background
            Observable.fromCallable(() -> {
                try {
                    // Without a stored MD5, the hash is computed by reading the file, which is why
                    // this runs on the IO scheduler; any exception gives no record.
                    String fileMd5 = item.getFileMd5();
                    if (TextUtils.isEmpty(fileMd5)) {
                        fileMd5 = Md5Utils.md5File(new File(item.getFilePath()));
                    }
                    return RecordingTranscriptionDaoProxy.getInstance().getByFileMd5AndPath(fileMd5, item.getFilePath());
                } catch (Exception e) {
                    return null;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                if (result != null) {
                                    boolean resultHasSummary = !TextUtils.isEmpty(result.getTranscription()) || 
                                                         result.getTranscriptionStatus() == 4 ||
                                                         result.getTranscriptionStatus() == 2 ||
                                                         result.getTranscriptionStatus() == 3;
                                    boolean resultTranscribing = result.getTranscriptionStatus() == 1;
                                    
                                    // Records that have neither a summary nor a transcribing state
                                    // leave the item untouched.
                                    if (resultHasSummary || resultTranscribing) {
                                        item.setTranscription(result.getTranscription());
                                        item.setTranscriptionStatus(result.getTranscriptionStatus());
                                        item.setTranscriptionTitle(result.getTranscriptionTitle());
                                        
                                        // Only update the row if it still shows this item
                                        int position = helper.getBindingAdapterPosition();
                                        // The item is compared by identity. The item itself is
                                        // updated even when its row has been recycled, so the next
                                        // bind shows the copied values.
                                        if (position != RecyclerView.NO_POSITION && position < getData().size() && getData().get(position) == item) {
                                            binding.setTranscriptionSummary(resultHasSummary);
                                            binding.setIsTranscribing(resultTranscribing);
                                            binding.tvTitle.setText(item.getDisplayName());
                                            if (resultHasSummary && !TextUtils.isEmpty(item.getTranscription())) {
                                                binding.tvRecordDataTxt.setText(getFirstSentence(item.getTranscription()));
                                            }
                                        }
                                    }
                                }
                            },
                            error -> {
                            }
                    );
        }

        // The tap does nothing without a listener; with one, the row shows transcribing before the
        // listener runs.
        binding.tvTranscribeBtn.setOnClickListener(v -> {
            if (onTranscribeClickListener != null) {
                item.setTranscriptionStatus(1);
                binding.setIsTranscribing(true);
                onTranscribeClickListener.onTranscribe(item);
            }
        });

        // Applies the bound variables now rather than on the next frame, so a recycled row does
        // not briefly show the previous item.
        binding.executePendingBindings();
    }

    /**
     * Parses the JSON and returns the first item's text; an empty input, a failed parse or an
     * empty item list all give an empty string.
     */
    private String getFirstSentence(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return "";
        try {
            RecordingTranscriptionEntity entity = JsonUtils.fromJsonSafe(jsonString, RecordingTranscriptionEntity.class);
            if (entity != null && entity.getItems() != null && !entity.getItems().isEmpty()) {
                return entity.getItems().get(0).getText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public interface OnTranscribeClickListener {
        void onTranscribe(RecordingTranscription item);
    }
}
