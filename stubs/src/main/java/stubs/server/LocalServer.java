package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.NetConfig;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for every server the app calls, on this machine: one OkHttp mockwebserver on localhost
 * that serves each of the app's hosts under a path named after the host
 * (http://localhost:PORT/phact.example/init-settings stands for https://phact.example/init-settings).
 * start() serves it and sets the system property network.NetConfig.SERVER_PROPERTY, which makes
 * NetConfig.url point every base URL at it. Each host's replacement is its own class here.
 */
public final class LocalServer extends Dispatcher {

    /** One host's replacement: answers the calls sent to it. */
    public interface Host {
        MockResponse serve(Call call) throws Exception;
    }

    private static LocalServer instance;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Host> hosts = new HashMap<>();
    public final AccountServer account = new AccountServer();
    public final ProductServer product = new ProductServer();
    public final UpdateServer update = new UpdateServer();
    public final ClassesServer classes = new ClassesServer();
    public final StravaServer strava = new StravaServer();

    private LocalServer() {
        hosts.put("account.vendor.example", account);
        hosts.put("phact.example", product);
        hosts.put("cdn.example", product);
        hosts.put("pollux.example", product);
        hosts.put("rigel.example", product);
        hosts.put("support.example", product);
        hosts.put("app.vendor.example", update);
        hosts.put("ota.example", new FirmwareServer());
        hosts.put("api.vendor.example", classes);
        hosts.put("www.strava.com", strava);
        SpeechStandIn speech = new SpeechStandIn();
        for (String host : new String[]{"voice.example", "api.example", "test-api.example", "asr.example", "dify.api.example"}) {
            hosts.put(host, speech);
        }
    }

    /**
     * Starts the server once per process and points the app's base URLs at it: on the port of the
     * base URL setting where one is set before (the test run sets it, so that clients made before
     * the server starts reach it too), else on a free port.
     */
    public static synchronized LocalServer start() throws IOException {
        if (instance == null) {
            LocalServer local = new LocalServer();
            local.server.setDispatcher(local);
            String configured = System.getProperty(NetConfig.SERVER_PROPERTY);
            local.server.start(InetAddress.getLoopbackAddress(), configured == null ? 0 : HttpUrl.get(configured).port());
            instance = local;
        }
        System.setProperty(NetConfig.SERVER_PROPERTY, instance.url());
        return instance;
    }

    public String url() {
        return "http://" + server.getHostName() + ":" + server.getPort() + "/";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request, url());
        Host host = hosts.get(call.host);
        try {
            return host == null ? new MockResponse().setResponseCode(404) : host.serve(call);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** One request, split into the host it stands for, its path below that host and its parameters. */
    public static final class Call {
        private static final Gson GSON = new Gson();
        public final RecordedRequest request;
        public final String host;
        public final String path;
        /** This host's base URL on the local server, ending in "/". */
        public final String base;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;

        Call(RecordedRequest request, String serverUrl) {
            this.request = request;
            String target = request.getPath() == null ? "/" : request.getPath();
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q);
            if (q >= 0) {
                parseForm(target.substring(q + 1), query);
            }
            String[] parts = rawPath.substring(1).split("/", 2);
            host = parts[0];
            path = parts.length > 1 ? parts[1] : "";
            base = serverUrl + host + "/";
            body = request.getBody().readByteArray();
        }

        public String method() {
            return request.getMethod();
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            String text = text().trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(text(), fields);
            return fields;
        }

        /** The token of an "Authorization: Bearer token" header, or null. */
        public String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        private static void parseForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The name of a multipart part from its Content-Disposition header. */
        public static String partName(String disposition) {
            Matcher m = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(disposition);
            return m.find() ? m.group(1) : "";
        }

        public static MockResponse json(Object answer) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(answer));
        }

        public static MockResponse status(int code) {
            return new MockResponse().setResponseCode(code);
        }
    }
}
