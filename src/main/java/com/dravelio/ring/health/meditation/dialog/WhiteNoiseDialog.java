/*
 * Lets the user pick a looping white-noise sound from a three-column grid. initBinding loads the
 * built-in list and hands that same list to the adapter. Tapping a cell selects that sound by id,
 * which moves the selected flag, swaps the background image and restarts playback with a new
 * player. Dismissing the dialog releases the player.
 */
package com.dravelio.ring.health.meditation.dialog;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogWhiteNoiseBinding;
import com.dravelio.ring.health.meditation.model.MeditationLocalModel;
import com.dravelio.ring.health.meditation.model.WhiteNoiseBean;
import app.media.ExoPlayerController;

import java.util.List;

public class WhiteNoiseDialog extends BaseDialog<DialogWhiteNoiseBinding> {

    /**
     * Holds WhiteNoiseBean items; the adapter receives this same list, so a tapped position
     * indexes both in the same way.
     */
    private List whiteNoises;
    private WhiteNoiseAdapter adapter;
    /**
     * Id of the current selection; it is 0 until a choice is made.
     */
    private int selectedId;
    private ExoPlayerController audioPlayer;

    public WhiteNoiseDialog(Context context) {
        super(context);
    }

    public interface OnDoneClickListener {

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WhiteNoiseBean noiseBean = (WhiteNoiseBean) whiteNoises.get(position);
        selectNoise(noiseBean.getId());
    }

    private void playAudio(WhiteNoiseBean noiseBean) {
        // Releasing the previous player first keeps only one sound playing when the user switches.
        stopAudio();
        audioPlayer = new ExoPlayerController(getContext(), null);
        audioPlayer.loadUrl(WhiteNoiseBean.getAudioUrl(noiseBean.getAudioResId()));
        // Repeat makes the clip loop until the player is released.
        audioPlayer.setRepeatEnabled(true);
        audioPlayer.play();
    }

    private void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    protected DialogWhiteNoiseBinding getViewBinding() {
        return DialogWhiteNoiseBinding.inflate(getLayoutInflater());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Playback is released after the window closes, whether the close view or any other
        // dismiss call triggered it.
        stopAudio();
    }

    public void setOnDoneClickListener(OnDoneClickListener onDoneClick) {

    }

    /**
     * Requires initBinding to have run, since it reads whiteNoises and adapter. For example,
     * selecting id 3 after id 1 clears the flag on item 1, sets it on item 3, redraws the whole
     * grid, swaps the background and plays item 3.
     */
    public void selectNoise(int id) {
        WhiteNoiseBean oldNoise = WhiteNoiseBean.findById(selectedId, whiteNoises);
        oldNoise.setSelected(false);

        selectedId = id;
        WhiteNoiseBean newNoise = WhiteNoiseBean.findById(id, whiteNoises);
        newNoise.setSelected(true);
        adapter.notifyDataSetChanged();
        binding.ivBg.setBackground(ContextCompat.getDrawable(getContext(), newNoise.getBgResId()));
        playAudio(newNoise);
    }

    @Override
    protected void initBinding() {
        binding.viewClose.setOnClickListener(v -> {
            dismiss();
        });
        // Three columns per row.
        binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        whiteNoises = MeditationLocalModel.getWhiteNoiseList();
        adapter = new WhiteNoiseAdapter();
        adapter.setList(whiteNoises);
        binding.rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    public static class WhiteNoiseAdapter extends BaseQuickAdapter<WhiteNoiseBean, BaseViewHolder> {

        public WhiteNoiseAdapter() {
            super(R.layout.item_meditation_white_noise);
        }

        @Override
        protected void convert(BaseViewHolder holder, WhiteNoiseBean noiseBean) {
            holder.setText(R.id.tv_title, noiseBean.getTitle());
            // The animation and mask overlays appear only on the selected cell, which is why
            // selectNoise redraws every row.
            holder.setVisible(R.id.anima, noiseBean.isSelected());
            holder.setVisible(R.id.view_mask, noiseBean.isSelected());
            holder.setImageResource(R.id.iv_cover, noiseBean.getThumbResId());
        }
    }
}
