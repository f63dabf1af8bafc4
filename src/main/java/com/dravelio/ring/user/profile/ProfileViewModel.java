/*
 * Builds the rows of the user profile screen and applies edits to the stored profile.
 * getProfileInfoList reads the measurement system once and asks each create*Info helper for one
 * ProfileBean, formatted for cm/kg or inch/lb. The update* methods write the new values to
 * preference stores. Nickname and birthday changes then call syncProfile, which uploads the whole
 * profile. Height edits re-estimate the step length unless the user has set it by hand, and the
 * refreshed text is pushed through stepLengthText. Upload and sync results come back through
 * avatarUploadResult and syncResult.
 */
package com.dravelio.ring.user.profile;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DateUtils;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.account.util.AccountApi;

import app.userinfo.UserInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.health.timing.ConfigPreferences;

import app.prefs.UserBirthday;
import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.StepLength;
import app.prefs.Weight;
import app.prefs.MeasurementSystemSettings;

public class ProfileViewModel extends AndroidViewModel {
    
    /**
     * Holds the formatted step length set by refreshStepLength, so observers see the new value
     * after a height edit changes the estimate.
     */
    MutableLiveData<String> stepLengthText = null;
    MutableLiveData<List<ProfileBean>> profileInfo = null;
    /**
     * Passed to AccountApi.uploadAvatar, which reports the upload result here.
     */
    MutableLiveData<Integer> avatarUploadResult = null;
    /**
     * Passed to AccountApi.uploadUserInfo by syncProfile, which reports the sync result here.
     */
    MutableLiveData<Integer> syncResult = null;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        this.stepLengthText = new MutableLiveData<>();
        this.profileInfo = new MutableLiveData<>();
        this.avatarUploadResult = new MutableLiveData<>();
        this.syncResult = new MutableLiveData<>();
    }

    public MutableLiveData<String> getStepLengthText() {
         return stepLengthText;
    }
    
    public MutableLiveData<Integer> getAvatarUploadResult() {
        return avatarUploadResult;
    }
    
    public MutableLiveData<Integer> getSyncResult() {
        return syncResult;
    }

    /**
     * Returns a new LiveData on every call, already set with the list. The profileInfo field is
     * not used.
     */
    public LiveData<List<ProfileBean>> getProfileInfoList(Context context) {

        // Read once so that height, weight and step length rows all use the same unit system.
        int measurementSystem = MeasurementSystemSettings.getMeasurementSystem();

        MutableLiveData<List<ProfileBean>> liveData = new MutableLiveData<>();
        List<ProfileBean> data = new ArrayList<>();

        UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
        // The nickname row is shown only for an account that has an email. Gender, height, weight,
        // birthday and step length always follow, in that order.
        if (loginInfo != null && loginInfo.getEmail() != null) {
            ProfileBean bean = createNicknameInfo();
            data.add(bean);
        }
        ProfileBean bean = createGenderInfo(context);
        data.add(bean);

        bean = createHeightInfo(context, measurementSystem);
        data.add(bean);

        bean = createWeightInfo(context, measurementSystem);
        data.add(bean);

        bean = createBirthdayInfo(context);
        data.add(bean);

        bean = createStepLengthInfo(context, measurementSystem);
        data.add(bean);

        liveData.setValue(data);
        return liveData;
    }

    /**
     * Falls back to an empty string when there is no login, or when the stored nickname is null or
     * empty, so setInfo never gets null.
     */
    public ProfileBean createNicknameInfo() {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.NICKNAME);
        bean.setTitle(R.string.info_setting_nickname);
        
        UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
        String nickname = "";
        if (loginInfo != null) {
            nickname = loginInfo.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                nickname = "";
            }
        }
        bean.setInfo(nickname);
        return bean;
    }

    private ProfileBean createBirthdayInfo(Context context) {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.BIRTHDAY);
        bean.setTitle(R.string.info_setting_birthday);
        bean.setInfo(DateUtils.format(UserBirthday.getBirthday(),context.getString(R.string.year_month_day_format)));
        return bean;
    }

    private ProfileBean createGenderInfo(Context context) {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.GENDER);
        bean.setTitle(R.string.info_setting_gender);
        // Any stored value other than 1 shows as female.
        String genderStr = Gender.getGender() == 1 ?
                context.getString(R.string.unit_male) : context.getString(R.string.unit_female);
        bean.setInfo(genderStr);
        return bean;
    }

    private ProfileBean createHeightInfo(Context context, int measurementSystem) {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.HEIGHT);
        bean.setTitle(R.string.info_setting_height);
        bean.setInfo(formatHeight(context,Height.getCurrentHeight(), measurementSystem));
        return bean;
    }

    private ProfileBean createWeightInfo(Context context, int measurementSystem) {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.WEIGHT);
        bean.setTitle(R.string.info_setting_weight);
        bean.setInfo(formatWeight(context,Weight.getCurrentWeight(), measurementSystem));
        return bean;
    }

    private ProfileBean createStepLengthInfo(Context context, int measurementSystem) {
        ProfileBean bean = new ProfileBean();
        bean.setType(ProfileBean.InfoType.STEP_LENGTH);
        bean.setTitle(R.string.info_setting_step_length);
        // Step length goes through formatHeight, so it uses the same length units and format
        // strings as the height row.
        bean.setInfo(formatHeight(context, StepLength.getCurrentStepLength(), measurementSystem));
        return bean;
    }

    private String formatWeight(Context context, int weightKg, int measurementSystem) {
        // A measurement system of 0 selects the kg format string. Any other value selects the lb
        // one. The stored number is passed to it unchanged.
        String format =
                measurementSystem == 0
                        ? context.getString(R.string.weight_kg_format)
                        : context.getString(R.string.weight_lb_format);
        return String.format(format, weightKg);
    }

    private String formatHeight(Context context, int heightCm, int measurementSystem) {
        // A measurement system of 0 formats the value with the cm string alone. Other systems take
        // the two-number inch format below.
        if (measurementSystem == 0) {
            String format = context.getString(R.string.height_cm_format);
            return String.format(format, heightCm);
        }

        int heightInch = heightCm / 12;
        int heightInchRemainder = heightCm % 12;

        String format = context.getString(R.string.height_inch_format);
        return String.format(format, heightInch, heightInchRemainder);
    }

    /**
     * Does nothing when no one is logged in. Otherwise it saves the new nickname locally before
     * syncing, so syncProfile reads the updated value.
     */
    public void updateNickname(String nickname) {
        UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
        if (loginInfo != null) {
            loginInfo.setNickname(nickname);
            AccountUtil.saveLoginInfo(loginInfo);
            // 同步到服务器
            syncProfile();
        }
    }

    public void updateBirthday(Date birthday) {
        UserBirthday.setBirthday(birthday);
        int age = UserBirthday.getAge();
        // Sends the recomputed age through the app-wide event view model, so other screens
        // observing userAge update without reloading.
        RingApplication.eventViewModel.userAge.setValue(age);
        // Asks the ring, through the BLE manager, for today's timing heart-rate history after the
        // birthday changes.
        RingBleManager.getInstance().queryHistoryTimingHeartRate(CRPHistoryDay.TODAY);
        syncProfile();
    }

    /**
     * savedValue must be in the stored units for measurementSystem. Unlike the nickname and
     * birthday updates, this method does not call syncProfile.
     */
    public void updateInfo(ProfileBean.InfoType type, int savedValue, int measurementSystem) {
        switch (type) {
            case GENDER:
                Gender.setGender(savedValue);
                // savedValue is used as an index into Gender.genderValues, so it must lie within
                // that array.
                RingApplication.eventViewModel.userGender
                        .setValue(Gender.genderValues[savedValue]);
                break;
            case HEIGHT:
                Height.setHeight(measurementSystem, savedValue);
                // Must run after setHeight, because the estimate reads Height.getHeightCm(). The
                // refresh then shows the value that may have just changed.
                saveStepLengthIfNeeded(measurementSystem);
                refreshStepLength(RingApplication.getAppContext());
                break;
            case WEIGHT:
                Weight.setWeight(measurementSystem, savedValue);
                break;
            case STEP_LENGTH:
                StepLength.setStepLength(measurementSystem, savedValue);
                // Marks step length as edited by hand, so later height changes leave it alone in
                // saveStepLengthIfNeeded.
                UserInfoHelper.setStepLengthEditState(true);
                break;
        }
    }

    private void saveStepLengthIfNeeded(int measurementSystem) {
        if (!UserInfoHelper.isStepLengthEditing()) {
            // Estimates step length from the current height in cm only while the user has not set
            // one by hand.
            StepLength.setEstimatedStepLength(measurementSystem, Height.getHeightCm());
        }
    }
    
    /**
     * 上传用户头像到服务器
     */
    public void uploadAvatar() {
        String token = AccountUtil.getLoginInfo().getToken();
        File avatarFile = AccountUtil.getAvatarFile();
        // The upload is skipped without a result when the token is null or empty, or when there is
        // no avatar file, so avatarUploadResult gets no value in those cases.
        if (token != null && !token.isEmpty() && avatarFile != null) {
            AccountApi.uploadAvatar(token, avatarFile, avatarUploadResult);
        }
    }
    
    /**
     * 将待更新的头像设置到用户信息中
     */
    public void applyPendingAvatar() {
        UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
        // Reads a pending avatar stored under "user_avatar". An empty or missing value leaves the
        // login info untouched.
        String pendingAvatar = ConfigPreferences.getInstance().getString("user_avatar", "");
        if (!pendingAvatar.isEmpty()) {
            loginInfo.setAvatar(pendingAvatar);
            AccountUtil.saveLoginInfo(loginInfo);
        }
    }
    
    /**
     * 刷新步长显示
     */
    public void refreshStepLength(Context context) {
        int measurementSystem = MeasurementSystemSettings.getMeasurementSystem();
        // Shows the stored step length, whether it was estimated from height or set by hand.
        String stepLength = formatHeight(context, StepLength.getCurrentStepLength(), measurementSystem);
        stepLengthText.setValue(stepLength);
    }
    
    /**
     * 同步用户信息到服务器
     */
    public void syncProfile() {
        // Only a login with an email is synced. Each value is read from its preference store at
        // call time.
        if (AccountUtil.getLoginInfo() != null && AccountUtil.getLoginInfo().getEmail() != null) {
            AccountApi.uploadUserInfo(
                AccountUtil.getLoginInfo().getToken(),
                AccountUtil.getLoginInfo().getNickname(),
                Gender.getGender(),
                String.valueOf(UserBirthday.getBirthday().getTime() / 1000),
                Weight.getWeightKg(),
                Height.getHeightCm(),
                StepLength.getStepLengthCm(),
                syncResult
            );
        }
    }
}
