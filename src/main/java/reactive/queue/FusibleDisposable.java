/*
 * Combines the fusion queue contract with RxJava's Disposable in one interface type.
 */
package reactive.queue;

import io.reactivex.disposables.Disposable;

public abstract interface FusibleDisposable
  extends FusionQueue, Disposable
{}
