/*
 * Narrows Callable so that call() declares no checked exceptions.
 */
package reactive.queue;

import java.util.concurrent.Callable;

public abstract interface CallableTask<T>
  extends Callable<T>
{
  public abstract T call();
}
