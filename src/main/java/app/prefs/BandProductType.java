/*
 * Persists the band's product type as one integer preference. An unset or cleared value reads as
 * 0, and isType2Product is true only when the stored value is exactly 2.
 */
package app.prefs;

import app.health.timing.ConfigPreferences;

public class BandProductType {
    public static void clearBandProductType() {
        ConfigPreferences.getInstance().remove("band_product_type");
    }

    public static int getBandProductType() {
        return ConfigPreferences.getInstance().getInt("band_product_type", 0);
    }

    public static boolean isType2Product() {
        return getBandProductType() == 2;
    }

    public static void setBandProductType(int productType) {
        ConfigPreferences.getInstance().putInt("band_product_type", productType);
    }
}
