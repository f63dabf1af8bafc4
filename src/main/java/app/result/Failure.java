/*
 * Wraps a Throwable as a UI effect; instances come only from the static factory method of.
 */
package app.result;

import com.dravelio.frame.mvvm.UiEffect;

public final class Failure implements UiEffect
{
    private final Throwable error;

    private Failure(Throwable error)
    {
        this.error = error;
    }

    public static Failure of(Throwable error)
    {
        return new Failure(error);
    }
}
