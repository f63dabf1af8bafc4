package rx;

import io.reactivex.functions.Consumer;

/**
 * A subscriber's value handler; errors go to the subscription's default error handling.
 */
public abstract class ErrorConsumer implements Consumer<Object> {
}
