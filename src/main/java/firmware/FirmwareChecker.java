/*
 * Checks over HTTP whether a newer firmware version exists and downloads its image. checkVersion
 * runs asynchronously: it parses the answer's data object, stores the result in FirmwareStore and
 * then tells the callback. download later reads that stored result, so it finds an image only
 * after a check that reported a new version. Every check overwrites the stored result, and a
 * failed or empty one leaves null there.
 */
package firmware;

import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.log.BleLog;
import com.caltenex.ble.trans.ota.bean.FirmwareVersionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ble.session.FirmwareStore;
import network.NetConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the firmware update service whether a newer firmware exists for a ring version, in the
 * released or the beta channel. A newer version is kept in FirmwareStore, from where download
 * fetches its image for the upgrade. A failed check counts as no newer version.
 */
public class FirmwareChecker {
    private static final String SERVICE_URL = "https://ota.example/firmware/latest";
    private static final FirmwareChecker INSTANCE = new FirmwareChecker();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static FirmwareChecker getInstance() {
        return INSTANCE;
    }

    private FirmwareChecker() {
    }

    public void checkVersion(String version, CRPFirmwareCheckType checkType, CRPNewFirmwareVersionCallback callback) {
        // beta is sent as 1 for CRPFirmwareCheckType.BETA and as 0 for any other type.
        HttpUrl url = HttpUrl.get(NetConfig.url(SERVICE_URL)).newBuilder()
                .addQueryParameter("version", version)
                .addQueryParameter("beta", checkType == CRPFirmwareCheckType.BETA ? "1" : "0")
                .build();
        // enqueue returns at once, and OkHttp calls onFailure or onResponse on its own worker
        // thread, so the callback does not run on the caller's thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BleLog.e("firmware check failed: " + e);
                report(null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FirmwareVersionInfo info = null;
                // try-with-resources closes the response whatever happens. A non-success status
                // leaves body null, and JSON that fails to parse throws a RuntimeException that is
                // caught below; both cases end with info null.
                try (Response answer = response) {
                    JsonObject body = answer.isSuccessful() ? gson.fromJson(answer.body().string(), JsonObject.class) : null;
                    if (body != null && body.has("data")) {
                        info = gson.fromJson(body.get("data"), FirmwareVersionInfo.class);
                    }
                } catch (RuntimeException e) {
                    BleLog.e("firmware check answer unreadable: " + e);
                }
                report(info, callback);
            }
        });
    }

    private static void report(FirmwareVersionInfo info, CRPNewFirmwareVersionCallback callback) {
        // An answer without a version counts as no update, just like a failure, and clears
        // whatever an earlier check stored.
        if (info == null || info.getVersion() == null) {
            FirmwareStore.getInstance().setVersionInfo(null);
            if (callback != null) {
                callback.onLatestVersion();
            }
            return;
        }
        FirmwareStore.getInstance().setVersionInfo(info);
        if (callback != null) {
            callback.onNewVersion(info);
        }
    }

    /**
     * Fetches the image of the version the last check found into dir, blocking; null when no
     * newer version is known or the download fails.
     */
    public File download(File dir) {
        FirmwareVersionInfo info = FirmwareStore.getInstance().getVersionInfo();
        HttpUrl url = info == null || info.getUrl() == null ? null : HttpUrl.parse(info.getUrl());
        if (url == null) {
            return null;
        }
        // The file takes the last path segment of the image URL, so a path ending in fw/ring_2.bin
        // is saved as ring_2.bin in dir, replacing any file of that name.
        File file = new File(dir, url.pathSegments().get(url.pathSize() - 1));
        // execute blocks the calling thread until the whole image has been read into memory, so
        // this must not run on Android's main thread.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            dir.mkdirs();
            Files.write(file.toPath(), response.body().bytes());
            return file;
        } catch (IOException e) {
            BleLog.e("firmware download failed: " + e);
            return null;
        }
    }
}
