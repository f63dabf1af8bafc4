/*
 * Reports whether this app's notification listener service has been granted access, opens the
 * system page where the user grants it, and asks the system to rebind the listener.
 * isListenerEnabled gathers three signals: the NotificationManager grant check on API 27 and up,
 * the package list from NotificationManagerCompat, and the raw enabled_notification_listeners
 * secure setting parsed by containsComponent. It then combines them and logs every input.
 * requestRebind is a separate call, attempted only on API 24 and up, with failures logged rather
 * than thrown.
 */
package app.notification2;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.dravelio.ring.user.indicatorlight.service.NotificationCollectorService;

import java.util.Set;

import logging.AppLogger;

/**
 * 通知监听权限辅助类
 */
public class NotificationListenerHelper {

    private NotificationListenerHelper() {
    }

    /**
     * 通知监听服务组件
     *
     * @param context 上下文
     * @return 结果
     */
    private static ComponentName getListenerComponent(Context context) {
        return new ComponentName(context, NotificationCollectorService.class);
    }

    /**
     * 判断通知监听服务是否已启用
     *
     * @param enabledListeners 已启用的监听器列表
     * @param component        通知监听服务组件
     * @return 结果
     */
    private static boolean containsComponent(String enabledListeners, ComponentName component) {
        // A null or empty setting means no listener is enabled.
        if (TextUtils.isEmpty(enabledListeners)) {
            return false;
        }
        String flattenToString = component.flattenToString();
        String flattenToShortString = component.flattenToShortString();
        // The setting is a colon-separated list of flattened component names; empty entries from
        // stray colons are skipped.
        String[] entries = enabledListeners.split(":");
        for (String entry : entries) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            // Both the full and short flattened forms are accepted, since either may appear in the
            // setting.
            if (TextUtils.equals(entry, flattenToString)
                    || TextUtils.equals(entry, flattenToShortString)) {
                return true;
            }
            // Entries that fail to parse return null and fall through to the substring test below.
            ComponentName enabledComponent = ComponentName.unflattenFromString(entry);
            if (enabledComponent != null && enabledComponent.equals(component)) {
                return true;
            }
            // Loosest test: an entry counts if it merely contains both the package name and the
            // service class name, even when its exact form differs.
            if (entry.contains(component.getPackageName())
                    && entry.contains(NotificationCollectorService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isListenerEnabled(Context context) {
        ComponentName component = getListenerComponent(context);
        String packageName = context.getPackageName();
        Boolean apiEnabled = null;
        // The direct grant check only exists from API 27, so on older devices apiEnabled stays
        // null.
        if (Build.VERSION_CODES.O_MR1 <= Build.VERSION.SDK_INT) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                apiEnabled = notificationManager.isNotificationListenerAccessGranted(component);
            }
        }

        Set<String> enabledListenerPackages =
                NotificationManagerCompat.getEnabledListenerPackages(context);
        boolean packageEnabled = false;
        for (String listenerPackage : enabledListenerPackages) {
            if (TextUtils.equals(listenerPackage, packageName)) {
                packageEnabled = true;
                break;
            }
        }

        String enabledListeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        boolean componentEnabled = containsComponent(enabledListeners, component);

        // With a grant result, the package list is ignored: a false grant but a listed component
        // still gives true. Without one, package or component listing decides; for example, an API
        // 26 device listing only the package gives true.
        boolean enabled = apiEnabled != null
                ? apiEnabled || componentEnabled
                : packageEnabled || componentEnabled;
        AppLogger.log("NLS check package=" + packageName
                + ", component=" + component.flattenToString()
                + ", apiGranted=" + apiEnabled
                + ", secureEnabled=" + componentEnabled
                + ", packageEnabled=" + packageEnabled
                + ", enabledPackages=" + enabledListenerPackages
                + ", secureListeners=" + enabledListeners
                + ", result=" + enabled);
        return enabled;
    }

    /**
     * 进入通知监听权限设置页面
     *
     * @param context 上下文
     */
    public static void openListenerSettings(Context context) {
        // Opens the system list of notification listener apps where the user toggles access.
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /**
     * 重新绑定通知监听服务
     *
     * @param context 上下文
     */
    public static void requestRebind(Context context) {
        // requestRebind only exists from API 24; on older versions nothing happens.
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            ComponentName component = getListenerComponent(context);
            try {
                NotificationListenerService.requestRebind(component);
                AppLogger.log("NLS requestRebind: " + component.flattenToString());
            } catch (RuntimeException e) {
                // A RuntimeException from the system is logged and swallowed, so callers never see
                // it.
                AppLogger.error("NLS requestRebind failed: " + e.getMessage());
            }
        }
    }
}
