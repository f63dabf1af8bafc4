package network;

/**
 * Process-wide mutable settings read by the network classes; baseUrl starts empty.
 */
public class NetConfig {
    public static String baseUrl="";
    public static int timeoutMillis = 2000;

    /**
     * System property naming one server (e.g. http://localhost:8080/) that stands in for every host
     * the app calls. Unset, every URL is used as the code gives it.
     */
    public static final String SERVER_PROPERTY = "dahalo.server";

    /**
     * Points a base URL at the server named by {@link #SERVER_PROPERTY}, keeping the original host
     * as the first path segment: https://phact.example/phact/ becomes http://localhost:8080/phact.example/phact/
     * (wss:// becomes ws://). This is the one place that setting is read.
     */
    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        if (url.startsWith("ws")) {
            server = "ws" + server.substring(server.indexOf(':'));
        }
        String rest = url.substring(schemeEnd + 3);
        // A bare host keeps Retrofit's trailing slash: https://host becomes .../host/
        return server + (rest.indexOf('/') < 0 ? rest + "/" : rest);
    }
}
