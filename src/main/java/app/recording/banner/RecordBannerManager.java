/*
 * Fetches the recording screen's learn-more web URL for the connected band's 3-character firmware
 * code and stores it in RecordUrlCache. openLearnMore later reads only that cache and shows a
 * toast when nothing is stored. Two static fields, guarded by the class lock, coordinate requests.
 * pendingFirmwareCode blocks a second request for the same code while one is in flight.
 * pendingRequestId is a generation number: reset increments it so that answers to older requests
 * are dropped.
 */
package app.recording.banner;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.health.record.RecordLearnMoreActivity;
import com.dravelio.ring.health.record.client.OkHttpUtils;
import com.dravelio.ring.health.record.client.auth.AuthHelper;

import logging.AppLogger;
import app.prefs.BandSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 手动跳转 URL：按固件代码请求 banner 并缓存；有缓存 URL 时打开 RecordLearnMoreActivity。
 */
public final class RecordBannerManager {

    /**
     * The code with a request in flight, or null; cleared by applyResult or by reset.
     */
    private static String pendingFirmwareCode;
    /**
     * Each request captures this value, and reset increments it.
     */
    private static int pendingRequestId;

    private RecordBannerManager() {
    }

    /** 有缓存则不拉接口，无缓存则请求并写入缓存。 */
    public static void requestBanner() {
        // No request is made while the band is disconnected; readCachedUrl applies the same check.
        if (!BleConnectionManager.getInstance().isConnected()) {
            return;
        }
        String fwCode = BandSettings.getFirmwareType();
        if (!BannerUtils.isValidFirmwareCode(fwCode)) {
            AppLogger.warn("recording manual skip firmwareCode=" + fwCode + " reason=not 3 chars");
            return;
        }
        String cached = RecordUrlCache.getUrl(fwCode);
        // A cached URL stays until reset clears the cache; this method never refreshes it.
        if (cached != null) {
            return;
        }
        // Checking and setting under the lock means concurrent callers for the same code start
        // only one request.
        synchronized (RecordBannerManager.class) {
            if (fwCode.equals(pendingFirmwareCode)) {
                return;
            }
            pendingFirmwareCode = fwCode;
        }
        final String firmwareCode = fwCode;
        // The captured id lets applyResult ignore this response if reset runs before it arrives.
        final int requestId = pendingRequestId;
        Map<String, String> params = new HashMap<>();
        params.put("position", "recording");
        params.put("biz_code", "halo");
        params.put("version_name", firmwareCode);
        params.put("language", BannerUtils.languageTag(Locale.getDefault()));
        AppLogger.info("recording manual request firmwareCode=" + firmwareCode);
        String url = AuthHelper.getApiBaseUrl() + "api/v1/banner";
        OkHttpUtils.get(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.warn("recording manual failed firmwareCode=" + firmwareCode
                        + " reason=" + (e == null ? "unknown" : e.getMessage()));
                // A failure caches nothing but still clears the pending code, so a later call can
                // retry.
                dispatchResult(requestId, firmwareCode, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String jumpUrl = null;
                try {
                    int http = response.code();
                    // Any exception while reading or parsing is caught below and treated as having
                    // no URL.
                    String json = response.body() == null ? null : response.body().string();
                    String status = BannerJsonParser.getStatus(json);
                    jumpUrl = BannerJsonParser.parseJumpUrl(response.isSuccessful(), json);
                    if (jumpUrl != null) {
                        AppLogger.info("recording manual response firmwareCode=" + firmwareCode
                                + " http=" + http + " status=" + status + " jump_url=" + jumpUrl);
                    } else {
                        AppLogger.warn("recording manual response firmwareCode=" + firmwareCode
                                + " http=" + http + " status=" + status + " empty: "
                                + BannerJsonParser.parseErrorMessage(response.isSuccessful(), json));
                    }
                } catch (Exception e) {
                    jumpUrl = null;
                    AppLogger.warn("recording manual response firmwareCode=" + firmwareCode
                            + " reason=" + e.getMessage());
                } finally {
                    // Closed in finally so the response is released even when reading fails.
                    response.close();
                }
                dispatchResult(requestId, firmwareCode, jumpUrl);
            }
        });
    }

    /**
     * Incrementing the id invalidates in-flight responses, and clearing the pending code lets the
     * next requestBanner start at once. The cache is cleared for every firmware code.
     */
    public static void reset() {
        synchronized (RecordBannerManager.class) {
            pendingRequestId++;
            pendingFirmwareCode = null;
        }
        RecordUrlCache.clearCache();
    }

    /**
     * Does nothing unless the fragment is added, since requireContext would throw otherwise.
     */
    public static void openLearnMore(Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        String url = readCachedUrl();
        if (url != null) {
            fragment.startActivity(RecordLearnMoreActivity.newIntent(fragment.requireContext(), url));
            return;
        }
        Toast.makeText(fragment.requireContext(), R.string.web_can_not_open_titile, Toast.LENGTH_SHORT).show();
    }

    private static String readCachedUrl() {
        if (!BleConnectionManager.getInstance().isConnected()) {
            return null;
        }
        String firmwareCode = BandSettings.getFirmwareType();
        if (!BannerUtils.isValidFirmwareCode(firmwareCode)) {
            return null;
        }
        return RecordUrlCache.getUrl(firmwareCode);
    }

    static void dispatchResult(int requestId, String firmwareCode, String jumpUrl) {
        applyResult(requestId, firmwareCode, jumpUrl);
    }

    /**
     * A response with a stale id is dropped entirely, even if it holds a valid URL. The pending
     * code is cleared only while it still matches, and the cache write happens outside the lock.
     */
    private static void applyResult(int requestId, String firmwareCode, String jumpUrl) {
        synchronized (RecordBannerManager.class) {
            if (requestId != pendingRequestId) {
                return;
            }
            if (firmwareCode.equals(pendingFirmwareCode)) {
                pendingFirmwareCode = null;
            }
        }
        if (jumpUrl != null) {
            RecordUrlCache.saveUrl(firmwareCode, jumpUrl);
        }
    }
}
