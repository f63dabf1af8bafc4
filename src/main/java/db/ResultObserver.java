package db;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one network answer: callers give onNext, onError and onComplete; the subscription
 * itself needs no handling.
 */
public abstract class ResultObserver implements Observer<Object> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
