/*
 * Answers each request from in-memory maps. serve first handles avatar downloads, captcha images
 * and avatar uploads, then the open account paths (codes, verify, register, login, password reset,
 * third-party login and registration). Only after those does it look up the bearer token, for the
 * paths that need a signed-in account. sendCode removes a captcha key on its first use. Mailed
 * codes are kept under email|type with an expiry ten minutes on, and registration, reset and
 * binding spend them through checkCode. Each login adds a fresh token for the account, and cancel
 * marks the account deleted and drops all its tokens.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

/**
 * Stand-in for the app's account server (api.ApiService): accounts that register with an e-mailed
 * code and then log in, bearer tokens, profiles and avatars that read back, passwords, third-party
 * logins and account deletion. Mail is not sent: each message lands in {@link #outbox}.
 * Answers are {code, msg, data}; code 0 is success, the negative codes are the ones
 * AccountErrorUtil turns into messages (-2 bad parameters, -3 wrong password, wrong captcha or
 * unknown third-party account, -4 wrong code, -5 expired code); a missing or stale token is HTTP 401.
 */
public final class AccountServer implements LocalServer.Host {

    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    /** Mail the server would have sent: {to, text}. */
    public final List<String[]> outbox = new ArrayList<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, long[]> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** This host's base URL on the local server, for the avatar links. */
    private volatile String base;

    static final class Account {
        String email;
        String password;
        String nickname;
        int gender;
        String birth;
        String height;
        String weight;
        String stepSize;
        byte[] avatar;
        int avatarVersion;
        boolean deleted;
        final Map<String, String> platforms = new LinkedHashMap<>();
    }

    /** The text of a captcha, as only its image shows it. */
    public String captchaText(String key) {
        return captchas.get(key);
    }

    /** The last code mailed to an address, or null. */
    public synchronized String lastMailedCode(String email) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(email)) {
                String text = outbox.get(i)[1];
                return text.substring(text.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    @Override
    public MockResponse serve(LocalServer.Call call) throws Exception {
        base = call.base;
        if (call.path.startsWith("avatars/")) {
            Account owner = accounts.get(call.path.substring("avatars/".length()));
            return owner == null || owner.avatar == null ? LocalServer.Call.status(404)
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(owner.avatar));
        }
        if (call.path.equals("api/user/captcha")) {
            return captcha();
        }
        if (call.path.equals("api/user/avatar")) {
            return uploadAvatar(call);
        }
        JsonObject in = call.method().equals("POST") ? call.json() : new JsonObject();
        switch (call.path) {
            case "api/user/email/code":
                return sendCode(in);
            case "api/user/email/verify":
                return answer(checkCode(str(in, "email"), str(in, "key"), str(in, "code"), false), null);
            case "api/user/email/register":
                return register(in);
            case "api/user/email/login":
                return login(in);
            case "api/user/password/reset":
                return resetPassword(in);
            case "api/user/third/login":
                return thirdLogin(in);
            case "api/user/third/register":
                return thirdRegister(in);
            default:
                break;
        }
        String token = call.bearer();
        Account account = token == null ? null : tokens.get(token);
        if (account == null || account.deleted) {
            return LocalServer.Call.status(401);
        }
        switch (call.path) {
            case "api/user/info":
                if (call.method().equals("GET")) {
                    return answer(0, info(account, token));
                }
                return updateInfo(account, in);
            case "api/user/password/change":
                if (!str(in, "origin_password").equals(account.password)) {
                    return answer(-3, null);
                }
                return setPassword(account, str(in, "new_password"));
            case "api/user/password/set":
                return setPassword(account, str(in, "new_password"));
            case "api/user/logout":
                tokens.remove(token);
                return answer(0, null);
            case "api/user/cancel":
                account.deleted = true;
                tokens.values().removeIf(a -> a == account);
                return answer(0, null);
            case "api/user/third/bind": {
                int checked = checkCode(account.email, "authorization", str(in, "code"), true);
                if (checked == 0) {
                    account.platforms.put(str(in, "platform"), str(in, "id_token"));
                }
                return answer(checked, null);
            }
            case "api/user/third/unbind":
                return answer(account.platforms.remove(str(in, "platform")) == null ? -2 : 0, null);
            default:
                return LocalServer.Call.status(404);
        }
    }

    private MockResponse captcha() throws Exception {
        String key = UUID.randomUUID().toString();
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(key, text);
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 22, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("key", key);
        out.put("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return LocalServer.Call.json(out);
    }

    private MockResponse sendCode(JsonObject in) {
        String email = str(in, "email");
        String type = str(in, "key");
        String expected = captchas.remove(str(in, "captcha_key"));
        if (email.isEmpty() || type.isEmpty()) {
            return answer(-1, null);
        }
        if (expected == null || !expected.equals(str(in, "captcha"))) {
            return answer(-2, null);
        }
        Account account = accounts.get(email);
        boolean exists = account != null && !account.deleted;
        if (type.equals("register") && exists) {
            return answer(-3, null);
        }
        if (type.equals("forget_password") && !exists) {
            return answer(-4, null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email + "|" + type, new long[]{Long.parseLong(code), System.currentTimeMillis() + CODE_LIFETIME_MS});
        synchronized (this) {
            outbox.add(new String[]{email, "Your verification code is " + code});
        }
        return answer(0, null);
    }

    /** 0, -4 for a wrong code or -5 for an expired one; a used code is spent when consume is set. */
    private int checkCode(String email, String type, String code, boolean consume) {
        long[] sent = codes.get(email + "|" + type);
        if (sent == null || code.isEmpty() || !code.matches("\\d+") || sent[0] != Long.parseLong(code)) {
            return -4;
        }
        if (System.currentTimeMillis() > sent[1]) {
            return -5;
        }
        // Spent once: of two requests with the same code at the same time, only one gets it.
        return consume && !codes.remove(email + "|" + type, sent) ? -4 : 0;
    }

    private MockResponse register(JsonObject in) {
        String email = str(in, "email");
        if (email.isEmpty() || str(in, "password").isEmpty()) {
            return answer(-2, null);
        }
        Account existing = accounts.get(email);
        if (existing != null && !existing.deleted) {
            return answer(-3, null);
        }
        int checked = checkCode(email, "register", str(in, "code"), true);
        if (checked != 0) {
            return answer(checked, null);
        }
        Account account = new Account();
        account.email = email;
        account.password = str(in, "password");
        account.nickname = str(in, "name");
        accounts.put(email, account);
        return answer(0, null);
    }

    private MockResponse login(JsonObject in) {
        String email = str(in, "email");
        if (email.isEmpty() || str(in, "password").isEmpty()) {
            return answer(-2, null);
        }
        Account account = accounts.get(email);
        if (account == null || !str(in, "password").equals(account.password)) {
            return answer(-3, null);
        }
        if (account.deleted) {
            return answer(-4, null);
        }
        return answer(0, info(account, newToken(account)));
    }

    private MockResponse resetPassword(JsonObject in) {
        String email = str(in, "email");
        String password = str(in, "password");
        if (email.isEmpty() || password.isEmpty() || !password.equals(str(in, "password_confirm"))) {
            return answer(-2, null);
        }
        Account account = accounts.get(email);
        if (account == null || account.deleted) {
            return answer(-3, null);
        }
        int checked = checkCode(email, "forget_password", str(in, "code"), true);
        if (checked != 0) {
            return answer(-4, null);
        }
        account.password = password;
        return answer(0, null);
    }

    private MockResponse thirdLogin(JsonObject in) {
        Account account = byPlatform(str(in, "platform"), str(in, "id_token"));
        if (account == null) {
            return answer(-3, null);
        }
        return answer(0, info(account, newToken(account)));
    }

    /** Links a third-party identity to the e-mail's account, creating the account if it is new. */
    private MockResponse thirdRegister(JsonObject in) {
        String email = str(in, "email");
        String idToken = str(in, "id_token");
        if (email.isEmpty() || idToken.isEmpty()) {
            return answer(-2, null);
        }
        int checked = checkCode(email, "register", str(in, "code"), true);
        if (checked != 0) {
            return answer(checked, null);
        }
        Account account = accounts.get(email);
        if (account == null || account.deleted) {
            account = new Account();
            account.email = email;
            account.nickname = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
            accounts.put(email, account);
        }
        account.platforms.put(str(in, "platform"), idToken);
        return answer(0, info(account, newToken(account)));
    }

    private MockResponse updateInfo(Account account, JsonObject in) {
        if (in.has("name")) {
            account.nickname = str(in, "name");
        }
        account.gender = in.has("gender") ? in.get("gender").getAsInt() : account.gender;
        account.birth = in.has("birth") ? str(in, "birth") : account.birth;
        account.weight = in.has("weight") ? str(in, "weight") : account.weight;
        account.height = in.has("height") ? str(in, "height") : account.height;
        account.stepSize = in.has("step_size") ? str(in, "step_size") : account.stepSize;
        return answer(0, null);
    }

    private MockResponse uploadAvatar(LocalServer.Call call) throws Exception {
        Account account = call.bearer() == null ? null : tokens.get(call.bearer());
        if (account == null || account.deleted) {
            return LocalServer.Call.status(401);
        }
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return answer(-2, null);
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                if (disposition != null && LocalServer.Call.partName(disposition).equals("avatar")) {
                    account.avatar = part.body().readByteArray();
                    account.avatarVersion++;
                    return answer(0, null);
                }
            }
        }
        return answer(-2, null);
    }

    private MockResponse setPassword(Account account, String password) {
        if (password.isEmpty()) {
            return answer(-2, null);
        }
        account.password = password;
        return answer(0, null);
    }

    private Account byPlatform(String platform, String idToken) {
        for (Account account : accounts.values()) {
            if (!account.deleted && idToken.equals(account.platforms.get(platform))) {
                return account;
            }
        }
        return null;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    private Map<String, Object> info(Account account, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("email", account.email);
        data.put("nickname", account.nickname);
        if (account.avatar != null) {
            data.put("avatar", base + "avatars/" + account.email + "?v=" + account.avatarVersion);
        }
        data.put("password", account.password == null ? 0 : 1);
        data.put("bound_platforms", account.platforms.keySet());
        data.put("gender", account.gender);
        data.put("birth", account.birth);
        data.put("height", account.height);
        data.put("weight", account.weight);
        data.put("step_size", account.stepSize);
        return data;
    }

    private static MockResponse answer(int code, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", code == 0 ? "ok" : "error " + code);
        out.put("data", data);
        return LocalServer.Call.json(out);
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
