/*
 * Shows a looping gesture guide video chosen by product type, and records that the guide has been
 * seen. GestureCameraActivity opens it through getCallingIntent on first entry, and loadData
 * clears the first-enter flag so later visits skip the automatic launch. onStop releases playback
 * and onRestart reopens and plays it. On Android 15 and later the window is laid out edge to edge
 * with a translucent status bar.
 */
package com.dravelio.ring.user.camera;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import app.util.EdgeToEdgeUtils;
import statusbar.StatusBarHelper;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityGestureCameraDescriptionBinding;

import app.health.timing.ConfigPreferences;

import app.prefs.BandProductType;

public class GestureCameraDescriptionActivity
        extends BaseVbActivity<ActivityGestureCameraDescriptionBinding> {

    public static Intent getCallingIntent(Context packageContext) {
        Intent callingIntent = new Intent(packageContext, GestureCameraDescriptionActivity.class);
        // NEW_TASK lets the intent start this screen from any context, not only an activity.
        callingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return callingIntent;
    }

    private void setTitle() {
        binding.barTitle.appbar.setBackgroundColor(
                getResources().getColor(R.color.main_bg_f7));
        binding.barTitle.toolbar.setBackgroundColor(
                getResources().getColor(R.color.main_bg_f7));
        binding.barTitle.tvTitle.setText(R.string.gesture_control_camera_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    @Override
    protected void initBinding() {
        // On Android 15 or later the root fits system windows, which pairs with
        // isStatueBarTranslucent returning the same check. Earlier versions set the status bar
        // through the helper.
        if (EdgeToEdgeUtils.isAndroid15OrLater()) {
            binding.getRoot().setFitsSystemWindows(true);
        } else {
            StatusBarHelper.setStatusBar(this);
        }
        setTitle();
        int rawId = R.raw.gesture_guide;
        if (BandProductType.isType2Product()) {
            rawId = R.raw.gesture_guide_da_halo;
        }
        // Builds an android.resource URI from the package name and the chosen raw resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + rawId);
        binding.vvGestureGuide.setVideoURI(uri);
        binding.vvGestureGuide.start();
        // Restarting on completion keeps the guide looping while the screen is visible.
        binding.vvGestureGuide.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        binding.vvGestureGuide.start();
                    }
                });
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return EdgeToEdgeUtils.isAndroid15OrLater();
    }

    @Override
    protected void loadData() {
        ConfigPreferences.getInstance().putBoolean("gesture_camera_first_enter", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (binding.vvGestureGuide != null) {
            binding.vvGestureGuide.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (binding.vvGestureGuide != null) {
            // Reopens the player released in onStop and plays the guide again.
            binding.vvGestureGuide.resume();
            binding.vvGestureGuide.start();
        }
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(view -> onBackPressed());
    }
}
