/*
 * Minimal queue contract: clear, emptiness check, offer a value and poll one, where poll may throw
 * network, I/O or algorithm checked exceptions.
 */
package reactive.queue;

import android.accounts.NetworkErrorException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public abstract interface SimpleQueue<T>
{
  public abstract void clear();
  
  public abstract boolean isEmpty();
  
  public abstract boolean offer(T value);
  
  public abstract T poll()
    throws NetworkErrorException, IOException, NoSuchAlgorithmException;
}
