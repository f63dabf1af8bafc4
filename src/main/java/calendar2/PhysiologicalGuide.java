/*
 * Stores whether the guide is complete as one boolean in ConfigPreferences, which reads false
 * until markGuideComplete is called.
 */
package calendar2;

import app.health.timing.ConfigPreferences;

public class PhysiologicalGuide {
    private PhysiologicalGuide() {
    }

    public static void markGuideComplete() {
        ConfigPreferences.getInstance().putBoolean("physiological_guide_complete", true);
    }

    public static boolean isGuideComplete() {
        return ConfigPreferences.getInstance().getBoolean("physiological_guide_complete", false);
    }
}
