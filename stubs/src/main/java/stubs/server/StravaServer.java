/*
 * Handles the OAuth paths before the bearer check and all other paths after it. Codes, refresh
 * tokens and access tokens sit in shared maps, and each code or refresh token is removed when it
 * is used, so it works for one exchange only.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

/**
 * Stand-in for Strava's OAuth and upload API: authorisation (approved at once, answering the
 * redirect URI with a one-time code), token exchange, refresh and deauthorisation, and activity
 * uploads that are kept ({@link #uploads}) and listed back. Access tokens last six hours.
 */
public final class StravaServer implements LocalServer.Host {

    static final long TOKEN_LIFETIME_S = 6 * 3600;

    /** Kept uploads: external_id, name, data_type and the file's text. */
    public final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Boolean> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> refreshTokens = new ConcurrentHashMap<>();

    /** Makes an access token expire now, as if six hours had passed. */
    public void expire(String accessToken) {
        accessTokens.computeIfPresent(accessToken, (t, at) -> 0L);
    }

    @Override
    public MockResponse serve(LocalServer.Call call) throws Exception {
        switch (call.path) {
            case "oauth/mobile/authorize":
            case "oauth/authorize": {
                String redirect = call.query.get("redirect_uri");
                if (redirect == null || call.query.get("client_id") == null) {
                    return error(400, "Bad Request");
                }
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, true);
                // The state query parameter is ignored and an empty state is sent back, whereas
                // Strava returns the caller's state.
                return new MockResponse().setResponseCode(302)
                        .setHeader("Location", redirect + "?state=&code=" + code + "&scope=read,activity:write");
            }
            case "oauth/token":
                return token(call.form());
            case "oauth/deauthorize": {
                String token = call.form().get("access_token");
                if (token == null || accessTokens.remove(token) == null) {
                    return error(401, "Authorization Error");
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("access_token", token);
                return LocalServer.Call.json(out);
            }
            default:
                break;
        }
        String bearer = call.bearer();
        Long expiresAt = bearer == null ? null : accessTokens.get(bearer);
        if (expiresAt == null || expiresAt * 1000 < System.currentTimeMillis()) {
            return error(401, "Authorization Error");
        }
        if (call.path.equals("api/v3/uploads") && call.method().equals("POST")) {
            return upload(call);
        }
        if (call.path.equals("api/v3/athlete/activities")) {
            return LocalServer.Call.json(new ArrayList<>(uploads));
        }
        return error(404, "Record Not Found");
    }

    private MockResponse token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        boolean ok = grant.equals("authorization_code") ? codes.remove(form.getOrDefault("code", "")) != null
                : grant.equals("refresh_token") && refreshTokens.remove(form.getOrDefault("refresh_token", "")) != null;
        // Only client_id is checked, whereas Strava also needs a matching client_secret.
        if (!ok || form.get("client_id") == null) {
            return error(400, "Bad Request");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long expiresAt = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S;
        accessTokens.put(access, expiresAt);
        refreshTokens.put(refresh, true);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token_type", "Bearer");
        out.put("access_token", access);
        out.put("refresh_token", refresh);
        out.put("expires_at", expiresAt);
        out.put("expires_in", TOKEN_LIFETIME_S);
        return LocalServer.Call.json(out);
    }

    private MockResponse upload(LocalServer.Call call) throws Exception {
        String type = call.header("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.body), type.substring(type.indexOf("boundary=") + 9))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String name = LocalServer.Call.partName(headers.get("Content-Disposition"));
                fields.put(name, part.body().readUtf8());
            }
        }
        String file = fields.getOrDefault("file", "");
        // Only TCX files are accepted here, whereas Strava also takes FIT and GPX uploads.
        if (file.isEmpty() || !"tcx".equals(fields.get("data_type")) || !file.contains("<TrainingCenterDatabase")) {
            return error(400, "Bad Request");
        }
        synchronized (uploads) {
            for (Map<String, String> earlier : uploads) {
                if (earlier.get("external_id").equals(fields.get("external_id"))) {
                    return error(409, "duplicate of activity " + earlier.get("id"));
                }
            }
            fields.put("id", String.valueOf(uploads.size() + 1));
            uploads.add(fields);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", Long.parseLong(fields.get("id")));
        out.put("id_str", fields.get("id"));
        out.put("external_id", fields.get("external_id"));
        out.put("error", null);
        out.put("status", "Your activity is ready.");
        out.put("activity_id", Long.parseLong(fields.get("id")));
        return LocalServer.Call.json(out).setResponseCode(201);
    }

    private static MockResponse error(int code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", message);
        out.put("errors", Collections.emptyList());
        return LocalServer.Call.json(out).setResponseCode(code);
    }
}
