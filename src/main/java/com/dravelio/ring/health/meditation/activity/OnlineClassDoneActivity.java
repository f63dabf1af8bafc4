/*
 * Shows the completion screen for an online meditation class, launched right after playback or
 * from history. The two launchers store the bean under different keys, and loadData and startPlay
 * pick the key by that origin. loadData sets a background from the class's large image URL and a
 * sentence naming the class, and switches between the done and replay buttons. Each finish plays a
 * slide-out animation, including the one after replay opens the play screen.
 */
package com.dravelio.ring.health.meditation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMeditationOnlineClassDoneBinding;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util2.LanguageUtil;

public class OnlineClassDoneActivity extends BaseVbActivity<ActivityMeditationOnlineClassDoneBinding> {

    private void loadBigImage(String imageUrl) {
        // The loaded image is set as a view background rather than as image content. The cast in
        // setResource throws if view is not a RelativeLayout.
        Glide.with(this).load(imageUrl).into(new ViewTarget<View, Drawable>(binding.ivBg) {
            @Override
            public void onResourceReady(Drawable dataResource, Transition<? super Drawable> transition) {
                setResource(dataResource, transition);
            }

            public void setResource(Drawable resource, Transition transition) {
                ((RelativeLayout) view).setBackground(resource);
            }
        });
    }

    /**
     * Fades in only when the caller is an activity, since overridePendingTransition needs one; the
     * bean goes under the class-name key.
     */
    public static void start(Context context, OnlineClassBean bean) {
        Intent intent = new Intent(context, OnlineClassDoneActivity.class);
        intent.putExtra(OnlineClassBean.class.getName(), bean);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in,  android.R.anim.fade_out);
        }
    }

    /**
     * Stores the bean under a fixed key, which loadData in history mode and startPlay both read.
     */
    public static void startFromHistory(Context context, OnlineClassBean bean) {
        Intent intent = new Intent(context, OnlineClassDoneActivity.class);
        intent.putExtra("isFromHistory", true);
        intent.putExtra("onlineClassBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so this exit animation replaces the default on every close path.
        overridePendingTransition(0, R.anim.bottom_dialog_exit_activity);
    }

    @Override
    protected void initBinding() {
        binding.tvDone.setOnClickListener((v) -> finish());
        binding.ivTitleBackOnlineDone.setOnClickListener(v -> finish());
        binding.tvAgain.setOnClickListener(v -> startPlay());
    }

    @Override
    protected void loadData() {
        boolean isFromHistory = getIntent().getBooleanExtra("isFromHistory", false);
        OnlineClassBean bean = (OnlineClassBean) getIntent()
                .getSerializableExtra(isFromHistory? "onlineClassBean": OnlineClassBean.class.getName());
        if (bean == null) {
            finish();
            return;
        }

        binding.tvDone.setVisibility(isFromHistory? View.GONE: View.VISIBLE);
        binding.tvAgain.setVisibility(isFromHistory? View.VISIBLE: View.GONE);
        loadBigImage(bean.getBigImgUrl());
        // History entries take the title from the translation list; a fresh launch uses the bean's
        // plain title.
        String title = isFromHistory ? LanguageUtil.pickTranslation(bean.getTitleLanguageList()) : bean.getTitle();
        binding.tvCourse.setText(getString(R.string.meditation_online_class_done_tips_4, title));
    }
    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    public void startPlay() {
        // Reads only the history key; the replay button that calls this is visible only for
        // history launches, which store the bean there.
        OnlineClassBean bean = (OnlineClassBean) getIntent().getSerializableExtra("onlineClassBean");
        if (bean != null) {
            OnlineClassPlayActivity.start(this, bean);
        }
        finish();
    }
}
