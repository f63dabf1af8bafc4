package classes;

import io.reactivex.Single;

/**
 * Fetches classes by page number, either filtered by a key or unfiltered.
 */
public interface ClassFetcher {

    Single fetchClassesByKey(String key, int pageNum);

    Single fetchClassPage(int pageNum);
}
