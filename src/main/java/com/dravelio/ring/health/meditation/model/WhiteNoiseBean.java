package com.dravelio.ring.health.meditation.model;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.util.List;

/**
 * A background sound of the breathing classes: its name, pictures and looping audio.
 */
public class WhiteNoiseBean {
    private final int id;
    private final int title;
    private final int thumbResId;
    private final int bgResId;
    private final int audioResId;
    private boolean selected;

    public WhiteNoiseBean(int id, int title, int thumbResId, int bgResId, int audioResId) {
        this.id = id;
        this.title = title;
        this.thumbResId = thumbResId;
        this.bgResId = bgResId;
        this.audioResId = audioResId;
    }

    /** The player's address of a raw audio resource. */
    public static String getAudioUrl(int audioResId) {
        return RawResourceDataSource.buildRawResourceUri(audioResId).toString();
    }

    /** The noise with the given id in the list, or null. */
    public static WhiteNoiseBean findById(int id, List<WhiteNoiseBean> list) {
        for (WhiteNoiseBean bean : list) {
            if (bean.id == id) {
                return bean;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /** The name's string resource. */
    public int getTitle() {
        return title;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public int getAudioResId() {
        return audioResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
