package classes;

import io.reactivex.s_2;

/**
 * Read access to the class list and the class history, as two separate calls.
 */
public interface ClassDataSource {

    s_2 fetchClasses();

    s_2 fetchHistory();
}
