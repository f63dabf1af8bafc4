/*
 * The selected date and tab change on their own: withDate and withTab carry loading and error
 * through unchanged. The loading, withStartDate and withError methods drive the load of the
 * history start date. Both dates are copied on the way in and on the way out.
 */
package statisticsstate;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Immutable state of the HRV statistics screen: the selected date and tab, and the date the stored
 * HRV history starts from. Every with method returns a new instance.
 */
public final class HrvStatisticsState {
    private final Date date;
    private final int tabIndex;
    @Nullable
    private final Date startDate;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvStatisticsState(Date date, int tabIndex, @Nullable Date startDate, boolean loading,
                               @Nullable Throwable error) {
        this.date = new Date(date.getTime());
        this.tabIndex = tabIndex;
        // A null value means no start date has been loaded yet. The copy keeps the caller's
        // mutable Date separate from this state.
        this.startDate = startDate == null ? null : new Date(startDate.getTime());
        this.loading = loading;
        this.error = error;
    }

    public static HrvStatisticsState initial(Date date) {
        // The state starts on tab index 0, with no start date until withStartDate delivers one.
        return new HrvStatisticsState(date, 0, null, false, null);
    }

    public HrvStatisticsState withDate(Date date) {
        // Moving to another date keeps the start date and the loading flag, so a load that is
        // still running stays marked.
        return new HrvStatisticsState(date, tabIndex, startDate, loading, error);
    }

    public HrvStatisticsState withTab(int tabIndex) {
        return new HrvStatisticsState(date, tabIndex, startDate, loading, error);
    }

    public HrvStatisticsState loading() {
        return new HrvStatisticsState(date, tabIndex, startDate, true, null);
    }

    public HrvStatisticsState withStartDate(Date startDate) {
        return new HrvStatisticsState(date, tabIndex, startDate, false, null);
    }

    public HrvStatisticsState withError(Throwable error) {
        return new HrvStatisticsState(date, tabIndex, startDate, false, error);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Nullable
    public Date getStartDate() {
        return startDate == null ? null : new Date(startDate.getTime());
    }

    public boolean isLoading() {
        return loading;
    }
}
