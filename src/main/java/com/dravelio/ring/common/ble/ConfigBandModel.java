/*
 * Answers the feature checks of BaseBandModel from a stored BandConfigEntity. Flags come from the
 * entity's feature bytes at the base-class indices, and the PID and MCU come from its fields.
 * Drink-water support is turned off for five listed firmware types. The band picture is loaded
 * with Glide from a CDN URL built from firmware type and colour index. A local placeholder is
 * shown instead when there is no base URL or the load fails.
 */
package com.dravelio.ring.common.ble;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.db.entity.BandConfigEntity;

import com.bumptech.glide.request.target.Target;

import logging.AppLogger;

import app.prefs.BandSettings;

public class ConfigBandModel extends BaseBandModel {

    private final BandConfigEntity entity;

    private final byte[] features;

    public ConfigBandModel(String broadcastName, String address, BandConfigEntity configEntity) {
        super(broadcastName, address);
        this.entity = configEntity;
        // configEntity must be non-null here; its feature array is read once and kept for every
        // later check.
        this.features = configEntity.getFeatures();
        AppLogger.log("configEntity:" + configEntity);
    }

    /**
     * Example: features {1, 0} gives true for index 0 and false for index 1, and index 5 gives
     * false because it lies past the end; negative bytes also count as absent.
     */
    private boolean hasFeature(int featureIndex) {
        // 只有当索引在范围内，且该位的数值 > 0 时，才认为有这个功能
        return this.features != null && featureIndex < this.features.length && this.features[featureIndex] > 0;
    }

    @Override
    public int getWechatPid() {
        return entity.getPid();
    }

    @Override
    public boolean hasBloodPressure() {
        return hasFeature(FEATURE_BLOOD_PRESSURE_INDEX);
    }

    @Override
    public boolean hasDailyMood() {
        return hasFeature(FEATURE_DAILYMOOD_INDEX);
    }

    @Override
    public boolean hasGomore() {
        return hasFeature(FEATURE_GOMORE_INDEX);
    }

    @Override
    public boolean hasInsight() {
        return hasFeature(FEATURE_INSIGHT_INDEX);
    }

    @Override
    public boolean hasMeditation() {
        return hasFeature(FEATURE_MEDITATION_INDEX);
    }

    @Override
    public boolean hasRecovery() {
        return hasFeature(FEATURE_RECOVERY_INDEX);
    }

    @Override
    public boolean hasSedentaryReminder() {
        return hasFeature(FEATURE_SEDENTARY_REMINDER_INDEX);
    }

    @Override
    public boolean hasTemperature() {
        return hasFeature(FEATURE_TEMPERATURE_INDEX);
    }

    @Override
    public boolean hasExertion() {
        return hasFeature(FEATURE_RECOVERY_EXERTION_INDEX);
    }

    @Override
    public boolean hasRecoveryAutoGenerate() {
        return hasFeature(FEATURE_RECOVERY_AUTOGENERATE_INDEX);
    }

    @Override
    public boolean hasBootLoader() {
        if (entity == null) {
            return false;
        }
        AppLogger.log("hasBootLoader mcu:" + entity.getMcu());
        // Only MCU values 486 and 576 report a bootloader; getMcu is unboxed, so it must not
        // return null.
        return entity.getMcu().intValue() == 486 || entity.getMcu().intValue() == 576;
    }

    @Override
    public boolean hasDrinkWaterReminder() {
        // The type comes through the base-class fallbacks; an empty type skips the list and uses
        // the base default of true.
        final String firmwareType = getFirmwareType();
        if (!TextUtils.isEmpty(firmwareType)) {
            switch (firmwareType) {
                case "GBE":
                case "GCK":
                case "GDM":
                case "GDN":
                case "GFD":
                    return false;
                default:
                    // 其他的走通用判断
                    break;
            }
        }
        return super.hasDrinkWaterReminder();
    }

    @Override
    public void setBandSnapshot(ImageView imageView, int bandColorFromLauncher) {
        // 校验颜色序号是否在有效范围内，否则降级为0
        final int effectiveColorIndex = BandSettings.isColorSet(bandColorFromLauncher) ? bandColorFromLauncher : 0;
        final String firmwareType = getFirmwareType();
        final String cdnBaseUrl = BandConfigInitiator.getCdnBaseUrl();
        // With no CDN base the placeholder is shown at once and no image request is made.
        if (TextUtils.isEmpty(cdnBaseUrl)) {
            AppLogger.log("ring Image Url: cdn base empty, use placeholder");
            imageView.setImageResource(R.drawable.shape_default_ring);
            return;
        }
        // The base URL is joined directly, so it must end with a separator; type GBE and colour 2
        // give base + images/ring/GBE-2.png.
        final String fullUrl = cdnBaseUrl + "images/ring/" + firmwareType + "-" + effectiveColorIndex + ".png";
        AppLogger.log("ring Image Url:" + fullUrl);
        // Glide ties the request to the view's lifecycle; only the failure callback changes
        // behaviour, and on success Glide sets the image itself.
        Glide.with(imageView)
                .load(fullUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // 加载失败时的占位图
                        imageView.setImageResource(R.drawable.shape_default_ring);
                        return true; // 返回true表示由我们自己处理
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false; // 返回false表示继续执行加载成功后的后续动作
                    }
                })
                .into(imageView);
    }
}
