/*
 * Collects account helpers around the login-info JSON kept in ConfigPreferences under
 * user_login_info: saveLoginInfo writes it, getLoginInfo reads it back, and the avatar helpers
 * read the avatar URL and log the record from it. toUserEntity turns a login record into a
 * UserEntity with range-checked body data, which saveUserEntity persists through UserInfoHelper.
 * The rest are input checks, a captcha image decoder, a resend countdown driven by a stored send
 * time, and a watcher that enables a submit button only when every given field has text.
 */
package com.dravelio.ring.user.account.util;

import app.text.JsonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.UnitConverter;

import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.squareup.picasso.Picasso;

import app.userinfo.UserInfoHelper;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.CircleTransformation;

import app.health.timing.ConfigPreferences;

import app.prefs.Gender;
import app.prefs.StepLength;

import logging.AppLogger;

public class AccountUtil {

    /**
     * 获取登录信息
     */
    public static UserLoginInfoEntity getLoginInfo() {
        String infoJson;
        String defValue = "";
        Gson g = new Gson();
        infoJson = ConfigPreferences.getInstance().getString("user_login_info", defValue);
        // An absent or empty value yields a fresh empty entity instead of null, so callers get an
        // object even before a login record is saved.
        if (TextUtils.isEmpty(infoJson)) {
            return new UserLoginInfoEntity();
        }
        // Gson throws JsonSyntaxException if the stored text is not valid JSON.
        return g.fromJson(infoJson, UserLoginInfoEntity.class);
    }

    public static void clearLoginInfo() {
        // After removal, getLoginInfo returns an empty entity.
        ConfigPreferences.getInstance().remove("user_login_info");
    }

    /**
     * 校验输入的密码是否有效
     */
    public static boolean isValidPassword(String pin) {
        // pin must not be null, because isEmpty is called on it directly. Anything shorter than
        // six characters fails before the pattern runs.
        if (pin.isEmpty() || pin.length() < 6) {
            return false;
        }
        // The two lookaheads require at least one digit and at least one ASCII letter anywhere,
        // and allow any other characters: abc123 passes, while abcdef and 123456 fail.
        String regex = "^(?=.*[0-9])(?=.*[a-zA-Z]).+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pin);
        return matcher.matches();
    }

    /**
     * 校验输入的邮箱是否有效
     *
     * @param email 输入的邮箱
     * @return true 表示邮箱有效，false 表示邮箱无效
     */
    public static boolean isValidEmail(String email) {
        // 正则表达式用于验证邮箱格式
        String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(emailRegex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static Bitmap decodeAvatarBitmap(String base64) {
        String base64Temp;
        // Only the 22-character PNG data-URL prefix is stripped; any other input goes to the
        // decoder unchanged.
        if (base64.startsWith("data:image/png;base64,")) {
            base64Temp = base64.substring(22);
        } else {
            base64Temp = base64;
        }
        byte[] imageBytes = Base64.decode(base64Temp, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image, and Base64.decode throws
        // IllegalArgumentException on malformed base64 text.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public static void saveLoginInfo(UserLoginInfoEntity userLoginInfoEntity) {
        Gson g = new Gson();
        String userInfo = g.toJson(userLoginInfoEntity);
        // Written under the same key getLoginInfo reads, replacing any earlier record.
        ConfigPreferences.getInstance().putString("user_login_info", userInfo);
    }

    public static void saveUserEntity(UserEntity userEntity) {
        UserInfoHelper.getInstance();
        UserInfoHelper.saveUserInfo(userEntity);
    }

    /**
     * 转换 UserLoginInfoEntity 为 UserEntity
     *
     * @param userLoginInfoEntity 源对象
     * @return 转换后的 UserEntity 对象
     */
    public static UserEntity toUserEntity(UserLoginInfoEntity userLoginInfoEntity) {
        if (userLoginInfoEntity == null) {
            return null;
        }
        // Returns null unless birth, height, weight and step size are all non-null and non-empty.
        // Each value is then parsed as a number, so non-numeric text throws NumberFormatException.
        if (userLoginInfoEntity.getBirth() == null || userLoginInfoEntity.getBirth().isEmpty() ||
                userLoginInfoEntity.getHeight() == null || userLoginInfoEntity.getHeight().isEmpty() ||
                userLoginInfoEntity.getWeight() == null || userLoginInfoEntity.getWeight().isEmpty() ||
                userLoginInfoEntity.getStep_size() == null || userLoginInfoEntity.getStep_size().isEmpty()) {
            return null;
        }
        UserEntity userEntity = new UserEntity();
        userEntity.setGender(userLoginInfoEntity.getGender());
        // birth is read as seconds since the epoch, hence the multiplication to milliseconds.
        userEntity.setBirthday(new Date(Long.parseLong(userLoginInfoEntity.getBirth()) * 1000));

        // 解析身高，超出范围时使用默认值
        int heightCm = userLoginInfoEntity.getGender() == 1 ? 170 : 160;
        // The decimal string is truncated toward zero. For example, 175.8 gives 175, which lies
        // inside 100 to 220 and is kept, while 250 falls back to 170 for gender 1 or 160
        // otherwise.
        int height = (int) Double.parseDouble(userLoginInfoEntity.getHeight());
        if (height >= 100 && height <= 220) {
            heightCm = height;
        }
        userEntity.setHeightCm(heightCm);
        userEntity.setHeightIn(UnitConverter.cmToInch(heightCm));

        // 解析体重，超出范围时使用默认值
        int weightKg = userLoginInfoEntity.getGender() == 1 ? 65 : 50;
        // Same scheme with bounds of 10 to 150 kg: 72.5 gives 72, while 0 falls back to 65 or 50
        // depending on gender.
        int weight = (int) Double.parseDouble(userLoginInfoEntity.getWeight());
        if (weight >= 10 && weight <= 150) {
            weightKg = weight;
        }
        userEntity.setWeightKg(weightKg);
        userEntity.setWeightLbs(UnitConverter.kgToLb(weightKg));

        // 解析步长，超出范围时根据身高估算
        int stepLengthCm = (int) Double.parseDouble(userLoginInfoEntity.getStep_size());
        // An out-of-range step length is estimated from heightCm, which already holds the accepted
        // or defaulted height, so this step must stay after the height block.
        if (stepLengthCm < 30 || stepLengthCm > 155) {
            stepLengthCm = StepLength.estimateStepLength(heightCm);
        }
        userEntity.setStepLengthCm(stepLengthCm);
        userEntity.setStepLengthIn(UnitConverter.cmToInch(stepLengthCm));

        return userEntity;
    }

    /**
     * 开始发送验证码的倒计时
     *
     * @param view          显示倒计时的view
     * @param contentView   未使用
     * @param countDownTime 倒计时多少秒
     */
    public static void startSendCodeCountDown(TextView view, TextView contentView, int countDownTime) {
        // With no stored send time, the default is the current time, so the elapsed time is about
        // zero and the full countdown runs.
        long sendTime = ConfigPreferences.getInstance().getLong("user_send_code_time", new Date().getTime());
        // 计算还有多少毫秒以后才能再次发送验证码
        long countDownInterval = new Date().getTime() - sendTime;
        // Example: countDownTime 60 with the code sent 15 s ago gives 60000 - 15000 = 45000 ms
        // remaining. If more than 60 s have passed, the value is zero or negative and
        // CountDownTimer goes straight to onFinish.
        long time = countDownTime * 1000L - countDownInterval;
        // 创建剩余时间的倒计时器，每秒回调一次
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, and integer division truncates, so 44999
                // ms shows as 44.
                String countDown = (int) millisUntilFinished / 1000 + " ";
                String text = AppContextHolder.getContext().getString(R.string.account_manager_graphical_captcha_resend_count_down_content, countDown);
                view.setText(text);
                view.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.assist_assist_6_00));
                // The view stays unclickable on every tick and becomes clickable again only in
                // onFinish.
                view.setClickable(false);
            }

            @Override
            public void onFinish() {
                String resendText = AppContextHolder.getContext().getString(R.string.account_manager_graphical_captcha_resend_content);
                view.setText(resendText);
                view.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.main_main));
                view.setClickable(true);
            }
        };

        // 启动倒计时器
        countDownTimer.start();
    }

    /**
     * 加载头像
     *
     * @param view 显示头像的 ImageView
     */
    public static void loadAvatar(Context context, ImageView view, Boolean isBigAvatar) {
        // isBigAvatar is unboxed when passed to setDefaultAvatar, so a null value throws
        // NullPointerException on the default-avatar path.
        if (getLoginInfo() != null) {
            String url = getLoginInfo().getAvatar();
            if (url != null && !url.isEmpty()) {
                // Dropping Picasso's cached image for this URL forces a fresh fetch, so a new
                // avatar stored under the same URL is shown.
                Picasso.get().invalidate(url);
                Picasso.get().load(url)
                        .transform(new CircleTransformation())
                        .into(view);
            } else {
                setDefaultAvatar(context, view, isBigAvatar);
            }
        } else {
            setDefaultAvatar(context, view, isBigAvatar);
        }
    }

    /**
     * 设置默认头像
     *
     * @param view        显示头像的 ImageView
     * @param isBigAvatar 是否是大头像
     */
    public static void setDefaultAvatar(Context context, ImageView view, boolean isBigAvatar) {
        AppLogger.log("setDefaultAvatar UserLoginInfoEntity: " + JsonUtils.toJsonString(getLoginInfo()));
        int avatarRes;
        // Gender 1 picks the male drawable and any other value picks the female one; isBigAvatar
        // chooses between the 120 and 44 size variants.
        if (isBigAvatar) {
            avatarRes = Gender.getGender() == 1 ? R.drawable.img_login_avatar_male_120 : R.drawable.img_login_avatar_female_120;
        } else {
            avatarRes = Gender.getGender() == 1 ? R.drawable.img_login_avatar_male_44 : R.drawable.img_login_avatar_female_44;
        }
        Drawable avatarDrawable = ContextCompat.getDrawable(context, avatarRes);
        view.setImageDrawable(avatarDrawable);
    }

    public static File getAvatarFile() {
        String mImgPath = ConfigPreferences.getInstance().getString("user_avatar", null);
        File file = null;
        if (mImgPath != null && !mImgPath.isEmpty()) {
            try {
                // user_avatar holds a URI string, and an absent or empty value returns null. A
                // malformed URI is rethrown unchecked, and new File(URI) throws
                // IllegalArgumentException unless the URI is an absolute file URI.
                file = new File(new URI(mImgPath));
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return file;
    }

    public static boolean isAbroadIp() {
        // Returns true when the flag has never been stored.
        return ConfigPreferences.getInstance().getBoolean("is_abroad_ip", true);
    }

    /**
     * 绑定 提交按钮是否可点击
     */
    public static void bindSubmitButton(TextView submitButton, boolean isEnable, EditText mainEdit, EditText... otherEdits) {
        // isEnable only sets the starting state; after the first edit in any field, the watcher
        // decides.
        submitButton.setEnabled(isEnable);
        // 输入框 输入开始监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 校验 所有输入框是否有内容
                boolean isOtherEdit = mainEdit.getText().toString().trim().isEmpty();
                for (EditText otherEdit : otherEdits) {
                    String editStr = otherEdit.getText().toString().trim();
                    // 只要有 一个没有输入 则 提交按钮不允许点击
                    if (editStr.isEmpty()) {
                        isOtherEdit = true;
                        break;
                    }
                }
                // 提交按钮是否需要 允许点击
                submitButton.setEnabled(!isOtherEdit);
            }
        };
        // One watcher instance is shared by all fields, so editing any of them rechecks every
        // field.
        mainEdit.addTextChangedListener(textWatcher);
        for (EditText otherEdit : otherEdits) {
            otherEdit.addTextChangedListener(textWatcher);
        }
    }

    /**
     * getValue returns the string given to each constant, for example register for REGISTER.
     */
    public enum VerificationCodeType {
        //注册
        REGISTER("register"),
        //    忘记密码
        FORGET_PASSWORD("forget_password"),
        //        三方授权
        AUTHORIZATION("authorization"),
        //        登录时
        LOGIN("login"),
        ;
        private final String value;

        VerificationCodeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum LoginEnterType {
        FIRST_LOGIN("first_login"),
        SETTING_LOGIN("setting_login"),
        ;
        private final String value;

        LoginEnterType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
