/*
 * Turns a notifying app's package name into a light type gated by the push settings.
 * getMessageType looks the package up in a fixed table, falls back to the catch-all type, and then
 * reads the matching enable flag through isEnabled. setSettings and getMessageType lock the same
 * instance, so a settings swap never interleaves with a lookup.
 */
package app.convert;

import com.dravelio.ring.common.db.entity.MessagePushEntity;

import java.util.HashMap;
import java.util.Map;

import app.db.proxy.MessagePushRepository;

/**
 * Gives the ring's light type for a notifying app: the type of a known app (the same numbers as
 * the indicator light items), 128 for any other app, and 99 when that type is switched off in the
 * stored push settings. The settings are read once and then kept up to date by MessagePushSync.
 */
public class MessageClassifier {
    public static final int TYPE_NOT_FORWARDED = 99;
    private static final int TYPE_OTHERS = 128;

    /**
     * Several packages share one type: two map to 1 and two to 42, so one switch covers both SMS
     * apps or both mail apps.
     */
    private static final Map<String, Integer> PACKAGE_TYPES = new HashMap<>();

    static {
        PACKAGE_TYPES.put("com.google.android.apps.messaging", 1);
        PACKAGE_TYPES.put("com.android.mms", 1);
        PACKAGE_TYPES.put("com.tencent.mm", 2);
        PACKAGE_TYPES.put("com.tencent.mobileqq", 3);
        PACKAGE_TYPES.put("com.facebook.katana", 4);
        PACKAGE_TYPES.put("com.twitter.android", 5);
        PACKAGE_TYPES.put("com.whatsapp", 6);
        PACKAGE_TYPES.put("com.instagram.android", 7);
        PACKAGE_TYPES.put("jp.naver.line.android", 10);
        PACKAGE_TYPES.put("com.facebook.orca", 11);
        PACKAGE_TYPES.put("com.google.android.gm", 42);
        PACKAGE_TYPES.put("com.android.email", 42);
    }

    private static final MessageClassifier INSTANCE = new MessageClassifier();

    private MessagePushEntity settings;

    private MessageClassifier() {
    }

    public static MessageClassifier getInstance() {
        return INSTANCE;
    }

    public synchronized void setSettings(MessagePushEntity settings) {
        this.settings = settings;
    }

    public synchronized int getMessageType(String packageName) {
        // Only a null field triggers the load. If the repository also returns null, every later
        // call loads again and returns TYPE_NOT_FORWARDED.
        if (settings == null) {
            settings = new MessagePushRepository().getLatest();
        }
        Integer known = PACKAGE_TYPES.get(packageName);
        int type = known != null ? known : TYPE_OTHERS;
        // A null flag counts as off. Example: com.whatsapp gives 6, which is returned only when
        // getWhatsappEnable() is TRUE; otherwise the result is 99.
        return settings != null && Boolean.TRUE.equals(isEnabled(settings, type)) ? type : TYPE_NOT_FORWARDED;
    }

    private static Boolean isEnabled(MessagePushEntity entity, int type) {
        switch (type) {
            case 1:
                return entity.getMessageEnable();
            case 2:
                return entity.getWechatEnable();
            case 3:
                return entity.getQqEnable();
            case 4:
                return entity.getFacebookeEnable();
            case 5:
                return entity.getTwitterEnable();
            case 6:
                return entity.getWhatsappEnable();
            case 7:
                return entity.getInstagramEnable();
            case 10:
                return entity.getLineEnable();
            case 11:
                return entity.getMessengerEnable();
            case 42:
                return entity.getEmailEnable();
            // This branch catches TYPE_OTHERS, so every unlisted package follows the single others
            // switch.
            default:
                return entity.getOthersEnable();
        }
    }
}
