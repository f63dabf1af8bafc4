/*
 * Keeps a local table of per-band configuration in step with a bundled config file and a remote
 * config service, and stores the CDN base URL that comes with each config. setup reads the bundled
 * file on first run and chains a network fetch once that read completes; later runs fetch from the
 * network only when it is reachable. saveBandConfig applies each accepted config in a fixed order:
 * the CDN URL, then new or changed bands, then deleted bands, then the version number that the
 * next request sends. getCdnBaseUrl and saveCdnBaseUrl share one lock around the stored URL in
 * ConfigPreferences.
 */
package com.dravelio.ring.common.ble.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.NetworkUtil;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.BandConfigEntity;
import com.dravelio.ring.common.network.PhactApiClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.db.proxy.BandConfigRepository;
import app.health.timing.ConfigPreferences;
import logging.AppLogger;

public class BandConfigInitiator {
    /**
     * Guards the read-then-write of the stored CDN base URL in getCdnBaseUrl and saveCdnBaseUrl so
     * the two do not interleave.
     */
    private static final Object CDN_URL_LOCK = new Object();
    private static final String DEFAULT_CDN_BASE_URL = "https://cdn.example/";
    /**
     * Version sent on the first request, before any config version has been saved.
     */
    private static final int DEFAULT_CONFIG_VERSION = 0;

    private final BandConfigRepository bandConfigDaoProxy = new BandConfigRepository();

    @NonNull
    private String buildUrl(String urlPrefix, String url) {
        return TextUtils.isEmpty(urlPrefix) ? url : urlPrefix + url;
    }

    private void deleteBandConfig(List<Integer> deletedBandConfigList) {
        if (deletedBandConfigList != null && !deletedBandConfigList.isEmpty()) {
            for (Integer deletedBandId : deletedBandConfigList) {
                AppLogger.debug("delete config id: " + deletedBandId);
                bandConfigDaoProxy.deleteByIndex(deletedBandId);
            }
        }
    }

    /**
     * Returns the version last written by saveBandConfigVersion, or 0 when none has been saved.
     */
    public static int getBandConfigVersion() {
        return ConfigPreferences.getInstance().getInt("band_config_version", DEFAULT_CONFIG_VERSION);
    }

    @NonNull
    public static String getCdnBaseUrl() {
        // Fast path without the lock: once a URL has been stored, later calls return it directly.
        String cachedCdnBaseUrl = readSavedCdnBaseUrl();
        if (!TextUtils.isEmpty(cachedCdnBaseUrl)) {
            return cachedCdnBaseUrl;
        }
        synchronized (CDN_URL_LOCK) {
            // Read again under the lock, because another thread may have stored a URL between the
            // first read and taking the lock.
            String savedCdnBaseUrl = readSavedCdnBaseUrl();
            if (!TextUtils.isEmpty(savedCdnBaseUrl)) {
                return savedCdnBaseUrl;
            }
            try {
                // Falls back to a synchronous read of the bundled config; a non-zero code counts
                // as failure, the same way subscribeBandConfig ignores non-zero codes.
                BandConfig localBandConfig = new LocalBandConfigReader().readBandConfigNow(RingApplication.getAppContext());
                if (localBandConfig == null || localBandConfig.getCode() != 0) {
                    AppLogger.info("cdn base local config missing or unsuccessful");
                    return DEFAULT_CDN_BASE_URL;
                }
                String localCdnBaseUrl = normalizeCdnBaseUrl(localBandConfig.getUrl());
                if (TextUtils.isEmpty(localCdnBaseUrl)) {
                    AppLogger.info("cdn base local config url empty");
                    return DEFAULT_CDN_BASE_URL;
                }
                // Storing the recovered URL lets later calls return on the fast path instead of
                // reading the file again.
                ConfigPreferences.getInstance().putString("band_cdn_base_url", localCdnBaseUrl);
                AppLogger.debug("cdn base restored from local config");
                return localCdnBaseUrl;
            } catch (Exception e) {
                // Any exception from the read yields the default URL, so callers get a URL instead
                // of an exception.
                AppLogger.error("cdn base local config read failed", e);
                return DEFAULT_CDN_BASE_URL;
            }
        }
    }

    private void getNetBandConfig() {
        // The stored version tells the service which config the app already holds.
        int saveBandConfigVersion = ConfigPreferences.getInstance().getInt("band_config_version", DEFAULT_CONFIG_VERSION);
        AppLogger.debug("config version: " + saveBandConfigVersion);
        Observable<BandConfig> bandConfigObservable = PhactApiClient.getInstance()
                .getPhactApi()
                .getBandConfig(saveBandConfigVersion, RingApplication.getAppContext().getString(R.string.web_app_name));
        // false means completion of this request does not start another fetch.
        subscribeBandConfig(bandConfigObservable, false);
    }

    /**
     * Linear search by band id that returns the first match, or null when the band is not stored
     * yet, which updateBandConfig treats as a new row.
     */
    private BandConfigEntity getSavedBandConfig(List<BandConfigEntity> savedBandConfigList, int bandId) {
        for (BandConfigEntity savedBandConfig : savedBandConfigList) {
            if (savedBandConfig.getBandId().intValue() == bandId) {
                return savedBandConfig;
            }
        }
        return null;
    }

    /**
     * A stored band is refreshed when the service reports a newer update time or when its MCU or
     * MCU platform is missing; for example, stored 100 against served 120 refreshes, while 120
     * against 120 with both fields set is skipped.
     */
    private boolean hasBandConfigUpdate(BandConfig.ListBean bandConfig, BandConfigEntity savedBandConfig) {
        return savedBandConfig.getUpdateTime().intValue() < bandConfig.getUpdated_at()
                || savedBandConfig.getMcu() == null
                || savedBandConfig.getMcuPlatform() == null;
    }

    /**
     * Trims the URL and appends a slash when it does not end with one, so "  abc " becomes "abc/"
     * and "abc/" stays unchanged; null, empty or all-space input gives "", which callers read as
     * no URL.
     */
    @NonNull
    private static String normalizeCdnBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String normalizedUrl = url.trim();
        if (normalizedUrl.isEmpty()) {
            return "";
        }
        if (normalizedUrl.endsWith("/")) {
            return normalizedUrl;
        }
        return normalizedUrl + "/";
    }

    @NonNull
    private static String readSavedCdnBaseUrl() {
        String cdnBaseUrl = ConfigPreferences.getInstance().getString("band_cdn_base_url", "");
        // Maps a null stored value to "" so callers only need an empty check.
        return cdnBaseUrl == null ? "" : cdnBaseUrl;
    }

    private void saveBandConfig(BandConfig netBandConfig) {
        // The URL is stored before the band list is handled; an empty or blank URL leaves the
        // stored one as it is.
        saveCdnBaseUrl(netBandConfig.getUrl());

        List<BandConfig.ListBean> netBandConfigList = netBandConfig.getList();
        if (netBandConfigList != null && !netBandConfigList.isEmpty()) {
            // Loaded once and searched for each served band instead of querying the repository per
            // band.
            List<BandConfigEntity> savedBandConfigList = bandConfigDaoProxy.getAll();
            AppLogger.debug("netBandConfigList: " + netBandConfigList.size());
            AppLogger.debug("savedBandConfigList: " + savedBandConfigList.size());

            String urlPrefix = netBandConfig.getUrl();
            AppLogger.debug("url urlPrefix: " + urlPrefix);

            for (BandConfig.ListBean bandConfig : netBandConfigList) {
                BandConfigEntity savedBandConfig = getSavedBandConfig(savedBandConfigList, bandConfig.getId());
                // Only new bands or bands flagged by hasBandConfigUpdate are written; unchanged
                // rows are left alone.
                if (savedBandConfig == null || hasBandConfigUpdate(bandConfig, savedBandConfig)) {
                    try {
                        updateBandConfig(bandConfig, savedBandConfig, urlPrefix);
                    } catch (Exception e) {
                        // A failure on one band is printed and skipped, so the remaining bands and
                        // the deletions below still run.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Deletions and the new version are applied even when the served list is null or empty.
        deleteBandConfig(netBandConfig.getDeleted());
        // Saved last, so the next request sends this config's version.
        saveBandConfigVersion(netBandConfig.getV());
    }

    private void saveBandConfigVersion(int version) {
        AppLogger.debug("save config version: " + version);
        ConfigPreferences.getInstance().putInt("band_config_version", version);
    }

    private static void saveCdnBaseUrl(String url) {
        String normalizedUrl = normalizeCdnBaseUrl(url);
        if (TextUtils.isEmpty(normalizedUrl)) {
            AppLogger.debug("cdn base url empty, keep existing");
            return;
        }
        synchronized (CDN_URL_LOCK) {
            String savedCdnBaseUrl = readSavedCdnBaseUrl();
            // Skips the write when the normalized URL equals the stored one.
            if (TextUtils.equals(savedCdnBaseUrl, normalizedUrl)) {
                AppLogger.debug("cdn base url unchanged: " + normalizedUrl);
                return;
            }
            AppLogger.debug("save cdn base url: " + normalizedUrl);
            ConfigPreferences.getInstance().putString("band_cdn_base_url", normalizedUrl);
        }
    }

    /**
     * Runs the given config source on the io scheduler and saves any result whose code is 0; other
     * results and errors leave stored data unchanged. When retryNetworkWhenFinished is true,
     * normal completion starts a network fetch; an error ends the stream without reaching the
     * completion callback, so no fetch follows.
     */
    @SuppressLint("CheckResult")
    private void subscribeBandConfig(Observable<BandConfig> bandConfigObservable, boolean retryNetworkWhenFinished) {
        if (bandConfigObservable == null) {
            return;
        }

        bandConfigObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        bandConfig -> {
                            if (bandConfig != null && bandConfig.getCode() == 0) {
                                saveBandConfig(bandConfig);
                            }
                        },
                        throwable -> throwable.printStackTrace(),
                        () -> {
                            if (retryNetworkWhenFinished) {
                                getNetBandConfig();
                            }
                        });
    }

    private void updateBandConfig(BandConfig.ListBean net, BandConfigEntity local, String urlPrefix) {
        // A null local row means the band is new, so a fresh entity is filled and handed to the
        // repository's update.
        if (local == null) {
            local = new BandConfigEntity();
        }
        AppLogger.debug("updateBandConfig_bean:" + net.toString());
        local.setBandId(net.getId());
        local.setBroadcastName(net.getName());
        local.setFirmwareType(net.getVersion());
        // Stored as a long here, then read back as an int in hasBandConfigUpdate.
        local.setUpdateTime((long) net.getUpdated_at());
        local.setPid(net.getPid());
        local.setMcu(net.getMcu());
        local.setMcuPlatform(net.getChip());
        List<Integer> features = net.getFeatures();
        // Each feature value is narrowed with byteValue, so values above 127 wrap, for example 200
        // becomes -56; a null or empty list leaves the entity's existing features as they were.
        if (features != null && !features.isEmpty()) {
            byte[] featureBytes = new byte[features.size()];
            for (int i = 0; i < features.size(); i++) {
                featureBytes[i] = features.get(i).byteValue();
            }
            local.setFeatures(featureBytes);
        }
        bandConfigDaoProxy.update(local);
    }

    public void setup(Context context) {
        // The flag is false only until the first run, which clears every stored band and rebuilds
        // the table from the bundled file.
        if (!ConfigPreferences.getInstance().getBoolean("local_config_scan", false)) {
            AppLogger.info("Read the local configuration file.");

            bandConfigDaoProxy.deleteAll();
            LocalBandConfigReader localBandConfigReader = new LocalBandConfigReader();
            Observable<BandConfig> localBandConfigObservable = localBandConfigReader.readBandConfig(context);
            // true chains getNetBandConfig after the bundled config completes, without checking
            // the network state first.
            subscribeBandConfig(localBandConfigObservable, true);
            // Written right after subscribing, before the asynchronous read has finished.
            ConfigPreferences.getInstance().putBoolean("local_config_scan", true);
            return;
        }

        // Later runs skip the network fetch when no network is available.
        if (NetworkUtil.isNetworkAvailable(context)) {
            getNetBandConfig();
        }
    }
}
