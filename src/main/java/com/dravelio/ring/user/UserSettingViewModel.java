/*
 * Builds and holds the Me tab's state as LiveData. buildSettingItems assembles the settings rows
 * from the bound state, the band model and the locale; buildSmartTouchModels fills the smart touch
 * choices; and setLoginInfo stores the account. The other methods pass straight through to the BLE
 * layer: querying smart touch details, sending the screen size and pairing a band by MAC address.
 * Every setter here uses setValue, so calls must come from the main thread.
 */
package com.dravelio.ring.user;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.touch.SmartTouchModel;

import java.util.ArrayList;
import java.util.List;

import app.ble.pair.BlePairer;
import app.convert.SmartTouchModelFactory;
import app.prefs.BandSettings;
import app.util.LocaleUtils;

/**
 * The Me tab's data: its settings rows, which follow the bound band, the login info, and the
 * smart touch choices offered to the band.
 */
public class UserSettingViewModel extends AndroidViewModel {
    /**
     * Each stream can be written only inside this class; the screen observes the read-only
     * LiveData returned by its getter.
     */
    private final MutableLiveData<List<UserItemModel>> settingItemsData = new MutableLiveData<>();
    private final MutableLiveData<UserLoginInfoEntity> loginInfoData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> customerServiceUnreadData = new MutableLiveData<>();
    private final MutableLiveData<List<SmartTouchModel>> smartTouchData = new MutableLiveData<>();

    public UserSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<UserItemModel>> getSettingItemsData() {
        return settingItemsData;
    }

    public LiveData<UserLoginInfoEntity> getLoginInfoData() {
        return loginInfoData;
    }

    public LiveData<Boolean> getCustomerServiceUnreadData() {
        return customerServiceUnreadData;
    }

    public LiveData<List<SmartTouchModel>> getSmartTouchData() {
        return smartTouchData;
    }

    public void setLoginInfo(UserLoginInfoEntity loginInfo) {
        loginInfoData.setValue(loginInfo);
    }

    /**
     * Band settings show only while a band is bound; WeChat sport only in mainland China for a band
     * that has a WeChat product id.
     */
    public void buildSettingItems() {
        // A fresh list is built on each call, so observers get a new object rather than a changed
        // one.
        List<UserItemModel> items = new ArrayList<>();
        items.add(new UserItemModel(UserItemModel.SettingType.PROFILE, R.string.info_setting_title));
        items.add(new UserItemModel(UserItemModel.SettingType.GOAL, R.string.goal_setting_title));
        // This is read before the bound check because the WeChat row below needs it even when no
        // band is bound; it may be null, which that check guards against.
        BaseBandModel bandModel = BandModelManager.getInstance().getBandModel();
        // The eight band rows go between GOAL and STRAVA in this fixed order. For example, a bound
        // band outside mainland China gives 14 rows: PROFILE, GOAL, the eight band rows, STRAVA,
        // PERSONAL_DATA_MANAGEMENT, CUSTOMER_SERVICE and ABOUT. With no band bound, only the six
        // rows outside this block remain.
        if (BandSettings.isBandBound()) {
            items.add(new UserItemModel(UserItemModel.SettingType.ALARM, R.string.setting_alarm_title));
            items.add(new UserItemModel(UserItemModel.SettingType.SEARCH_RING, R.string.setting_search_ring_title));
            items.add(new UserItemModel(UserItemModel.SettingType.DISPLAY_SETTING, R.string.display_settings_title));
            items.add(new UserItemModel(UserItemModel.SettingType.INDICATOR_LIGHT, R.string.touch_control_indicator_light));
            items.add(new UserItemModel(UserItemModel.SettingType.GESTURE_CAMERA, R.string.gesture_control_camera_title));
            items.add(new UserItemModel(UserItemModel.SettingType.OTHERS, R.string.other_settings_title));
            items.add(new UserItemModel(UserItemModel.SettingType.FIRMWARE, R.string.firmware_title));
            items.add(new UserItemModel(UserItemModel.SettingType.DEVICE_USER_GUIDE, R.string.user_guide_title));
        }
        items.add(new UserItemModel(UserItemModel.SettingType.STRAVA, R.string.setting_strava_title));
        // All three must hold: a band model exists, its WeChat product id is non-zero and the
        // locale is mainland China. The row then sits right after STRAVA.
        if (bandModel != null && bandModel.getWechatPid() != 0 && LocaleUtils.isChineseMainland()) {
            items.add(new UserItemModel(UserItemModel.SettingType.WECHART_SPORT, R.string.setting_wechat_sport_title));
        }
        items.add(new UserItemModel(UserItemModel.SettingType.PERSONAL_DATA_MANAGEMENT, R.string.setting_personal_data_title));
        items.add(new UserItemModel(UserItemModel.SettingType.CUSTOMER_SERVICE, R.string.setting_customer_service_title));
        items.add(new UserItemModel(UserItemModel.SettingType.ABOUT, R.string.about_title));
        settingItemsData.setValue(items);
    }

    /**
     * The band's answer arrives through the smart touch events.
     */
    public void querySmartTouch() {
        BleConnectionManager.getInstance().queryRemoteControlDetails();
    }

    /**
     * Offers every remote-control type in the given touch mode, none checked.
     */
    public void buildSmartTouchModels(int mode) {
        // The list follows the enum's declaration order, and each call replaces the previous list
        // whole.
        List<SmartTouchModel> models = new ArrayList<>();
        for (CRPRemoteControlType type : CRPRemoteControlType.values()) {
            models.add(SmartTouchModelFactory.createSmartTouchModel(mode, false, type));
        }
        smartTouchData.setValue(models);
    }

    /**
     * Tells the band the phone's screen size, which smart touch uses to place its gestures.
     */
    public void updateScreenSize(Context context) {
        // Width and height are in pixels, taken from the given context's resources.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BleConnectionManager.getInstance().setScreenResolution(metrics.widthPixels, metrics.heightPixels);
    }

    public void pairDevice(String mac) {
        // A new BlePairer is made for each call and is not kept by this view model.
        new BlePairer().pairDevice(mac);
    }
}
