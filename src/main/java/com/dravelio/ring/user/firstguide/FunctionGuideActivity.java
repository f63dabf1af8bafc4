/*
 * Runs a six-page first-launch feature guide drawn edge to edge under the system bars, then opens
 * the main screen. Three parallel resource arrays hold each page's image, title and hint, and
 * currentIndex picks the entry that showPage renders. Next advances one page, and on the last page
 * it leaves. Skip leaves at once. Leaving records that the app has been opened and replaces the
 * task with MainActivity. Window-inset listeners push the skip and start buttons clear of the
 * status bar, navigation bar and any display cutout.
 */
package com.dravelio.ring.user.firstguide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityFunctionGuideBinding;

import app.health.timing.ConfigPreferences;

@SuppressLint("CustomSplashScreen")
public class FunctionGuideActivity extends BaseVbActivity<ActivityFunctionGuideBinding> {
    /**
     * The three arrays must stay the same length and order, since one index reads all three and
     * imageResIds.length alone decides where the last page is.
     */
    private int[] imageResIds = new int[]{R.drawable.img_system_1,
            R.drawable.img_system_2,
            R.drawable.img_system_3,
            R.drawable.img_system_4,
            R.drawable.img_system_5,
            R.drawable.img_system_6};

    private int[] titleResIds = new int[]{R.string.function_guide_welcome_title,
            R.string.function_guide_sleep_title,
            R.string.function_guide_activity_title,
            R.string.function_guide_stress_title,
            R.string.function_guide_heart_rate_title,
            R.string.function_guide_mc_title};

    private int[] hintResIds = new int[]{R.string.function_guide_welcome_hint,
            R.string.function_guide_sleep_hint,
            R.string.function_guide_activity_hint,
            R.string.function_guide_stress_hint,
            R.string.function_guide_heart_rate_hint,
            R.string.function_guide_mc_hint};

    /**
     * Ranges from 0 to imageResIds.length - 1; it only ever moves forward.
     */
    private int currentIndex = 0;

    private int toPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 30 dp at density 2.75 gives 82.5, which becomes 83.
        return Math.round(dp * density);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected boolean useDarkStatusBarIcons() {
        return true;
    }

    private WindowInsetsCompat applyWindowInsets(
            ViewGroup.MarginLayoutParams skipMargin,
            ViewGroup.MarginLayoutParams nextMargin,
            View decorView,
            WindowInsetsCompat insets) {
        // Cutout insets are merged with the system bars so a notch taller than the status bar
        // still pushes the skip button down.
        Insets bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());
        // Margins are assigned, not added, so repeated inset passes don't accumulate; e.g. density
        // 3 and an 80 px status bar give 90 + 80 = 170 px.
        skipMargin.topMargin = toPx(30) + bars.top;
        nextMargin.bottomMargin = toPx(30) + bars.bottom;
        binding.btnFunctionGuideSkip.setLayoutParams(skipMargin);
        binding.btnFunctionGuideStart.setLayoutParams(nextMargin);
        // Returned unconsumed so other views still receive the same insets.
        return insets;
    }

    @Override
    protected void initBinding() {
        android.view.Window window = getWindow();
        // Lets the layout draw behind the status and navigation bars; the insets are applied by
        // hand below.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setNavigationBarContrastEnforced exists only from API 29, hence the version check;
            // it stops the system adding a scrim behind the transparent navigation bar.
            window.setNavigationBarContrastEnforced(false);
        }

        View decorView = findViewById(android.R.id.content);

        decorView.setPadding(0, 0, 0, 0);

        ViewCompat.setOnApplyWindowInsetsListener(
                decorView,
                (v, insets) -> {
                    // Padding is reset on every inset pass so the content view never shrinks away
                    // from the bars, and the insets then reach binding.getRoot's listener.
                    v.setPadding(0, 0, 0, 0);
                    return insets;
                });

        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, decorView);
        // true-dark icons;false-white icons
        controller.setAppearanceLightNavigationBars(false);

        // These are the buttons' live layout params, captured once and mutated on each inset pass.
        ViewGroup.MarginLayoutParams skipMargin =
                (ViewGroup.MarginLayoutParams) binding.btnFunctionGuideSkip.getLayoutParams();
        ViewGroup.MarginLayoutParams nextMargin =
                (ViewGroup.MarginLayoutParams) binding.btnFunctionGuideStart.getLayoutParams();

        ViewCompat.setOnApplyWindowInsetsListener(
                binding.getRoot(),
                (view, insets) ->
                        applyWindowInsets(skipMargin, nextMargin, view, insets));

        // Forces an inset dispatch now so both listeners run with the current bar sizes.
        ViewCompat.requestApplyInsets(decorView);
    }

    @Override
    protected void loadData() {
        // The first page is drawn before the click handlers exist, so a tap can't arrive before
        // the initial state is shown.
        showPage();

        binding.btnFunctionGuideStart.setOnClickListener(this::onNextClick);
        binding.btnFunctionGuideSkip.setOnClickListener(this::onSkipClick);
    }

    private void onNextClick(View v) {
        // On the last index (5 with six pages) a tap finishes the guide instead of advancing.
        if (currentIndex < imageResIds.length - 1) {
            currentIndex++;
            showPage();
        } else {
            enterMainActivity();
        }
    }

    private void onSkipClick(View v) {
        enterMainActivity();
    }

    public void showPage() {
        binding.guideBg.setImageResource(imageResIds[currentIndex]);
        binding.txtFunctionGuideTitle.setText(titleResIds[currentIndex]);
        // Only the welcome page shows the subtitle and uses the secondary text colour for its
        // hint.
        binding.txtFunctionGuideSubtitle.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
        binding.txtFunctionGuideContent.setText(hintResIds[currentIndex]);
        int tv_color = currentIndex == 0 ? R.color.text_secondary : R.color.text_primary;
        binding.txtFunctionGuideContent.setTextColor(getColor(tv_color));
        // There are exactly six tab views, one per index, so adding a page also needs a new tab
        // line here.
        binding.txtFunctionGuideTab1.setEnabled(currentIndex == 0);
        binding.txtFunctionGuideTab2.setEnabled(currentIndex == 1);
        binding.txtFunctionGuideTab3.setEnabled(currentIndex == 2);
        binding.txtFunctionGuideTab4.setEnabled(currentIndex == 3);
        binding.txtFunctionGuideTab5.setEnabled(currentIndex == 4);
        binding.txtFunctionGuideTab6.setEnabled(currentIndex == 5);

        boolean isLast = currentIndex == imageResIds.length - 1;
        // On the last page the button becomes the start action and skip is hidden, because next
        // already leaves.
        binding.btnFunctionGuideStart.setText(isLast ? R.string.function_guide_start : R.string.physiological_next);
        binding.btnFunctionGuideSkip.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    public void enterMainActivity() {
        // Clears the first_open_app flag in ConfigPreferences before leaving, on both the skip and
        // finish paths.
        ConfigPreferences.getInstance().putBoolean(
                "first_open_app",
                false
        );

        Intent intent = MainActivity.getCallingIntent(this);
        // CLEAR_TASK with NEW_TASK empties the back stack, so back from the main screen won't
        // return to the guide.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
