package convert;

import com.dravelio.ring.common.db.entity.MessagePushEntity;

import app.convert.MessageClassifier;

/**
 * Hands saved push settings on to notification forwarding, so a switched item takes effect for
 * the next notification.
 */
public class MessagePushSync {
    private static final MessagePushSync INSTANCE = new MessagePushSync();

    private MessagePushSync() {
    }

    public static MessagePushSync getInstance() {
        return INSTANCE;
    }

    public void upload(MessagePushEntity entity) {
        MessageClassifier.getInstance().setSettings(entity);
    }
}
