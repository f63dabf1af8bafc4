package classes;

import io.reactivex.s_2;

/**
 * Fetches classes by page number, either filtered by a key or unfiltered.
 */
public interface ClassFetcher {

    s_2 fetchClassesByKey(String key, int pageNum);

    s_2 fetchClassPage(int pageNum);
}
