/*
 * Routes each call by host and path: the insight workflow host wants a bearer token, and the
 * token, socket and speech synthesis paths answer on their own. Transcription paths work on two
 * shared stores: tasks maps a task id to its record, and taskOrder keeps ids in submission order
 * so the list can be read newest first. A task must be submitted before summarize,
 * translation-language, result or a fetch by id can find it; those calls change the stored record,
 * so later fetches and lists show the change.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;
import okio.ByteString;

/**
 * Plain stand-in for the speech and AI services, which no package here can replace: it issues the
 * service tokens, keeps submitted transcription tasks and answers them at once as completed with a
 * placeholder transcript, summary and translation, a mind map of these when a summary asks for
 * one, and for a voice memo a to-do of its transcript at its recording time; it sends placeholder
 * sentences on the live translation socket, a silent MP3 frame for speech synthesis, and fixed-form insights and
 * recovery reports built from the figures the insight workflow is sent. No speech is recognised and nothing is written by
 * a model.
 */
public final class SpeechStandIn implements LocalServer.Host {

    /** Bytes of live audio (16 kHz, 16-bit mono) per placeholder sentence: three seconds. */
    private static final int BYTES_PER_SENTENCE = 16000 * 2 * 3;
    private static final Gson GSON = new Gson();
    private static final String PLACEHOLDER = "[speech recognition is not available offline]";

    private final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    private final List<String> taskOrder = Collections.synchronizedList(new ArrayList<>());

    @Override
    public MockResponse serve(LocalServer.Call call) throws Exception {
        String path = call.path;
        if (call.host.equals("dify.api.example")) {
            // Any bearer token is accepted here, unlike Dify, which rejects an unknown API key
            // with 401.
            if (call.bearer() == null) {
                return LocalServer.Call.status(401);
            }
            return path.equals("v1/workflows/run") ? insight(call) : LocalServer.Call.status(404);
        }
        if (path.endsWith("oauth/auth") || path.endsWith("oauth/refresh")) {
            return token();
        }
        if (path.endsWith("asr-translation")) {
            return new MockResponse().withWebSocketUpgrade(new LiveTranslation());
        }
        if (path.equals("api/v3/tts")) {
            // The text sent for synthesis is never read, so every request gets this same fixed
            // 417-byte frame instead of speech for that text.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(new Buffer().write(frame));
        }
        if (!path.startsWith("api/v3/asr-transcription")) {
            return LocalServer.Call.status(404);
        }
        String rest = path.substring("api/v3/asr-transcription".length());
        if (rest.isEmpty()) {
            return submit(call);
        }
        if (rest.equals("/scenes")) {
            Map<String, Object> scene = new LinkedHashMap<>();
            scene.put("id", 1);
            scene.put("scene_key", "general");
            scene.put("scene_name", "General");
            scene.put("description", "A summary of any recording.");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", true);
            out.put("data", Collections.singletonList(scene));
            return LocalServer.Call.json(out);
        }
        if (rest.equals("/tasks")) {
            List<Object> page = new ArrayList<>();
            synchronized (taskOrder) {
                for (int i = taskOrder.size() - 1; i >= 0; i--) {
                    page.add(tasks.get(taskOrder.get(i)));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", page.size());
            data.put("list", page);
            return envelope(data);
        }
        if (rest.equals("/summarize") || rest.equals("/summarize-segments")) {
            JsonObject in = call.json();
            Map<String, Object> task = tasks.get(in.has("task_id") ? in.get("task_id").getAsString() : "");
            if (task == null) {
                return LocalServer.Call.status(404);
            }
            if (in.has("include_mind_map") && in.get("include_mind_map").getAsBoolean()) {
                // The mind map in the form the app reads: the recording's title, its summary, and
                // under that the transcript's segments.
                Map<String, Object> summary = (Map<String, Object>) task.get("summary_info");
                List<Object> lines = new ArrayList<>();
                for (Object segment : (List<?>) task.get("result")) {
                    lines.add(Collections.singletonMap("title", ((Map<?, ?>) segment).get("text_seg")));
                }
                Map<String, Object> gist = new LinkedHashMap<>();
                gist.put("title", summary.get("summary"));
                gist.put("topic", lines);
                Map<String, Object> root = new LinkedHashMap<>();
                root.put("title", task.get("title"));
                root.put("topic", Collections.singletonList(gist));
                summary.put("mind_map", Collections.singletonMap("mindMapSummary", Collections.singletonList(root)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("task_id", task.get("task_id"));
            data.put("summary_id", UUID.randomUUID().toString());
            return envelope(data);
        }
        String[] parts = rest.substring(1).split("/");
        Map<String, Object> task = parts.length >= 2 ? tasks.get(parts[1]) : null;
        if (task == null) {
            return LocalServer.Call.status(404);
        }
        if (parts.length == 3 && parts[2].equals("translation-language")) {
            JsonObject in = call.json();
            String language = in.has("translation_language") ? in.get("translation_language").getAsString() : "en";
            task.put("translation_result", translate((List<?>) task.get("result"), language));
        } else if (parts.length == 3 && parts[2].equals("result")) {
            JsonObject in = call.json();
            for (String key : new String[]{"result", "translation_result"}) {
                if (in.has(key)) {
                    task.put(key, GSON.fromJson(in.get(key), List.class));
                }
            }
        }
        return envelope(task);
    }

    private MockResponse submit(LocalServer.Call call) throws Exception {
        String type = call.header("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        long audioBytes = 0;
        String fileName = "audio";
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.body), type.substring(type.indexOf("boundary=") + 9))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                String name = LocalServer.Call.partName(disposition);
                if (name.equals("audio")) {
                    fileName = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                    audioBytes = part.body().readByteArray().length;
                } else {
                    fields.put(name, part.body().readUtf8());
                }
            }
        }
        String taskId = UUID.randomUUID().toString();
        int durationMs = (int) Math.max(1000, audioBytes * 1000 / 32000);
        Map<String, Object> segment = new LinkedHashMap<>();
        segment.put("start", 0);
        segment.put("end", durationMs);
        segment.put("speaker_id", 1);
        segment.put("text_seg", PLACEHOLDER);
        List<Object> result = Collections.singletonList(segment);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("task_id", taskId);
        task.put("status_code", 0);
        task.put("status", "completed");
        task.put("file_name", fileName);
        task.put("file_size", audioBytes);
        task.put("title", "Recording " + fileName);
        task.put("result", result);
        if ("true".equals(fields.get("enable_memo"))) {
            // A voice memo's to-do: its transcript, at the time it was recorded (the epoch seconds
            // that lead the file's name, else now), in the phone's time zone.
            String stem = fileName.replaceAll("[_.].*", "");
            long at = stem.matches("\\d{10}") ? Long.parseLong(stem) * 1000 : System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone(fields.getOrDefault("timezone", "UTC")));
            Map<String, Object> memo = new LinkedHashMap<>();
            memo.put("item", segment.get("text_seg"));
            memo.put("start_time", format.format(new Date(at)));
            task.put("memo", memo);
        }
        String translation = fields.get("translation_language");
        if (translation != null) {
            task.put("translation_result", translate(result, translation));
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("status", "completed");
        summary.put("summary", "A recording of " + durationMs / 1000 + " s. " + PLACEHOLDER);
        task.put("summary_info", summary);
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("start", 0);
        part.put("end", durationMs);
        part.put("title", "00:00");
        part.put("subTitle", PLACEHOLDER);
        Map<String, Object> segmented = new LinkedHashMap<>();
        segmented.put("status", "completed");
        segmented.put("segmentSummary", Collections.singletonList(part));
        task.put("segmented_summary_info", segmented);
        tasks.put(taskId, task);
        taskOrder.add(taskId);
        return envelope(task);
    }

    private static List<Object> translate(List<?> result, String language) {
        List<Object> out = new ArrayList<>();
        for (Object item : result) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) item);
            copy.put("text_seg", "[" + language + "] " + copy.get("text_seg"));
            out.add(copy);
        }
        return out;
    }

    private static MockResponse token() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        out.put("token_type", "Bearer");
        out.put("bearer_token", UUID.randomUUID().toString());
        out.put("refresh_token", UUID.randomUUID().toString());
        out.put("expires_in", 7200);
        return LocalServer.Call.json(out);
    }

    private static MockResponse envelope(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "success");
        out.put("message", "ok");
        out.put("data", data);
        return LocalServer.Call.json(out);
    }

    /**
     * The insight workflow in blocking mode: an answer whose text is JSON, a recovery report when
     * the inputs carry the week's sleeps, else an insight, each built by fixed rules from the figures.
     */
    private static MockResponse insight(LocalServer.Call call) {
        JsonObject inputs = call.json().has("inputs") ? call.json().getAsJsonObject("inputs") : new JsonObject();
        JsonObject text = new JsonObject();
        if (inputs.has("sevenDaySleeps")) {
            double minutes = 0;
            int days = 0;
            for (JsonElement day : JsonParser.parseString(inputs.get("sevenDaySleeps").getAsString()).getAsJsonArray()) {
                days++;
                for (JsonElement sleep : day.getAsJsonObject().getAsJsonArray("sleep")) {
                    minutes += sleep.getAsJsonObject().get("total").getAsDouble();
                }
            }
            double realSleep = days == 0 ? 0 : Math.round(minutes / days / 6.0) / 10.0;
            double trained = inputs.has("trainingTime") ? inputs.get("trainingTime").getAsInt() / 60.0 : 0;
            int score = (int) Math.min(100, Math.round(realSleep / 8 * 100));
            text.addProperty("score", score);
            text.addProperty("title", score >= 80 ? "Recovered" : "Still recovering");
            text.addProperty("desc", "You slept " + realSleep + " h a night on average.");
            text.addProperty("suggest", score >= 80 ? "You are ready for a normal training day." : "Keep today's training light.");
            text.addProperty("encourage", "Every night of good sleep counts.");
            text.addProperty("exertionScore", Math.min(100, Math.round(trained / 30 * 100)));
            text.addProperty("exertionReal", trained);
            text.addProperty("exertionGoal", 30);
            text.addProperty("realSleep", realSleep);
            text.addProperty("recommendSleep", 8);
        } else {
            int sleep = inputs.has("averageSleepTime") ? inputs.get("averageSleepTime").getAsInt() : 0;
            text.addProperty("title", sleep >= 7 * 60 ? "Well rested" : "Time for more sleep");
            text.addProperty("suggest", "Your average sleep over the last three days was " + sleep / 60 + " h "
                    + sleep % 60 + " min. " + (sleep >= 7 * 60 ? "Keep your routine." : "Try going to bed a little earlier tonight."));
        }
        Map<String, Object> outputs = new LinkedHashMap<>();
        outputs.put("text", text.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", UUID.randomUUID().toString());
        data.put("status", "succeeded");
        data.put("outputs", outputs);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("task_id", UUID.randomUUID().toString());
        out.put("workflow_run_id", data.get("id"));
        out.put("data", data);
        return LocalServer.Call.json(out);
    }

    /** The live translation socket: starts on the init message, then one sentence per three seconds of audio. */
    private static final class LiveTranslation extends WebSocketListener {
        private long audioBytes;
        private int sentences;
        private String source = "zh-CN";
        private String target = "en-US";

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject init = JsonParser.parseString(text).getAsJsonObject();
            source = init.has("language") ? init.get("language").getAsString() : source;
            target = init.has("target_lang") ? init.get("target_lang").getAsString() : target;
            JsonObject start = new JsonObject();
            start.addProperty("type", "translation_start");
            start.addProperty("session_id", UUID.randomUUID().toString());
            start.addProperty("source_lang", source);
            start.addProperty("target_lang", target);
            socket.send(start.toString());
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            audioBytes += bytes.size();
            while (audioBytes >= (long) (sentences + 1) * BYTES_PER_SENTENCE) {
                sentences++;
                socket.send(chunk("source", source, PLACEHOLDER));
                socket.send(chunk("translation", target, "[" + target + "] " + PLACEHOLDER));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            JsonObject end = new JsonObject();
            end.addProperty("type", "translation_end");
            end.addProperty("status", "completed");
            socket.send(end.toString());
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
        }

        private String chunk(String contentType, String language, String content) {
            JsonObject chunk = new JsonObject();
            chunk.addProperty("type", "translation_chunk");
            chunk.addProperty("content", content);
            chunk.addProperty("content_type", contentType);
            chunk.addProperty("language", language);
            chunk.addProperty("sentence_end", true);
            chunk.addProperty("sentence_id", sentences);
            return chunk.toString();
        }
    }
}
