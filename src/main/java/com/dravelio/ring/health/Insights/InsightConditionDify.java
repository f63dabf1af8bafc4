/*
 * Collects recent sleep, activity, heart-rate, HRV and mood-tag data from local repositories and
 * serialises it into a request body. It can then send such a body through DifyRequester and store
 * the returned title and suggestion as an insight record. getCondition drives the collection: it
 * builds the user profile, one InsightDayEntity for each of the three days before creation, an
 * average sleep time, yesterday's low-activity count, tags and wear time, and returns the whole
 * request as JSON. saveMessage takes such a string: an empty string stores a placeholder, and
 * anything else goes to requestInsight, whose response handleResponse parses and inserts.
 */
package com.dravelio.ring.health.Insights;

import app.text.JsonUtils;
import app.text.LanguageNameUtils;

import android.content.Context;

import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.health.Insights.model.InputEntity;
import com.dravelio.ring.health.Insights.model.InsightDayEntity;
import com.dravelio.ring.health.Insights.model.InsightDifyResp;
import com.dravelio.ring.health.Insights.model.InsightRequestEntity;
import com.dravelio.ring.health.Insights.model.InsightUserEntity;
import com.dravelio.ring.health.zennevik.ZenneVikDetailActivity;
import com.dravelio.ring.health.zennevik.ZenneVikType;
import com.dravelio.ring.health.recovery.RecoveryRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.convert.TimingHeartRateConverter;
import app.convert.TimingHrvConverter;

import app.db.proxy.ActivityRepository;
import app.db.proxy.ZenneVikDaoProxy;
import app.db.proxy.InsightRepository;
import app.db.proxy.SleepRepository;
import app.db.proxy.TimingStepsDaoProxy;
import app.db.proxy.UserRepository;

import app.dify.DifyRequester;

import app.health.timing.HeartRateAnalyzer;
import app.health.timing.TimingStepsHelper;

import app.prefs.Height;
import app.prefs.StepLength;
import app.prefs.UserBirthday;
import app.prefs.Weight;

import app.zennevik.ZenneVikState;

import logging.AppLogger;
import app.util.DateUtils;

import health.chart.HeartRateArrayEntry;

public class InsightConditionDify {

    /**
     * These dates are computed once, when the object is built, relative to that moment. A
     * long-lived instance keeps reporting the same three days.
     */
    private final Date yesterday = DateUtils.addDays(new Date(), -1);
    private final Date dayBeforeYesterday = DateUtils.addDays(new Date(), -2);
    private final Date threeDaysAgo = DateUtils.addDays(new Date(), -3);
    /**
     * Supplies string-array resources, tag lookups and the current language name.
     */
    Context context;
    /**
     * Shared by handleResponse, saveMessage and hasInsightToday, so stored insights and today's
     * check use the same repository.
     */
    InsightRepository insightDao = new InsightRepository();

    public InsightConditionDify(Context context) {
        this.context = context;
    }

    /**
     * Averages sleep over the days at offsets 0, -1 and -2, dividing only by the days with nonzero
     * sleep. For each day the last record with a nonzero total is used, not a sum. Example: totals
     * 420, 0 and 480 give day = 2, and (420 + 0 + 480) / 2 = 450, with integer division truncating
     * any remainder.
     */
    private int getAverageSleepTime() {
        int yesterdaySleepTime = 0;
        int firstDaySleepTime = 0;
        int seconddaySleepTime = 0;
        int day = 0;
        // Offset 0 is the current date, so the list named yesterday holds today's records.
        List<SleepEntity> yesterdaySleepEntity = SleepRepository.getInstance().getDayRecords(DateUtils.addDays(new Date(), 0));
        List<SleepEntity> firstdaySleepEntity = SleepRepository.getInstance().getDayRecords(DateUtils.addDays(new Date(), -1));
        List<SleepEntity> seconddaySleepEntity = SleepRepository.getInstance().getDayRecords(DateUtils.addDays(new Date(), -2));

        if(yesterdaySleepEntity!=null && !yesterdaySleepEntity.isEmpty()){
            for (int i = 0; i < yesterdaySleepEntity.size(); i++) {
                SleepEntity sleepEntity = yesterdaySleepEntity.get(i);
                AppLogger.debug("InsightConditionDify yesterdaySleep " + sleepEntity.toString());
                // Each later nonzero record overwrites the earlier value rather than adding to it.
                if(sleepEntity.getTotalTime() !=0){
                    yesterdaySleepTime = sleepEntity.getTotalTime();
                }
            }
        }

        if(yesterdaySleepTime!=0){
            day ++;
        }
        if(firstdaySleepEntity!=null && !firstdaySleepEntity.isEmpty()){
            for (int i = 0; i < firstdaySleepEntity.size(); i++) {
                SleepEntity sleepEntity = firstdaySleepEntity.get(i);
                AppLogger.debug("InsightConditionDify firstdaySleep： " + sleepEntity.toString());
                if(sleepEntity.getTotalTime() !=0){
                    firstDaySleepTime = sleepEntity.getTotalTime();
                }
            }
        }
        
        if(firstDaySleepTime!=0){
            day ++;
        }

        if(seconddaySleepEntity!=null && !seconddaySleepEntity.isEmpty()){
            for (int i = 0; i < seconddaySleepEntity.size(); i++) {
                SleepEntity sleepEntity = seconddaySleepEntity.get(i);
                AppLogger.debug("InsightConditionDify seconddaySleep： " + sleepEntity.toString());
                if(sleepEntity.getTotalTime() !=0){
                    seconddaySleepTime = sleepEntity.getTotalTime();
                }
            }
        }
        if(seconddaySleepTime!=0){
            day ++;
        }
        AppLogger.info("InsightConditionDify getAverageSleepTime day: " + day);

        // Without this guard, three empty days would divide by zero; 0 is returned instead.
        if(day == 0){
            return 0;
        }else {
            return (yesterdaySleepTime+firstDaySleepTime+seconddaySleepTime) / day;
        }
    }


    /**
     * Builds one unselected state per entry of the type's string-array resource. Each state
     * records the entry's array position, so buildDailyTags can mark selections by index and
     * joinTagNames can look the text up later.
     */
    private List<ZenneVikState> getDefaultTags(ZenneVikType tagType, int moodValue) {
        List<ZenneVikState> tags = new ArrayList<>();
        List<String> tagList = new ArrayList<>();
        switch (tagType) {
            case FEELINGS:
                // Feeling tags add no default entries here
                ZenneVikDetailActivity.getFeelingTags(context, moodValue);
                break;
            case EAT:
                tagList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_eat_tags)));
                break;
            case ENTERTAINMENT:
                tagList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_entertainment_tags)));
                break;
            case EXERCISE:
                tagList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_exercise_tags)));
                break;
            case SYMPTOMS:
                tagList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.daily_tag_symptoms_tags)));
                break;
        }
        for (int i = 0; i < tagList.size(); i++) {
            ZenneVikState zenneVikState = new ZenneVikState();
            // This position must match the integers stored in the selected-default JSON, because
            // buildDailyTags uses them as list indexes.
            zenneVikState.setSourceArrayIndex(i);
            zenneVikState.setType(tagType);
            tags.add(zenneVikState);
        }
        return tags;
    }


    /**
     * Fills an InsightDayEntity with string values for one day. Fields are set only when the base
     * sleep lookup returns a non-null list, so a null list yields an entity with nothing set. Zero
     * or missing values also leave their fields unset.
     */
    private InsightDayEntity getDayInsight(Date day) {
        InsightDayEntity insightDayEntity = new InsightDayEntity();
        // Base sleep records are fetched for the day after the given date. Activity, steps, heart
        // rate, HRV and tags use the given date itself.
        List<SleepEntity> baseSleepEntity = SleepRepository.getInstance().getDayBaseRecords(DateUtils.addDays(day, 1));
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(day);
        AppLogger.info("InsightConditionDify getCondition ActivityEntity: " + JsonUtils.toJsonString(activityEntity));
        TimingStepsEntity timingStepsEntity = new TimingStepsDaoProxy().getByDate(day);
        if (baseSleepEntity != null) {
            // Steps are reported only when a timing-steps record also exists for the day, even
            // though the value comes from the activity record.
            if (activityEntity != null && timingStepsEntity != null && activityEntity.getSteps() != null) {
                insightDayEntity.setSteps(activityEntity.getSteps().toString());
            }
            if (activityEntity != null && activityEntity.getCalories() != null) {
                insightDayEntity.setCalories(activityEntity.getCalories().toString());
            }
            if (activityEntity != null && activityEntity.getGoalSteps() != 0) {
                insightDayEntity.setGoalSteps(String.valueOf(activityEntity.getGoalSteps()));
            }
            // Each low-activity period counts as 60, so 3 periods become "180".
            insightDayEntity.setSedentary(String.valueOf(countLowActivityPeriods(day) * 60));
            if (activityEntity != null && activityEntity.getTime() != null) {
                insightDayEntity.setWorkoutTime(activityEntity.getTime().toString());
            }

            // When several records have a nonzero total, the last one decides both the sleep total
            // and the fall-asleep-to-wake-up period string.
            for (int i = 0; i < baseSleepEntity.size(); i++) {
                SleepEntity sleepEntity = baseSleepEntity.get(i);
                if (sleepEntity.getTotalTime() != 0) {
                    insightDayEntity.setSleep(String.valueOf(sleepEntity.getTotalTime()));
                    insightDayEntity.setSleepPeriod(sleepEntity.getFallAsleepTimeFormat() + "-" + sleepEntity.getWakeUpTimeFormat());

                }
            }
            for (int i = 0; i < baseSleepEntity.size(); i++) {
                SleepEntity sleepEntity = baseSleepEntity.get(i);
                if (sleepEntity.getDeep().intValue() != 0) {
                    insightDayEntity.setSleepDeep(sleepEntity.getDeep().toString());
                }
            }
            int sleepLightTime=0;
            int rem =0;
            int sleepAwakeTime =0;
            int sleepStartTime =0;
            int sleepEndTime =0;
            // Light, REM and awake times are summed across all records. The first record's
            // fall-asleep time and the last record's wake-up time bound the window used for heart
            // rate and HRV. With an empty list, both bounds stay 0.
            for (int i = 0; i < baseSleepEntity.size(); i++) {
                SleepEntity sleepEntity = baseSleepEntity.get(i);
                sleepLightTime += sleepEntity.getLight().intValue();
                rem +=sleepEntity.getRem().intValue();
                sleepAwakeTime +=sleepEntity.getAwake().intValue();
                if(i==0){
                    sleepStartTime = baseSleepEntity.get(i).getFallAsleepTime();
                }
                if(i==baseSleepEntity.size()-1){
                    sleepEndTime = baseSleepEntity.get(i).getWakeUpTime();
                }
            }
            if(sleepLightTime!=0){
                insightDayEntity.setSleepLight(String.valueOf(sleepLightTime));
            }
            if(rem!=0){
                insightDayEntity.setRem(String.valueOf(rem));
            }
            if(sleepAwakeTime!=0){
                insightDayEntity.setSleepAwake(String.valueOf(sleepAwakeTime));
            }

            List<Float> heartRates = TimingHeartRateConverter.loadHeartRates(day, sleepStartTime, sleepEndTime);
            // A result of 0 leaves the minimum sleep heart rate unset.
            int minHeartRate = RecoveryRequester.getInstance().findMinPositive(heartRates);
            if(minHeartRate!=0){
                insightDayEntity.setMinSleepHeartRate(String.valueOf(minHeartRate));
            }

            List<Float> hrvs = TimingHrvConverter.loadHrvs(day, sleepStartTime, sleepEndTime);
            int averageHrvTime = 0;
            int hrvCount = 0;
            // Averages only the positive HRV samples, using integer division: 40, 0 and 55 give
            // (40 + 55) / 2 = 47. If no sample is positive, the sum stays 0 and the field is not
            // set.
            for (int i = 0; i < hrvs.size(); i++) {
                int hrv = hrvs.get(i).intValue();
                if(hrv>0){
                    averageHrvTime = averageHrvTime+hrv;
                    hrvCount++;
                }
            }
            if(hrvCount !=0){
                averageHrvTime = averageHrvTime / hrvCount;
            }
            if(averageHrvTime !=0){
                insightDayEntity.setHrv(String.valueOf(averageHrvTime));
            }

            // An empty summary, returned when there is no mood record, skips the tag. The summary
            // is computed again for the value, repeating the query, and it keeps its trailing
            // comma.
            if(!getTagsSummary(day).equals("")){
                insightDayEntity.setTag(getTagsSummary(day));
            }
        }
        return insightDayEntity;
    }

    /**
     * Returns null when no user row exists, and getCondition passes that null to
     * JsonUtils.toJsonString. Otherwise the birth year falls back to the default when no birthday
     * is stored, the id is fixed at 1, and the unit-1 getters supply the second value of each
     * height, step length and weight pair.
     */
    private InsightUserEntity buildUserInfo() {
        InsightUserEntity insightUser = new InsightUserEntity();
        UserRepository userRepository = new UserRepository();
        UserEntity userEntity = userRepository.getUser();

        if (userEntity == null) {
            return null;
        }

        int defaultAge = UserBirthday.getDefaultBirthYear();
        insightUser.setBirthYear(userEntity.getBirthday() != null ? DateUtils.getYear(userEntity.getBirthday()) : defaultAge);
        // A gender value of 1 selects the first label; any other value selects the second.
        insightUser.setGender(userEntity.getGender().intValue() == 1 ? "男" : "女");
        insightUser.setHeightCm(Height.getHeightCm());
        insightUser.setHeightIn(Height.getHeightForUnit(1));
        insightUser.setId(1);
        insightUser.setStepLengthCm(StepLength.getStepLengthCm());
        insightUser.setStepLengthIn(StepLength.getStepLengthForUnit(1));
        insightUser.setWeightKg(Weight.getWeightKg());
        insightUser.setWeightLbs(Weight.getWeightForUnit(1));

        return insightUser;
    }

    /**
     * Returns 0 when the step array, the heart-rate array or the day's activity steps are missing.
     * Callers multiply the result by 60.
     */
    private int countLowActivityPeriods(Date date){
        ActivityEntity activityEntity = ActivityRepository.getInstance().getRecordByDay(date);
        HeartRateArrayEntry stepArrayEntry = TimingStepsHelper.splitStepsBySleep(date);
        AppLogger.debug("InsightConditionDify request stepArrayEntry: " + JsonUtils.toJsonString(stepArrayEntry));
        HeartRateArrayEntry heartRateArrayEntry = HeartRateAnalyzer.buildInsightCondition(date);
        AppLogger.debug("InsightConditionDify request heartRateArrayEntry: " + JsonUtils.toJsonString(heartRateArrayEntry));
        // Counts odd slots whose value plus the following one stays below 50
        int count = 0;
        if(stepArrayEntry != null && heartRateArrayEntry!= null){
            List<Float> stepList = new ArrayList<>();
            for (float f : stepArrayEntry.getDay()) {
                stepList.add(f);
            }
            List<Float> heartRateList = new ArrayList<>();
            for (float f : heartRateArrayEntry.getDay()) {
                heartRateList.add(f);
            }
            List<Float> countFloatList = TimingStepsHelper.filterActiveSteps(stepList, heartRateList);
            AppLogger.debug("InsightConditionDify request HeartRateArrayEntry: " + JsonUtils.toJsonString(countFloatList));
            if(activityEntity != null && activityEntity.getSteps() != null){
                for (int i = 0; i < countFloatList.size(); i++) {
                    // The i < size - 1 bound keeps get(i + 1) in range, and odd i pairs slots 1-2,
                    // 3-4 and so on. Example: [5, 10, 20, 60, 5] counts the pair at 1 (10 + 20 =
                    // 30) but not the pair at 3 (60 + 5 = 65), giving 1.
                    if(i%2!=0 && i < countFloatList.size() - 1){
                        if(countFloatList.get(i)+countFloatList.get(i+1) < 50){
                            count ++ ;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Joins the selected tags of the day with commas and strips the final comma. Returns null when
     * there is no record or no mood value.
     */
    private String getTagsString(Date day) {
        // Feeling, eat, entertainment, exercise and symptom tags are appended in that order, each
        // block ending with a comma from joinTagNames.
        StringBuilder tagsString = new StringBuilder();
        ZenneVikEntity zenneVikEntity = ZenneVikDaoProxy.getInstance().getByDate(day);
        if(zenneVikEntity != null && zenneVikEntity.getMoodValue() !=null){
            int value = zenneVikEntity.getMoodValue();
            List<ZenneVikState> dailyFeelings = buildDailyTags(zenneVikEntity.getSelectedDefaultFeelingTags(), zenneVikEntity.getSelectedCustomFeelingTags(), zenneVikEntity.getCustomFeelingTags(), ZenneVikType.FEELINGS, value);
            tagsString.append(joinTagNames(dailyFeelings, ZenneVikType.FEELINGS, value));

            List<ZenneVikState> dailyEats = buildDailyTags(zenneVikEntity.getSelectedDefaultEatTags(), zenneVikEntity.getSelectedCustomEatTags(), zenneVikEntity.getCustomEatTags(), ZenneVikType.EAT, value);
            tagsString.append(joinTagNames(dailyEats, ZenneVikType.EAT, value));

            List<ZenneVikState> dailyEntertainments = buildDailyTags(zenneVikEntity.getSelectedDefaultEntertainmentTags(), zenneVikEntity.getSelectedCustomEntertainmentTags(), zenneVikEntity.getCustomEntertainmentTags(), ZenneVikType.ENTERTAINMENT, value);
            tagsString.append(joinTagNames(dailyEntertainments, ZenneVikType.ENTERTAINMENT, value));

            List<ZenneVikState> dailyExercises = buildDailyTags(zenneVikEntity.getSelectedDefaultExerciseTags(), zenneVikEntity.getSelectedCustomExerciseTags(), zenneVikEntity.getCustomExerciseTags(), ZenneVikType.EXERCISE, value);
            tagsString.append(joinTagNames(dailyExercises, ZenneVikType.EXERCISE, value));

            List<ZenneVikState> dailySymptoms = buildDailyTags(zenneVikEntity.getSelectedDefaultSymptomsTags(), zenneVikEntity.getSelectedCustomSymptomsTags(), zenneVikEntity.getCustomSymptomsTags(), ZenneVikType.SYMPTOMS, value);
            tagsString.append(joinTagNames(dailySymptoms, ZenneVikType.SYMPTOMS, value));

            // Drops the final character, which is the trailing comma, so "happy,tea," becomes
            // "happy,tea". A record with no selected tags yields "" rather than null.
            return tagsString.length() > 0 ? tagsString.substring(0, tagsString.toString().length() - 1) : "";
        }
        return null;
    }

    /**
     * Uses the same lookups and order as getTagsString, but returns "" instead of null when there
     * is no record. It also keeps the trailing comma, for example "happy,tea,".
     */
    private String getTagsSummary(Date day) {
        ZenneVikEntity zenneVikEntity = ZenneVikDaoProxy.getInstance().getByDate(day);
        if(zenneVikEntity != null && zenneVikEntity.getMoodValue() !=null){
            int value = zenneVikEntity.getMoodValue();
            List<ZenneVikState> dailyFeelings = buildDailyTags(zenneVikEntity.getSelectedDefaultFeelingTags(), zenneVikEntity.getSelectedCustomFeelingTags(), zenneVikEntity.getCustomFeelingTags(), ZenneVikType.FEELINGS, value);

            List<ZenneVikState> dailyEats = buildDailyTags(zenneVikEntity.getSelectedDefaultEatTags(), zenneVikEntity.getSelectedCustomEatTags(), zenneVikEntity.getCustomEatTags(), ZenneVikType.EAT, value);

            List<ZenneVikState> dailyEntertainments = buildDailyTags(zenneVikEntity.getSelectedDefaultEntertainmentTags(), zenneVikEntity.getSelectedCustomEntertainmentTags(), zenneVikEntity.getCustomEntertainmentTags(), ZenneVikType.ENTERTAINMENT, value);

            List<ZenneVikState> dailyExercises = buildDailyTags(zenneVikEntity.getSelectedDefaultExerciseTags(), zenneVikEntity.getSelectedCustomExerciseTags(), zenneVikEntity.getCustomExerciseTags(), ZenneVikType.EXERCISE, value);

            List<ZenneVikState> dailySymptoms = buildDailyTags(zenneVikEntity.getSelectedDefaultSymptomsTags(), zenneVikEntity.getSelectedCustomSymptomsTags(), zenneVikEntity.getCustomSymptomsTags(), ZenneVikType.SYMPTOMS, value);

            String tagSummary = joinTagNames(dailyFeelings, ZenneVikType.FEELINGS, zenneVikEntity.getMoodValue())
                    + joinTagNames(dailyEats, ZenneVikType.EAT, zenneVikEntity.getMoodValue())
                    + joinTagNames(dailyEntertainments, ZenneVikType.ENTERTAINMENT, zenneVikEntity.getMoodValue())
                    + joinTagNames(dailyExercises, ZenneVikType.EXERCISE, zenneVikEntity.getMoodValue())
                    + joinTagNames(dailySymptoms, ZenneVikType.SYMPTOMS, zenneVikEntity.getMoodValue());

            return tagSummary;
        }
        return "";
    }

    /**
     * Starts from the type's default states and marks those whose positions appear in the JSON
     * integer array defaultTags. It then appends one state per custom tag in customTags, selected
     * only if its text appears in selectCustomTags. Example: defaultTags "[0,2]" selects entries 0
     * and 2, and customTags ["a","b"] with selectCustomTags ["b"] appends two states, with only
     * "b" selected.
     */
    private List<ZenneVikState> buildDailyTags(String defaultTags, String selectCustomTags, String customTags, ZenneVikType zenneVikType, int value) {
        List<ZenneVikState> zenneVikStateList = new ArrayList<>(getDefaultTags(zenneVikType, value));
        if (defaultTags != null && !defaultTags.isEmpty()) {
            AppLogger.debug("InsightConditionDify getDailyTags:" + zenneVikStateList);

            List<Integer> intList = JsonUtils.fromJsonList(defaultTags, Integer[].class);
            for (int i = 0; i < intList.size(); i++) {
                // For FEELINGS the default list is empty, so this guard skips the index lookups
                // instead of calling get on an empty list.
                if (!zenneVikStateList.isEmpty()) {
                    zenneVikStateList.get(intList.get(i)).setSelected(true);}
            }
        }

        if (customTags != null && !customTags.isEmpty()) {
            List<String> allCustomTagList = JsonUtils.fromJsonList(customTags, String[].class);
            List<String> customTagList = new ArrayList<>();
            // With no selected-custom JSON the list stays empty, so every custom tag is appended
            // unselected.
            if (selectCustomTags != null && !selectCustomTags.isEmpty()) {
                customTagList = JsonUtils.fromJsonList(selectCustomTags, String[].class);
            }

            for (int i = 0; i < allCustomTagList.size(); i++) {
                ZenneVikState zenneVikState = new ZenneVikState();
                zenneVikState.setTagStr(allCustomTagList.get(i));
                zenneVikState.setType(zenneVikType);
                if(customTagList.contains(allCustomTagList.get(i))){
                    zenneVikState.setSelected(true);
                }
                zenneVikStateList.add(zenneVikState);
            }
        }
        return zenneVikStateList;
    }

    /**
     * Returns the names of the selected tags, each followed by a comma, or "" when none is
     * selected. States with a non-negative source index take their text from getTagsForType at
     * that index; all others print their stored tag text.
     */
    private String joinTagNames(List<ZenneVikState> tags, ZenneVikType tagType, int value) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (!tags.get(i).isSelected()) continue;
            if(tags.get(i).getSourceArrayIndex()>=0){
                int index = tags.get(i).getSourceArrayIndex();
                // The type's tag list is fetched again for every selected default tag.
                result.append(ZenneVikDetailActivity.getTagsForType(context, tagType, value).get(index)+ ",");
            }else {
                result.append(tags.get(i).getTagStr() + ",");
            }
        }

        return result.toString();
    }


    /**
     * The response's output text is itself JSON, which Gson parses into InsightResp. A record is
     * inserted only when both title and suggest are present, with suggest and state set to 1 and
     * the current time as save time. After the insert, insightUpdateEvent is set to 1.
     */
    private void handleResponse(InsightDifyResp difyResp) {
        AppLogger.debug("InsightConditionDify response: " + JsonUtils.toJsonString(difyResp));
        if(difyResp.getData()!=null){
            InsightDifyResp.DataEntity.OutputsEntity output = difyResp.getData().getOutputs();
            if(output!=null){
                String json = output.getText();
                Gson gson = new Gson();
                InsightResp insightResp = gson.fromJson(json, InsightResp.class);
                AppLogger.debug("InsightConditionDify response InsightResp: " + insightResp);
                if(insightResp!=null && insightResp.getTitle()!=null && insightResp.getSuggest()!=null){
                    InsightEntity insightEntity = new InsightEntity();
                    insightEntity.setSaveTime(new Date());
                    insightEntity.setTitle(insightResp.getTitle());
                    insightEntity.setContent(insightResp.getSuggest());
                    insightEntity.setSuggest(1);
                    insightEntity.setState(1);
                    AppLogger.debug("InsightConditionDify insightDaoProxy.insert: " + insightEntity);
                    insightDao.insert(insightEntity);
                    RingApplication.eventViewModel.insightUpdateEvent.setValue(1);
                }
            }
        }
    }

    /**
     * Builds the request in a fixed order: user profile, day entities, average sleep time,
     * language name, and then yesterday's silent period, tags and wear time. The data list keeps
     * the order yesterday, the day before, then three days ago. Returns the whole request
     * serialised as JSON.
     */
    public String getCondition() {
        InsightUserEntity infoEntity = buildUserInfo();
        InsightDayEntity firstDayEntity =  getDayInsight(yesterday);
        InsightDayEntity secondDayEntity = getDayInsight(dayBeforeYesterday);
        InsightDayEntity thirdDayEntity = getDayInsight(threeDaysAgo);

        InputEntity inputEntity = new InputEntity();
        inputEntity.setAverageSleepTime(getAverageSleepTime());
        List<InsightDayEntity> list = new ArrayList<>();
        list.add(firstDayEntity);
        list.add(secondDayEntity);
        list.add(thirdDayEntity);
        inputEntity.setData(JsonUtils.toJsonString(list));
        AppLogger.info("InsightConditionDify getCondition recoveryLanguageName  getLanguage: " + LanguageNameUtils.getCurrentLanguageName(context));
        inputEntity.setLang(LanguageNameUtils.getCurrentLanguageName(context));
        // Uses the same 60-per-period scaling as each day's sedentary value.
        inputEntity.setSilentPeriod(countLowActivityPeriods(yesterday)*60);
        // getTagsString returns null when yesterday has no mood record.
        inputEntity.setTags(getTagsString(yesterday));
        inputEntity.setUser(JsonUtils.toJsonString(infoEntity));

        // Wear time is 60 per effective heart-rate entry, so 900 entries give 54000. A null or
        // empty list leaves it unset.
        List<Integer> effectiveList = HeartRateAnalyzer.getEffectiveHeartRates(yesterday);
        if(effectiveList!= null && effectiveList.size()>0){
            inputEntity.setWearTime(effectiveList.size() * 60);
        }

        InsightRequestEntity insightRequest = new InsightRequestEntity();
        insightRequest.setInputs(inputEntity);
        // The response mode and user identifier are fixed for every request.
        insightRequest.setResponseMode("blocking");
        insightRequest.setUser("user@mail.example");

        AppLogger.info("InsightConditionDify getCondition InsightRequestEntity: " + JsonUtils.toJsonString(insightRequest));
        return JsonUtils.toJsonString(insightRequest);
    }

    /**
     * True when the repository holds an insight saved on the current date.
     */
    public boolean hasInsightToday() {
        return insightDao.hasRecordOn(new Date());
    }

    /**
     * The request is subscribed on Schedulers.io(), and its result is handled on the main thread.
     */
    public void requestInsight(String insight) {
        // Each call creates a new DifyRequester and sends the body with the meditation-tag key.
        // Failures are only logged, so nothing is stored on error.
        new DifyRequester().fetchMeditationTags(insight, DifyRequester.meditationTagApiKey)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(difyResp -> {
                    handleResponse(difyResp);
                }, throwable -> AppLogger.info("InsightConditionDify requestInsight error: " + throwable));
    }

    /**
     * An empty body stores a placeholder with suggest 0 and no title or content, which
     * InsightsViewHolder does not display. Any other body starts the remote request, and its
     * record is inserted later, when the response arrives.
     */
    public void saveMessage(String infoReq) {
        AppLogger.debug("InsightConditionDify saveMessage:" + infoReq);
        if(infoReq.isEmpty()){
            InsightEntity insightEntity = new InsightEntity();
            insightEntity.setSaveTime(new Date());
            insightEntity.setSuggest(0);
            insightDao.insert(insightEntity);
        }else {
            requestInsight(infoReq);
        }
    }

}
