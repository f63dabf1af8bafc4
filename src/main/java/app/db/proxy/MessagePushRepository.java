/*
 * Keeps a single push-settings row under the fixed primary key 0: saveAsNew forces that key and
 * overwrites the row, and getLatest loads it, giving null before anything is saved.
 */
package app.db.proxy;

import com.dravelio.ring.common.db.entity.MessagePushEntity;
import com.dravelio.ring.common.db.gen.MessagePushEntityDao;

import db.DbManager;

public class MessagePushRepository {
    private MessagePushEntityDao messagePushDao;

    public MessagePushRepository() {
        messagePushDao = DbManager.getInstance().getDaoSession().getMessagePushDao();
    }

    public MessagePushEntity getLatest() {
        return messagePushDao.load(0L);
    }

    public void saveAsNew(MessagePushEntity messagePushEntity) {
        messagePushEntity.setId(0L);
        messagePushDao.insertOrReplace(messagePushEntity);
    }
}
