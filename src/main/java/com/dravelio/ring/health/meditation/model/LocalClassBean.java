package com.dravelio.ring.health.meditation.model;

import android.content.Context;

import com.dravelio.dahalo.R;

import java.io.Serializable;
import java.util.List;

/**
 * A breathing class that ships with the app (id 0: stressed, id 1: falling asleep) and the timing
 * of its breath phases.
 */
public class LocalClassBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int id;
    private final String title;
    private final List<ActionMsg> actionMsgList;

    public LocalClassBean(int id, String title, List<ActionMsg> actionMsgList) {
        this.id = id;
        this.title = title;
        this.actionMsgList = actionMsgList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ActionMsg> getActionMsgList() {
        return actionMsgList;
    }

    /**
     * One breath phase and how many seconds it lasts.
     */
    public static class ActionMsg implements Serializable {
        private static final long serialVersionUID = 1L;
        private final ActionType type;
        private final int duration;

        public ActionMsg(ActionType type, int duration) {
            this.type = type;
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }

        /** The first phase of the given type, or null when the class has none. */
        public static ActionMsg getActionMsgByType(List<ActionMsg> list, ActionType type) {
            if (list != null) {
                for (ActionMsg msg : list) {
                    if (msg.type == type) {
                        return msg;
                    }
                }
            }
            return null;
        }

        public static String getActionName(Context context, ActionType type) {
            switch (type) {
                case HOLD_ON:
                    return context.getString(R.string.meditation_breath_hold_on);
                case EXHALE:
                    return context.getString(R.string.meditation_breath_exhale);
                default:
                    return context.getString(R.string.meditation_breath_inhale);
            }
        }

        public enum ActionType { INHALE, HOLD_ON, EXHALE }
    }
}
