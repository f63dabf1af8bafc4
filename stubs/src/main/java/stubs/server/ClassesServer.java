/*
 * Builds a fixed catalogue in the constructor: two coach tags of three courses each, every course
 * holding three 45-second actions, and two meditation tags of two classes each. Course ids are 1–3
 * and 11–13, action ids 101–118, and class ids 200, 201, 210 and 211. serve answers the listing
 * paths by paging a list and turning its stored file paths into links on the caller's base URL; it
 * copies each map, so the stored entries keep bare paths. File paths are answered by building the
 * zip, wave or cover bytes on each request from the digits in the path.
 */
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

/**
 * Stand-in for the classes server (ClassesApiService, MeditationApiService): a small catalogue of
 * coach courses with their actions and of online meditation classes, listed by tag with paging,
 * and the files they download (a course's zip of action clips, a class's audio, each item's cover,
 * made on request). A course's total time is in milliseconds, an action's and a class's duration
 * in seconds. Lists answer code 200, single items 2000, an unknown id 4004.
 */
public final class ClassesServer implements LocalServer.Host {

    private static final List<String> LINKS = Arrays.asList("zip_url", "audio_url", "video_url", "thumbnail", "picture");

    private final List<Map<String, Object>> coachTags = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> courses = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> actions = new LinkedHashMap<>();
    private final List<Map<String, Object>> meditationTags = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> meditations = new LinkedHashMap<>();

    public ClassesServer() {
        String[][] actionNames = {{"Warm-up march", "Arm circles", "Squats"}, {"Plank", "Crunches", "Bridge"},
                {"Cat-cow", "Child's pose", "Hamstring stretch"}};
        String[] tagNames = {"Strength", "Stretching"};
        int actionId = 100;
        for (int t = 0; t < tagNames.length; t++) {
            List<Map<String, Object>> summaries = new ArrayList<>();
            for (int c = 0; c < 3; c++) {
                int id = t * 10 + c + 1;
                String[] names = actionNames[(t + c) % actionNames.length];
                List<Map<String, Object>> courseActions = new ArrayList<>();
                for (String name : names) {
                    Map<String, Object> action = new LinkedHashMap<>();
                    action.put("id", ++actionId);
                    action.put("name", name);
                    action.put("description", name + ", at your own pace.");
                    action.put("duration", 45);
                    action.put("video_url", "files/action-" + actionId + ".mp4");
                    action.put("thumbnail", "files/cover-" + actionId + ".png");
                    actions.put(actionId, action);
                    courseActions.add(action);
                }
                Map<String, Object> summary = new LinkedHashMap<>();
                summary.put("id", id);
                summary.put("name", tagNames[t] + " " + (c + 1));
                summary.put("level", c + 1);
                summary.put("thumbnail", "files/cover-" + id + ".png");
                summary.put("total_time", 45_000 * names.length);
                summaries.add(summary);
                Map<String, Object> course = new LinkedHashMap<>(summary);
                course.put("description", "A short " + tagNames[t].toLowerCase() + " session.");
                course.put("kcal", 20 + 10 * c);
                course.put("key", tagNames[t].toLowerCase());
                course.put("zip_url", "files/course-" + id + ".zip");
                course.put("actions", courseActions);
                courses.put(id, course);
            }
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", t + 1);
            tag.put("name", tagNames[t]);
            tag.put("key", tagNames[t].toLowerCase());
            tag.put("coach", summaries);
            coachTags.add(tag);
        }
        String[] meditationNames = {"Breathe", "Sleep"};
        for (int t = 0; t < meditationNames.length; t++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int c = 0; c < 2; c++) {
                int id = 200 + t * 10 + c;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("name", meditationNames[t] + " " + (c + 1));
                item.put("duration", 60 * (c + 1));
                item.put("thumbnail", "files/cover-" + id + ".png");
                list.add(item);
                Map<String, Object> detail = new LinkedHashMap<>(item);
                detail.put("description", "Guided " + meditationNames[t].toLowerCase() + " session.");
                detail.put("audio_url", "files/class-" + id + ".wav");
                meditations.put(id, detail);
            }
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", t + 1);
            tag.put("name", meditationNames[t]);
            tag.put("course_ring", list);
            meditationTags.add(tag);
        }
    }

    @Override
    public MockResponse serve(LocalServer.Call call) throws Exception {
        Map<String, String> q = call.query;
        switch (call.path) {
            case "api/coach/tags":
                return list(withUrls(page(coachTags, q.get("page"), q.get("page_size")), call.base));
            case "api/coach/course":
                return item(withUrls(courses.get(number(q.get("id"))), call.base));
            case "api/coach/action":
                return item(withUrls(actions.get(number(q.get("id"))), call.base));
            case "api/coach/related":
                return list(withUrls(page(related(q.get("key"), number(q.get("exclude_id"))), q.get("page"), q.get("page_size")), call.base));
            case "api/meditation/tags":
                return list(withUrls(page(meditationTags, q.get("page"), q.get("page_size")), call.base));
            case "api/meditation/class":
                return item(withUrls(meditations.get(number(q.get("id"))), call.base));
            default:
                break;
        }
        if (call.path.startsWith("files/course-") && call.path.endsWith(".zip")) {
            Map<String, Object> course = courses.get(number(call.path.replaceAll("\\D", "")));
            return course == null ? LocalServer.Call.status(404) : file("application/zip", zip(course));
        }
        if (call.path.startsWith("files/class-")) {
            return file("audio/wav", wav(number(call.path.replaceAll("\\D", ""))));
        }
        if (call.path.startsWith("files/cover-")) {
            return file("image/png", cover(number(call.path.replaceAll("\\D", ""))));
        }
        if (call.path.startsWith("files/action-")) {
            return file("video/mp4", ("clip " + call.path).getBytes());
        }
        return LocalServer.Call.status(404);
    }

    private List<Map<String, Object>> related(String key, int excludeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> course : courses.values()) {
            if (course.get("key").equals(key) && !course.get("id").equals(excludeId)) {
                Map<String, Object> summary = new LinkedHashMap<>(course);
                summary.remove("actions");
                summary.put("picture", course.get("thumbnail"));
                out.add(summary);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String page, String size) {
        int pageNumber = Math.max(1, number(page));
        int pageSize = number(size) <= 0 ? all.size() : number(size);
        int from = Math.min(all.size(), (pageNumber - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** The item or list, with its files' paths, and those of the items it holds, made links. */
    private static Object withUrls(Object value, String base) {
        if (value instanceof List) {
            List<Object> withLinks = new ArrayList<>();
            for (Object item : (List<?>) value) {
                withLinks.add(withUrls(item, base));
            }
            return withLinks;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> out = new LinkedHashMap<>((Map<String, Object>) value);
        for (Map.Entry<String, Object> entry : out.entrySet()) {
            entry.setValue(LINKS.contains(entry.getKey()) ? base + entry.getValue() : withUrls(entry.getValue(), base));
        }
        return out;
    }

    private static MockResponse list(Object data) {
        return envelope(200, data);
    }

    private static MockResponse item(Object data) {
        return data == null ? envelope(4004, null) : envelope(2000, data);
    }

    private static MockResponse envelope(int code, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", code == 4004 ? "not found" : "success");
        out.put("data", data);
        return LocalServer.Call.json(out);
    }

    private static MockResponse file(String type, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private static byte[] zip(Map<String, Object> course) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Object action : (List<?>) course.get("actions")) {
                zip.putNextEntry(new ZipEntry(((Map<?, ?>) action).get("id") + ".mp4"));
                zip.write(("clip " + ((Map<?, ?>) action).get("name")).getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** One second of a quiet tone, its pitch set by the class id; 8 kHz mono 16-bit PCM. */
    private static byte[] wav(int id) {
        int samples = 8000;
        ByteBuffer out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            out.putShort((short) (2000 * Math.sin(2 * Math.PI * (220 + id % 10) * i / 8000.0)));
        }
        return out.array();
    }

    /** A 96-pixel square of one colour, its hue set by the item's id. */
    private static byte[] cover(int id) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, Color.HSBtoRGB(id % 12 / 12f, 0.45f, 0.8f));
        image.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static int number(String text) {
        return text != null && text.matches("-?\\d{1,9}") ? Integer.parseInt(text) : -1;
    }
}
