/*
 * Redeclares poll() without checked exceptions, so callers need no try block.
 */
package reactive.queue;

public abstract interface PollableQueue<T>
  extends SimpleQueue<T>
{
  public abstract T poll();
}
