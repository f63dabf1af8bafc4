package timer;

import functions.ConfigHolder;

public final class TimedCallback extends BaseTimer {
  final ConfigHolder callback;
  public TimedCallback(String name, boolean stopOnException, ConfigHolder callback) {
    super(name, stopOnException);
    this.callback = callback;
  }

  @Override
  public long getDelay() {
    callback.invoke();
    return -1;
  }
}
