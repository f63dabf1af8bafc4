/*
 * Adds fusion-mode negotiation, requestFusion(int), to the basic SimpleQueue contract.
 */
package reactive.queue;

public abstract interface FusionQueue<T>
  extends SimpleQueue<T>
{
  public abstract int requestFusion(int mode);
}
