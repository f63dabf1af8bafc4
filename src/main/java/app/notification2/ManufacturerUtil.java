/*
 * Checks whether Build.MANUFACTURER exactly matches one fixed vendor name, case-sensitive.
 */
package app.notification2;

import android.os.Build;
import android.text.TextUtils;

/**
 * 厂商工具类
 */
public class ManufacturerUtil {
    /**
     * 判断是否是小米手机
     *
     * @return 结果
     */
    public static boolean isXiaomi() {
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

}
