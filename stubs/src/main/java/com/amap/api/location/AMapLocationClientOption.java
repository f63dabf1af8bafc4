// Stand-in for AMap's location SDK: how often to locate, once or on and on, and whether mock
// fixes count.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose {
        Sport
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval = 2000;
    boolean onceLocation;
    boolean mockEnable = true;

    /** The purpose does not change how fixes are taken here. */
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    /** Fixes always come from the GPS provider. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Addresses are not looked up here. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** With one fix only, the latest known fix is given at once when there is one. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    /** Whether fixes from mock providers are taken. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long intervalMs) {
        this.interval = intervalMs;
        return this;
    }
}
