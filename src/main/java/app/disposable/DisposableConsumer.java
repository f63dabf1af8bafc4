/*
 * Callback interface whose single method receives one Disposable.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableConsumer {
    void accept(Disposable d);
}
