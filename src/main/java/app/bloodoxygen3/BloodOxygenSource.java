package app.bloodoxygen3;

import io.reactivex.Observable;

/**
 * Exposes one raw Observable of blood oxygen data; element type unchecked.
 */
public interface BloodOxygenSource {
    Observable getStream();
}
