/*
 * Builds a recovery-report request from locally stored health data, sends it through
 * InsightRepository and stores the parsed report under today's date. buildRequestJson gathers the
 * user profile, yesterday's activity and up to seven days of sleep, and serialises each part to a
 * nested JSON string. requestIfReady and requestManually first check for a request in flight, an
 * existing valid report and the data state, and only then call requestRecovery. Responses arrive
 * on the Android main thread, where handleResponse either saves and publishes the entity or hands
 * off to retryOrFinish. The requesting and retryPending flags are shared across these calls on one
 * singleton instance.
 */
package com.dravelio.ring.health.recovery;

import app.text.JsonUtils;
import app.text.LanguageNameUtils;

import android.text.TextUtils;

import app.util.DateUtils;

import com.google.gson.Gson;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.health.Insights.model.InsightDifyResp;
import com.dravelio.ring.health.recovery.model.Activity;
import com.dravelio.ring.health.recovery.model.FullDaySleep;
import com.dravelio.ring.health.recovery.model.Inputs;
import com.dravelio.ring.health.recovery.model.RecoveryRequestEntity;
import com.dravelio.ring.health.recovery.model.Sleep;
import com.dravelio.ring.health.recovery.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.AppLogger;

import app.convert.TimingHeartRateConverter;

import app.convert.TimingHrvConverter;

import app.db.proxy.ActivityRepository;
import app.db.proxy.RecoveryDaoProxy;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingStepsDaoProxy;

import app.health.timing.ConfigPreferences;
import app.health.timing.HeartRateAnalyzer;
import app.health.timing.TimingStepsHelper;

import app.prefs.Gender;
import app.prefs.Height;
import app.prefs.UserBirthday;
import app.prefs.Weight;

import health.chart.HeartRateArrayEntry;

import insight.InsightRepository;

/**
 * 身体恢复报告生成工具类
 */
public class RecoveryRequester {
    private final float lowRatio = 0.3f;
    private final float highRatio = 0.6f;
    /**
     * Marks a request in flight. It is volatile because it is written on caller threads, on the
     * worker thread started by requestIfReady and in main-thread callbacks, and isRequesting reads
     * it without a lock.
     */
    private volatile boolean requesting = false;
    private boolean retryPending = false;
    private boolean generating = false;

    private UserInfo buildUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setAge(UserBirthday.getAge());
        // Gender code 1 maps to "male", and every other value maps to "female".
        userInfo.setSex(Gender.getGender() == 1 ? "male" : "female");
        userInfo.setHeight(Height.getHeightCm());
        userInfo.setWeight(Weight.getWeightKg());
        return userInfo;
    }

    /**
     * Returns null when yesterday has no activity row, a null or zero step count, or no
     * timing-steps row. Callers treat null as insufficient data.
     */
    private Activity buildYesterdayActivity() {
        Activity activity = new Activity();
        Date date = DateUtils.addDays(new Date(), -1);
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        if (activityEntity == null || activityEntity.getSteps() == null || activityEntity.getSteps().intValue() == 0) {
            AppLogger.info("RecoveryRequestDifyUtil ActivityEntity is empty");
            return null;
        }
        if (new TimingStepsDaoProxy().getByDate(date) == null) {
            AppLogger.info("RecoveryRequestDifyUtil TimingStepsEntity is empty");
            return null;
        }
        activity.setSteps(activityEntity.getSteps());
        // Calories and goal steps are set only when present and non-zero, so absent values stay at
        // the model's defaults.
        if (activityEntity.getCalories() != null) {
            activity.setKcal(activityEntity.getCalories().intValue());
        }
        if (activityEntity.getGoalSteps() != 0) {
            activity.setGoalSteps(activityEntity.getGoalSteps());
        }
        // Each counted low pair stands for one minute, so it is scaled to seconds. For example, 12
        // pairs give 720.
        activity.setStaticTime(countLowSumPairs(date) * 60);
        return activity;
    }

    /**
     * Counts quiet stretches in yesterday's step series after filtering it against the heart-rate
     * series. It returns 0 if either series is missing.
     */
    private int countLowSumPairs(Date date) {
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        HeartRateArrayEntry stepsHeartRate = TimingStepsHelper.splitStepsBySleep(date);
        HeartRateArrayEntry heartRate = HeartRateAnalyzer.buildInsightCondition(date);
        if (stepsHeartRate == null || heartRate == null) {
            return 0;
        }
        List<Float> stepsList = new ArrayList<>();
        for (float steps : stepsHeartRate.getDay()) {
            stepsList.add(steps);
        }
        List<Float> heartRateList = new ArrayList<>();
        for (float hr : heartRate.getDay()) {
            heartRateList.add(hr);
        }
        List<Float> hrStepsList = TimingStepsHelper.filterActiveSteps(stepsList, heartRateList);

        // The activity record is checked only after both series are fetched and filtered. A
        // missing record or a null step count still yields 0.
        if (activityEntity == null || activityEntity.getSteps() == null) {
            return 0;
        }
        int count = 0;
        // Only odd indices that have a successor are visited, so the pairs are (1,2), (3,4) and so
        // on. For example, [10, 20, 25, 5, 60] gives 20+25=45, which counts, and 5+60=65, which
        // does not, so the result is 1.
        for (int i = 0; i < hrStepsList.size(); i++) {
            if (i % 2 != 0 && i < hrStepsList.size() - 1) {
                float sum = hrStepsList.get(i) + hrStepsList.get(i + 1);
                if (sum < 50) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns null only when the repository gives a null list. An empty list yields a FullDaySleep
     * with no sleep entries and no heart-rate or HRV values.
     */
    private FullDaySleep buildSleepInfo(Date date) {
        AppLogger.info("RecoveryRequestDifyUtil getSleepInfo date: " + date.toString());
        FullDaySleep fullDaySleep = new FullDaySleep();
        List<Sleep> sleepList = new ArrayList<>();
        List<SleepEntity> sleepEntities = SleepRepository.getInstance().getDayRecords(date);
        if (sleepEntities == null) {
            return null;
        }
        // lowestHr starts at 100 as a sentinel, so only positive minimums below 100 are kept. If
        // none are found, setAverageHeartRate is never called.
        int lowestHr = 100, averageHRV = 0, avgTime = 0, totalRV = 0;
        for (int i = 0; i < sleepEntities.size(); i++) {
            Sleep sleep = new Sleep();
            SleepEntity sleepEntity = sleepEntities.get(i);
            sleep.setTotal(sleepEntity.getTotalTime());
            sleep.setStartTime(String.valueOf(sleepEntity.getFallAsleepTime()));
            sleep.setEndTime(String.valueOf(sleepEntity.getWakeUpTime()));
            // A nap time of 0 marks a main sleep (type 1). Any other value marks a nap (type 2).
            sleep.setType(sleepEntity.getNapTime().intValue() == 0 ? 1 : 2);
            sleep.setAwake(sleepEntity.getAwake());
            sleep.setDeep(sleepEntity.getDeep());
            sleep.setLight(sleepEntity.getLight());
            sleep.setRem(sleepEntity.getRem());
            sleepList.add(sleep);

            int start = sleepEntity.getFallAsleepTime();
            int end = sleepEntity.getWakeUpTime();
            // Heart-rate and HRV samples are loaded for the window from falling asleep to waking
            // up. The HRV values from every sleep of the day feed one shared total and count.
            List<Float> hrList = TimingHeartRateConverter.loadHeartRates(date, start, end);
            int lhr = findMinPositive(hrList);
            if (lhr > 0 && lhr < lowestHr) {
                lowestHr = lhr;
            }
            hrList = TimingHrvConverter.loadHrvs(date, start, end);
            for (int index = 0; index < hrList.size(); index++) {
                int hr = hrList.get(index).intValue();
                if (hr > 0) {
                    totalRV += hr;
                    avgTime++;
                }
            }
        }
        fullDaySleep.setSleep(sleepList);
        if (lowestHr != 100) {
            fullDaySleep.setAverageHeartRate(lowestHr);
        }
        if (avgTime != 0) {
            // The average uses integer division over positive samples only. For example, samples
            // 40, 50, 0 and 61 give 151/3 = 50.
            averageHRV = totalRV / avgTime;
        }
        if (averageHRV != 0) {
            fullDaySleep.setAverageHRV(averageHRV);
        }
        return fullDaySleep;
    }

    private int getTrainingTime() {
        Date date = DateUtils.addDays(new Date(), -1);
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        if (activityEntity != null && activityEntity.getTime() != null) {
            return activityEntity.getTime();
        }
        return 0;
    }

    /**
     * Returns null when yesterday's activity is missing or today has no sleep record. Otherwise it
     * returns the serialised request body.
     */
    public String buildRequestJson() {
        UserInfo userInfo = buildUserInfo();
        Activity activityYesterday = buildYesterdayActivity();
        if (activityYesterday == null) {
            AppLogger.info("RecoveryRequestDifyUtil Activity is empty");
            return null;
        }
        List<FullDaySleep> fullDaySleeps = new ArrayList<>();
        FullDaySleep fullDaySleep;
        Date date;
        // Walks back from today (i=0) through six earlier days. Only today is required, and
        // earlier days without data are skipped, so the list holds one to seven entries.
        for (int i = 0; i < 7; i++) {
            date = DateUtils.addDays(new Date(), -i);
            fullDaySleep = buildSleepInfo(date);
            if (fullDaySleep == null && i == 0) {
                AppLogger.info("RecoveryRequestDifyUtil today FullDaySleep is empty");
                return null;
            }
            if (fullDaySleep != null) {
                fullDaySleeps.add(fullDaySleep);
            }
        }
        int trainingTime = getTrainingTime();
        Inputs inputs = new Inputs();
        // Each input part is serialised separately and stored as a JSON string inside the outer
        // request.
        inputs.setUserInfo(JsonUtils.toJsonString(userInfo));
        inputs.setYesterdayActivity(JsonUtils.toJsonString(activityYesterday));
        inputs.setSevenDaySleeps(JsonUtils.toJsonString(fullDaySleeps));
        inputs.setTrainingTime(trainingTime);
        inputs.setLang(LanguageNameUtils.getCurrentLanguageName(RingApplication.getAppContext()));

        RecoveryRequestEntity recoveryRequestEntity = new RecoveryRequestEntity();
        recoveryRequestEntity.setInputs(inputs);
        recoveryRequestEntity.setResponseMode("blocking");
        recoveryRequestEntity.setUser("user@mail.example");
        AppLogger.info("RecoveryRequestDifyUtil getRecoveryRequestDify RecoveryRequestEntity: " + JsonUtils.toJsonString(recoveryRequestEntity));
        return JsonUtils.toJsonString(recoveryRequestEntity);
    }

    private static RecoveryRequester instance;

    /**
     * Lazily creates the single shared instance. The method is synchronized so concurrent first
     * calls cannot create two instances.
     */
    public static synchronized RecoveryRequester getInstance() {
        if (instance == null) {
            instance = new RecoveryRequester();
        }
        return instance;
    }

    private RecoveryRequester() {
    }

    /**
     * Returns the smallest value whose integer part is positive, or 0 when there is none. For
     * example, [0, 72.9, 58.4] gives 58.
     */
    public int findMinPositive(List<Float> list) {
        int count = 0;
        int min = 0;
        for (int i = 0; i < list.size(); i++) {
            int hr = list.get(i).intValue();
            if (hr > 0) {
                // The first positive value seeds min, because its initial 0 would otherwise always
                // win Math.min.
                if (count == 0) {
                    min = hr;
                }
                min = Math.min(hr, min);
                count++;
            }
        }
        return min;
    }

    public boolean hasTodayReport() {
        RecoveryEntity entity = new RecoveryDaoProxy().getRecoveryByDate(new Date());
        return isValidEntity(entity);
    }

    /**
     * True only when today has no valid report, every sync timestamp falls on today, and a
     * non-empty request body can be built. The check queries the same repositories that a real
     * request would.
     */
    public boolean shouldRequest() {
        if (hasTodayReport()) {
            return false;
        }
        return isDataSynced() && !TextUtils.isEmpty(buildRequestJson());
    }

    /**
     * 是否正在请求恢复报告。
     */
    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Each stored sync time must fall on today's calendar day. A missing key defaults to 0, the
     * epoch, which makes the result false.
     */
    public boolean isDataSynced() {
        Date date = new Date();
        return DateUtils.isSameDay(date, new Date(ConfigPreferences.getInstance().getLong("sleep_last_sync_time", 0L)))
                & DateUtils.isSameDay(date, new Date(ConfigPreferences.getInstance().getLong("hrv_last_sync_time", 0L)))
                & DateUtils.isSameDay(date, new Date(ConfigPreferences.getInstance().getLong("hr_last_sync_time", 0L)))
                & DateUtils.isSameDay(date, new Date(ConfigPreferences.getInstance().getLong("step_last_sync_time", 0L)))
                & DateUtils.isSameDay(date, new Date(ConfigPreferences.getInstance().getLong("step_last_sync_time", 0L)));
    }

    /**
     * When the body cannot be built, it clears the in-flight flag and reports DATA_INSUFFICIENT.
     * Otherwise it sends the request asynchronously.
     */
    public void requestRecovery() {
        String recoveryRequestInfo = buildRequestJson();
        if (TextUtils.isEmpty(recoveryRequestInfo)) {
            AppLogger.info("RecoveryRequestDifyUtil recoveryRequestInfo is empty");
            requesting = false;
            RecoveryManager.getInstance().postReportState(RecoveryReportState.DATA_INSUFFICIENT);
            return;
        }

        requesting = true;
        // The call is bounded to 60 seconds, after which the RxJava timeout signals a
        // TimeoutException. Work runs on the io scheduler, and both callbacks run on the Android
        // main thread.
        new InsightRepository().fetchMeditationTags(
                        recoveryRequestInfo,
                        InsightRepository.insightApiKey
                )
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::handleError);
    }

    /**
     * The response counts as a failure and goes to retryOrFinish when it has no data or outputs,
     * or when the parsed entity lacks a title or suggestion.
     */
    private void handleResponse(InsightDifyResp resp) {
        requesting = false;
        AppLogger.info("RecoveryRequestDifyUtil response: " + JsonUtils.toJsonString(resp));
        InsightDifyResp.DataEntity data = resp.getData();
        if (data == null || data.getOutputs() == null) {
            retryOrFinish();
            return;
        }
        String text = data.getOutputs().getText();
        Gson gson = new Gson();
        // The output text is expected to be the JSON of a RecoveryEntity itself.
        RecoveryEntity recoveryEntity = gson.fromJson(text, RecoveryEntity.class);
        AppLogger.info("RecoveryRequestDifyUtil response RecoveryEntity: " + JsonUtils.toJsonString(recoveryEntity));

        if (!isValidEntity(recoveryEntity)) {
            retryOrFinish();
            return;
        }
        generating = false;
        // The returned row is today's stored report. It is posted to the application's LiveData,
        // and RecoveryManager is told to refresh its state.
        RecoveryEntity saved = saveRecovery(recoveryEntity);
        RingApplication.eventViewModel.recoveryLiveData.postValue(saved);
        RecoveryManager.getInstance().postCurrentState();
    }

    private void retryOrFinish() {
        if (RecoveryGenerationModes.isAutoGenerated(
                RecoveryGenerationModes.modeOf(BandModelManager.getInstance().getBandModel()))) {
            generating = false;
            requesting = false;
            retryPending = false;
            TodayProgressBarHelper.getInstance().reportProgress(TodayProgressBarHelper.InfoType.RECOVERY);
        } else if (!retryPending) {
            retryPending = true;
            // 失败后只重试一次。
            requestRecovery();
        } else {
            generating = false;
            requesting = false;
            RecoveryManager.getInstance().postReportState(RecoveryReportState.READY);
        }
    }

    /**
     * A report is usable only when it is non-null and has both a non-empty title and a non-empty
     * suggestion. Score and description are not checked.
     */
    public static boolean isValidEntity(RecoveryEntity entity) {
        return entity != null
                && !TextUtils.isEmpty(entity.getTitle())
                && !TextUtils.isEmpty(entity.getSuggest());
    }

    /**
     * Timeouts skip the retry path and only reset state. All other errors go through
     * retryOrFinish.
     */
    private void handleError(Throwable e) {
        requesting = false;
        if (isTimeout(e)) {
            AppLogger.error("RecoveryRequestDifyUtil timeout");
            resetAndNotify();
        } else {
            AppLogger.error("RecoveryRequestDifyUtil error: " + e.getMessage());
            retryOrFinish();
        }
    }

    /**
     * Matches a TimeoutException either thrown directly or wrapped one level deep as the cause.
     */
    private boolean isTimeout(Throwable e) {
        if (e instanceof java.util.concurrent.TimeoutException) {
            return true;
        }
        return e.getCause() instanceof java.util.concurrent.TimeoutException;
    }

    /**
     * Reuses today's existing row when there is one, copying the five report fields onto it so it
     * keeps its identity. Otherwise it stamps the incoming entity with the current date. Both
     * paths write through insertRecovery.
     */
    private RecoveryEntity saveRecovery(RecoveryEntity incoming) {
        Date date = new Date();
        RecoveryEntity exist = new RecoveryDaoProxy().getRecoveryByDate(date);
        if (exist == null) {
            incoming.setDate(date);
            new RecoveryDaoProxy().insertRecovery(incoming);
            return incoming;
        } else {
            exist.setScore(incoming.getScore());
            exist.setTitle(incoming.getTitle());
            exist.setDesc(incoming.getDesc());
            exist.setSuggest(incoming.getSuggest());
            exist.setEncourage(incoming.getEncourage());
            new RecoveryDaoProxy().insertRecovery(exist);
            return exist;
        }
    }

    /**
     * Leaves requesting untouched, because handleError has already cleared it before calling here.
     */
    private void resetAndNotify() {
        generating = false;
        retryPending = false;
        RecoveryManager.getInstance().postCurrentState();
    }

    /**
     * Returns true when a request is already in flight or has just been started. It returns false
     * when a valid report exists or the data is not synced.
     */
    public synchronized boolean requestIfReady() {
        if (requesting) {
            AppLogger.info("RecoveryLog:::already requested.");
            return true;
        }

        Date today = new Date();
        RecoveryEntity todayRecovery = new RecoveryDaoProxy().getRecoveryByDate(today);
        if (isValidEntity(todayRecovery)) {
            // 今日报告已完整存在，无需重新请求
            RingApplication.eventViewModel.recoveryLiveData.postValue(todayRecovery);
            return false;
        }

        //todayRecovery可能是null
        if (todayRecovery != null) {
            // An incomplete report found for today is still published so the UI can show what
            // exists while a new request may start.
            RingApplication.eventViewModel.recoveryLiveData.postValue(todayRecovery);
        }

        if (isDataSynced()) {
            AppLogger.info("RecoveryLog:::ready to request.");
            // The flag is set before the worker thread starts, so another synchronized caller sees
            // the request as in flight. requestRecovery may clear it again if the body turns out
            // empty.
            requesting = true;
            new Thread(getInstance()::requestRecovery).start();
            return true;
        }

        AppLogger.info("RecoveryLog:::data not ready.");
        return false;
    }

    /**
     * Returns true only when a request was actually sent. The body is built twice, once here as a
     * check and again inside requestRecovery, which runs on the caller's thread.
     */
    public synchronized boolean requestManually() {
        if (requesting) {
            AppLogger.info("RecoveryLog:::already requesting.");
            return false;
        }

        if (hasTodayReport()) {
            RecoveryManager.getInstance().postCurrentState();
            return false;
        }

        if (TextUtils.isEmpty(buildRequestJson())) {
            AppLogger.info("RecoveryLog:::data not ready for manual request.");
            generating = false;
            RecoveryManager.getInstance().postReportState(RecoveryReportState.DATA_INSUFFICIENT);
            return false;
        }

        // Clears any leftover retry allowance so this manual run gets its own single retry.
        generating = false;
        retryPending = false;
        requesting = true;
        // 手动生成立即进入生成中。
        RecoveryManager.getInstance().postReportState(RecoveryReportState.GENERATING);
        requestRecovery();
        return true;
    }

}
