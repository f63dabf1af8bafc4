/*
 * Immutable snapshot of the sleep page: the selected date and tab, the earliest date with data,
 * the start-date loading state and error, and a refresh token with the reason that last raised it.
 * Every copy goes through the private constructor, which clamps both dates to the current time and
 * maps an unknown tab to the day tab. The loading flag and the error move together.
 * loadingStartDate sets loading and clears the error, withError stops loading and keeps the error,
 * and withFirstAvailableDate stops loading and clears the error.
 */
package com.dravelio.ring.health.sleep.ui.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public final class SleepPageUiState {
    /**
     * Only these three tab values survive construction; any other value becomes TAB_DAY.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;

    private final long selectedDateMillis;
    private final long firstAvailableDateMillis;
    private final int selectedTab;
    private final boolean firstAvailableDateReady;
    private final boolean loadingStartDate;
    private final Throwable error;
    /**
     * Counter raised by SleepPageViewModel on each refresh request; it stays 0 until the first
     * one.
     */
    private final long refreshToken;
    private final SleepRefreshReason lastRefreshReason;

    /**
     * The public entry point starts with refresh token 0 and reason GENERAL.
     */
    public SleepPageUiState(
            long selectedDateMillis,
            long firstAvailableDateMillis,
            int selectedTab,
            boolean loadingStartDate,
            @Nullable Throwable error
    ) {
        this(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                loadingStartDate,
                error,
                0L,
                SleepRefreshReason.GENERAL
        );
    }

    private SleepPageUiState(
            long selectedDateMillis,
            long firstAvailableDateMillis,
            int selectedTab,
            boolean loadingStartDate,
            @Nullable Throwable error,
            long refreshToken,
            @NonNull SleepRefreshReason lastRefreshReason
    ) {
        // Read on every construction, so a future date is cut to the moment the state was built;
        // copying an already clamped value leaves it unchanged.
        long now = System.currentTimeMillis();
        this.selectedDateMillis = Math.min(selectedDateMillis, now);
        this.firstAvailableDateMillis = Math.min(firstAvailableDateMillis, now);
        this.selectedTab = normalizeTab(selectedTab);
        // Computed from the argument, so 0 or a negative value means the first available date is
        // not known yet.
        this.firstAvailableDateReady = firstAvailableDateMillis > 0L;
        this.loadingStartDate = loadingStartDate;
        this.error = error;
        this.refreshToken = refreshToken;
        this.lastRefreshReason = lastRefreshReason;
    }

    private static int normalizeTab(int selectedTab) {
        // Example: 2 stays TAB_MONTH, while -1 or 3 becomes TAB_DAY.
        return selectedTab >= TAB_DAY && selectedTab <= TAB_MONTH ? selectedTab : TAB_DAY;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    /**
     * Returns a new Date on each call, holding the epoch until a first available date is set.
     */
    public Date getFirstAvailableDate() {
        return new Date(firstAvailableDateMillis);
    }

    @NonNull
    public SleepRefreshReason getLastRefreshReason() {
        return lastRefreshReason;
    }

    public long getRefreshToken() {
        return refreshToken;
    }

    public Date getSelectedDate() {
        return new Date(selectedDateMillis);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public boolean hasFirstAvailableDate() {
        return firstAvailableDateReady;
    }

    public boolean isLoadingStartDate() {
        return loadingStartDate;
    }

    public SleepPageUiState loadingStartDate() {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                true,
                null,
                refreshToken,
                lastRefreshReason
        );
    }

    public SleepPageUiState withError(Throwable error) {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                false,
                error,
                refreshToken,
                lastRefreshReason
        );
    }

    /**
     * Also ends loading and drops any error, so a successful load clears an earlier failure.
     */
    public SleepPageUiState withFirstAvailableDate(long firstAvailableDateMillis) {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                false,
                null,
                refreshToken,
                lastRefreshReason
        );
    }

    /**
     * Leaves loading and error untouched; only the token and the reason change.
     */
    public SleepPageUiState withRefresh(long refreshToken, @NonNull SleepRefreshReason lastRefreshReason) {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                loadingStartDate,
                error,
                refreshToken,
                lastRefreshReason
        );
    }

    public SleepPageUiState withSelectedDate(long selectedDateMillis) {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                loadingStartDate,
                error,
                refreshToken,
                lastRefreshReason
        );
    }

    public SleepPageUiState withSelectedTab(int selectedTab) {
        return new SleepPageUiState(
                selectedDateMillis,
                firstAvailableDateMillis,
                selectedTab,
                loadingStartDate,
                error,
                refreshToken,
                lastRefreshReason
        );
    }
}
