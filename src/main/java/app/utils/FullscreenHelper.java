/*
 * Switches an Activity's window into or out of an immersive fullscreen state. The public
 * setFullscreen ignores null or finishing activities, gets an insets controller for the window's
 * decor view, and hands off to enterFullscreen or exitFullscreen. Entering draws content edge to
 * edge behind hidden, transparent bars with short-edges cutout mode. Exiting clears only
 * FLAG_FULLSCREEN, the cutout mode and bar visibility, so the bar colors and background flag set
 * on entry stay in place.
 */
package app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ui.widgets.CutoutUtils;

/**
 * 全屏模式辅助类
 */
public class FullscreenHelper {
    /**
     * 进入全屏模式：隐藏系统栏
     *
     * @param activity 目标页面
     * @param window   Activity窗口
     * @param insets   系统栏控制器
     */
    private static void enterFullscreen(Activity activity, Window window, WindowInsetsControllerCompat insets) {
        // 沉浸式系统栏
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 清除透明/半透明系统栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // 全屏布局
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置系统栏颜色为透明
        window.setStatusBarColor(0x00000000);
        window.setNavigationBarColor(0x00000000);

        // 禁用系统栏对比度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both contrast setters exist only from API 29, hence the guard; with enforcement left
            // on, the system may draw a scrim over the transparent bars.
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }

        // 设置挖孔屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are read, changed and written back, because edits to the returned
            // LayoutParams reach the window only through setAttributes; cutout modes need API 28.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            CutoutUtils.applyCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(layoutParams);
        }

        // The content frame gets zero padding and a black fill so the area under the hidden bars
        // stays dark.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            // 设置内容背景为黑色
            contentView.setBackgroundColor(Color.BLACK);
            // 确保内容视图填满窗口
            contentView.setPadding(0, 0, 0, 0);
        }

        // With a null controller, only the window-level steps above take effect.
        if (insets != null) {
            // 设置系统栏图标为浅色
            insets.setAppearanceLightStatusBars(false);
            insets.setAppearanceLightNavigationBars(false);

            // 隐藏状态栏和导航栏
            insets.hide(WindowInsetsCompat.Type.systemBars());

            // 设置系统栏行为为沉浸式粘性模式
            insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    /**
     * 退出全屏模式：恢复系统栏，恢复通知栏和虚拟按键区域
     *
     * @param activity 目标页面
     * @param window   Activity窗口
     * @param insets   系统栏控制器
     */
    private static void exitFullscreen(Activity activity, Window window, WindowInsetsControllerCompat insets) {
        // 清除全屏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Returning to the default cutout mode stops content from extending into the cutout once
        // the bars are visible again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            CutoutUtils.applyCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            window.setAttributes(layoutParams);
        }

        if (insets != null) {
            // 显示系统栏
            insets.show(WindowInsetsCompat.Type.systemBars());

            // 设置系统栏行为为滑动显示
            insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE);
        }

        // From API 35 the decor keeps ignoring bar insets, so the content must handle them itself,
        // which requestApplyInsets below triggers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 保持沉浸式，让内容延伸到系统栏下方
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            // 低版本让内容适配系统栏
            WindowCompat.setDecorFitsSystemWindows(window, true);
        }

        // Unlike entry, padding is not reset here, so inset listeners can apply fresh padding
        // after requestApplyInsets.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            // 设置内容视图背景为黑色
            contentView.setBackgroundColor(Color.BLACK);

            // 请求重新应用窗口insets
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    /**
     * 设置是否全屏
     *
     * @param activity     目标页面
     * @param fullscreenOn 是否全屏
     */
    public static void setFullscreen(Activity activity, boolean fullscreenOn) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Window window = activity.getWindow();
        // A new controller is built on each call, so nothing is kept between toggles.
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());

        if (fullscreenOn) {
            enterFullscreen(activity, window, insetsController);
        } else {
            exitFullscreen(activity, window, insetsController);
        }
    }
}
