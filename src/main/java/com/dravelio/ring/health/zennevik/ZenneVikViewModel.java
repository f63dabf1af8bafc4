/*
 * Holds the state of one day's mood diary screen: a mood value, the diary text, editing and
 * has-mood flags, and one observable tag list for each of five categories. loadEntry must run
 * first: it fetches the stored row for the date, or starts a new one that carries over the custom
 * tags of the latest row, into currentEntity and expands its JSON columns into tag lists. Toggling
 * changes selection only in memory. Adding or removing a custom tag writes currentEntity to
 * storage at once, and saveEntry rebuilds a whole row from the lists and stores it. Default tags
 * are identified by their resource index, custom tags by their text.
 */
package com.dravelio.ring.health.zennevik;

import app.text.JsonUtils;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

import app.db.proxy.ZenneVikDaoProxy;

import app.zennevik.ZenneVikState;

public class ZenneVikViewModel extends AndroidViewModel {

    private final MutableLiveData<Integer> moodValue;
    private final MutableLiveData<List<ZenneVikState>> eatTags;
    private final MutableLiveData<List<ZenneVikState>> feelingTags;
    private final MutableLiveData<List<ZenneVikState>> entertainmentTags;
    private final MutableLiveData<List<ZenneVikState>> exerciseTags;
    private final MutableLiveData<List<ZenneVikState>> symptomsTags;

    private final MutableLiveData<String> userDiary;
    private final MutableLiveData<Boolean> hasMood;
    private final MutableLiveData<Boolean> editing;

    /**
     * Id of the stored row for the loaded day; it is set when an existing row is loaded and after
     * each save, and is otherwise left as it was.
     */
    private Long zenneVikId = null;
    /**
     * The row that custom tag edits are written to; it is null until loadEntry runs, so the tag
     * methods and saveEntry depend on loadEntry having been called.
     */
    private ZenneVikEntity currentEntity = null;

    public ZenneVikViewModel(@NonNull Application application) {
        super(application);
        feelingTags = new MutableLiveData<>();
        eatTags = new MutableLiveData<>();
        entertainmentTags = new MutableLiveData<>();
        exerciseTags = new MutableLiveData<>();
        symptomsTags = new MutableLiveData<>();
        moodValue = new MutableLiveData<>();
        userDiary = new MutableLiveData<>();
        hasMood = new MutableLiveData<>();
        editing = new MutableLiveData<>();
    }


    // Custom tags have a negative source array index.
    private boolean hasCustomTag(List<ZenneVikState> tags, ZenneVikState tagState) {
        // Only custom entries are checked, and only by text; selection state plays no part in the
        // match.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getSourceArrayIndex() < 0) {
                if (tagState.getTagStr().equals(tags.get(i).getTagStr())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a custom tag to its category's list and to the matching JSON column of currentEntity,
     * then stores that entity. If the category already holds a custom tag with the same text, the
     * method returns early and stores nothing. The category list must already hold a value because
     * it is copied; loadEntry sets all five lists.
     */
    public void addCustomTag(ZenneVikState tagState) {
        switch (tagState.getType()) {
            case FEELINGS:
                // A copy is posted, so observers receive a new list instance; postValue delivers
                // it later on the main thread, so getValue called right after still returns the
                // old list.
                List<ZenneVikState> tags = new ArrayList<>(feelingTags.getValue());
                if (hasCustomTag(tags, tagState)) {
                    return;
                }
                tags.add(tagState);
                // A null column starts a one-element JSON list; otherwise the stored list is
                // parsed, extended and serialised again, so a column holding Tea plus the new tag
                // Run becomes the list Tea, Run.
                if (currentEntity.getCustomFeelingTags() != null) {
                    currentEntity.setCustomFeelingTags(appendTag(currentEntity.getCustomFeelingTags(), tagState.getTagStr()));
                } else {
                    currentEntity.setCustomFeelingTags(singleTagJson(tagState.getTagStr()));
                }
                feelingTags.postValue(tags);
                break;
            case EAT:
                List<ZenneVikState> eatTagList = new ArrayList<>(eatTags.getValue());
                if (hasCustomTag(eatTagList, tagState)) {
                    return;
                }
                eatTagList.add(tagState);
                if (currentEntity.getCustomEatTags() != null) {
                    currentEntity.setCustomEatTags(appendTag(currentEntity.getCustomEatTags(), tagState.getTagStr()));
                } else {
                    currentEntity.setCustomEatTags(singleTagJson(tagState.getTagStr()));
                }
                eatTags.postValue(eatTagList);
                break;
            case ENTERTAINMENT:
                List<ZenneVikState> entertainmentTagList = new ArrayList<>(entertainmentTags.getValue());
                if (hasCustomTag(entertainmentTagList, tagState)) {
                    return;
                }
                entertainmentTagList.add(tagState);
                if (currentEntity.getCustomEntertainmentTags() != null) {
                    currentEntity.setCustomEntertainmentTags(appendTag(currentEntity.getCustomEntertainmentTags(), tagState.getTagStr()));
                } else {
                    currentEntity.setCustomEntertainmentTags(singleTagJson(tagState.getTagStr()));
                }
                entertainmentTags.postValue(entertainmentTagList);
                break;
            case EXERCISE:
                List<ZenneVikState> exerciseTagList = new ArrayList<>(exerciseTags.getValue());
                if (hasCustomTag(exerciseTagList, tagState)) {
                    return;
                }
                exerciseTagList.add(tagState);
                if (currentEntity.getCustomExerciseTags() != null) {
                    currentEntity.setCustomExerciseTags(appendTag(currentEntity.getCustomExerciseTags(), tagState.getTagStr()));
                } else {
                    currentEntity.setCustomExerciseTags(singleTagJson(tagState.getTagStr()));
                }
                exerciseTags.postValue(exerciseTagList);
                break;
            case SYMPTOMS:
                List<ZenneVikState> symptomsTagsList = new ArrayList<>(symptomsTags.getValue());
                if (hasCustomTag(symptomsTagsList, tagState)) {
                    return;
                }
                symptomsTagsList.add(tagState);
                if (currentEntity.getCustomSymptomsTags() != null) {
                    currentEntity.setCustomSymptomsTags(appendTag(currentEntity.getCustomSymptomsTags(), tagState.getTagStr()));
                } else {
                    currentEntity.setCustomSymptomsTags(singleTagJson(tagState.getTagStr()));
                }
                symptomsTags.postValue(symptomsTagsList);
                break;
        }
        // Runs after any add that did not return early, even for a day with no saved entry yet;
        // loadEntry for a date with no row copies these custom columns from the row returned by
        // getLatest.
        ZenneVikDaoProxy.getInstance().insertEntity(currentEntity);
    }

    /**
     * Removal from the list relies on ZenneVikState equality. From the stored JSON, the first
     * entry with the same text is removed. The entity is persisted immediately.
     */
    public void removeCustomTag(ZenneVikState tagState) {
        switch (tagState.getType()) {
            case FEELINGS:
                List<ZenneVikState> tags = new ArrayList<>(feelingTags.getValue());
                // Removal uses equals on ZenneVikState, so whether anything is removed depends on
                // how that class defines equality, not on the text match that hasCustomTag uses.
                tags.remove(tagState);
                currentEntity.setCustomFeelingTags(removeJsonTag(currentEntity.getCustomFeelingTags(), tagState.getTagStr()));
                feelingTags.postValue(tags);
                break;
            case EAT:
                List<ZenneVikState> eatTagList = new ArrayList<>(eatTags.getValue());
                eatTagList.remove(tagState);
                currentEntity.setCustomEatTags(removeJsonTag(currentEntity.getCustomEatTags(), tagState.getTagStr()));
                eatTags.postValue(eatTagList);
                break;
            case ENTERTAINMENT:
                List<ZenneVikState> entertainmentTagList = new ArrayList<>(entertainmentTags.getValue());
                entertainmentTagList.remove(tagState);
                currentEntity.setCustomEntertainmentTags(removeJsonTag(currentEntity.getCustomEntertainmentTags(), tagState.getTagStr()));
                entertainmentTags.postValue(entertainmentTagList);
                break;
            case EXERCISE:
                List<ZenneVikState> exerciseTagList = new ArrayList<>(exerciseTags.getValue());
                exerciseTagList.remove(tagState);
                currentEntity.setCustomExerciseTags(removeJsonTag(currentEntity.getCustomExerciseTags(), tagState.getTagStr()));
                exerciseTags.postValue(exerciseTagList);
                break;
            case SYMPTOMS:
                List<ZenneVikState> symptomsTagsList = new ArrayList<>(symptomsTags.getValue());
                symptomsTagsList.remove(tagState);
                currentEntity.setCustomSymptomsTags(removeJsonTag(currentEntity.getCustomSymptomsTags(), tagState.getTagStr()));
                symptomsTags.postValue(symptomsTagsList);
                break;
        }
        ZenneVikDaoProxy.getInstance().insertEntity(currentEntity);
    }

    /**
     * Builds a fresh entity from the in-memory state instead of updating currentEntity, so every
     * column is rewritten from the lists. The custom tag columns therefore come from the list
     * contents, not from the JSON that addCustomTag kept. A null mood is stored as 50, and the
     * diary text comes from the argument, not from userDiary.
     */
    public void saveEntry(Date date, String userDairy) {
        ZenneVikEntity zenneVikEntity = new ZenneVikEntity();
        // The day's row: the loaded one, or the one that a custom tag change already inserted.
        zenneVikEntity.setId(zenneVikId != null ? zenneVikId : currentEntity.getId());
        zenneVikEntity.setDate(date);
        zenneVikEntity.setMoodValue(moodValue.getValue() == null ? 50 : moodValue.getValue());
        zenneVikEntity.setUserDairy(userDairy);
        // Each category yields three JSON strings in the order that splitTagNames returns them;
        // each list must hold a value, and loadEntry provides one.
        String[] feelingJsonTags = splitTagNames(feelingTags.getValue());
        String[] eatJsonTags = splitTagNames(eatTags.getValue());
        String[] entertainmentJsonTags = splitTagNames(entertainmentTags.getValue());
        String[] exerciseJsonTags = splitTagNames(exerciseTags.getValue());
        String[] symptomsJsonTags = splitTagNames(symptomsTags.getValue());
        zenneVikEntity.setSelectedDefaultFeelingTags(feelingJsonTags[0]);
        zenneVikEntity.setSelectedCustomFeelingTags(feelingJsonTags[1]);
        zenneVikEntity.setCustomFeelingTags(feelingJsonTags[2]);
        zenneVikEntity.setSelectedDefaultEatTags(eatJsonTags[0]);
        zenneVikEntity.setSelectedCustomEatTags(eatJsonTags[1]);
        zenneVikEntity.setCustomEatTags(eatJsonTags[2]);
        zenneVikEntity.setSelectedDefaultEntertainmentTags(entertainmentJsonTags[0]);
        zenneVikEntity.setSelectedCustomEntertainmentTags(entertainmentJsonTags[1]);
        zenneVikEntity.setCustomEntertainmentTags(entertainmentJsonTags[2]);
        zenneVikEntity.setSelectedDefaultExerciseTags(exerciseJsonTags[0]);
        zenneVikEntity.setSelectedCustomExerciseTags(exerciseJsonTags[1]);
        zenneVikEntity.setCustomExerciseTags(exerciseJsonTags[2]);
        zenneVikEntity.setSelectedDefaultSymptomsTags(symptomsJsonTags[0]);
        zenneVikEntity.setSelectedCustomSymptomsTags(symptomsJsonTags[1]);
        zenneVikEntity.setCustomSymptomsTags(symptomsJsonTags[2]);
        ZenneVikDaoProxy.getInstance().insertEntity(zenneVikEntity);
        // Whatever id the entity holds after insertEntity is kept, and the entity becomes
        // currentEntity, so later saves and custom tag edits target that row.
        zenneVikId = zenneVikEntity.getId();
        currentEntity = zenneVikEntity;
    }

    public LiveData<List<ZenneVikState>> getEatTags() {
        return eatTags;
    }

    public LiveData<List<ZenneVikState>> getEntertainmentTags() {
        return entertainmentTags;
    }

    public LiveData<List<ZenneVikState>> getExerciseTags() {
        return exerciseTags;
    }

    public LiveData<List<ZenneVikState>> getFeelingTags() {
        return feelingTags;
    }

    public LiveData<Boolean> getEditing() {
        return editing;
    }

    public LiveData<Boolean> getHasMood() {
        return hasMood;
    }

    public LiveData<Integer> getMoodValue() {
        return moodValue;
    }

    public LiveData<List<ZenneVikState>> getSymptomsTags() {
        return symptomsTags;
    }

    public LiveData<String> getUserDiary() {
        return userDiary;
    }

    /**
     * Flips the selected flag of the first entry equal to the given tag and marks the screen as
     * editing; nothing is stored until saveEntry. If the tag is not in its list, no flag changes,
     * but the copy is still posted.
     */
    public void toggleTag(ZenneVikState tag) {
        AppLogger.log("ZenneVikLog:::selectTag " + tag);
        setEditing(true);
        switch (tag.getType()) {
            case FEELINGS:
                List<ZenneVikState> tags = new ArrayList<>(feelingTags.getValue());
                for (int i = 0; i < tags.size(); i++) {
                    if (tag.equals(tags.get(i))) {
                        // The list is a new ArrayList but its elements are the same objects, so
                        // the flip is also visible through the list the LiveData holds now, before
                        // the post is delivered.
                        tags.get(i).setSelected(!tags.get(i).isSelected());
                        break;
                    }
                }
                feelingTags.postValue(tags);
                break;
            case EAT:
                List<ZenneVikState> eatTagList = new ArrayList<>(eatTags.getValue());
                for (int i = 0; i < eatTagList.size(); i++) {
                    if (tag.equals(eatTagList.get(i))) {
                        eatTagList.get(i).setSelected(!eatTagList.get(i).isSelected());
                        break;
                    }
                }
                eatTags.postValue(eatTagList);
                break;
            case ENTERTAINMENT:
                List<ZenneVikState> entertainmentTagList = new ArrayList<>(entertainmentTags.getValue());
                for (int i = 0; i < entertainmentTagList.size(); i++) {
                    if (tag.equals(entertainmentTagList.get(i))) {
                        entertainmentTagList.get(i).setSelected(!entertainmentTagList.get(i).isSelected());
                        break;
                    }
                }
                entertainmentTags.postValue(entertainmentTagList);
                break;
            case EXERCISE:
                List<ZenneVikState> exerciseTagList = new ArrayList<>(exerciseTags.getValue());
                for (int i = 0; i < exerciseTagList.size(); i++) {
                    if (tag.equals(exerciseTagList.get(i))) {
                        exerciseTagList.get(i).setSelected(!exerciseTagList.get(i).isSelected());
                        break;
                    }
                }
                exerciseTags.postValue(exerciseTagList);
                break;
            case SYMPTOMS:
                List<ZenneVikState> symptomsTagsList = new ArrayList<>(symptomsTags.getValue());
                for (int i = 0; i < symptomsTagsList.size(); i++) {
                    if (tag.equals(symptomsTagsList.get(i))) {
                        symptomsTagsList.get(i).setSelected(!symptomsTagsList.get(i).isSelected());
                        break;
                    }
                }
                symptomsTags.postValue(symptomsTagsList);
                break;
        }
    }

    // Returns JSON for: [0] selected default indexes, [1] selected custom tags, [2] all custom tags.
    private String[] splitTagNames(List<ZenneVikState> tags) {
        List<Integer> selectedDefaultIndexes = new ArrayList<>();
        List<String> allCustomTags = new ArrayList<>();
        List<String> selectedCustomTags = new ArrayList<>();
        // For a list of default index 0 selected, default index 1 unselected, custom Tea selected
        // and custom Run unselected, the three results encode 0, then Tea, then Tea and Run.
        for (int i = 0; i < tags.size(); i++) {
            ZenneVikState state = tags.get(i);
            // A non-negative source index marks a default tag. Its index is stored, not its text,
            // so stored values depend on the order of the resource arrays.
            if (state.getSourceArrayIndex() >= 0) {
                if (state.isSelected()) {
                    selectedDefaultIndexes.add(state.getSourceArrayIndex());
                }
            } else {
                allCustomTags.add(state.getTagStr());
                if (state.isSelected()) {
                    selectedCustomTags.add(state.getTagStr());
                }
            }
        }
        String[] jsonTags = new String[3];
        jsonTags[0] = JsonUtils.toJsonString(selectedDefaultIndexes);
        jsonTags[2] = JsonUtils.toJsonString(allCustomTags);
        jsonTags[1] = JsonUtils.toJsonString(selectedCustomTags);
        return jsonTags;
    }

    /**
     * Used when a custom tag column is still null; it gives a JSON list that holds only this tag.
     */
    private String singleTagJson(String tagStr) {
        List<String> tags = new ArrayList<>();
        tags.add(tagStr);
        return JsonUtils.toJsonString(tags);
    }

    private String appendTag(String jsonTags, String tagStr) {
        List<String> tags = JsonUtils.fromJsonList(jsonTags, String[].class);
        tags.add(tagStr);
        return JsonUtils.toJsonString(tags);
    }

    /**
     * Rebuilds one category list with the default tags first, in resource order so that list
     * position equals source index, then one entry per custom text from allCustomTags. Stored
     * default indexes are used directly as list positions, so each must be below the number of
     * default tags. A custom tag is marked selected when its text appears in selectedCustomTags;
     * selected texts missing from allCustomTags are dropped. Null or empty strings mean nothing to
     * restore.
     */
    private List<ZenneVikState> buildTags(String selectedDefaultTags, String selectedCustomTags, String allCustomTags, ZenneVikType type) {
        List<ZenneVikState> tagTags = new ArrayList<>(defaultTags(type));
        if (selectedDefaultTags != null && !selectedDefaultTags.isEmpty()) {
            List<Integer> selectedTags = JsonUtils.fromJsonList(selectedDefaultTags, Integer[].class);
            for (int i = 0; i < selectedTags.size(); i++) {
                tagTags.get(selectedTags.get(i)).setSelected(true);
                AppLogger.log("ZenneVikLog:::tagTags.get(i) " + tagTags.get(i).isSelected());
            }
        }
        if (allCustomTags != null && !allCustomTags.isEmpty()) {
            List<String> allCustomTagList = JsonUtils.fromJsonList(allCustomTags, String[].class);
            List<String> selectedCustomList = new ArrayList<>();
            if (selectedCustomTags != null && !selectedCustomTags.isEmpty()) {
                selectedCustomList = JsonUtils.fromJsonList(selectedCustomTags, String[].class);
            }
            for (int i = 0; i < allCustomTagList.size(); i++) {
                ZenneVikState customTag = new ZenneVikState();
                customTag.setTagStr(allCustomTagList.get(i));
                customTag.setType(type);
                if (selectedCustomList.contains(allCustomTagList.get(i))) {
                    customTag.setSelected(true);
                }
                tagTags.add(customTag);
            }
        }
        return tagTags;
    }

    /**
     * Creates one state per default name for the category, each holding only its index and type;
     * the names serve here only to give the count. Feeling tags come from
     * ZenneVikDetailActivity.getFeelingTags for the current mood value, or 50 when none is set, so
     * their count can vary with mood. The other categories use fixed string arrays.
     */
    private List<ZenneVikState> defaultTags(ZenneVikType type) {
        List<ZenneVikState> tagStates = new ArrayList<>();
        Resources resources = getApplication().getApplicationContext().getResources();
        List<String> tagNames = new ArrayList<>();
        switch (type) {
            case FEELINGS:
                tagNames.addAll(ZenneVikDetailActivity.getFeelingTags(getApplication().getApplicationContext(), moodValue.getValue() == null ? 50 : moodValue.getValue()));
                break;
            case EAT:
                tagNames.addAll(Arrays.asList(resources.getStringArray(R.array.daily_tag_eat_tags)));
                break;
            case ENTERTAINMENT:
                tagNames.addAll(Arrays.asList(resources.getStringArray(R.array.daily_tag_entertainment_tags)));
                break;
            case EXERCISE:
                tagNames.addAll(Arrays.asList(resources.getStringArray(R.array.daily_tag_exercise_tags)));
                break;
            case SYMPTOMS:
                tagNames.addAll(Arrays.asList(resources.getStringArray(R.array.daily_tag_symptoms_tags)));
                break;
        }
        for (int i = 0; i < tagNames.size(); i++) {
            ZenneVikState tagState = new ZenneVikState();
            tagState.setSourceArrayIndex(i);
            tagState.setType(type);
            tagStates.add(tagState);
        }
        return tagStates;
    }

    /**
     * Replaces the screen state with the stored entry for the date. It uses setValue, so the lists
     * are in place when it returns, and it must therefore be called on the main thread.
     */
    public void loadEntry(Date date) {
        currentEntity = ZenneVikDaoProxy.getInstance().getByDate(date);
        editing.setValue(false);
        // No row exists for this date, so an unsaved entity is started and the custom tag columns
        // of the getLatest row are copied, which carries custom tags over with nothing selected,
        // and hasMood is cleared. moodValue, userDiary and zenneVikId are not reset in this branch
        // and keep whatever they held before.
        if (currentEntity == null) {
            currentEntity = new ZenneVikEntity();
            currentEntity.setDate(date);
            hasMood.setValue(false);
            ZenneVikEntity latest = ZenneVikDaoProxy.getInstance().getLatest();
            if (latest != null) {
                currentEntity.setCustomFeelingTags(latest.getCustomFeelingTags());
                currentEntity.setCustomEatTags(latest.getCustomEatTags());
                currentEntity.setCustomEntertainmentTags(latest.getCustomEntertainmentTags());
                currentEntity.setCustomExerciseTags(latest.getCustomExerciseTags());
                currentEntity.setCustomSymptomsTags(latest.getCustomSymptomsTags());
                feelingTags.setValue(buildTags(null, null, latest.getCustomFeelingTags(), ZenneVikType.FEELINGS));
                eatTags.setValue(buildTags(null, null, latest.getCustomEatTags(), ZenneVikType.EAT));
                entertainmentTags.setValue(buildTags(null, null, latest.getCustomEntertainmentTags(), ZenneVikType.ENTERTAINMENT));
                exerciseTags.setValue(buildTags(null, null, latest.getCustomExerciseTags(), ZenneVikType.EXERCISE));
                symptomsTags.setValue(buildTags(null, null, latest.getCustomSymptomsTags(), ZenneVikType.SYMPTOMS));
            } else {
                feelingTags.setValue(buildTags(null, null, null, ZenneVikType.FEELINGS));
                eatTags.setValue(buildTags(null, null, null, ZenneVikType.EAT));
                entertainmentTags.setValue(buildTags(null, null, null, ZenneVikType.ENTERTAINMENT));
                exerciseTags.setValue(buildTags(null, null, null, ZenneVikType.EXERCISE));
                symptomsTags.setValue(buildTags(null, null, null, ZenneVikType.SYMPTOMS));
            }
        } else {
            AppLogger.log("ZenneVikLog:::zenneVik " + currentEntity);
            if (currentEntity.getMoodValue() != null) {
                // This setValue takes effect at once, before the feeling list is built below, so
                // defaultTags picks feeling names for the stored mood; a stored null leaves the
                // current moodValue in place.
                moodValue.setValue(currentEntity.getMoodValue());
            }
            userDiary.setValue(currentEntity.getUserDairy() == null ? "" : currentEntity.getUserDairy());
            hasMood.setValue(currentEntity.getMoodValue() != null);
            zenneVikId = currentEntity.getId();
            feelingTags.setValue(buildTags(currentEntity.getSelectedDefaultFeelingTags(), currentEntity.getSelectedCustomFeelingTags(), currentEntity.getCustomFeelingTags(), ZenneVikType.FEELINGS));
            eatTags.setValue(buildTags(currentEntity.getSelectedDefaultEatTags(), currentEntity.getSelectedCustomEatTags(), currentEntity.getCustomEatTags(), ZenneVikType.EAT));
            entertainmentTags.setValue(buildTags(currentEntity.getSelectedDefaultEntertainmentTags(), currentEntity.getSelectedCustomEntertainmentTags(), currentEntity.getCustomEntertainmentTags(), ZenneVikType.ENTERTAINMENT));
            exerciseTags.setValue(buildTags(currentEntity.getSelectedDefaultExerciseTags(), currentEntity.getSelectedCustomExerciseTags(), currentEntity.getCustomExerciseTags(), ZenneVikType.EXERCISE));
            symptomsTags.setValue(buildTags(currentEntity.getSelectedDefaultSymptomsTags(), currentEntity.getSelectedCustomSymptomsTags(), currentEntity.getCustomSymptomsTags(), ZenneVikType.SYMPTOMS));
        }
    }

    /**
     * Posted, so it may be called from any thread and observers see the new flag later on the main
     * thread.
     */
    public void setEditing(boolean isEditing) {
        editing.postValue(isEditing);
    }

    /**
     * Posted like setEditing, so defaultTags, which reads moodValue, sees the new value only after
     * delivery; if resetFeelingTags is called straight after this, it builds tags for the old
     * mood.
     */
    public void setMoodValue(Integer tagStr) {
        moodValue.postValue(tagStr);
    }

    // Rebuilds the default feeling tags (they depend on the mood value), keeping custom ones.
    public void resetFeelingTags() {
        // Walking from the end lets entries be removed without skipping the entry that slides into
        // a removed slot.
        List<ZenneVikState> tags = new ArrayList<>(feelingTags.getValue());
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (tags.get(i).getSourceArrayIndex() >= 0) {
                tags.remove(i);
            }
        }
        // New defaults are appended after the kept custom tags and start unselected, so earlier
        // default selections are dropped; saving still works because splitTagNames reads source
        // indexes, not list positions.
        tags.addAll(new ArrayList<ZenneVikState>(defaultTags(ZenneVikType.FEELINGS)));
        feelingTags.postValue(tags);
    }

    /**
     * Parses the column, removes the first string equal to tagToRemove if there is one, and
     * serialises the rest; text that is not present leaves the list unchanged.
     */
    private String removeJsonTag(String jsonTags, String tagToRemove) {
        List<String> tags = JsonUtils.fromJsonList(jsonTags, String[].class);
        tags.remove(tagToRemove);
        return JsonUtils.toJsonString(tags);
    }
}
