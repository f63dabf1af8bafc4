/*
 * Saves warranty activation state as JSON under one preference key and reads it back through
 * JsonUtils.fromJsonSafe.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;
import app.text.JsonUtils;
import com.dravelio.ring.user.firmware.warranty.ActivationStateBean;

public class WarrantySettings {
    public static void removeWarrantyInfo() {
        ConfigPreferences.getInstance().remove("warranty_information");
    }

    public static ActivationStateBean getWarrantyInfo() {
        String warrantyInfoJson = ConfigPreferences.getInstance().getString("warranty_information", null);
        return (ActivationStateBean) JsonUtils.fromJsonSafe(warrantyInfoJson, ActivationStateBean.class);
    }

    /**
     * Needs both the stored key and a non-null parse result, so a stored string that
     * getWarrantyInfo turns into null counts as no warranty info.
     */
    public static boolean hasWarrantyInfo() {
        return ConfigPreferences.getInstance().contains("warranty_information") && getWarrantyInfo() != null;
    }

    public static void saveWarrantyInfo(ActivationStateBean warrantyInfo) {
        String json = JsonUtils.toJsonString(warrantyInfo);
        ConfigPreferences.getInstance().putString("warranty_information", json);
    }
}
