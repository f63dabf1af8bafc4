package app.hrv2;

import io.reactivex.Observable;

public interface HrvStateSource {
    /**
     * Raw Observable; the element type is not declared at this interface.
     */
    Observable observe();
}
