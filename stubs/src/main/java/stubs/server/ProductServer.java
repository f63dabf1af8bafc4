package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the product servers: the band configuration list (phact init-settings, versioned)
 * and warranty records, the CDN's files, the customer-service tickets and page (pollux, support)
 * and the ring's algorithm key service (rigel create-pkey, a key derived from the ring's euid).
 * Customer-service messages and warranty records are kept in memory.
 */
public final class ProductServer implements LocalServer.Host {

    /** Version of the band configuration list; a caller with an older one gets the whole list. */
    public volatile int configVersion = 1;
    public final List<Map<String, Object>> bands = new ArrayList<>();
    public final Map<String, Map<String, String>> warranties = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Customer-service messages by device: {from, text}. */
    public final Map<String, List<String[]>> tickets = Collections.synchronizedMap(new LinkedHashMap<>());

    public ProductServer() {
        Map<String, Object> ring = new LinkedHashMap<>();
        ring.put("id", 1);
        ring.put("name", "Dahalo Ring");
        ring.put("version", "R1");
        ring.put("updated_at", 1700000000);
        ring.put("pid", 1);
        ring.put("mcu", 1);
        ring.put("chip", 1);
        ring.put("features", Arrays.asList(1, 1, 1, 1, 1, 1, 1, 1));
        bands.add(ring);
    }

    @Override
    public MockResponse serve(LocalServer.Call call) throws Exception {
        switch (call.host) {
            case "phact.example":
                return phact(call);
            case "pollux.example":
                return tickets(call);
            case "support.example":
                return supportPage(call);
            case "rigel.example":
                return gomoreKey(call);
            default:
                return cdn(call);
        }
    }

    private MockResponse phact(LocalServer.Call call) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (call.path.endsWith("init-settings")) {
            String asked = call.query.get("v");
            int version = asked != null && asked.matches("\\d+") ? Integer.parseInt(asked) : 0;
            out.put("code", 0);
            out.put("v", configVersion);
            out.put("url", call.base.replace("phact.example", "cdn.example"));
            out.put("list", version < configVersion ? bands : Collections.emptyList());
            out.put("deleted", Collections.emptyList());
            return LocalServer.Call.json(out);
        }
        if (call.path.endsWith("warranty")) {
            Map<String, String> form = call.form();
            String mac = form.get("mac");
            out.put("code", mac == null || mac.isEmpty() ? 1 : 0);
            if (mac != null && !mac.isEmpty()) {
                warranties.put(mac, form);
            }
            return LocalServer.Call.json(out);
        }
        return LocalServer.Call.status(404);
    }

    private MockResponse tickets(LocalServer.Call call) {
        String device = call.query.getOrDefault("device_id", "");
        List<String[]> messages = tickets.getOrDefault(device, Collections.emptyList());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        if (call.path.equals("api/ticket/isBound")) {
            out.put("data", messages.isEmpty() ? 0 : 1);
        } else if (call.path.equals("api/ticket/unread")) {
            int unread = 0;
            for (String[] message : messages) {
                unread += message[0].equals("support") ? 1 : 0;
            }
            out.put("data", unread);
        } else {
            return LocalServer.Call.status(404);
        }
        return LocalServer.Call.json(out);
    }

    /** The customer-service page: lists a device's messages and takes new ones from its form. */
    private MockResponse supportPage(LocalServer.Call call) {
        String device = call.query.getOrDefault("device_id", "");
        if (call.method().equals("POST")) {
            Map<String, String> form = call.form();
            device = form.getOrDefault("device_id", "");
            String text = form.getOrDefault("text", "").trim();
            if (!text.isEmpty()) {
                tickets.computeIfAbsent(device, d -> Collections.synchronizedList(new ArrayList<>()))
                        .add(new String[]{"user", text});
            }
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><body><h1>Customer service</h1><ul>");
        for (String[] message : tickets.getOrDefault(device, Collections.emptyList())) {
            page.append("<li>").append(message[0]).append(": ").append(escape(message[1])).append("</li>");
        }
        page.append("</ul><form method=\"post\"><input type=\"hidden\" name=\"device_id\" value=\"")
                .append(escape(device)).append("\"><textarea name=\"text\"></textarea>")
                .append("<button type=\"submit\">Send</button></form></body></html>");
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page.toString());
    }

    private MockResponse gomoreKey(LocalServer.Call call) throws Exception {
        Map<String, String> form = call.form();
        Map<String, Object> out = new LinkedHashMap<>();
        String euid = form.get("euid");
        if (!call.path.endsWith("create-pkey") || euid == null || euid.isEmpty()) {
            out.put("status", 1);
            return LocalServer.Call.json(out);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((form.get("auth_type") + ":" + euid).getBytes(StandardCharsets.UTF_8));
        StringBuilder key = new StringBuilder();
        for (byte b : digest) {
            key.append(String.format("%02x", b));
        }
        out.put("status", 0);
        out.put("key", key.toString());
        return LocalServer.Call.json(out);
    }

    private MockResponse cdn(LocalServer.Call call) {
        if (call.path.endsWith(".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><body><h1>User guide</h1><p>Wear the ring snugly and keep it charged.</p></body></html>");
        }
        return LocalServer.Call.status(404);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
