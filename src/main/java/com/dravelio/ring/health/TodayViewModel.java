/*
 * Keeps the Today screen's card list: a saved, ordered list of card types in preferences, split by
 * a stored index into cards shown on the home page (before the index) and hidden ones (from it
 * on). getCardList loads the saved list and migrates it when needed; buildTodayCardList merges it
 * with device capabilities and settings; loadTodayDataList puts workout and insight cards in front
 * and posts the result to the shared event view model; saveTodayCardList writes list and index
 * back. Two static timers post reconnect timeouts.
 */
package com.dravelio.ring.health;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import logging.AppLogger;
import app.media.PreferenceStore;
import app.db.proxy.InsightRepository;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.prefs.BloodOxygenSettings;
import app.prefs.Gender;
import app.prefs.MenstrualCycleSettings;
import app.prefs.StressSettings;
import app.prefs.TempSettings;
import app.text.JsonUtils;
import app.util.DateUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.recovery.RecoveryGenerationMode;
import com.dravelio.ring.health.recovery.RecoveryGenerationModes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TodayViewModel extends AndroidViewModel {
    /**
     * Last band model read from BandModelManager; hasConnectedBand and the capability checks read
     * this field, so methods reassign it before using them. A null value makes
     * capability-dependent cards such as 22 and 17 drop out.
     */
    BaseBandModel bandModel;
    /**
     * Static, so shared by every TodayViewModel instance; each start call replaces the stored
     * subscription and each cancel call disposes whichever was stored last.
     */
    private static Disposable reconnectTimer;
    private static Disposable timeOutTimer;
    /**
     * Compared with each workout's raw time in loadTodayDataList; a workout whose raw time matches
     * it is listed even when its save type isn't 0.
     */
    private long lastWorkoutRawTime = -1;

    public TodayViewModel(Application application) {
        super(application);
    }

    //卡片显示规则
    private void applyCardRules(List<ItemData> cards) {
        if (cards == null || cards.isEmpty()) return;
        // Device rules run before recovery rules; both edit the list in place.
        applyDeviceCardRules(cards);
        applyRecoveryRules(cards);
    }

    /**
     * Switches alternative cards to match current settings and removes cards that the band or the
     * settings don't support, editing the list in place. Example: with a timed stress interval
     * set, a card 11 at index 4 becomes card 24 at index 4; without one, the reverse.
     */
    private void applyDeviceCardRules(List<ItemData> cards) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        bandModel = BandModelManager.getInstance().getBandModel();
        if (StressSettings.hasTimingStressInterval()) {
            swapCardIfPresent(cards, 24, 11);
        } else {
            swapCardIfPresent(cards, 11, 24);
        }
        if (BloodOxygenSettings.getSupportBloodOxygenType() == 2) {
            // Blood oxygen type 2 selects card 23 in place of 6; any other type selects 6 in place
            // of 23.
            swapCardIfPresent(cards, 23, 6);
        } else {
            swapCardIfPresent(cards, 6, 23);
        }
        // Card 22 needs a band model with blood pressure support; List.remove drops only the first
        // equal entry.
        if (null == bandModel || !bandModel.hasBloodPressure()) {
            cards.remove(new ItemData(22));
        }
        // Card 25 stays only when the temperature type is 2.
        if (TempSettings.getSupportTempType() != 2) {
            cards.remove(new ItemData(25));
        }
    }

    /**
     * Reads the current band model first, so both the recovery mode and the connection check
     * reflect it.
     */
    private void applyRecoveryRules(List<ItemData> cards) {
        bandModel = BandModelManager.getInstance().getBandModel();
        RecoveryGenerationMode recoveryMode = RecoveryGenerationModes.modeOf(bandModel);
        applyRecoveryCardOrder(cards, hasConnectedBand(), recoveryMode);
    }

    /**
     * A disconnected band leaves the list untouched. An invisible recovery mode removes the first
     * of each recovery type 15, 33 and 34. Otherwise every recovery card collapses into the single
     * type the mode selects.
     */
    static void applyRecoveryCardOrder(List<ItemData> cards, boolean bandConnected, RecoveryGenerationMode recoveryMode) {
        if (cards == null || cards.isEmpty() || !bandConnected) return;
        if (!RecoveryGenerationModes.isVisible(recoveryMode)) {
            cards.remove(new ItemData(15));
            cards.remove(new ItemData(33));
            cards.remove(new ItemData(34));
            return;
        }
        int targetType;
        // Mode order matters: exertion-auto gives 33, else normal-manual gives 34, and any other
        // visible mode gives 15; insertRecoveryCardIfMissing uses the same mapping.
        if (RecoveryGenerationModes.isExertionAuto(recoveryMode)) {
            targetType = 33;
        } else if (RecoveryGenerationModes.isNormalManual(recoveryMode)) {
            targetType = 34;
        } else {
            targetType = 15;
        }
        placeRecoveryCard(cards, targetType);
    }

    /**
     * Removes every recovery card and puts one card of targetType where the first one was, so its
     * position survives a mode change. Example: [3, 15, 8, 33] with target 34 records index 1,
     * shrinks to [3, 8], then gives [3, 34, 8]. If no recovery card is present, nothing is added.
     */
    static void placeRecoveryCard(List<ItemData> cards, int targetType) {
        if (cards == null || cards.isEmpty()) return;
        int firstRecoveryIndex = -1;
        for (int i = 0; i < cards.size(); i++) {
            ItemData card = cards.get(i);
            if (isRecoveryCard(card.getType())) {
                if (firstRecoveryIndex < 0) {
                    firstRecoveryIndex = i;
                }
                cards.remove(i);
                // Stepping back keeps the next element, which shifted into slot i, from being
                // skipped.
                i--;
            }
        }
        if (firstRecoveryIndex >= 0) {
            cards.add(firstRecoveryIndex, new ItemData(targetType));
        }
    }

    /**
     * Returns a new list without null entries and without entries of type -1; the input is not
     * changed.
     */
    private List<ItemData> filterValidCards(List<ItemData> cards) {
        List<ItemData> validCards = new ArrayList<>();
        if (cards == null || cards.isEmpty()) return validCards;
        for (ItemData cardData : cards) {
            if (cardData != null && cardData.getType() != -1) {
                validCards.add(cardData);
            }
        }
        return validCards;
    }

    /**
     * Replaces relationCardType with originalCardType at the same index unless originalCardType is
     * already present, then removes one further relation card if any. Equal types do nothing.
     * Example: [9, 11, 3] with (24, 11) gives [9, 24, 3]; if 24 was already listed, 11 is simply
     * dropped.
     */
    private void swapCardIfPresent(List<ItemData> cards, int originalCardType, int relationCardType) {
        if (originalCardType == relationCardType) {
            return;
        }
        ItemData originalCard = new ItemData(originalCardType);
        ItemData relationCard = new ItemData(relationCardType);
        int relationIndex = cards.indexOf(relationCard);
        if (relationIndex >= 0) {
            cards.remove(relationIndex);
            if (!cards.contains(originalCard)) {
                cards.add(relationIndex, originalCard);
            }
        }
        cards.remove(relationCard);
    }

    /**
     * Given an index within the list size, returns the saved cards from that index to the end,
     * which are the cards hidden from the home page. Card 13 is added when the health card setting
     * is off and the card is absent.
     */
    public List computeHiddenCards(List tempListList) {
        List<ItemData> CardListList = getCardList();
        if (CardListList.isEmpty() && tempListList.isEmpty()) return CardListList;
        int index = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index",0);
        if (index <= CardListList.size()) {
            CardListList = getCardList().subList(index, CardListList.size());
        }
        if (!isHealthCardEnabled() && !CardListList.contains(new ItemData(13))) {
            CardListList.add(new ItemData(13));
        }
        return CardListList;
    }

    /**
     * True when a menstrual cycle setting exists and is on, or when none exists and the gender
     * value is 0; this decides whether card 13 is shown.
     */
    private boolean isHealthCardEnabled() {
        boolean hasMenstrualCycle = MenstrualCycleSettings.hasMenstrualCycleSetting();
        boolean isMenstrualCycleOn = MenstrualCycleSettings.isMenstrualCycleOn();
        boolean isMale = Gender.getGender() == 0;
        return (hasMenstrualCycle && isMenstrualCycleOn) || (!hasMenstrualCycle && isMale);
    }

    /**
     * Reads the saved card list JSON; a missing key gives an empty list.
     */
    private List loadSavedCardList() {
        List<ItemData> cardList = new ArrayList<>();
        String listJson = PreferenceStore.getInstance().getString("band_today_card_list", null);
        if (listJson != null) {
            Type type = new TypeToken<List<ItemData>>() {
            }.getType();
            // Gson returns null for an empty or null JSON text, hence the fallback below.
            cardList = new Gson().fromJson(listJson, type);
            if (cardList == null) {
                cardList = new ArrayList<>();
            }
        }
        return cardList;
    }

    /**
     * Clamps the index to [0, size] and subtracts the type -1 entries before it. Example: [8, -1,
     * 9, 3] with index 3 counts one unset entry, giving 2.
     */
    private int countVisibleBefore(List<ItemData> cards, int hiddenCardIndex) {
        if (cards == null || cards.isEmpty()) return 0;
        int safeHiddenIndex = Math.min(Math.max(hiddenCardIndex, 0), cards.size());
        int hiddenCount = 0;
        for (int i = 0; i < safeHiddenIndex; i++) {
            ItemData cardData = cards.get(i);
            if (cardData != null && cardData.getType() == -1) {
                hiddenCount++;
            }
        }
        return Math.max(0, safeHiddenIndex - hiddenCount);
    }

    /**
     * When the list holds an entry of type -1, the first such entry is taken as the home boundary,
     * and the result is the number of non-null typed cards before it, ignoring hiddenCardIndex.
     * Example: [8, 9, -1, 3] gives 2. Without such an entry it falls back to countVisibleBefore,
     * which then only clamps the index.
     */
    private int countCardsBeforeHidden(List<ItemData> cards, int hiddenCardIndex) {
        if (cards == null || cards.isEmpty()) return 0;
        for (int i = 0; i < cards.size(); i++) {
            ItemData cardData = cards.get(i);
            if (cardData != null && cardData.getType() == -1) {
                int validBeforeHidden = 0;
                for (int j = 0; j < i; j++) {
                    ItemData previous = cards.get(j);
                    if (previous != null && previous.getType() != -1) {
                        validBeforeHidden++;
                    }
                }
                return validBeforeHidden;
            }
        }
        return countVisibleBefore(cards, hiddenCardIndex);
    }

    /**
     * Rewrites a saved list that holds type -1 entries. The new index counts the valid cards
     * before the boundary, capped at the cleaned size; then device and recovery rules run and both
     * values are saved. Returns the cleaned list so getCardList can use it at once.
     */
    private List migrateAndPersistCards(List cardList) {
        int oldHiddenIndex = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index",0);
        List<ItemData> sanitizedCards = filterValidCards(cardList);
        // Computed from the raw list, since filterValidCards has already dropped the -1 entries
        // that the boundary search needs.
        int sanitizedHiddenIndex = Math.min(countCardsBeforeHidden(cardList, oldHiddenIndex), sanitizedCards.size());
        applyDeviceCardRules(sanitizedCards);
        applyRecoveryRules(sanitizedCards);
        PreferenceStore.getInstance().putString("band_today_card_list", new Gson().toJson(sanitizedCards));
        PreferenceStore.getInstance().putInt("band_today_card_not_in_home_index", sanitizedHiddenIndex);
        AppLogger.debug("migrateAndPersistSanitizedCardList index:" + oldHiddenIndex
                + " -> " + sanitizedHiddenIndex + ", list:" + JsonUtils.toJsonString(sanitizedCards));
        return sanitizedCards;
    }

    /**
     * After the given number of seconds, posts false to the shared reconnect state, with the
     * callback on the main thread.
     */
    public void startReconnectTimer(long time) {
        AppLogger.debug("updateReConnectStatusData time :" + time);
        reconnectTimer = Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    AppLogger.debug("updateReConnectStatusData TimeOut");
                    RingApplication.eventViewModel.reconnectState.postValue(false);
                });
    }

    /**
     * Works like startReconnectTimer with a fixed two-minute wait, stored separately so the two
     * timers can be cancelled independently.
     */
    public void startTimeOutCountDown() {
        AppLogger.debug("startTimeOutCountDown");
        timeOutTimer = Observable.timer(2, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    AppLogger.debug("startTimeOutCountDown TimeOut");
                    RingApplication.eventViewModel.reconnectState.postValue(false);
                });
    }

    /**
     * Does nothing when no countdown was ever started; disposing a subscription that has already
     * finished has no effect.
     */
    public void cancelTimeOutCountDown() {
        if (timeOutTimer != null) {
            AppLogger.debug("refreshCountDown closeTimer");
            timeOutTimer.dispose();
        }
    }

    public void cancelReconnectTimer() {
        if (reconnectTimer != null) {
            AppLogger.debug("stopCountDown  closeTimer");
            reconnectTimer.dispose();
        }
    }

    /*获取首页显示的卡片编辑好的列表*/
    public List getHomeCardList() {
        // Returns the first index cards of the saved list, the ones shown on the home page, with
        // the index clamped to [0, size]. Example: 6 saved cards and index 4 give the first 4.
        List<ItemData> cardList = getCardList();
        if (!cardList.isEmpty()) {
            int index = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index",0);
            // Calls getCardList again, so the slice is a view of a freshly loaded list; any
            // migration already ran in the first call.
            cardList = getCardList().subList(0, Math.min(Math.max(index, 0), cardList.size()));
        }
        return cardList;
    }

    /*获取首页显示的卡片编辑列表*/
    public List getCardList() {
        // Entries of type -1 trigger a migration that also persists the cleaned list and index, so
        // later loads no longer hold them.
        List cardList = loadSavedCardList();
        if (hasUnsetCard(cardList)) {
            return migrateAndPersistCards(cardList);
        }
        return cardList;
    }

    /**
     * Saves the current Today layout: cards built for the home page come first, hidden cards
     * follow, and the stored index marks where the hidden part begins.
     */
    public void saveTodayCardList() {
        List cardList = new ArrayList<>(buildTodayCardList());
        cardList = filterValidCards(cardList);
        AppLogger.debug("saveTodayCardList cardList:" + JsonUtils.toJsonString(cardList));
        // Hidden cards come from the previously saved state, so this must run before the new list
        // is written below.
        List hideList = new ArrayList<>(computeHiddenCards(cardList));
        hideList = filterValidCards(hideList);
        AppLogger.debug("saveTodayCardList hideList:" + JsonUtils.toJsonString(hideList));
        // Taken before hidden cards are appended, so the index equals the number of home cards.
        // Example: 5 home cards and 3 hidden ones give a stored list of 8 with index 5.
        int index = cardList.size();
        // Rules apply only to the hidden part; the home part already went through them inside
        // buildTodayCardList.
        applyCardRules(hideList);
        cardList.addAll(hideList);
        cardList = filterValidCards(cardList);
        AppLogger.debug("saveTodayCardList cardList:" + JsonUtils.toJsonString(cardList));
        // Keeps the index within the list in case filtering shrank it.
        index = Math.min(index, cardList.size());
        PreferenceStore.getInstance().putString("band_today_card_list", new Gson().toJson(cardList));
        AppLogger.debug("saveTodayCardList BAND_TODAY_CARD_NOT_IN_HOME_INDEX index:" + index);
        PreferenceStore.getInstance().putInt("band_today_card_not_in_home_index", index);
    }

    //加载卡片编辑数据
    public void loadTodayDataList() {
        List list = new ArrayList<>();

        bandModel = BandModelManager.getInstance().getBandModel();
        // Without a connected band, only the default cards 2, 3 and 12 are posted; workouts,
        // insights and the saved layout are skipped.
        if (!hasConnectedBand()) {
            RingApplication.eventViewModel.todayCardList.postValue(defaultCardList());
            return;
        }
        WorkOutRecordsDaoProxy dao = new WorkOutRecordsDaoProxy();
        List<WorkOutRecordsEntity> allWorkOut = dao.getAllWorkOuts();
        if (!allWorkOut.isEmpty()) {
            AppLogger.info("getTodayDataList allBySaveType" + JsonUtils.toJsonString(allWorkOut));
            WorkOutRecordsEntity workOutRecordsEntity;
            for (int i = 0; i < allWorkOut.size(); i++) {
                workOutRecordsEntity = allWorkOut.get(i);
                AppLogger.debug("getTodayDataList workOutRecordsEntity = " + workOutRecordsEntity.toString());
                // Records without a save type are ignored.
                if (workOutRecordsEntity.getSaveType() == null) {
                    continue;
                }
                // Listed when the save type is 0 or the raw time matches lastWorkoutRawTime.
                if (workOutRecordsEntity.getSaveType() == 0 || workOutRecordsEntity.getRawTime() == lastWorkoutRawTime) {
                    // 保存后的运动数据
                    if (workOutRecordsEntity.getRawTime() == 0) {
                        // A matching workout with raw time 0 is deleted from the database instead
                        // of being listed.
                        dao.delete(workOutRecordsEntity);
                        continue;
                    }
                    // Card 21 carries the workout's raw time as its id, one card per listed
                    // workout.
                    list.add(new ItemWithId(21, workOutRecordsEntity.getRawTime()));
                }
            }
        }
        InsightRepository insightRepository = new InsightRepository();
        InsightEntity insightEntity = insightRepository.getByDate(new Date());
        // Insight cards need a band with insight support and a record for today.
        if (null != bandModel && bandModel.hasInsight()) {
            // Card 19 appears when both the suggestion and the state are non-zero.
            if (insightEntity != null && (insightEntity.getSuggest() != 0 && insightEntity.getState() != 0)) {
                AppLogger.debug("showInsightCard:" + insightEntity.toString());
                list.add(new ItemData(19));
            }
            // Card 20 appears when a set time exists, falls on today and the state isn't 2; both
            // insight cards can appear together.
            if (insightEntity != null && insightEntity.getSetTime() != null && insightEntity.getState() != 2 && DateUtils.isToday(insightEntity.getSetTime())) {
                list.add(new ItemData(20));
            }
        }

        // Workout and insight cards come before the regular cards.
        list.addAll(buildTodayCardList());
        AppLogger.debug("getTodayDataList list:" + JsonUtils.toJsonString(list));
        RingApplication.eventViewModel.todayCardList.postValue(list);
    }

    /**
     * Reads the bandModel field, so callers must reassign it first to see the current band.
     */
    private boolean hasConnectedBand() {
        return bandModel != null && BleConnectionManager.getInstance().isConnected();
    }

    /**
     * Static default list used when no band is connected.
     */
    static List defaultCardList() {
        List<ItemData> cardList = new ArrayList<>();
        cardList.add(new ItemData(2));
        cardList.add(new ItemData(3));
        cardList.add(new ItemData(12));
        return cardList;
    }

    /**
     * Builds the home cards. It starts from the saved home slice, appends supported cards that the
     * saved list lacks, and applies device and recovery rules. Only when nothing was saved yet
     * does it arrange the default order. It may rewrite saved preferences when the band lacks mood
     * support.
     */
    public List buildTodayCardList(){
        List<ItemData> savedCardList = getCardList();
        // Captured before mood cards are removed below, so the ordering steps at the end still
        // know whether anything had been saved.
        boolean hasSavedCardList = !savedCardList.isEmpty();
        List<ItemData> list = getHomeCardList();
        ItemData item = new ItemData(17);
        //不支持心情时，从已保存列表和首页列表中移除心情卡片
        if (null == bandModel || !bandModel.hasDailyMood()) {
            // Drops every card 17 from the saved list and lowers the home index by the number of
            // them that sat before it. Example: saved [2, 17, 3, 8] with index 2 removes one card
            // before the index and stores index 1.
            final int notInHomerCardIndex = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index",0);
            int removedBeforeIndex = 0;
            for (int i = 0; i < savedCardList.size(); i++) {
                if (!item.equals(savedCardList.get(i))) {
                    continue;
                }
                if (i < notInHomerCardIndex) {
                    removedBeforeIndex++;
                }
                savedCardList.remove(i);
                i--;
            }
            list.remove(item);
            if (removedBeforeIndex > 0) {
                PreferenceStore.getInstance().putInt("band_today_card_not_in_home_index",
                        Math.max(0, notInHomerCardIndex - removedBeforeIndex));
            }
            // The saved list is rewritten whenever the band lacks mood support, even if no card 17
            // was found.
            PreferenceStore.getInstance().putString("band_today_card_list", new Gson().toJson(savedCardList));
        }

        // Cards 2, 17 and 3 are appended only when the saved list doesn't have them, so cards
        // placed in the hidden part stay hidden.
        if (!savedCardList.contains(new ItemData(2))) {
            list.add(new ItemData(2));
        }

        // Applies recovery rules to both lists and inserts the mode's recovery card into the home
        // list if the saved list lacks it.
        insertRecoveryCardIfMissing(savedCardList, list);

        // band 支持心情则添加
        if (!savedCardList.contains(item) && bandModel != null && bandModel.hasDailyMood()) {
            list.add(item);
        }

        if (!savedCardList.contains(new ItemData(3))) {
            list.add(new ItemData(3));
        }
        // Adds default cards that aren't saved yet; the device rule pass that follows then swaps
        // or drops cards to match settings.
        addMissingHiddenCards(list);
        applyDeviceCardRules(list);
        addDefaultCardIfMissing(list, savedCardList);

        ItemData menstruationCard = new ItemData(13);
        // Card 13 follows the health card setting regardless of the saved list.
        if (isHealthCardEnabled()) {
            if (!list.contains(menstruationCard)) {
                list.add(menstruationCard);
            }
        } else {
            if (list.contains(menstruationCard)) {
                list.remove(menstruationCard);
            }
        }

        // Both steps do nothing when a saved list existed, which keeps the saved order; on a first
        // build they put the recovery card before the first sortable card and sort cards by
        // default rank.
        moveFirstHiddenCard(list, hasSavedCardList);
        sortCardsByOrder(list, hasSavedCardList);
        return list;
    }

    /**
     * Brings the saved list in line with the current device. It removes unset entries, recomputes
     * the home index and applies device and recovery rules, then writes back only when something
     * changed. An empty saved list is left alone.
     */
    public void reconcileSavedCards() {
        bandModel = BandModelManager.getInstance().getBandModel();
        List<ItemData> savedCardList = loadSavedCardList();
        if (savedCardList.isEmpty()) {
            return;
        }

        int originalHiddenIndex = PreferenceStore.getInstance().getInt("band_today_card_not_in_home_index",0);
        List<ItemData> sanitizedCards = filterValidCards(savedCardList);
        int sanitizedHiddenIndex = Math.min(countCardsBeforeHidden(savedCardList, originalHiddenIndex),
                sanitizedCards.size());
        // Serialised before the rules run because adjustedCards is the same list object and is
        // edited in place; comparing the two JSON texts detects any change made by the rules.
        String originalJson = new Gson().toJson(sanitizedCards);
        List<ItemData> adjustedCards = sanitizedCards;
        applyDeviceCardRules(adjustedCards);
        applyRecoveryRules(adjustedCards);
        String adjustedJson = new Gson().toJson(adjustedCards);
        // Also saves when unset entries were present or the index moved, even if the rules changed
        // nothing.
        if (!originalJson.equals(adjustedJson) || hasUnsetCard(savedCardList) || originalHiddenIndex != sanitizedHiddenIndex) {
            AppLogger.debug("reconcileAndPersistCardListForCurrentDevice saved:" + adjustedJson
                    + ", index:" + originalHiddenIndex + " -> " + sanitizedHiddenIndex);
            PreferenceStore.getInstance().putString("band_today_card_list", adjustedJson);
            PreferenceStore.getInstance().putInt("band_today_card_not_in_home_index", sanitizedHiddenIndex);
        }
    }

    /**
     * Order matters: the saved list is reconciled with the current band before loadTodayDataList
     * reads it.
     */
    public void refreshTodayCards() {
        bandModel = BandModelManager.getInstance().getBandModel();
        reconcileSavedCards();
        loadTodayDataList();
    }

    /**
     * Default set of regular cards, picking each alternative from current settings: 8; then 6 or
     * 23; 22 with blood pressure support; 9; 11 or 24; and 25 for temperature type 2.
     */
    private List buildDefaultCards() {
        bandModel = BandModelManager.getInstance().getBandModel();
        List<ItemData> list = new ArrayList<>();
        list.add(new ItemData(8));
        if (BloodOxygenSettings.getSupportBloodOxygenType() == 2) {
            list.add(new ItemData(23));
        } else {
            list.add(new ItemData(6));
        }
        if (null != bandModel && bandModel.hasBloodPressure()) {
            list.add(new ItemData(22));
        }
        list.add(new ItemData(9));
        if (StressSettings.hasTimingStressInterval()) {
            list.add(new ItemData(24));
        } else {
            list.add(new ItemData(11));
        }
        if (TempSettings.getSupportTempType() == 2) {
            list.add(new ItemData(25));
        }
        return list;
    }

    /**
     * Recovery rules run on both lists first, so neither keeps a card of the wrong mode; then the
     * mode's card is inserted into the home list unless the saved list already has it anywhere.
     */
    private List insertRecoveryCardIfMissing(List savedList, List list) {
        applyRecoveryRules(savedList);
        applyRecoveryRules(list);
        RecoveryGenerationMode mode = RecoveryGenerationModes.modeOf(bandModel);
        if (!RecoveryGenerationModes.isVisible(mode)) {
            return list;
        }
        int targetType;
        if (RecoveryGenerationModes.isExertionAuto(mode)) {
            targetType = 33;
        } else if (RecoveryGenerationModes.isNormalManual(mode)) {
            targetType = 34;
        } else {
            targetType = 15;
        }
        ItemData targetCard = new ItemData(targetType);
        if (!savedList.contains(targetCard)) {
            insertCardAtPosition(list, targetType);
        }
        return list;
    }

    /**
     * Inserts targetType at most once: before the first sortable non-recovery card (3, 8 or 12);
     * if there is none, right after the first card 2; otherwise at the front. Example: [2, 17, 3]
     * with 33 gives [2, 17, 33, 3], and [17, 2] gives [17, 2, 33].
     */
    static void insertCardAtPosition(List<ItemData> cards, int targetType) {
        if (cards == null) return;
        ItemData targetCard = new ItemData(targetType);
        if (cards.contains(targetCard)) return;

        int firstSortableIndex = -1;
        for (int i = 0; i < cards.size(); i++) {
            int cardType = cards.get(i).getType();
            if (isSortableCard(cardType) && !isRecoveryCard(cardType)) {
                firstSortableIndex = i;
                break;
            }
        }
        if (firstSortableIndex >= 0) {
            cards.add(firstSortableIndex, targetCard);
            return;
        }

        int anchorIndex = -1;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getType() == 2) {
                anchorIndex = i;
                break;
            }
        }
        if (anchorIndex >= 0) {
            cards.add(anchorIndex + 1, targetCard);
            return;
        }

        cards.add(0, targetCard);
    }

    /**
     * True when any ItemData entry has type -1; elements of other types are ignored.
     */
    private boolean hasUnsetCard(List cardList) {
        if (cardList == null || cardList.isEmpty()) return false;
        for (Object item : cardList) {
            if (item instanceof ItemData && ((ItemData) item).getType() == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends card 12 to list when the saved list lacks it.
     */
    static void addDefaultCardIfMissing(List list, List cardList) {
        ItemData defaultCard = new ItemData(12);
        if (!cardList.contains(defaultCard)) {
            list.add(defaultCard);
        }
    }

    /**
     * Appends each default card whose type the saved list lacks, reloading the saved list through
     * getCardList to check.
     */
    private void addMissingHiddenCards(List list) {
        List cardList = getCardList();
        List<ItemData> defaultCards = buildDefaultCards();
        if (defaultCards == null || defaultCards.isEmpty()) {
            return;
        }
        for (ItemData item : defaultCards) {
            if (!cardList.contains(new ItemData(item.getType()))) {
                list.add(new ItemData(item.getType()));
            }
        }
    }

    // 将第一张恢复卡片移到第一张可排序的非恢复卡片之前
    static void moveFirstHiddenCard(List list, boolean hasSavedCardList) {
        if (hasSavedCardList || list == null || list.isEmpty()) {
            return;
        }
        int recoveryIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (isRecoveryCard(((ItemData) list.get(i)).getType())) {
                recoveryIndex = i;
                break;
            }
        }
        if (recoveryIndex < 0) {
            return;
        }
        int sortableIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            int cardType = ((ItemData) list.get(i)).getType();
            if (isSortableCard(cardType) && !isRecoveryCard(cardType)) {
                sortableIndex = i;
                break;
            }
        }
        // The removal shifts later indices, hence the minus one. Example: [2, 3, 8, 15] gives [2,
        // 15, 3, 8], and [15, 2, 3] gives [2, 15, 3].
        if (sortableIndex >= 0 && recoveryIndex != sortableIndex) {
            list.add(recoveryIndex < sortableIndex ? sortableIndex - 1 : sortableIndex,
                    (ItemData) list.remove(recoveryIndex));
        }
    }

    /**
     * Cards that set insertion points for recovery cards: the three recovery types plus 3, 8 and
     * 12.
     */
    static boolean isSortableCard(int cardType) {
        return isRecoveryCard(cardType)
                || cardType == 3
                || cardType == 8
                || cardType == 12;
    }

    /**
     * Reorders only cards that have a rank from cardOrderOf, writing them back into the slots such
     * cards already held; unranked cards stay in place. Example: [2, 11, 9, 3, 6] gives [2, 9, 6,
     * 3, 11]. Skipped when a saved list exists.
     */
    static void sortCardsByOrder(List list, boolean hasSavedCardList) {
        if (hasSavedCardList) return;
        List<ItemData> sortedCards = new ArrayList<>();
        for (Object object : list) {
            ItemData cardData = (ItemData) object;
            if (cardOrderOf(cardData.getType()) >= 0) {
                sortedCards.add(cardData);
            }
        }
        // List.sort is stable, so cards of equal rank keep their relative order.
        sortedCards.sort(Comparator.comparingInt(cardData -> cardOrderOf(cardData.getType())));
        int sortedIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (cardOrderOf(((ItemData) list.get(i)).getType()) >= 0) {
                list.set(i, sortedCards.get(sortedIndex++));
            }
        }
    }

    // 默认排序位置，-1 表示不参与排序
    private static int cardOrderOf(int cardType) {
        // 6 and 23 share a rank, as do 11 and 24, because the device rules switch between the
        // cards of each pair.
        switch (cardType) {
            case 9:
                return 0;
            case 17:
                return 1;
            case 22:
                return 2;
            case 6:
            case 23:
                return 3;
            case 25:
                return 4;
            case 11:
            case 24:
                return 5;
            case 13:
                return 6;
            default:
                return -1;
        }
    }

    // 恢复类卡片
    static boolean isRecoveryCard(int cardType) {
        // These three types are treated as one slot by applyRecoveryCardOrder and
        // placeRecoveryCard.
        return cardType == 15
                || cardType == 34
                || cardType == 33;
    }
}
