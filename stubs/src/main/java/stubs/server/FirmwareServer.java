package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the ring firmware update service (firmware.FirmwareChecker): holds the published
 * firmware releases, each with a small image, answers firmware/latest for a ring's version with
 * the newest release of the same model built after it (beta releases only when asked for), and
 * serves the images under firmware/files/. A version is model-build, the model being all before
 * the last "-" (RNG-R12-1.2.3 is model RNG-R12, build 1.2.3). An image is its version in ASCII, a
 * 0 byte and its code, which is how the ring stand-in learns the version it now runs.
 */
public final class FirmwareServer implements LocalServer.Host {

    /** One published firmware: 0 optional, 2 forced upgrade; beta releases reach beta checks only. */
    public static final class Release {
        public final String version;
        public final int type;
        public final boolean beta;
        public final String changeNotes;
        public final byte[] image;

        public Release(String version, int type, boolean beta, String changeNotes) {
            this.version = version;
            this.type = type;
            this.beta = beta;
            this.changeNotes = changeNotes;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] name = version.getBytes(StandardCharsets.US_ASCII);
            out.write(name, 0, name.length);
            out.write(0);
            for (int i = 0; i < 600; i++) {
                out.write(i * 31 + 7);
            }
            image = out.toByteArray();
        }
    }

    /** MCU platform of the releases: Goodix, as the ring stand-in advertises. */
    private static final int MCU_GOODIX = 2;

    public final List<Release> releases = Collections.synchronizedList(new ArrayList<>());

    public FirmwareServer() {
        releases.add(new Release("RNG-R12-1.3.0", 0, false, "Longer battery life and steadier sleep staging."));
    }

    @Override
    public MockResponse serve(LocalServer.Call call) {
        if (call.path.startsWith("firmware/files/")) {
            Release release = find(call.path.substring("firmware/files/".length()).replace(".bin", ""));
            return release == null ? LocalServer.Call.status(404)
                    : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(release.image));
        }
        if (!call.path.equals("firmware/latest")) {
            return LocalServer.Call.status(404);
        }
        String asked = call.query.get("version");
        Map<String, Object> out = new LinkedHashMap<>();
        if (asked == null || asked.lastIndexOf('-') <= 0) {
            out.put("code", 1);
            return LocalServer.Call.json(out);
        }
        boolean beta = "1".equals(call.query.get("beta"));
        Release newest = null;
        synchronized (releases) {
            for (Release release : releases) {
                if ((beta || !release.beta) && model(release.version).equals(model(asked))
                        && compareBuilds(release.version, newest == null ? asked : newest.version) > 0) {
                    newest = release;
                }
            }
        }
        out.put("code", 0);
        if (newest != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", newest.type);
            data.put("version", newest.version);
            data.put("changeNotes", newest.changeNotes);
            data.put("changeNotesEn", newest.changeNotes);
            data.put("mcu", MCU_GOODIX);
            data.put("url", call.base + "firmware/files/" + newest.version + ".bin");
            out.put("data", data);
        }
        return LocalServer.Call.json(out);
    }

    private Release find(String version) {
        synchronized (releases) {
            for (Release release : releases) {
                if (release.version.equals(version)) {
                    return release;
                }
            }
        }
        return null;
    }

    private static String model(String version) {
        return version.substring(0, Math.max(0, version.lastIndexOf('-')));
    }

    /** Compares the builds after the last "-" part by part, numbers as numbers. */
    private static int compareBuilds(String a, String b) {
        String[] x = a.substring(a.lastIndexOf('-') + 1).split("\\.");
        String[] y = b.substring(b.lastIndexOf('-') + 1).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
