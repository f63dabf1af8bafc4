/*
 * Builds one ImageView per entry of MeditationLocalModel's white-noise list, which getCount and
 * instantiateItem each read again, so the list's size and order must stay fixed while the pager
 * shows it. playPage plays an entry's audio through SoundEffectPlayer. A tap on any page calls
 * stopPlayback, then the subclass's onPlaybackStopped.
 */
package com.dravelio.ring.health.meditation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dravelio.ring.health.meditation.model.MeditationLocalModel;
import com.dravelio.ring.health.meditation.model.WhiteNoiseBean;

import app.media.SoundEffectPlayer;

/**
 * The meditation screen's pager of background sounds: one picture a page, in sound id order.
 * playPage plays a page's sound; a tap on a picture stops it, and onPlaybackStopped tells the
 * screen.
 */
public abstract class ImgSoundAdapter extends PagerAdapter {
    private final Context context;

    public ImgSoundAdapter(Context context) {
        this.context = context;
    }

    /**
     * No bounds check: position must be a valid index of the list.
     */
    public void playPage(int position) {
        SoundEffectPlayer.playResource(context, MeditationLocalModel.getWhiteNoiseList().get(position).getAudioResId());
    }

    protected abstract void onPlaybackStopped();

    @Override
    public int getCount() {
        return MeditationLocalModel.getWhiteNoiseList().size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WhiteNoiseBean noise = MeditationLocalModel.getWhiteNoiseList().get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(noise.getThumbResId());
        imageView.setOnClickListener(v -> {
            // This stops whatever SoundEffectPlayer is playing, not only the tapped page's sound.
            SoundEffectPlayer.stopPlayback();
            onPlaybackStopped();
        });
        container.addView(imageView);
        // The page's key object is the view itself, so isViewFromObject compares by identity and
        // destroyItem can cast it.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
