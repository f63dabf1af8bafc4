/*
 * Wraps a Kotlin function as an OkHttp task; runOnce calls it and returns -1, so the task is not
 * rescheduled.
 */
package timer;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.concurrent.Task;

public final class TimedCallback extends Task {
  final Function0 callback;
  public TimedCallback(String name, boolean stopOnException, Function0 callback) {
    super(name, stopOnException);
    this.callback = callback;
  }

  @Override
  public long runOnce() {
    callback.invoke();
    return -1;
  }
}
