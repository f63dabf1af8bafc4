/*
 * Launch screen that waits 800 ms, then opens the profile screen on first open or MainActivity
 * otherwise, and then closes itself. initBinding starts the timer and colors the navigation and
 * status bars. navigateToNextScreen reads a first-open flag from ConfigPreferences and clears it
 * when a band is already bound.
 */
package com.dravelio.ring;

import android.annotation.SuppressLint;

import androidx.core.content.ContextCompat;

import app.health.timing.ConfigPreferences;
import app.prefs.BandSettings;
import app.userinfo.UserInfoHelper;
import app.util.LocaleUtils;

import com.amap.api.location.AMapLocationClient;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivitySplashBinding;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.profile.ProfileActivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import statusbar.StatusBarHelper;

/**
 * 启动页
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseVbActivity<ActivitySplashBinding> {

    @Override
    protected void loadData() {
        // do nothing
    }

    private void onDelayElapsed(Long aLong) {
        navigateToNextScreen();
    }

    @Override
    protected void initBinding() {
        // The delay starts here, not in loadData, which is empty; after 800 ms the timer emits
        // once and onDelayElapsed ignores the value.
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribe(this::onDelayElapsed);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_bg_ff));
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
    }

    public void navigateToNextScreen() {
        UserInfoHelper.getInstance().createDefaultUserInfo();

        //是否第一次打开应用
        boolean firstOpen = ConfigPreferences.getInstance().getBoolean("first_open_app", true);

        if (AccountUtil.getLoginInfo() != null) {
            AccountUtil.getLoginInfo().getEmail();
        }

        // A bound band means setup was done before, so the flag is cleared and saved; a first open
        // with a bound band therefore goes straight to MainActivity.
        if (firstOpen && BandSettings.isBandBound()) {
            firstOpen = false;
            ConfigPreferences.getInstance().putBoolean("first_open_app", false);
        }

        if (firstOpen) {
            startActivity(ProfileActivity.createIntent(this, true));
        } else {
            // AMap location consent is recorded only for mainland Chinese locales, and only on the
            // path that does not open the profile screen.
            if (LocaleUtils.isChineseMainland()) {
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);
            }

            startActivity(MainActivity.getCallingIntent(this));
        }
        // Finishing removes the splash screen from the back stack, so pressing back does not
        // return to it.
        finish();
    }
}
