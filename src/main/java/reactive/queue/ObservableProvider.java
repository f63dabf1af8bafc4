/*
 * Declares one method that exposes its implementor as a raw RxJava Observable.
 */
package reactive.queue;

import io.reactivex.Observable;

public abstract interface ObservableProvider
{
  public abstract Observable asObservable();
}
