package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app update server (app.update.AppVersionApi): holds the latest published
 * version of the app and answers check-updates/android with it when the caller's version_code is
 * older, else with no data.
 */
public final class UpdateServer implements LocalServer.Host {

    public volatile int latestVersionCode = 2;
    public volatile String latestVersionName = "1.1.0";
    /** 1 optional, 2 forced (app update type). */
    public volatile int updateType = 1;
    public volatile String detail = "Faster sync and bug fixes.";

    @Override
    public MockResponse serve(LocalServer.Call call) {
        if (!call.path.equals("check-updates/android")) {
            return LocalServer.Call.status(404);
        }
        String asked = call.query.get("version_code");
        Map<String, Object> out = new LinkedHashMap<>();
        if (asked == null || !asked.matches("\\d+")) {
            out.put("code", 1);
            return LocalServer.Call.json(out);
        }
        out.put("code", 0);
        if (Integer.parseInt(asked) < latestVersionCode) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("androidUrl", "https://play.google.com/store/apps/details?id=" + call.query.get("package"));
            data.put("versionName", latestVersionName);
            data.put("versionCode", latestVersionCode);
            data.put("updateType", updateType);
            data.put("detail", detail);
            out.put("data", data);
        }
        return LocalServer.Call.json(out);
    }
}
