package app.history.state;

import com.dravelio.frame.mvvm.UiEffect;

/**
 * Effect carrying an error that occurred while loading history records.
 */
public final class ErrorState implements UiEffect {
    /**
     * Stored as given; the constructor accepts null without checking.
     */
    private final Throwable error;

    public ErrorState(Throwable error) {
        this.error = error;
    }
}
