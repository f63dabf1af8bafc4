package com.dravelio.ring.health.meditation.model;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.model.LocalClassBean.ActionMsg;
import com.dravelio.ring.health.meditation.model.LocalClassBean.ActionMsg.ActionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The breathing classes and background sounds that ship with the app. Sound ids 0..4 are fire,
 * river, ocean, birds and rain, in the order of the play screen's scenes; river has no scene
 * picture of its own and shows the stress picture, as the play screen does.
 */
public final class MeditationLocalModel {
    private static final List<WhiteNoiseBean> WHITE_NOISES = Arrays.asList(
            new WhiteNoiseBean(0, R.string.meditation_white_noise_fire, R.drawable.img_class_meditation_breath_scene_fire,
                    R.drawable.img_class_meditation_breath_scene_fire, R.raw.white_noise_fire),
            new WhiteNoiseBean(1, R.string.meditation_white_noise_river, R.drawable.img_class_meditation_breath_stress,
                    R.drawable.img_class_meditation_breath_stress, R.raw.white_noise_river),
            new WhiteNoiseBean(2, R.string.meditation_white_noise_ocean, R.drawable.img_class_meditation_breath_scene_ocean,
                    R.drawable.img_class_meditation_breath_scene_ocean, R.raw.white_noise_ocean),
            new WhiteNoiseBean(3, R.string.meditation_white_noise_birds, R.drawable.img_class_meditation_breath_scene_birds,
                    R.drawable.img_class_meditation_breath_scene_birds, R.raw.white_noise_birds),
            new WhiteNoiseBean(4, R.string.meditation_white_noise_rain, R.drawable.img_class_meditation_breath_scene_rain,
                    R.drawable.img_class_meditation_breath_scene_rain, R.raw.white_noise_rain));

    private MeditationLocalModel() {
    }

    /**
     * The two classes, indexed by id: 0 for stress (breathe in 4 s, out 6 s) and 1 for falling
     * asleep (in 4 s, out 8 s), the timings their tips dialogs show.
     */
    public static List<LocalClassBean> getWhiteNoiseClassList(Context context) {
        List<LocalClassBean> list = new ArrayList<>();
        list.add(new LocalClassBean(0, context.getString(R.string.meditation_local_class_stressed_title),
                Arrays.asList(new ActionMsg(ActionType.INHALE, 4), new ActionMsg(ActionType.EXHALE, 6))));
        list.add(new LocalClassBean(1, context.getString(R.string.meditation_local_class_fallingasleep_title),
                Arrays.asList(new ActionMsg(ActionType.INHALE, 4), new ActionMsg(ActionType.EXHALE, 8))));
        return list;
    }

    /** The class with the given id, or null. */
    public static LocalClassBean getLocalClassById(Context context, int id) {
        for (LocalClassBean bean : getWhiteNoiseClassList(context)) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    /** The five sounds in id order. */
    public static List<WhiteNoiseBean> getWhiteNoiseList() {
        return WHITE_NOISES;
    }

    /** The sound with the given id, or null. */
    public static WhiteNoiseBean getWhiteNoiseById(int id) {
        return WhiteNoiseBean.findById(id, WHITE_NOISES);
    }
}
