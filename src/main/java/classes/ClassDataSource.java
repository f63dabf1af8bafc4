/*
 * Contract for fetching the class list and the class history, each as a single asynchronous
 * result.
 */
package classes;

import io.reactivex.Single;

public interface ClassDataSource {

    Single fetchClasses();

    Single fetchHistory();
}
