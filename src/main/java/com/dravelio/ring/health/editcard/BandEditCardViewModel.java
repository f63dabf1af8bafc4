/*
 * Converts the today-card layout between its stored form and the EditCardMetric lists the edit
 * screen shows. The stored form is a JSON list of ItemData under one preference key plus a divider
 * count under another. Loading runs loadTodayCards, then toEditCardList, which maps types to
 * titles and icons and reinserts the TYPE_MORE divider, then groupCards, which splits cards into
 * pinned, secondary and other groups. Saving goes the other way: buildCardList flattens the groups
 * around one divider, and toTodayCardList writes the list and the divider count and may switch the
 * menstrual cycle setting. loadSummary separately packs the current activity totals, goals and
 * completion percentages.
 */
package com.dravelio.ring.health.editcard;

import app.text.ActivityCompletion;
import app.text.JsonUtils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.card.EditCardMetric;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.health.ItemData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.PreferenceStore;

import app.prefs.TrainingGoals;
import app.prefs.MenstrualCycleSettings;

import app.db.proxy.ActivityRepository;

import logging.AppLogger;

public class BandEditCardViewModel extends AndroidViewModel {
    /**
     * Immutable snapshot of the current activity record and its goals, built by loadSummary; the
     * three percent fields hold completion ratios already multiplied by 100.
     */
    public static final class SummaryStats {
        private final int steps;
        private final float calories;
        private final int activeMinutes;
        private final int stepsGoal;
        private final int caloriesGoal;
        private final int durationGoal;
        private final float stepPercent;
        private final float caloriePercent;
        private final float timePercent;

        public SummaryStats(int steps, float calories, int activeMinutes, int stepsGoal, int caloriesGoal,
                            int durationGoal, float stepPercent, float caloriePercent, float timePercent) {
            this.steps = steps;
            this.calories = calories;
            this.activeMinutes = activeMinutes;
            this.stepsGoal = stepsGoal;
            this.caloriesGoal = caloriesGoal;
            this.durationGoal = durationGoal;
            this.stepPercent = stepPercent;
            this.caloriePercent = caloriePercent;
            this.timePercent = timePercent;
        }

        public int getSteps() {
            return steps;
        }

        public float getCalories() {
            return calories;
        }

        public int getActiveMinutes() {
            return activeMinutes;
        }

        public int getStepsGoal() {
            return stepsGoal;
        }

        public int getCaloriesGoal() {
            return caloriesGoal;
        }

        public int getDurationGoal() {
            return durationGoal;
        }

        public float getStepPercent() {
            return stepPercent;
        }

        public float getCaloriePercent() {
            return caloriePercent;
        }

        public float getTimePercent() {
            return timePercent;
        }
    }

    /**
     * Holds the three card groups the edit list shows; buildCardList writes them out in pinned,
     * secondary, other order, with the divider between secondary and other.
     */
    public static final class CardGroups {
        private final List<EditCardMetric> pinnedCards;
        private final List<EditCardMetric> otherCards;
        private final List<EditCardMetric> secondaryCards;

        /**
         * Parameters come in pinned, secondary, other order, unlike the field order. Each list is
         * copied and wrapped unmodifiable, so later changes to the caller's lists do not reach the
         * groups, though the EditCardMetric objects themselves stay shared.
         */
        public CardGroups(List<EditCardMetric> pinnedCards, List<EditCardMetric> secondaryCards,
                          List<EditCardMetric> otherCards) {
            this.pinnedCards = Collections.unmodifiableList(new ArrayList<>(pinnedCards));
            this.secondaryCards = Collections.unmodifiableList(new ArrayList<>(secondaryCards));
            this.otherCards = Collections.unmodifiableList(new ArrayList<>(otherCards));
        }

        public List<EditCardMetric> getPinnedCards() {
            return pinnedCards;
        }

        public List<EditCardMetric> getSecondaryCards() {
            return secondaryCards;
        }

        public List<EditCardMetric> getOtherCards() {
            return otherCards;
        }
    }

    public BandEditCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Makes sure the list holds a TYPE_MORE divider, then marks every card above it pinned and
     * every card at or below it unpinned. A requested index outside 0..size is clamped. If the
     * list already contains a divider (by EditCardMetric equality), that divider's own position
     * wins over the argument. Example: four cards and index 2 give [a, b, MORE, c, d], with only a
     * and b pinned.
     */
    private void insertMoreItem(List<EditCardMetric> cards, int notInHomeIndex) {
        notInHomeIndex = Math.max(notInHomeIndex, 0);
        notInHomeIndex = Math.min(notInHomeIndex, cards.size());
        EditCardMetric metric = new EditCardMetric(EditCardMetric.TYPE_MORE);
        if (!cards.contains(metric)) {
            cards.add(notInHomeIndex, metric);
        } else {
            notInHomeIndex = findMoreIndex(cards);
        }

        // Cards above the divider are shown on the home page
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setPinned(i < notInHomeIndex);
        }
    }

    /**
     * Splits loaded cards by type and isSecondary, not by the pinned flag that insertMoreItem set.
     * Dividers and the type 2 card are dropped, because buildCardList always adds its own fixed
     * type 2 card and divider. Types in isPinnedType are forced pinned; the rest go to secondary
     * or other, keeping their input order within each group.
     */
    static CardGroups groupCards(List<EditCardMetric> activeCards) {
        List<EditCardMetric> pinnedCards = new ArrayList<>();
        List<EditCardMetric> secondaryCards = new ArrayList<>();
        List<EditCardMetric> otherCards = new ArrayList<>();

        for (EditCardMetric card : activeCards) {
            if (card.getType() == EditCardMetric.TYPE_MORE || card.getType() == 2) {
                continue;
            }
            if (isPinnedType(card.getType())) {
                card.setPinned(true);
                pinnedCards.add(card);
            } else if (card.isSecondary()) {
                secondaryCards.add(card);
            } else {
                otherCards.add(card);
            }
        }

        return new CardGroups(pinnedCards, secondaryCards, otherCards);
    }

    /**
     * Types that always land in the pinned group; 34 is listed too, although toEditCardList turns
     * it into 15.
     */
    private static boolean isPinnedType(int type) {
        switch (type) {
            case 15:
            case 34:
            case 33:
            case 3:
            case 8:
            case 12:
                return true;
            default:
                return false;
        }
    }

    /**
     * Flattens groups into the saved order: a fixed, pinned type 2 card first, then pinned and
     * secondary cards, one divider, then other cards. With 2 pinned, 1 secondary and 3 other
     * cards, the divider lands at index 4, and toTodayCardList stores 4 as the count above it.
     */
    static List<EditCardMetric> buildCardList(CardGroups cardGroups) {
        List<EditCardMetric> allCards = new ArrayList<>();
        EditCardMetric fixedActivityCard = new EditCardMetric(2);
        fixedActivityCard.setPinned(true);
        fixedActivityCard.setTitleRes(R.string.activity_title);
        fixedActivityCard.setIconRes(R.drawable.ic_home_activity);
        allCards.add(fixedActivityCard);
        allCards.addAll(cardGroups.getPinnedCards());
        allCards.addAll(cardGroups.getSecondaryCards());
        allCards.add(new EditCardMetric(EditCardMetric.TYPE_MORE));
        allCards.addAll(cardGroups.getOtherCards());

        return allCards;
    }

    /**
     * Drops the divider, turns every other card into an ItemData of its type, and records how many
     * cards precede the divider. That count is written to the divider preference. When both a
     * divider and a type 13 card appear, the menstrual cycle setting is turned on if the card sits
     * above the divider and off if it sits below. A null or empty list returns an empty list and
     * writes nothing; with repeated dividers or type 13 cards, the last occurrence wins.
     */
    public List<ItemData> toTodayCardList(List<EditCardMetric> list) {
        List<ItemData> arrayList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            int notInHomeIndex = -1;
            int physiologicalCycleIndex = -1;
            int moreActiveCardSize = -1;
            for (int i = 0; i < list.size(); i++) {
                int type = list.get(i).getType();
                if (type == EditCardMetric.TYPE_MORE) {
                    notInHomeIndex = i;
                    // Counts output items rather than input positions, so the value indexes the
                    // stored list, which has no divider.
                    moreActiveCardSize = arrayList.size();
                } else {
                    arrayList.add(new ItemData(type));
                    if (type == 13) {
                        physiologicalCycleIndex = i;
                    }
                }
            }
            // Example: [2, 3, MORE, 13] gives a divider at 2 and type 13 at 3, so the setting is
            // turned off.
            if (notInHomeIndex != -1 && physiologicalCycleIndex != -1) {
                if (physiologicalCycleIndex > notInHomeIndex) {
                    MenstrualCycleSettings.setMenstrualCycleOn(false);
                } else {
                    MenstrualCycleSettings.setMenstrualCycleOn(true);
                }
            }
            if (moreActiveCardSize != -1) {
                PreferenceStore.getInstance().putInt("band_today_card_not_in_home_index", moreActiveCardSize);
            }
            return arrayList;
        } else {
            return arrayList;
        }
    }

    /**
     * Returns the position of the first TYPE_MORE card by type comparison, or the list size when
     * there is none; insertMoreItem calls it only after finding a divider.
     */
    private int findMoreIndex(List<EditCardMetric> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getType() == EditCardMetric.TYPE_MORE) {
                return i;
            }
        }
        return cards.size();
    }

    /**
     * Uses zero steps, calories and minutes when there is no current record, and rounds the
     * record's time to whole minutes. Goals come from TrainingGoals, and each completion ratio
     * from ActivityCompletion is scaled to a percent, so 0.42 becomes 42.
     */
    public SummaryStats loadSummary() {
        ActivityEntity active = ActivityRepository.getInstance().getCurrentRecord();
        int steps = active == null ? 0 : active.getSteps();
        float calories = active == null ? 0f : active.getCalories();
        int activeMinutes = active == null ? 0 : Math.round(active.getTime());
        return new SummaryStats(
                steps,
                calories,
                activeMinutes,
                TrainingGoals.getCurrentStepsGoal(),
                TrainingGoals.getCurrentCaloriesGoal(),
                TrainingGoals.getCurrentDurationGoal(),
                ActivityCompletion.stepCompletion(active) * 100f,
                ActivityCompletion.calorieCompletion(active) * 100f,
                ActivityCompletion.timeCompletion(active) * 100f
        );
    }

    /**
     * Parses the saved JSON list; Guava's TypeToken supplies the generic List<ItemData> type Gson
     * needs to build ItemData elements. With nothing saved, it returns a new empty list.
     */
    private List<ItemData> loadTodayCards() {
        String todayCardListString = PreferenceStore.getInstance()
                .getString("band_today_card_list", null);
        if (todayCardListString != null) {
            Type type = new TypeToken<List<ItemData>>() {
            }.getType();
            return new Gson().fromJson(todayCardListString, type);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns an empty list when nothing is saved; otherwise the saved list is read and parsed
     * again for toEditCardList, which also reinserts the divider.
     */
    public List<EditCardMetric> loadTodayCardItems() {
        List<EditCardMetric> items = new ArrayList<>();
        List<ItemData> todayCards = loadTodayCards();
        if (!todayCards.isEmpty()) {
            items = toEditCardList(loadTodayCards());
        }
        return items;
    }

    /**
     * Starting point of the edit dialog: saved cards, converted and split into groups.
     */
    public CardGroups loadCardGroups() {
        return groupCards(loadTodayCardItems());
    }

    /**
     * Converting first also stores the divider count and may change the menstrual cycle setting;
     * then the JSON list overwrites the saved one.
     */
    public void saveTodayCards(List<EditCardMetric> editCards) {
        List<ItemData> todayCardList = toTodayCardList(editCards);
        PreferenceStore.getInstance().putString("band_today_card_list", new Gson().toJson(todayCardList));
    }

    /**
     * Because buildCardList puts the type 2 card, pinned and secondary cards before the divider,
     * the stored divider count covers all of them.
     */
    public void saveCardGroups(CardGroups cardGroups) {
        saveTodayCards(buildCardList(cardGroups));
    }

    /**
     * Builds edit cards from stored items, giving each known type its title and icon. Stored
     * dividers are skipped, types 1, 14, 19, 20 and 21 are left out, and 34 becomes type 15. The
     * divider is then reinserted at the stored count of cards above it, minus any left-out types
     * among them.
     */
    public List<EditCardMetric> toEditCardList(List<ItemData> list) {
        List<EditCardMetric> items = new ArrayList<>();
        // Defaults to 0 when nothing was ever saved, which puts the divider first and leaves every
        // card unpinned.
        int inHomeIndex = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index", 0);
        AppLogger.info("todayCardListToEditCardList: " + JsonUtils.toJson(list) + ", notInHomeIndex:"
                + inHomeIndex);
        for (ItemData itemData : list) {
            if (itemData.getType() == EditCardMetric.TYPE_MORE) {
                continue;
            }
            EditCardMetric metric = new EditCardMetric();
            switch (itemData.getType()) {
                case 2:
                    metric.setTitleRes(R.string.activity_title);
                    metric.setIconRes(R.drawable.ic_home_activity);
                    metric.setType(2);
                    break;
                case 3:
                    metric.setTitleRes(R.string.sleep_title);
                    metric.setIconRes(R.drawable.ic_home_sleep);
                    metric.setType(3);
                    break;
                case 6:
                    metric.setTitleRes(R.string.blood_oxygen_title);
                    metric.setIconRes(R.drawable.ic_edit_card_blood_oxygen);
                    metric.setType(6);
                    break;
                case 23:
                    metric.setTitleRes(R.string.blood_oxygen_title);
                    metric.setIconRes(R.drawable.ic_edit_card_blood_oxygen);
                    metric.setType(23);
                    break;
                case 17:
                    metric.setTitleRes(R.string.daily_tags_title);
                    metric.setIconRes(R.drawable.ic_edit_card_daily_tags);
                    metric.setType(17);
                    break;
                // These types have no card on the edit page
                case 1:
                case 14:
                case 19:
                case 20:
                case 21:
                    // This continue moves on to the next item of the for loop, not just out of the
                    // switch. isHiddenType must list the same types so the divider count stays
                    // aligned.
                    continue;
                case 8:
                    metric.setTitleRes(R.string.heart_rate_title);
                    metric.setIconRes(R.drawable.ic_edit_card_heart_rate);
                    metric.setType(8);
                    break;
                case 9:
                    metric.setTitleRes(R.string.hrv_title);
                    metric.setIconRes(R.drawable.ic_edit_card_hrv);
                    metric.setType(9);
                    break;
                case 13:
                    metric.setTitleRes(R.string.home_card_title_physiological_cycle);
                    metric.setIconRes(R.drawable.ic_edit_card_physiological_cycle);
                    metric.setType(13);
                    break;
                case 15:
                case 34:
                    metric.setTitleRes(R.string.recovery_title);
                    metric.setIconRes(R.drawable.ic_home_recovery);
                    metric.setType(15);
                    break;
                case 33:
                    metric.setTitleRes(R.string.recovery_title);
                    metric.setIconRes(R.drawable.ic_home_recovery);
                    metric.setType(33);
                    break;
                case 12:
                    metric.setTitleRes(R.string.workout_detected_edit_type);
                    metric.setIconRes(R.drawable.ic_edit_card_workout);
                    metric.setType(12);
                    break;
                case 25:
                    metric.setTitleRes(R.string.skin_temperature_title);
                    metric.setIconRes(R.drawable.ic_edit_card_skin_temperature);
                    metric.setType(25);
                    break;
                case 11:
                    metric.setTitleRes(R.string.stress_title);
                    metric.setIconRes(R.drawable.ic_edit_card_stress);
                    metric.setType(11);
                    break;
                case 22:
                    metric.setTitleRes(R.string.blood_pressure_shorthand);
                    metric.setIconRes(R.drawable.ic_edit_card_blood_pressure);
                    metric.setType(22);
                    break;
                case 24:
                    metric.setTitleRes(R.string.stress_title);
                    metric.setIconRes(R.drawable.ic_edit_card_stress);
                    metric.setType(24);
                    break;
                // Unlisted types keep the title, icon and type the no-argument constructor gave
                // the metric, and the metric still reaches the check below.
                default:
                    break;
            }
            // Adds the metric only if no equal one (by EditCardMetric's equals) is already in the
            // list.
            if (!items.contains(metric)) {
                items.add(metric);
            }
        }
        // The stored count indexes the stored list, which still holds the types dropped above, so
        // it is recounted over that list before being used in the shorter edit list.
        insertMoreItem(items, countVisibleBefore(list, inHomeIndex));
        AppLogger.info("todayCardListToEditCardList  List<ItemEditCardModel>: "
                + JsonUtils.toJson(items));
        return items;
    }

    /**
     * Counts the cards among the first markerIndex stored items that also appear in the edit list,
     * skipping nulls, dividers and hidden types; the marker is clamped to 0..size. Example: stored
     * [2, 1, 3, 8, 6] with marker 4 counts 2, 3 and 8, so the divider goes at 3 in [2, 3, 8, 6].
     */
    private int countVisibleBefore(List<ItemData> cards, int markerIndex) {
        markerIndex = Math.max(markerIndex, 0);
        markerIndex = Math.min(markerIndex, cards.size());
        int count = 0;
        for (int i = 0; i < markerIndex; i++) {
            ItemData card = cards.get(i);
            if (card == null || card.getType() == EditCardMetric.TYPE_MORE || isHiddenType(card.getType())) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Must match the types toEditCardList skips with continue, or the divider would land next to
     * the wrong card.
     */
    private boolean isHiddenType(int type) {
        switch (type) {
            case 1:
            case 14:
            case 19:
            case 20:
            case 21:
                return true;
            default:
                return false;
        }
    }
}
