/*
 * Builds the display data for one scene row. The icon, title and subtitle are picked by list
 * position from three parallel resource tables, while the scene key and checked flag come straight
 * from the caller. Position 0 is marked as the auto-detect row.
 */
package com.dravelio.ring.health.record.dialog.scene;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

public class SceneEntity extends ViewModel {
    public final State<Boolean> autoDetect = new State<>(true);
    public final State<Drawable> icon = new State<>(null);
    public final State<String> title = new State<>("");
    public final State<String> subtitle = new State<>("");
    public final State<String> sceneKey = new State<>("");
    public final State<Boolean> checked = new State<>(false);

    /**
     * The three tables are indexed together by position modulo their length of six, so position 7
     * gives index 1 and shows the meeting icon and title. Position must not be negative.
     */
    private static final int[] sceneIconRes = new int[]{
            R.drawable.ic_record_meeting,
            R.drawable.ic_record_meeting,
            R.drawable.ic_record_conversation,
            R.drawable.ic_record_speech,
            R.drawable.ic_record_class,
            R.drawable.ic_record_meeting
    };

    private static final int[] sceneTitleRes = new int[]{
            R.string.recording_mode_auto_detect,
            R.string.recording_mode_meeting,
            R.string.recording_mode_discussion,
            R.string.recording_mode_speech,
            R.string.recording_mode_classroom,
            R.string.recording_mode_interview
    };

    /**
     * The auto-detect entry reuses its title string as its subtitle.
     */
    private static final int[] sceneSubtitleRes = new int[]{
            R.string.recording_mode_auto_detect,
            R.string.recording_mode_meeting_subtitle,
            R.string.recording_mode_discussion_subtitle,
            R.string.recording_mode_speech_subtitle,
            R.string.recording_mode_classroom_subtitle,
            R.string.recording_mode_interview_subtitle
    };

    /**
     * Resources are resolved through the context from AppContextHolder during construction, so
     * that context must be available before any entity is created.
     */
    public SceneEntity(int position, String sceneKey, boolean checked) {
        autoDetect.set(position == 0);
        icon.set(ContextCompat.getDrawable(AppContextHolder.getContext(), sceneIconRes[position % sceneIconRes.length]));
        title.set(AppContextHolder.getContext().getString(sceneTitleRes[position % sceneTitleRes.length]));
        subtitle.set(AppContextHolder.getContext().getString(sceneSubtitleRes[position % sceneSubtitleRes.length]));
        this.sceneKey.set(sceneKey);
        this.checked.set(checked);
    }
}
