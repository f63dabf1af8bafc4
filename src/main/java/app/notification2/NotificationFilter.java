/*
 * Decides whether a posted notification is forwarded to the ring over BLE. onNotificationPosted,
 * synchronized on the class, drops null notifications, this app's own, excluded or blocked
 * packages and media-transport notifications. It then asks MessageClassifier for the package's
 * type and stops on TYPE_NOT_FORWARDED. On API 23 and up, three more checks drop duplicates. A
 * notification that passes goes to forwardMessage, which sends the type as one byte and records
 * the time in lastForwardTime.
 */
package app.notification2;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dravelio.ring.common.ble.manager.BleManager;

import java.util.HashMap;
import java.util.Map;

import app.convert.MessageClassifier;
import app.indicatorlight.IndicatorFilter;
import app.text.TabLayoutStyler;
import logging.AppLogger;

public class NotificationFilter {

    private static Map messageCache = new HashMap();

    /** 时间记录 **/
    private static Map lastForwardTime = new HashMap();

    private static MessageClassifier classifier = MessageClassifier.getInstance();

    private NotificationFilter() {
    }

    /**
     * 判断是否为系统服务包
     *
     * @param messageType 消息类型
     * @param category 通知类型
     * @return 结果
     */
    private static boolean isServiceCategory(int messageType, String category) {
        // True only for type 4 together with CATEGORY_SERVICE; a null category never matches.
        return messageType == 4
                && TextUtils.equals(category, Notification.CATEGORY_SERVICE);
    }

    /**
     * 判断是拨打电话的包
     */
    private static boolean isDialerPackage(String packageName) {
        return TextUtils.equals(packageName, "com.samsung.android.incallui");
    }

    /**
     * 判断 SMS 类型的通知是否不属于短信消息类别
     */
    private static boolean isSmsCategory(int messageType, String category) {
        // Despite the name, this is true when type 1 arrives with any category other than
        // CATEGORY_MESSAGE, including a null category, which marks the notification as a duplicate
        // to drop.
        return messageType == 1
                && !TextUtils.equals(category, Notification.CATEGORY_MESSAGE);
    }

    @SuppressWarnings("unchecked")
    private static void forwardMessage(String packageName, byte messageType) {
        AppLogger.log("hj messageType: " + messageType);
        // 发送蓝牙消息
        BleManager.getInstance().sendMessage(messageType);
        lastForwardTime.put(packageName, System.currentTimeMillis());
    }

    /**
     * 消息转发
     */
    public static synchronized void onNotificationPosted(Context context,
                                                         Notification notification,
                                                         String packageName) {
        // Being synchronized, concurrent posts are handled one at a time, so lastForwardTime is
        // never updated from two threads at once.
        if (notification == null) {
            return;
        }
        AppLogger.log("packageName: " + packageName);

        // 过滤本应用/排除/屏蔽应用
        if (TextUtils.equals(packageName, context.getPackageName())
                ||IndicatorFilter.isExcludedPackage(packageName)
                || IndicatorFilter.isBlockedPackage(packageName)) {
            return;
        }
        // 忽略媒体播放控制通知
        if (TextUtils.equals(Notification.CATEGORY_TRANSPORT, notification.category)) {
            return;
        }
        // 获取包名的点亮类型
        int messageType = classifier.getMessageType(packageName);
        AppLogger.log("messageType: " + messageType);
        if (messageType == MessageClassifier.TYPE_NOT_FORWARDED) {
            return;
        }
        // 不转发多余的短信、来电、Facebook 信息 (M+)
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            String category = notification.category;
            AppLogger.log("category: " + category);

            if (isSmsCategory(messageType, category)) {
                AppLogger.log("hj 多余短信通知栏消息");
                return;
            }
            // This package is dropped whatever its type or category.
            if (isDialerPackage(packageName)) {
                AppLogger.log("hj 多余来电消息");
                return;
            }
            if (isServiceCategory(messageType, category)) {
                AppLogger.log("hj 多余 Facebook 消息");
                return;
            }
        }
        // The app name only feeds the log line; forwarding does not depend on it.
        String appName = TabLayoutStyler.getAppName(context, packageName);
        AppLogger.log("appName: " + appName);
        // The cast keeps the low 8 bits, so a type of 300 would be sent as 44.
        forwardMessage(packageName, (byte) messageType);
    }
}
