/*
 * Records acceptance of the privacy policy as a boolean that reads false until acceptPrivacyPolicy
 * sets it true.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class PrivacyPolicy {

    private PrivacyPolicy() {
    }

    public static void acceptPrivacyPolicy() {
        ConfigPreferences.getInstance().putBoolean("privacy_policy", true);
    }

    public static boolean isPrivacyPolicyAccepted() {
        return ConfigPreferences.getInstance().getBoolean("privacy_policy", false);
    }

}
