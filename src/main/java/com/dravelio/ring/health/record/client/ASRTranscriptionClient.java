/*
 * Client for a remote speech-transcription service: it uploads audio files, requests summaries,
 * segmented summaries and translations, uploads edited results, and queries or polls task state.
 * Every request gets its Authorization header from withAuth and runs through executeTask, which
 * returns the response body on success and null on an HTTP error, and rethrows network
 * IOExceptions. Responses are mapped to beans with JsonUtils.json2BeanIgnoreExtra; most public
 * methods turn failures into a null return. Each waitForTask call owns a single-thread scheduler
 * that is kept in scheduledServiceList until the wait ends, and close() stops any schedulers still
 * in that list.
 */
package com.dravelio.ring.health.record.client;

import app.text.JsonUtils;

import android.text.TextUtils;

import com.dravelio.ring.health.record.client.auth.AuthHelper;
import com.dravelio.ring.health.record.client.bean.SubmitTranscriptionInfo;
import com.dravelio.ring.health.record.client.bean.SummaryScenesInfo;
import com.dravelio.ring.health.record.client.bean.SummaryTaskInfo;
import com.dravelio.ring.health.record.client.bean.TranscriptionAllTaskInfo;
import com.dravelio.ring.health.record.client.bean.TranscriptionTaskInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * 录音转写 ASR 客户端
 *
 */
public class ASRTranscriptionClient {
    /**
     * These values are passed as the type argument of waitForTask, where they choose which status
     * field decides whether polling ends.
     */
    public static final int TYPE_TRANSCRIPTION = 0x0000;
    public static final int TYPE_SUMMARY = 0x0001;
    /** 分段总结：POST summarize-segments */
    public static final int TYPE_SEGMENT_SUMMARY = 0x0002;
    /** 重新转写 GET 轮询：主任务与摘要均结束后取主任务状态 */
    public static final int TYPE_RE_TRANSCRIPTION = 0x0004;
    /**
     * Sent as the biz_code form field on every audio upload in submitTranscription.
     */
    public static final String BIZ_CODE_HALO = "halo";
    /** 日志中错误响应 body 等内容的最大字符数 */
    private static final int MAX_ERROR_BODY_LOG_CHARS = 2048;
    /**
     * Holds one scheduler per active waitForTask call; shutdownScheduler removes entries and
     * close() stops whatever is left.
     */
    private final List<ScheduledExecutorService> scheduledServiceList = new ArrayList<>();
    /**
     * Every request from this instance goes through this shared client from OkHttpUtils.
     */
    private final OkHttpClient client = OkHttpUtils.getClient();

    /**
     * Caps text for the log at MAX_ERROR_BODY_LOG_CHARS and maps null to an empty string; for
     * example, a 3000-character body becomes its first 2048 characters plus "...(truncated)".
     */
    private static String truncateForLog(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() <= MAX_ERROR_BODY_LOG_CHARS) {
            return s;
        }
        return s.substring(0, MAX_ERROR_BODY_LOG_CHARS) + "...(truncated)";
    }

    /**
     * Central request runner that every call goes through. try-with-resources closes the response
     * on every path. Because body().string() can be read only once, its result is stored before it
     * is logged or returned. A non-2xx response yields null rather than an exception. A network
     * failure is logged with the elapsed time and rethrown, so callers can tell the two cases
     * apart.
     */
    private String executeTask(Request request) throws IOException {
        long startMs = System.currentTimeMillis();
        AppLogger.info("executeTask start: method=" + request.method() + ", url=" + request.url());
        try (Response response = client.newCall(request).execute()) {
            long rt = System.currentTimeMillis();
            if (!response.isSuccessful()) {
                String msg = "";
                // A failure while reading the error body is only logged, so the null result for
                // the HTTP error is still returned.
                try {
                    if (response.body() != null) {
                        msg = response.body().string();
                    }
                } catch (Exception e) {
                    AppLogger.warn("executeTask: could not read error body: " + e.getMessage());
                }
                msg = truncateForLog(msg);
                AppLogger.error("\u8bf7\u6c42\u5931\u8d25: " + response.code() + " - " + response.message() + " url=" + request.url() + " body=" + msg);
                return null;
            }
            String data = null;
            if (response.body() != null) {
                // A successful response with no body returns null, which callers treat the same as
                // a failure.
                data = response.body().string();
            }
            AppLogger.info("\u8bf7\u6c42\u6210\u529f: " + response.code() + " - " + data);
            return data;
        } catch (IOException e) {
            long elapsedMs = System.currentTimeMillis() - startMs;
            AppLogger.error("executeTask exception: method=" + request.method() + ", url=" + request.url() + ", elapsedMs=" + elapsedMs + ", type=" + e.getClass().getSimpleName() + ", message=" + safeLogText(e.getMessage()));
            throw e;
        }
    }

    /**
     * Builds the authorized GET for a single task's state and returns the raw JSON, or null on an
     * HTTP error. queryTaskState and the TYPE_SUMMARY branch of waitForTask both use it.
     */
    private String fetchTaskStateResponse(String taskId) throws IOException {
        String urlPath = "api/v3/asr-transcription/task/" + taskId;
        String url = AuthHelper.apiUrl(urlPath);
        Request.Builder builder = new Request.Builder();
        builder = withAuth(builder);
        Request request = builder.url(url).get().build();
        return executeTask(request);
    }

    /**
     * 解析轮询响应为 {@link TranscriptionTaskInfo}，只取 status_code、task_id 与 summary_info，
     * summary_info 解析为 {@link TranscriptionTaskInfo.DataBean.SummaryInfoBean}。
     */
    private TranscriptionTaskInfo parseTaskStateForSummaryPoll(String json) {
        // A null or empty response yields null, and the summary poller then schedules another
        // attempt.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject dataObj = root.optJSONObject("data");
            if (dataObj == null) {
                AppLogger.warn("parseTaskStateForSummaryPoll: missing data object");
                return null;
            }

            TranscriptionTaskInfo task = new TranscriptionTaskInfo();
            TranscriptionTaskInfo.DataBean data = new TranscriptionTaskInfo.DataBean();
            // Only status_code, task_id and summary_info are copied. The main status and the
            // segmented summary stay unset, so this result only works with the summary-status
            // check in waitForTask.
            data.setStatus_code(dataObj.optInt("status_code", 0));
            data.setTask_id(dataObj.optString("task_id", null));
            JSONObject summaryObj = dataObj.optJSONObject("summary_info");
            // An absent or empty summary_info leaves the summary unset, so waitForTask reads its
            // status as "processing" and keeps polling.
            if (summaryObj != null && summaryObj.length() > 0) {
                TranscriptionTaskInfo.DataBean.SummaryInfoBean summaryInfo = JsonUtils.json2BeanIgnoreExtra(summaryObj.toString(), TranscriptionTaskInfo.DataBean.SummaryInfoBean.class);
                if (summaryInfo == null) {
                    AppLogger.error("parseTaskStateForSummaryPoll: summary_info json2Bean failed, raw = " + truncateForLog(summaryObj.toString()));
                    // If the summary object cannot be mapped, the whole result becomes null, and
                    // waitForTask retries instead of reporting a failure.
                    return null;
                }
                data.setSummary_info(summaryInfo);
            }
            task.setData(data);
            return task;
        } catch (JSONException e) {
            AppLogger.error("parseTaskStateForSummaryPoll: JSONException " + e.getMessage());
            return null;
        }
    }

    /** 单行、有限长度，便于 grep 日志 */
    private static String safeLogText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Line breaks become spaces so that each log entry stays on one line; text is then capped
        // at 160 characters, so a 200-character message logs as 160 characters plus "...".
        String oneLine = text.replace('\n', ' ').replace('\r', ' ').trim();
        if (oneLine.length() <= 160) {
            return oneLine;
        }
        return oneLine.substring(0, 160) + "...";
    }

    /**
     * The scheduler is removed from the list before shutdown() so that close() does not process it
     * again. shutdown() lets the currently running task finish.
     */
    private void shutdownScheduler(ScheduledExecutorService scheduler) {
        scheduledServiceList.remove(scheduler);
        scheduler.shutdown();
    }

    /**
     * The token is sent as the raw header value. When it is empty, the request still goes out,
     * just without an Authorization header. The same builder is changed in place and returned.
     */
    private Request.Builder withAuth(Request.Builder builder) {
        String token = AuthHelper.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        } else {
            AppLogger.info("ASRTranscriptionClient: token is empty, cannot add auth header");
        }
        return builder;
    }

    /**
     * Maps the file-name suffix to an "audio/<suffix>" media type; for example, "rec.m4a" becomes
     * audio/m4a. The check is case-sensitive, so "REC.WAV" returns null and submitTranscription
     * gives up before sending anything.
     */
    private RequestBody createMultipartBody(File file) {
        String extension = "";
        if (file.getName().endsWith(".wav")) {
            extension = "wav";
        } else if (file.getName().endsWith(".mp3")) {
            extension = "mp3";
        } else if (file.getName().endsWith(".flac")) {
            extension = "flac";
        } else if (file.getName().endsWith(".m4a")) {
            extension = "m4a";
        } else if (file.getName().endsWith(".aac")) {
            extension = "aac";
        } else if (file.getName().endsWith(".pcm")) {
            extension = "pcm";
        }
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return RequestBody.create(file, MediaType.parse("audio/" + extension));
    }

    /**
     * 扁平结果列表转 JSON 数组。
     */
    private JSONArray toResultJsonArray(List<TranscriptionTaskInfo.DataBean.ResultBean> beans) throws JSONException {
        JSONArray arr = new JSONArray();
        for (TranscriptionTaskInfo.DataBean.ResultBean r : beans) {
            JSONObject o = new JSONObject();
            o.put("start", r.getStart());
            o.put("end", r.getEnd());
            o.put("text_seg", r.getText_seg());
            o.put("speaker_id", r.getSpeaker_id());
            arr.put(o);
        }
        return arr;
    }

    /**
     * 释放资源
     */
    public void close() {
        // 遍历副本：shutdownScheduler 会从列表中移除
        for (ScheduledExecutorService scheduledService : new ArrayList<>(scheduledServiceList)) {
            // Schedulers that are already shut down are skipped.
            if (!scheduledService.isShutdown()) {
                shutdownScheduler(scheduledService);
                // Unlike shutdown(), shutdownNow interrupts a poll in progress and discards queued
                // tasks, including the timeout. As a result, a listener whose wait is cut off by
                // close() receives no callback at all.
                scheduledService.shutdownNow();
            }
        }
    }

    /**
     * 查询所有任务状态
     *
     * @param page     页码
     * @param pageSize 每页数量
     * @return TranscriptionAllTaskInfo
     */
    public TranscriptionAllTaskInfo queryAllTask(int page, int pageSize) {
        String url = AuthHelper.apiUrl("api/v3/asr-transcription/tasks");
        HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("page_size", String.valueOf(pageSize))
                .build();
        Request.Builder builder = new Request.Builder();
        builder = withAuth(builder);
        Request request = builder.url(httpUrl).get().build();
        try {
            String data = executeTask(request);
            TranscriptionAllTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, TranscriptionAllTaskInfo.class);
            if (info == null) {
                AppLogger.info("queryAllTask: json2Bean failed");
                return null;
            }
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询总结场景
     *
     * @return SummaryScenesInfo
     */
    public SummaryScenesInfo queryScenes() {
        // Fetches the list of summary scenes with an authorized GET; it fails to null in the same
        // way as queryAllTask.
        String url = AuthHelper.apiUrl("api/v3/asr-transcription/scenes");
        Request.Builder builder = new Request.Builder();
        builder = withAuth(builder);
        Request request = builder.url(url).get().build();
        try {
            String data = executeTask(request);
            SummaryScenesInfo info = JsonUtils.json2BeanIgnoreExtra(data, SummaryScenesInfo.class);
            if (info == null) {
                AppLogger.info("queryScenes: json2Bean failed");
                return null;
            }
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * POST api/v3/asr-transcription/summarize-segments — 分段总结
     */
    public SummaryTaskInfo submitSegmentedSummaryTask(String taskId, String scene, String language) {
        // The literal text "null", in any letter case, counts as a missing id, and no request is
        // sent.
        if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
            AppLogger.warn("submitSegmentedSummaryTask: taskId is empty, skip request");
            return null;
        }
        String url = AuthHelper.apiUrl("api/v3/asr-transcription/summarize-segments");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("task_id", taskId);
            requestBody.put("scene", scene);
            // Language is optional and is left out of the body when empty; task_id and scene are
            // always set.
            if (!TextUtils.isEmpty(language)) {
                requestBody.put("language", language);
            }

            Request.Builder builder = new Request.Builder();
            builder = withAuth(builder);
            Request request = builder
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .post(RequestBody.create(requestBody.toString(), MediaType.parse("application/json")))
                    .build();

            // The Authorization header is removed only from a copy of the headers used for
            // logging, so the token stays on the request but is not written to the log.
            AppLogger.info("submitSegmentedSummaryTask: request details - method: " + request.method() 
                    + ", url: " + request.url().toString() 
                    + ", headers: " + request.headers().newBuilder().removeAll("Authorization").build().toString() 
                    + ", body: " + requestBody.toString());

            String data = executeTask(request);
            SummaryTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, SummaryTaskInfo.class);
            if (info == null) {
                AppLogger.error("submitSegmentedSummaryTask: json2Bean failed, raw response = " + data);
                return null;
            }
            return info;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询任务状态
     *
     * @param taskId task_id
     * @return TranscriptionTaskInfo
     */
    public TranscriptionTaskInfo queryTaskStatus(String taskId) {
        // Unlike queryTaskState, this does not check for an empty body before mapping, so an HTTP
        // error goes straight into json2BeanIgnoreExtra.
        String urlPath = "api/v3/asr-transcription/task/" + taskId;
        String url = AuthHelper.apiUrl(urlPath);
        Request.Builder builder = new Request.Builder();
        builder = withAuth(builder);
        Request request = builder.url(url).get().build();
        try {
            String data = executeTask(request);
            TranscriptionTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, TranscriptionTaskInfo.class);
            if (info == null) {
                AppLogger.info("queryTaskStatus: json2Bean failed");
                return null;
            }
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询任务状态，响应为空时返回 null
     *
     * @param taskId task_id
     * @return TranscriptionTaskInfo
     */
    public TranscriptionTaskInfo queryTaskState(String taskId) {
        // waitForTask uses this method for all types except TYPE_SUMMARY, so a null result here
        // means "retry later" for the poller.
        try {
            String data = fetchTaskStateResponse(taskId);
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            TranscriptionTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, TranscriptionTaskInfo.class);
            if (info == null) {
                AppLogger.info("queryTaskState: json2Bean failed");
                return null;
            }
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 翻译接口
     *
     * @param taskId              task_id
     * @param translationLanguage 翻译语言
     * @return SubmitTranscriptionInfo
     */
    public SubmitTranscriptionInfo submitLanguageTranscription(String taskId, String translationLanguage) {
        // Only the target language is validated; taskId is put into the path as given.
        if (TextUtils.isEmpty(translationLanguage)) {
            AppLogger.info("submitLanguageTranscription: translationLanguage is empty");
            return null;
        }
        String urlPath = "api/v3/asr-transcription/task/" + taskId + "/translation-language";
        String url = AuthHelper.apiUrl(urlPath);
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("translation_language", translationLanguage);
            AppLogger.info("submitLanguageTranscription: url = " + url + ", body = " + requestBody.toString());

            Request.Builder builder = new Request.Builder();
            builder = withAuth(builder);
            Request request = builder.url(url).addHeader("Content-Type", "application/json").post(RequestBody.create(requestBody.toString(), MediaType.parse("application/json"))).build();
            
            AppLogger.info("submitLanguageTranscription: request details - method: " + request.method() + 
                    ", url: " + request.url().toString() + 
                    ", headers: " + request.headers().newBuilder().removeAll("Authorization").build().toString() +
                    ", body: " + requestBody.toString());

            String data = executeTask(request);
            AppLogger.info("submitLanguageTranscription: response = " + data);
            SubmitTranscriptionInfo info = JsonUtils.json2BeanIgnoreExtra(data, SubmitTranscriptionInfo.class);
            if (info == null) {
                AppLogger.error("submitLanguageTranscription: json2Bean failed, raw response = " + data);
                return null;
            }
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Unlike the other submit methods, a JSONException here escapes as an unchecked
            // RuntimeException instead of producing null.
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * 提交总结任务
     *
     * @param taskId   task_id
     * @param scene    场景
     * @param language 语言，可为空
     * @return SummaryTaskInfo
     */
    public SummaryTaskInfo submitSummaryTask(String taskId, String scene, String language) {
        // The literal text "null", in any letter case, counts as a missing id, and no request is
        // sent.
        if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
            AppLogger.warn("submitSummaryTask: taskId is empty, skip request");
            return null;
        }
        String url = AuthHelper.apiUrl("api/v3/asr-transcription/summarize");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("task_id", taskId);
            requestBody.put("scene", scene);
            // Unlike submitSegmentedSummaryTask, this request always asks for a mind map alongside
            // the summary.
            requestBody.put("include_mind_map", true);
            if (!TextUtils.isEmpty(language)) {
                requestBody.put("language", language);
            }

            Request.Builder builder = new Request.Builder();
            builder = withAuth(builder);
            Request request = builder
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .post(RequestBody.create(requestBody.toString(), MediaType.parse("application/json")))
                    .build();

            AppLogger.info("submitSummaryTask: request details - method: " + request.method() 
                    + ", url: " + request.url().toString() 
                    + ", headers: " + request.headers().newBuilder().removeAll("Authorization").build().toString() 
                    + ", body: " + requestBody.toString());

            String data = executeTask(request);
            SummaryTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, SummaryTaskInfo.class);
            if (info == null) {
                AppLogger.error("submitSummaryTask: json2Bean failed, raw response = " + data);
                return null;
            }
            return info;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交编辑后的转写结果，可选附带翻译结果（PUT）。
     */
    public TranscriptionTaskInfo updateTranscriptionResult(String taskId,
                                                           List<TranscriptionTaskInfo.DataBean.ResultBean> result,
                                                           List<TranscriptionTaskInfo.DataBean.ResultBean> translationResult) {
        if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
            AppLogger.warn("updateTranscriptionResult: taskId is empty, skip request");
            return null;
        }
        // At least one of the two lists must contain entries; otherwise no PUT is sent.
        if ((result == null || result.isEmpty()) && (translationResult == null || translationResult.isEmpty())) {
            AppLogger.warn("updateTranscriptionResult: no payload fields, skip request");
            return null;
        }
        String url = AuthHelper.apiUrl("api/v3/asr-transcription/task/" + taskId + "/result");
        JSONObject requestBody = new JSONObject();
        try {
            // An empty or null list is left out of the body entirely rather than sent as an empty
            // array.
            if (result != null && !result.isEmpty()) {
                requestBody.put("result", toResultJsonArray(result));
            }
            if (translationResult != null && !translationResult.isEmpty()) {
                requestBody.put("translation_result", toResultJsonArray(translationResult));
            }
            Request.Builder builder = new Request.Builder();
            builder = withAuth(builder);
            Request request = builder.url(url).addHeader("Content-Type", "application/json").put(RequestBody.create(requestBody.toString(), MediaType.parse("application/json"))).build();
            // Only segment counts are logged, not the segment text.
            AppLogger.info("updateTranscriptionResult: request details - method: " + request.method()
                    + ", url: " + request.url().toString()
                    + ", resultCount: " + (result == null ? 0 : result.size())
                    + ", translationResultCount: " + (translationResult == null ? 0 : translationResult.size()));
            String data = executeTask(request);
            TranscriptionTaskInfo info = JsonUtils.json2BeanIgnoreExtra(data, TranscriptionTaskInfo.class);
            if (info == null) {
                AppLogger.error("updateTranscriptionResult: json2Bean failed, raw response = " + data);
                return null;
            }
            return info;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 轮询主转写任务状态
     *
     * @param taskId          任务 id
     * @param pollIntervalSec 轮询的时间间隔
     * @param timeoutSec      超时时间
     * @param listener        监听器
     */
    public void waitForTask(String taskId, int pollIntervalSec, int timeoutSec, TranscriptionTaskListener listener) {
        // Uses TYPE_TRANSCRIPTION, so the main task's status decides when polling ends.
        waitForTask(taskId, pollIntervalSec, timeoutSec, TYPE_TRANSCRIPTION, listener);
    }

    /**
     * 提交音频文件
     *
     * @param audioFilePath       录音音频文件
     * @param language            音频的语种
     * @param translationLanguage 转写的目标语种
     * @return SubmitTranscriptionInfo
     * @throws IOException IOException
     * @see #submitTranscription(String, String, String, boolean, String)
     */
    public SubmitTranscriptionInfo submitTranscription(String audioFilePath, String language, String translationLanguage) throws IOException {
        // Memo generation is off, and no timezone is sent.
        return submitTranscription(audioFilePath, language, translationLanguage, false, null);
    }

    /**
     * 提交音频文件
     *
     * @param audioFilePath       录音音频文件
     * @param language            音频的语种
     * @param translationLanguage 转写的目标语种
     * @param enableMemo          是否同时生成备忘录任务
     * @param timezone            时区，仅 enableMemo=true 时使用
     * @return SubmitTranscriptionInfo
     * @throws IOException IOException
     */
    public SubmitTranscriptionInfo submitTranscription(String audioFilePath, String language, String translationLanguage, boolean enableMemo, String timezone) throws IOException {
        // Both the path and the language are required, although the log message mentions only the
        // path.
        if (TextUtils.isEmpty(audioFilePath) || TextUtils.isEmpty(language)) {
            AppLogger.info("submitTranscription: audioFilePath is empty");
            return null;
        }
        String url = AuthHelper.apiUrl("api/v3/asr-transcription");

        File audioFile = new File(audioFilePath);
        if (!audioFile.exists()) {
            AppLogger.info("submitTranscription: audioFilePath not exists");
            return null;
        }

        // A file with an unsupported suffix gets a null body and stops the upload here.
        RequestBody audioBody = createMultipartBody(audioFile);
        if (audioBody == null) {
            AppLogger.info("submitTranscription: createMultipartBody failed");
            return null;
        }

        AppLogger.info("submitTranscription: fileSize=" + audioFile.length() + ", language=" + language + ", memo=" + enableMemo);

        // The multipart form always carries the audio part, the language, multilingual=false, the
        // biz code and generate_title=true; the optional fields below are added after these.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("audio", audioFile.getName(), audioBody)
                .addFormDataPart("language", language)
                .addFormDataPart("multilingual", "false")
                .addFormDataPart("biz_code", BIZ_CODE_HALO)
                .addFormDataPart("generate_title", "true");

        if (!TextUtils.isEmpty(translationLanguage)) {
            multipartBuilder.addFormDataPart("translation_language", translationLanguage);
        }

        // The timezone is sent only when memo generation is on and a timezone is given.
        if (enableMemo) {
            multipartBuilder.addFormDataPart("enable_memo", "true");
            if (!TextUtils.isEmpty(timezone)) {
                multipartBuilder.addFormDataPart("timezone", timezone);
            }
        }

        RequestBody body = multipartBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder = withAuth(builder);
        Request request = builder.url(url).post(body).build();

        AppLogger.info("submitTranscription: request details - method: " + request.method() 
                + ", url: " + request.url().toString() 
                + ", headers: " + request.headers().newBuilder().removeAll("Authorization").build().toString()
                + ", body-type: " + (request.body() != null ? request.body().contentType().toString() : "null"));

        // A network IOException from executeTask reaches the caller, as this method declares. An
        // HTTP error arrives as null data and ends in the mapping check below.
        String data = executeTask(request);
        AppLogger.info("submitTranscription: response received, memo=" + enableMemo);
        SubmitTranscriptionInfo info = JsonUtils.json2BeanIgnoreExtra(data, SubmitTranscriptionInfo.class);
        if (info == null) {
            AppLogger.error("submitTranscription: json2Bean failed");
            return null;
        }
        return info;
    }

    /**
     * 轮询任务状态
     * <p>
     * 非终态时每隔 pollIntervalSec 秒请求一次。
     * <p>
     * completed：{@link TranscriptionTaskListener#onTaskInfo}；failed：{@link TranscriptionTaskListener#onError}；
     * 轮询异常：{@link TranscriptionTaskListener#onStatus}(9999)；超时：{@link TranscriptionTaskListener#onFinished}。
     *
     * @param taskId          任务 id
     * @param pollIntervalSec 轮询间隔（秒）
     * @param timeoutSec      超时时间
     * @param type            {@link #TYPE_TRANSCRIPTION}=主转写；{@link #TYPE_RE_TRANSCRIPTION}=重新转写 GET 轮询；{@link #TYPE_SUMMARY}=summarize；{@link #TYPE_SEGMENT_SUMMARY}=分段总结
     * @param listener        监听器
     */
    public void waitForTask(String taskId, int pollIntervalSec, int timeoutSec, int type, TranscriptionTaskListener listener) {
        ScheduledExecutorService scheduledService = Executors.newSingleThreadScheduledExecutor();
        scheduledServiceList.add(scheduledService);
        AtomicBoolean isTerminal = new AtomicBoolean(false);

        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                // A poll queued before another path ended the wait can still run after shutdown();
                // it returns here without making a request.
                if (isTerminal.get()) {
                    return;
                }
                try {
                    TranscriptionTaskInfo info;
                    // For TYPE_SUMMARY the lighter parser is used, which reads only the summary
                    // fields. Every other type maps the full task bean through queryTaskState.
                    if (type == TYPE_SUMMARY) {
                        String json = fetchTaskStateResponse(taskId);
                        if (TextUtils.isEmpty(json)) {
                            scheduledService.schedule(this, pollIntervalSec, TimeUnit.SECONDS);
                            return;
                        }
                        info = parseTaskStateForSummaryPoll(json);
                    } else {
                        info = queryTaskState(taskId);
                    }

                    // A missing result, whether from an HTTP error or a mapping failure, is
                    // retried rather than reported. A task that keeps failing therefore polls
                    // until the timeout.
                    if (info == null) {
                        scheduledService.schedule(this, pollIntervalSec, TimeUnit.SECONDS);
                        return;
                    }

                    TranscriptionTaskInfo.DataBean dataBean = info.getData();
                    if (dataBean == null) {
                        scheduledService.schedule(this, pollIntervalSec, TimeUnit.SECONDS);
                        return;
                    }

                    final TranscriptionTaskInfo fInfo = info;
                    final TranscriptionTaskInfo.DataBean fData = dataBean;
                    String status;
                    TranscriptionTaskInfo.DataBean.SummaryInfoBean summaryInfoBean = dataBean.getSummary_info();
                    TranscriptionTaskInfo.DataBean.SegmentedSummaryInfoBean segmentedSummaryInfoBean = dataBean.getSegmented_summary_info();
                    if (type == TYPE_SEGMENT_SUMMARY) {
                        // A missing or blank segmented-summary status is read as "processing", so
                        // polling continues until the server reports one.
                        status = (segmentedSummaryInfoBean != null && !TextUtils.isEmpty(segmentedSummaryInfoBean.getStatus()))
                                ? segmentedSummaryInfoBean.getStatus() : "processing";
                    } else if (type == TYPE_SUMMARY) {
                        status = (summaryInfoBean != null && summaryInfoBean.getStatus() != null) ? summaryInfoBean.getStatus() : "processing";
                    } else if (type == TYPE_RE_TRANSCRIPTION) {
                        // 重转写：主任务与摘要、分段摘要都不在进行中时，才取主任务 status
                        String main = dataBean.getStatus();
                        String summaryStatus = summaryInfoBean != null ? summaryInfoBean.getStatus() : null;
                        String segmentedSummaryStatus = segmentedSummaryInfoBean != null ? segmentedSummaryInfoBean.getStatus() : null;
                        // For example, main "completed" with summary "processing" gives
                        // "processing" and another poll. Main "completed" with both summaries
                        // "completed" or absent gives "completed". Main "failed" with no summary
                        // in flight gives "failed".
                        boolean mainInFlight = "processing".equals(main) || "pending".equals(main);
                        boolean summaryInFlight = "processing".equals(summaryStatus) || "pending".equals(summaryStatus) || "processing".equals(segmentedSummaryStatus) || "pending".equals(segmentedSummaryStatus);
                        status = (!mainInFlight && !summaryInFlight) ? main : "processing";
                    } else {
                        // For TYPE_TRANSCRIPTION the main status is used directly. A null status
                        // makes the switch below throw NullPointerException, and the catch reports
                        // that as onStatus(9999).
                        status = dataBean.getStatus();
                    }

                    if (isTerminal.get()) {
                        return;
                    }

                    // Only "completed" and "failed" end the wait; "pending", "processing" and any
                    // other value fall through and poll again.
                    switch (status) {
                        case "completed":
                            // compareAndSet makes sure completion is reported only if neither the
                            // timeout nor another path has already ended the wait.
                            if (isTerminal.compareAndSet(false, true)) {
                                AppLogger.info("ASR task terminal: taskId=" + taskId + ", waitType=" + type + ", status=" + status + ", statusCode=" + fData.getStatus_code());
                                listener.onTaskInfo(fInfo);
                                shutdownScheduler(scheduledService);
                                return;
                            }
                            break;
                        case "failed":
                            if (isTerminal.compareAndSet(false, true)) {
                                AppLogger.error("ASR task terminal: taskId=" + taskId + ", waitType=" + type + ", status=" + status
                                        + ", statusCode=" + fData.getStatus_code()
                                        + ", error=" + safeLogText(fData.getError_message())
                                        + ", message=" + safeLogText(fInfo.getMessage()));
                                // The listener receives the server's status_code, which can be 0
                                // when the task data carries no code.
                                listener.onError(fData.getStatus_code());
                                shutdownScheduler(scheduledService);
                                return;
                            }
                            break;
                    }

                    // This is the only reschedule for a status that has not ended the wait.
                    if (!isTerminal.get()) {
                        scheduledService.schedule(this, pollIntervalSec, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    // Nothing is reported once the scheduler has been shut down, for example after
                    // close() or a rejected reschedule; otherwise the error is signalled with the
                    // fixed code 9999.
                    if (!scheduledService.isShutdown() && isTerminal.compareAndSet(false, true)) {
                        AppLogger.error("ASR task poll exception: taskId=" + taskId + ", waitType=" + type
                                + ", category=" + e.getClass().getSimpleName() + ", message=" + safeLogText(e.getMessage()));
                        listener.onStatus(9999);
                        shutdownScheduler(scheduledService);
                    }
                }
            }
        };

        // The first poll starts at once on the scheduler thread, so waitForTask returns to the
        // caller without waiting.
        scheduledService.schedule(checkTask, 0, TimeUnit.SECONDS);

        // The timeout is counted from this call, not from the last poll. Because the thread is
        // shared, it fires only between polls. For example, a 3-second interval and a 60-second
        // timeout allow about 20 polls when requests are fast.
        scheduledService.schedule(() -> {
            if (isTerminal.compareAndSet(false, true)) {
                AppLogger.error("ASR task poll timeout: taskId=" + taskId + ", waitType=" + type + ", timeoutSec=" + timeoutSec);
                listener.onFinished();
                shutdownScheduler(scheduledService);
            }
        }, timeoutSec, TimeUnit.SECONDS);
    }
}
