/*
 * Backs the indicator-light settings screen. It builds NotificationItem rows from the latest
 * stored MessagePushEntity, keeps only the rows the current band supports, and posts the list to a
 * LiveData that the view observes. When a row is tapped, setMode remembers its type and starts
 * either a permission request on the view or the notification-listener check. refreshMode later
 * unchecks that same row on the main thread. saveItems and saveMessageEnabled write switch states
 * into the latest entity (or a fresh one), pass it to saveAsNew and upload it. loadItems, setMode
 * and openNotificationAccess use the view without a null check, so setView must run first.
 */
package app.indicatorlight;

import android.Manifest;

import androidx.lifecycle.MutableLiveData;

import convert.MessagePushSync;
import app.db.proxy.MessagePushRepository;
import logging.AppLogger;
import app.notification2.NotificationListenerHelper;
import io.reactivex.functions.Consumer;
import app.util.AppSettingsNavigator;
import app.util.MiuiPermissionHelper;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.db.entity.MessagePushEntity;
import com.dravelio.ring.user.indicatorlight.IndicatorLightActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLightPresenter {

    /**
     * view层回调
     */
    private IndicatorLightActivity view;
    /**
     * 推送配置存储
     */
    private MessagePushRepository pushConfigStore;

    /**
     * 亮灯模式
     */
    private int mode;

    /**
     * 实体类,view使用LiveData监听，数据变化自动刷新界面
     */
    private MutableLiveData<List<NotificationItem>> itemsLiveData;

    /**
     * 初始化
     */
    public IndicatorLightPresenter() {
        // Each presenter creates its own repository instance; loads go through getLatest and saves
        // through saveAsNew.
        pushConfigStore = new MessagePushRepository();
        // -1 means no row has been tapped yet; applyIndicatorDelayed returns early on it, so a
        // refreshMode call before any setMode does nothing.
        mode = -1;
        // Starts with no value, so observers receive nothing until loadItems posts the first list.
        itemsLiveData = new MutableLiveData<>();
    }

    /**
     * Takes a Boolean so entity getters can be passed in directly; a null flag becomes false
     * through unboxFlag.
     */
    private NotificationItem createItem(int type, int icon, int title, Boolean enabled) {
        return new NotificationItem(type, icon, title, unboxFlag(enabled));
    }

    /**
     * The view is used as the context for the check, so setView must have been called.
     */
    private boolean hasPermission(String permission) {
        return AppSettingsNavigator.checkPermission(view, permission);
    }

    /**
     * Never returns null, so callers can read and set fields without checking; with no stored
     * record, both loading and saving start from a blank entity.
     */
    private MessagePushEntity loadEntity() {
        MessagePushEntity entity = pushConfigStore.getLatest();
        return entity == null ? new MessagePushEntity() : entity;
    }

    /**
     * Treats null and false alike: null gives false, TRUE gives true.
     */
    private boolean unboxFlag(Boolean value) {
        return value != null && value;
    }

    /**
     * Hands the row type and the new checked state to the view; this has to run on the main
     * thread, which applyIndicatorDelayed arranges.
     */
    private void applyIndicator(boolean open, int mode) {
        view.updateItemChecked(mode, open);
    }

    /**
     * 加载数据
     */
    public void loadItems() {
        // The entity is read once, so every row reflects the same stored record.
        MessagePushEntity entity = loadEntity();
        // Rows appear in the order they are added below: phone and SMS always come first, then
        // each row whose feature the band supports.
        List<NotificationItem> itemList = new ArrayList<>();

        // The phone row shows as on only when the stored flag is true and READ_CALL_LOG is
        // granted. If the permission is revoked, the switch shows off while the stored flag stays
        // true until the next save.
        itemList.add(createItem(0, R.drawable.ic_notifications_phone, R.string.light_notification_device_phone, unboxFlag(entity.getPhoneEnable()) && hasPermission(Manifest.permission.READ_CALL_LOG)));
        // SMS follows the same rule, with the grant checked through isSmsPermissionGranted on the
        // view.
        itemList.add(createItem(1, R.drawable.ic_notifications_messages, R.string.light_notification_device_sms, unboxFlag(entity.getMessageEnable()) && MiuiPermissionHelper.isSmsPermissionGranted(view)));

        // Features are queried only at load time; the list is not rebuilt if they change later.
        BandModelManager currentBand = BandModelManager.getInstance();

        // 仅添加设备支持的功能编号对应的条目
        if (currentBand.supportsFeature(11)) {
            // Feature numbers and item types differ: feature 11 yields type 42, which saveItems
            // writes with setEmailEnable. A new row needs a type that saveItems handles, or its
            // switch is ignored on save.
            itemList.add(createItem(42, R.drawable.ic_notice_30px_mail_50, R.string.email, entity.getEmailEnable()));
        }

        if (currentBand.supportsFeature(4)) {
            itemList.add(createItem(4, R.drawable.ic_notice_30px_facebook_04, R.string.light_notification_device_facebook, entity.getFacebookeEnable()));
        }

        if (currentBand.supportsFeature(6)) {
            // Feature 6 gives type 7, which saveItems writes in case 7. The rows below follow the
            // same pairing: feature 9 gives 10, 12 gives 11 and 8 gives 6.
            itemList.add(createItem(7, R.drawable.ic_notice_30px_instagram_06, R.string.light_notification_device_instagram, entity.getInstagramEnable()));
        }

        if (currentBand.supportsFeature(9)) {
            itemList.add(createItem(10, R.drawable.ic_notice_30px_line_09, R.string.light_notification_device_line, entity.getLineEnable()));
        }

        if (currentBand.supportsFeature(12)) {
            itemList.add(createItem(11, R.drawable.ic_notice_30px_messenger_12, R.string.messenger, entity.getMessengerEnable()));
        }

        if (currentBand.supportsFeature(3)) {
            itemList.add(createItem(3, R.drawable.ic_notifications_qq, R.string.light_notification_device_qq, entity.getQqEnable()));
        }

        if (currentBand.supportsFeature(2)) {
            itemList.add(createItem(2, R.drawable.ic_notifications_wechat, R.string.light_notification_device_wechat, entity.getWechatEnable()));
        }

        if (currentBand.supportsFeature(8)) {
            itemList.add(createItem(6, R.drawable.ic_notice_30px_whatsapp_08, R.string.light_notification_device_whatsapp, entity.getWhatsappEnable()));
        }

        if (currentBand.supportsFeature(5)) {
            itemList.add(createItem(5, R.drawable.ic_notifications_twitter, R.string.light_notification_device_twitter, entity.getTwitterEnable()));
        }

        if (currentBand.supportsFeature(128)) {
            // Feature and type are both 128 here, saved through setOthersEnable.
            itemList.add(createItem(128, R.drawable.ic_notifications_other, R.string.light_notification_device_other, entity.getOthersEnable()));
        }

        // postValue lets loadItems run off the main thread. If several lists are posted before the
        // main thread dispatches, observers see only the last one.
        itemsLiveData.postValue(itemList);
    }

    /**
     * 返回实体类给view处理
     *
     * @return MutableLiveData<List < NotificationItem>>
     */
    public MutableLiveData<List<NotificationItem>> getItems() {
        // Returns the field itself, not a copy, so the view observes exactly what loadItems posts.
        return itemsLiveData;
    }

    /**
     * 点击通知
     */
    public void setMode(int mode) {
        // Stored before branching so that refreshMode can later uncheck this row; for example,
        // setMode(42) followed by refreshMode() calls updateItemChecked(42, false).
        this.mode = mode;
        switch (this.mode) {
            case 0:
                // Phone and SMS rows depend on runtime permissions rather than notification
                // access, so they branch to the view's permission requests.
                view.requestCallPermissions();
                break;
            case 1:
                view.requestSmsPermissions();
                break;
            default:
                // Every other type, including 128, depends on notification access.
                openNotificationAccess();
        }
    }

    /**
     * 关闭亮灯
     */
    public void refreshMode() {
        // Always passes false, so it can only switch the remembered row off. The mode is kept
        // afterwards, so repeated calls repeat the same update.
        applyIndicatorDelayed(mode, false);
    }

    /**
     * 切换到主线程执行
     */
    private void applyIndicatorDelayed(final int mode, final boolean open) {
        // Returns without doing anything when no view is attached or no row has been tapped.
        if (view == null || mode == -1) {
            return;
        }
        // Emits one dummy value and observes it on the Android main thread, so updateItemChecked
        // runs there whichever thread called refreshMode; the emitted 0 is ignored.
        Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The mode used here is the parameter captured at call time, so a later
                        // setMode does not change which row this update targets.
                        applyIndicator(open, mode);
                    }
                });
    }

    /**
     * 已开启通知监听时重新绑定，否则提示用户开启
     */
    public void openNotificationAccess() {
        // Both branches use the view as the context, so setView must have been called.
        if (NotificationListenerHelper.isListenerEnabled(view)) {
            NotificationListenerHelper.requestRebind(view);
        } else {
            view.showNotificationListenerDialog();
        }
    }

    /**
     * 保存数据
     */
    public void saveItems(List<NotificationItem> itemList) {
        // Starts from the latest stored entity, so flags for types absent from itemList keep their
        // stored values; only the listed types are overwritten.
        MessagePushEntity entity = loadEntity();
        for (NotificationItem item : itemList) {
            boolean enabled = item.isEnabled();
            // Logs each item, for example "42 : true".
            AppLogger.log(item.getType() + " : " + enabled);
            // Maps each item type to its entity flag. Types 0 to 55 and 128 are handled, including
            // types that loadItems never produces, and any other type falls to default.
            switch (item.getType()) {
                case 0:
                    entity.setPhoneEnable(enabled);
                    break;
                case 1:
                    entity.setMessageEnable(enabled);
                    break;
                case 2:
                    entity.setWechatEnable(enabled);
                    break;
                case 3:
                    entity.setQqEnable(enabled);
                    break;
                case 4:
                    entity.setFacebookeEnable(enabled);
                    break;
                case 5:
                    entity.setTwitterEnable(enabled);
                    break;
                case 6:
                    entity.setWhatsappEnable(enabled);
                    break;
                case 7:
                    entity.setInstagramEnable(enabled);
                    break;
                case 8:
                    entity.setSkypeEnable(enabled);
                    break;
                case 9:
                    entity.setKakaotalkEnable(enabled);
                    break;
                case 10:
                    entity.setLineEnable(enabled);
                    break;
                case 11:
                    entity.setMessengerEnable(enabled);
                    break;
                case 12:
                    entity.setGmailEnable(enabled);
                    break;
                case 13:
                    entity.setTelegramEnable(enabled);
                    break;
                case 14:
                    entity.setViberEnable(enabled);
                    break;
                case 15:
                    entity.setNateOnEnable(enabled);
                    break;
                case 16:
                    entity.setFlipkartEnable(enabled);
                    break;
                case 17:
                    entity.setCalendarEnable(enabled);
                    break;
                case 18:
                    entity.setOutlookEnable(enabled);
                    break;
                case 19:
                    entity.setDailhuntEnable(enabled);
                    break;
                case 20:
                    entity.setPhonepeEnable(enabled);
                    break;
                case 21:
                    entity.setInshortsEnable(enabled);
                    break;
                case 22:
                    entity.setSwiggyEnable(enabled);
                    break;
                case 23:
                    entity.setZomatoEnable(enabled);
                    break;
                case 24:
                    entity.setOlaEnable(enabled);
                    break;
                case 25:
                    entity.setUberEnable(enabled);
                    break;
                case 26:
                    entity.setReflexappEnable(enabled);
                    break;
                case 27:
                    entity.setSnapchatEnable(enabled);
                    break;
                case 28:
                    entity.setYoutubeEnable(enabled);
                    break;
                case 29:
                    entity.setLinkedinEnable(enabled);
                    break;
                case 30:
                    entity.setPaytmEnable(enabled);
                    break;
                case 31:
                    entity.setAmazonEnable(enabled);
                    break;
                case 32:
                    entity.setNetflixEnable(enabled);
                    break;
                case 33:
                    entity.setGpayEnable(enabled);
                    break;
                case 34:
                    entity.setYahooEnable(enabled);
                    break;
                case 35:
                    entity.setGoogleChatEnable(enabled);
                    break;
                case 36:
                    entity.setAmazonPrimeEnable(enabled);
                    break;
                case 37:
                    entity.setYtmusicEnable(enabled);
                    break;
                case 38:
                    entity.setDunzoEnable(enabled);
                    break;
                case 39:
                    entity.setDriveEnable(enabled);
                    break;
                case 40:
                    entity.setGaanaEnable(enabled);
                    break;
                case 41:
                    entity.setZaloEnable(enabled);
                    break;
                // 42 is the type that loadItems gives the row gated by feature 11.
                case 42:
                    entity.setEmailEnable(enabled);
                    break;
                case 43:
                    entity.setHotstarEnable(enabled);
                    break;
                case 44:
                    entity.setWynkEnable(enabled);
                    break;
                case 45:
                    entity.setWhatsAppBusinessEnable(enabled);
                    break;
                case 46:
                    entity.setMissCallEnable(enabled);
                    break;
                case 47:
                    entity.setDingtalkEnable(enabled);
                    break;
                case 48:
                    entity.setTiktokEnable(enabled);
                    break;
                case 49:
                    entity.setLyftEnable(enabled);
                    break;
                case 50:
                    entity.setGoogleMapsEnable(enabled);
                    break;
                case 51:
                    entity.setSlackEnable(enabled);
                    break;
                case 52:
                    entity.setMicrosoftTeamsEnable(enabled);
                    break;
                case 53:
                    entity.setMormaiiSmartwatchesEnable(enabled);
                    break;
                case 54:
                    entity.setWecomEnable(enabled);
                    break;
                case 55:
                    entity.setFeishuEnable(enabled);
                    break;
                case 128:
                    entity.setOthersEnable(enabled);
                    break;
                // Unknown types leave the entity unchanged and raise no error.
                default:
                    break;
            }
        }
        // Stores and then uploads the same entity; this happens even when no item matched a case
        // and nothing changed.
        pushConfigStore.saveAsNew(entity);
        MessagePushSync.getInstance().upload(entity);
    }

    /**
     * Changes only the message flag of the latest entity, then stores and uploads it as saveItems
     * does, leaving every other flag as stored.
     */
    public void saveMessageEnabled(boolean enable) {
        MessagePushEntity entity = loadEntity();
        entity.setMessageEnable(enable);
        pushConfigStore.saveAsNew(entity);
        MessagePushSync.getInstance().upload(entity);
        // Logged after the upload, in the same "type : state" form that saveItems uses for type 1.
        AppLogger.log("1 : " + enable);
    }

    /**
     * Must be called before loadItems, setMode or openNotificationAccess; a null view later makes
     * refreshMode do nothing.
     */
    public void setView(IndicatorLightActivity view) {
        this.view = view;
    }
}
