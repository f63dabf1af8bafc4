/*
 * Two separate sources feed one snapshot. withSummary and withError end a summary load, while
 * withMeasureState swaps in the ring status without touching loading or error. A page of -1 means
 * no chart segment is selected, and withPage and dismissNotice change only that value. The derived
 * getters return 0, null or false until their source has arrived.
 */
package statisticsstate;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvDaySummary;

import java.util.Date;

import app.hrv2.DeviceStatus;

/**
 * Immutable state of the HRV day page: the selected day, its summary, the ring's measure state
 * and the selected chart segment. Every with method returns a new instance.
 */
public final class HrvUiState {
    private final Date date;
    @Nullable
    private final HrvDaySummary summary;
    @Nullable
    private final DeviceStatus deviceStatus;
    /**
     * This is the index of the selected day chart segment, or -1 when none is selected.
     */
    private final int page;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private HrvUiState(Date date, @Nullable HrvDaySummary summary, @Nullable DeviceStatus deviceStatus,
                       int page, boolean loading, @Nullable Throwable error) {
        this.date = new Date(date.getTime());
        this.summary = summary;
        this.deviceStatus = deviceStatus;
        this.page = page;
        this.loading = loading;
        this.error = error;
    }

    public static HrvUiState initial(Date date) {
        return new HrvUiState(date, null, null, -1, false, null);
    }

    public HrvUiState loading() {
        // The summary, device status and page all survive a reload; only the error is cleared.
        return new HrvUiState(date, summary, deviceStatus, page, true, null);
    }

    public HrvUiState withSummary(HrvDaySummary summary) {
        return new HrvUiState(date, summary, deviceStatus, page, false, null);
    }

    public HrvUiState withError(Throwable error) {
        return new HrvUiState(date, summary, deviceStatus, page, false, error);
    }

    public HrvUiState withMeasureState(DeviceStatus deviceStatus) {
        // The loading flag is left as it was, so a status update that comes in during a summary
        // load does not end that load.
        return new HrvUiState(date, summary, deviceStatus, page, loading, error);
    }

    /**
     * Selects a segment of the day chart.
     */
    public HrvUiState withPage(int page) {
        return new HrvUiState(date, summary, deviceStatus, page, loading, error);
    }

    /**
     * Clears the segment selection.
     */
    public HrvUiState dismissNotice() {
        return withPage(-1);
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    @Nullable
    public HrvDaySummary getSummary() {
        return summary;
    }

    @Nullable
    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    /**
     * An HRV measurement is running.
     */
    public boolean isMeasuring() {
        // Before the first withMeasureState the device status is null, and that counts as not
        // measuring.
        return deviceStatus != null && deviceStatus.isMeasuringHrv();
    }

    public boolean canStartMeasurement() {
        // With no device status yet this returns false, so starting a measurement stays
        // unavailable until a status is set.
        return deviceStatus != null && deviceStatus.canStartMeasurement();
    }

    public int getCurrentValue() {
        // A value of 0 stands for no value while no summary has been loaded.
        return summary == null ? 0 : summary.getLatestValue();
    }

    @Nullable
    public Date getCurrentMeasureTime() {
        return summary == null ? null : summary.getLatestTime();
    }
}
