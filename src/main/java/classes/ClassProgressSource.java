package classes;

import io.reactivex.Single;

/**
 * Loads one class's detail by its integer id.
 */
public interface ClassProgressSource {

    Single fetchClassDetail(int classId);
}
