package network;

/**
 * Process-wide mutable settings read by the network classes; baseUrl starts empty.
 */
public class NetConfig {
    public static String baseUrl="";
    public static int timeoutMillis = 2000;
}
